/*
 * Groups one date with the list of code/rate pairs for it, mapped by Gson from the JSON keys date
 * and currencies.
 */
package sk.dorvaro.currency_converter.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelHistoryRates {
    @Expose
    @SerializedName("date")
    private String date;

    /**
     * Null until assigned or read from JSON that contains currencies, so callers need a null check
     * before iterating.
     */
    @Expose
    @SerializedName("currencies")
    private List<ModelHistoryCurrency> currencies = null;

    public List<ModelHistoryCurrency> getCurrencies() {
        return currencies;
    }

    public String getDate() {
        return date;
    }

    public void setCurrencies(List<ModelHistoryCurrency> currencies) {
        this.currencies = currencies;
    }

    public void setDate(String date) {
        this.date = date;
    }
}

/*
 * Pairs a currency code with its rate, both strings, mapped by Gson to the JSON keys code and
 * rate. It is the element type of the list in ModelHistoryRates.
 */
package sk.dorvaro.currency_converter.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelHistoryCurrency {
    @Expose
    @SerializedName("code")
    private String code;

    @Expose
    @SerializedName("rate")
    private String rate;

    /**
     * Takes both values at once. No check rejects a null code or a non-numeric rate.
     */
    public ModelHistoryCurrency(String code, String rate) {
        this.code = code;
        this.rate = rate;
    }

    public String getCode() {
        return code;
    }

    public String getRate() {
        return rate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "ModelHistoryCurrency{" +
            "code='" + code + '\'' +
            ", rate='" + rate + '\'' +
            '}';
    }
}

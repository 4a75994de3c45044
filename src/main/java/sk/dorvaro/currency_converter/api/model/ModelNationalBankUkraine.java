/*
 * Maps one entry of a currency-rate JSON list as read by Gson: the numeric code under r030, the
 * name under txt, the rate under rate, the character code under cc and the exchange date as text.
 */
package sk.dorvaro.currency_converter.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ModelNationalBankUkraine {
    /**
     * The boxed Integer here and the boxed Double for rate keep a missing key as null. Unboxing
     * getCurrencyCode or getRate into a primitive then throws NullPointerException.
     */
    @Expose
    @SerializedName("r030")
    private Integer currencyCode;

    @Expose
    @SerializedName("txt")
    private String name;

    @Expose
    @SerializedName("rate")
    private Double rate;

    @Expose
    @SerializedName("cc")
    private String charCode;

    /**
     * The date stays the raw string from the JSON, in its own format, with no parsing here.
     */
    @Expose
    @SerializedName("exchangedate")
    private String exchangeDate;

    public String getCharCode() {
        return charCode;
    }

    public String getExchangeDate() {
        return exchangeDate;
    }

    public Integer getCurrencyCode() {
        return currencyCode;
    }

    public Double getRate() {
        return rate;
    }

    public String getName() {
        return name;
    }

    public void setCharCode(String charCode) {
        this.charCode = charCode;
    }

    public void setExchangeDate(String exchangeDate) {
        this.exchangeDate = exchangeDate;
    }

    public void setCurrencyCode(Integer currencyCode) {
        this.currencyCode = currencyCode;
    }

    public void setRate(Double rate) {
        this.rate = rate;
    }

    public void setName(String name) {
        this.name = name;
    }
}

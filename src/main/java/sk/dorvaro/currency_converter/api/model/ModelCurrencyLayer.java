/*
 * Holds a currency-rate JSON response as read by Gson: a source string under key "d" and a list of
 * code/rate pairs under "cs", each pair keyed "c" and "r". Rates stay strings, so callers parse
 * them and handle text that is not a number.
 */
package sk.dorvaro.currency_converter.api.model;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.List;

public class ModelCurrencyLayer {
    @Expose
    @SerializedName("d")
    private String source;

    /**
     * Stays null until set or filled from a response that has the "cs" key, so callers check it
     * before iterating.
     */
    @Expose
    @SerializedName("cs")
    private List<Currency> currencies = null;

    public List<Currency> getCurrencies() {
        return currencies;
    }

    public String getSource() {
        return source;
    }

    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public class Currency {
        @Expose
        @SerializedName("c")
        private String code;

        @Expose
        @SerializedName("r")
        private String rate;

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
    }
}

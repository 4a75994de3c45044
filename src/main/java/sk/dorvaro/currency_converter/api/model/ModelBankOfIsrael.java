/*
 * Maps an XML document rooted at CURRENCIES into objects for the Simple XML framework. It holds
 * one LAST_UPDATE text and a flat run of CURRENCY elements, each carrying name, unit, code,
 * country, rate and change as separate child elements. Nothing is required and unknown elements
 * are ignored, so a missing child leaves its field null. Rates and units are not converted; they
 * come back as the exact text from the document.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CURRENCIES", strict = false)
public class ModelBankOfIsrael {

    @Element(name = "LAST_UPDATE", required = false)
    String lastUpdate;

    /**
     * Inline list: the CURRENCY elements are direct children of the root, and the nested class
     * reuses that element name as its own name.
     */
    @ElementList(name = "CURRENCY", inline = true, required = false)
    List<CURRENCY> currencies;

    public List<CURRENCY> getCurrencies() {
        return currencies;
    }

    public String getLastUpdate() {
        return lastUpdate;
    }

    public void setCurrencies(List<CURRENCY> currencies) {
        this.currencies = currencies;
    }

    public void setLastUpdate(String lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    @Root(name = "CURRENCY", strict = false)
    public static class CURRENCY {

        @Element(name = "NAME", required = false)
        String name;

        /**
         * Stored as text alongside rate. Nothing here relates the two, so any scaling by unit is
         * left to the caller.
         */
        @Element(name = "UNIT", required = false)
        String unit;

        @Element(name = "CURRENCYCODE", required = false)
        String currencyCode;

        @Element(name = "COUNTRY", required = false)
        String country;

        /**
         * Kept as the literal string, so decimal separators and signs are not checked or
         * normalised here.
         */
        @Element(name = "RATE", required = false)
        String rate;

        @Element(name = "CHANGE", required = false)
        String change;

        public String getChange() {
            return change;
        }

        public String getCountry() {
            return country;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getName() {
            return name;
        }

        public String getRate() {
            return rate;
        }

        public String getUnit() {
            return unit;
        }

        public void setChange(String change) {
            this.change = change;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }
    }
}

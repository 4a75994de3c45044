/*
 * Maps a CurrencyRates XML document for the Simple XML framework. It reads the root's Name and
 * Date attributes and a flat list of Currency elements. Each Currency takes its ISO code from an
 * attribute and its nominal, validity and value from child elements, all as unparsed strings.
 * Fields are optional and extra content is ignored, so absent parts come back as null.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "CurrencyRates", strict = false)
public class ModelBankOfKyrgyz {

    /**
     * Inline, so Currency elements repeat directly under CurrencyRates with no wrapping element.
     */
    @ElementList(name = "Currency", inline = true, required = false)
    List<Currency> currencies;

    @Attribute(name = "Name", required = false)
    String name;

    @Attribute(name = "Date", required = false)
    String date;

    public List<Currency> getCurrencies() {
        return currencies;
    }

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public void setCurrencies(List<Currency> currencies) {
        this.currencies = currencies;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Root(name = "Currency", strict = false)
    public static class Currency {

        @Element(name = "Nominal", required = false)
        String nominal;

        @Element(name = "ValidFor", required = false)
        String validFor;

        @Element(name = "Value", required = false)
        String value;

        /**
         * Read from the ISOCode attribute of the Currency element, not from a child. For example,
         * a Currency element with ISOCode set to EUR gives isoCode EUR.
         */
        @Attribute(name = "ISOCode", required = false)
        String isoCode;

        public String getIsoCode() {
            return isoCode;
        }

        public String getNominal() {
            return nominal;
        }

        public String getValidFor() {
            return validFor;
        }

        public String getValue() {
            return value;
        }

        public void setIsoCode(String isoCode) {
            this.isoCode = isoCode;
        }

        public void setNominal(String nominal) {
            this.nominal = nominal;
        }

        public void setValidFor(String validFor) {
            this.validFor = validFor;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

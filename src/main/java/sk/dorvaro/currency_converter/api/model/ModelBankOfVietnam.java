/*
 * Maps an ExrateList XML document for the Simple XML framework into a DateTime string, a Source
 * string and a flat list of Exrate entries. Each Exrate holds its code, name and buy, transfer and
 * sell rates as attributes rather than child elements, all kept as unparsed text. Fields are
 * optional and unknown content is ignored, so absent parts read as null.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ExrateList", strict = false)
public class ModelBankOfVietnam {

    @Element(name = "DateTime", required = false)
    String dateTime;

    /**
     * Inline, so Exrate elements repeat directly under ExrateList with no wrapper element; none
     * present leaves this null.
     */
    @ElementList(name = "Exrate", inline = true, required = false)
    List<Exrate> exrates;

    @Element(name = "Source", required = false)
    String source;

    public String getDateTime() {
        return dateTime;
    }

    public List<Exrate> getExrates() {
        return exrates;
    }

    public String getSource() {
        return source;
    }

    public void setDateTime(String dateTime) {
        this.dateTime = dateTime;
    }

    public void setExrates(List<Exrate> exrates) {
        this.exrates = exrates;
    }

    public void setSource(String source) {
        this.source = source;
    }

    @Root(name = "Exrate", strict = false)
    public static class Exrate {

        /**
         * Every Exrate field is an attribute, so an Exrate element with child elements instead of
         * attributes would leave all five null.
         */
        @Attribute(name = "CurrencyCode", required = false)
        String currencyCode;

        @Attribute(name = "CurrencyName", required = false)
        String currencyName;

        /**
         * The three rates are separate attributes, so a caller picks buy, transfer or sell
         * explicitly; none is parsed or compared here.
         */
        @Attribute(name = "Buy", required = false)
        String buy;

        @Attribute(name = "Transfer", required = false)
        String transfer;

        @Attribute(name = "Sell", required = false)
        String sell;

        public String getBuy() {
            return buy;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public String getCurrencyName() {
            return currencyName;
        }

        public String getSell() {
            return sell;
        }

        public String getTransfer() {
            return transfer;
        }

        public void setBuy(String buy) {
            this.buy = buy;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public void setCurrencyName(String currencyName) {
            this.currencyName = currencyName;
        }

        public void setSell(String sell) {
            this.sell = sell;
        }

        public void setTransfer(String transfer) {
            this.transfer = transfer;
        }
    }
}

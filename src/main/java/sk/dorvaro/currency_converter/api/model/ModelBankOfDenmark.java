/*
 * Maps an exchangerates XML document for the Simple XML framework. The root's attributes are kept
 * as strings, and its dailyrates child holds a flat list of currency elements. A rate is read
 * through getDailyrates().getCurrencies(), then Currency.getRate() on the entry whose getCode()
 * matches; nothing here parses or indexes the list. All mappings are required=false, so missing
 * parts come back null.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "exchangerates", strict = false)
public class ModelBankOfDenmark {

    @Element(name = "dailyrates", required = false)
    Dailyrates dailyrates;


    @Attribute(name = "xsi", required = false)
    String xsi;

    @Attribute(name = "type", required = false)
    String type;

    @Attribute(name = "author", required = false)
    String author;

    /**
     * refcur and refamt are root attributes stored verbatim; nothing in this class combines them
     * with a Currency rate.
     */
    @Attribute(name = "refcur", required = false)
    String refcur;

    @Attribute(name = "refamt", required = false)
    String refamt;

    public String getAuthor() {
        return author;
    }

    public Dailyrates getDailyrates() {
        return dailyrates;
    }

    public String getRefamt() {
        return refamt;
    }

    public String getRefcur() {
        return refcur;
    }

    public String getType() {
        return type;
    }

    public String getXsi() {
        return xsi;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public void setDailyrates(Dailyrates dailyrates) {
        this.dailyrates = dailyrates;
    }

    public void setRefamt(String refamt) {
        this.refamt = refamt;
    }

    public void setRefcur(String refcur) {
        this.refcur = refcur;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setXsi(String xsi) {
        this.xsi = xsi;
    }

    /**
     * Every field here is an attribute of the currency element, so a bare currency element with no
     * attributes gives an object with all three fields null.
     */
    @Root(name = "currency", strict = false)
    public static class Currency {
        @Attribute(name = "code", required = false)
        String code;

        @Attribute(name = "desc", required = false)
        String desc;

        @Attribute(name = "rate", required = false)
        String rate;

        public String getCode() {
            return code;
        }

        public String getDesc() {
            return desc;
        }

        public String getRate() {
            return rate;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }
    }

    @Root(name = "dailyrates", strict = false)
    public static class Dailyrates {

        /**
         * inline=true: currency elements sit directly inside dailyrates with no wrapper. The list
         * keeps document order and is null if none occur.
         */
        @ElementList(inline = true, name = "currency", required = false)
        List<Currency> currencies;

        /**
         * The dailyrates element's own attribute, read as text.
         */
        @Attribute(name = "id", required = false)
        String id;

        public List<Currency> getCurrencies() {
            return currencies;
        }

        public String getId() {
            return id;
        }

        public void setCurrencies(List<Currency> currencies) {
            this.currencies = currencies;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

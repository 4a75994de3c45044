/*
 * Maps a DataSet XML document for the Simple XML framework through a fixed chain. The root holds a
 * Header and a Body. The Body holds a subject, an original currency and a single Cube. The Cube
 * carries a date attribute plus a flat list of Rate elements. Each Rate takes its number from the
 * element's text and its currency and multiplier from attributes. Callers walk getBody, getCube
 * and getRates, and must check each step for null because those elements are optional.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "DataSet", strict = false)
public class ModelBankOfRomania {

    @Element(name = "Header", required = false)
    Header header;

    @Element(name = "Body", required = false)
    Body body;

    /**
     * Read by attribute name and stored as text; nothing in these classes reads it back.
     */
    @Attribute(name = "xsi", required = false)
    String xsi;

    @Attribute(name = "schemaLocation", required = false)
    String schemaLocation;

    public Body getBody() {
        return body;
    }

    public Header getHeader() {
        return header;
    }

    public String getSchemaLocation() {
        return schemaLocation;
    }

    public String getXsi() {
        return xsi;
    }

    public void setBody(Body body) {
        this.body = body;
    }

    public void setHeader(Header header) {
        this.header = header;
    }

    public void setSchemaLocation(String schemaLocation) {
        this.schemaLocation = schemaLocation;
    }

    public void setXsi(String xsi) {
        this.xsi = xsi;
    }

    /**
     * One rate: the element text is the value and the attributes qualify it. currency and
     * multiplier come back null when the element omits them.
     */
    @Root(name = "Rate", strict = false)
    public static class Rate {

        /**
         * The text content of the Rate element. Unlike the other fields it carries no
         * required=false, so the framework's default of required applies.
         */
        @Text
        private String value;

        @Attribute(name = "currency", required = false)
        String currency;

        /**
         * Kept as text and not applied to value here, so a rate that has a multiplier attribute is
         * returned exactly as written.
         */
        @Attribute(name = "multiplier", required = false)
        String multiplier;

        public String getCurrency() {
            return currency;
        }

        public String getMultiplier() {
            return multiplier;
        }

        public String getValue() {
            return value;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setMultiplier(String multiplier) {
            this.multiplier = multiplier;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Root(name = "Cube", strict = false)
    public static class Cube {

        /**
         * Inline, so Rate elements sit directly inside Cube; with no Rate elements, this list is
         * null.
         */
        @ElementList(name = "Rate", inline = true, required = false)
        List<Rate> rates;

        /**
         * The date of the rates is an attribute of Cube, kept apart from the Header's
         * PublishingDate element.
         */
        @Attribute(name = "date", required = false)
        String date;

        public String getDate() {
            return date;
        }

        public List<Rate> getRates() {
            return rates;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setRates(List<Rate> rates) {
            this.rates = rates;
        }
    }

    @Root(name = "Body", strict = false)
    public static class Body {

        @Element(name = "Subject", required = false)
        String subject;

        @Element(name = "OrigCurrency", required = false)
        String origCurrency;

        /**
         * A single Cube element; the rate list can be reached only through it.
         */
        @Element(name = "Cube", required = false)
        Cube cube;

        public Cube getCube() {
            return cube;
        }

        public String getOrigCurrency() {
            return origCurrency;
        }

        public String getSubject() {
            return subject;
        }

        public void setCube(Cube cube) {
            this.cube = cube;
        }

        public void setOrigCurrency(String origCurrency) {
            this.origCurrency = origCurrency;
        }

        public void setSubject(String subject) {
            this.subject = subject;
        }
    }

    @Root(name = "Header", strict = false)
    public static class Header {

        @Element(name = "Publisher", required = false)
        String publisher;

        @Element(name = "PublishingDate", required = false)
        String publishingDate;

        @Element(name = "MessageType", required = false)
        String messageType;

        public String getMessageType() {
            return messageType;
        }

        public String getPublisher() {
            return publisher;
        }

        public String getPublishingDate() {
            return publishingDate;
        }

        public void setMessageType(String messageType) {
            this.messageType = messageType;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public void setPublishingDate(String publishingDate) {
            this.publishingDate = publishingDate;
        }
    }
}

/*
 * Maps an RDF document for the Simple XML framework. The channel holds feed-level text and an
 * items element with a Seq of li entries that carry only a resource attribute. The item records
 * themselves sit directly under the root. Nothing in these classes connects the li entries to the
 * items. Each Item carries descriptive text, a date, base and target currency strings, a rate type
 * and a nested Value, whose text is the number and whose attributes give frequency and decimals.
 * Everything is optional and unmapped content is ignored, so absent parts read as null and every
 * number stays a string.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

@Root(name = "RDF", strict = false)
public class ModelBankOfThailand {

    /**
     * One channel element directly under the root, holding feed-level text and the Seq of li
     * entries.
     */
    @Element(name = "channel", required = false)
    Channel channel;

    /**
     * Inline, so item elements are read from the root level rather than from inside channel. An
     * item nested in channel is not collected here, because Channel maps no such list and is not
     * strict.
     */
    @ElementList(name = "item", inline = true, required = false)
    List<Item> items;

    /**
     * This and the next five attributes are read by exact name from the root element and kept as
     * plain strings. Nothing in these classes reads them back.
     */
    @Attribute(name = "rdf", required = false)
    String rdf;

    @Attribute(name = "cb", required = false)
    String cb;

    @Attribute(name = "dc", required = false)
    String dc;

    @Attribute(name = "dcterms", required = false)
    String dcterms;

    @Attribute(name = "xsi", required = false)
    String xsi;

    @Attribute(name = "schemaLocation", required = false)
    String schemaLocation;

    public String getCb() {
        return cb;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getDc() {
        return dc;
    }

    public String getDcterms() {
        return dcterms;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getRdf() {
        return rdf;
    }

    public String getSchemaLocation() {
        return schemaLocation;
    }

    public String getXsi() {
        return xsi;
    }

    public void setCb(String cb) {
        this.cb = cb;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setDc(String dc) {
        this.dc = dc;
    }

    public void setDcterms(String dcterms) {
        this.dcterms = dcterms;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setRdf(String rdf) {
        this.rdf = rdf;
    }

    public void setSchemaLocation(String schemaLocation) {
        this.schemaLocation = schemaLocation;
    }

    public void setXsi(String xsi) {
        this.xsi = xsi;
    }

    /**
     * The numeric reading of an item. The element text is the value, with frequency and decimals
     * as attributes on the same element.
     */
    @Root(name = "value", strict = false)
    public static class Value {

        /**
         * Text content; it has no required=false, so the framework's default of required applies
         * to it.
         */
        @Text
        String value;

        @Attribute(name = "frequency", required = false)
        String frequency;

        /**
         * Not applied to the text value, so a caller wanting rounding must read it separately.
         */
        @Attribute(name = "decimals", required = false)
        String decimals;

        public String getDecimals() {
            return decimals;
        }

        public String getFrequency() {
            return frequency;
        }

        public String getValue() {
            return value;
        }

        public void setDecimals(String decimals) {
            this.decimals = decimals;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * One record at the root level. Every child is a single optional element, and its about
     * attribute is stored as text.
     */
    @Root(name = "item", strict = false)
    public static class Item {

        @Element(name = "title", required = false)
        String title;

        @Element(name = "link", required = false)
        String link;

        @Element(name = "description", required = false)
        String description;

        @Element(name = "language", required = false)
        String language;

        /**
         * Kept as the raw date string; no date parsing or format check happens here.
         */
        @Element(name = "date", required = false)
        String date;

        @Element(name = "format", required = false)
        String format;

        @Element(name = "country", required = false)
        String country;

        /**
         * Stored as text with no check that it is a valid currency code; the same holds for
         * targetCurrency.
         */
        @Element(name = "baseCurrency", required = false)
        String baseCurrency;

        @Element(name = "targetCurrency", required = false)
        String targetCurrency;

        /**
         * A nested Value object rather than a string. The number is reached by calling getValue
         * and then getValue again, and the outer call can return null.
         */
        @Element(name = "value", required = false)
        Value value;

        @Element(name = "rateType", required = false)
        String rateType;

        @Element(name = "application", required = false)
        String application;

        @Attribute(name = "about", required = false)
        String about;

        public String getAbout() {
            return about;
        }

        public String getApplication() {
            return application;
        }

        public String getBaseCurrency() {
            return baseCurrency;
        }

        public String getCountry() {
            return country;
        }

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public String getFormat() {
            return format;
        }

        public String getLanguage() {
            return language;
        }

        public String getLink() {
            return link;
        }

        public String getRateType() {
            return rateType;
        }

        public String getTargetCurrency() {
            return targetCurrency;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Returns the nested Value element, not the number; the number is the text returned by
         * that object's own getValue.
         */
        public Value getValue() {
            return value;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public void setApplication(String application) {
            this.application = application;
        }

        public void setBaseCurrency(String baseCurrency) {
            this.baseCurrency = baseCurrency;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFormat(String format) {
            this.format = format;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setRateType(String rateType) {
            this.rateType = rateType;
        }

        public void setTargetCurrency(String targetCurrency) {
            this.targetCurrency = targetCurrency;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setValue(Value value) {
            this.value = value;
        }
    }

    /**
     * One entry of the channel's Seq list. Only its resource attribute is mapped; any text or
     * children of the li element are ignored.
     */
    @Root(name = "li", strict = false)
    public static class Li {

        @Attribute(name = "resource", required = false)
        String resource;

        public String getResource() {
            return resource;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }
    }

    /**
     * The parent of the Seq element inside channel; Seq is read from within this element.
     */
    @Root(name = "items", strict = false)
    public static class Items {

        /**
         * Not inline, so li entries must be wrapped in one Seq element inside items; the framework
         * builds the list from that wrapper.
         */
        @ElementList(name = "Seq", required = false)
        List<Li> seq;

        public List<Li> getSeq() {
            return seq;
        }

        public void setSeq(List<Li> seq) {
            this.seq = seq;
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(name = "title", required = false)
        String title;

        @Element(name = "link", required = false)
        String link;

        @Element(name = "description", required = false)
        String description;

        /**
         * An Items object holding the Seq list, not a list of Item records. The Item records come
         * from the root's items field.
         */
        @Element(name = "items", required = false)
        Items items;

        @Element(name = "language", required = false)
        String language;

        @Element(name = "date", required = false)
        String date;

        /**
         * Read from the channel's about attribute and kept as text, like the about attribute on
         * each Item.
         */
        @Attribute(name = "about", required = false)
        String about;

        public String getAbout() {
            return about;
        }

        public String getDate() {
            return date;
        }

        public String getDescription() {
            return description;
        }

        public Items getItems() {
            return items;
        }

        public String getLanguage() {
            return language;
        }

        public String getLink() {
            return link;
        }

        public String getTitle() {
            return title;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setItems(Items items) {
            this.items = items;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

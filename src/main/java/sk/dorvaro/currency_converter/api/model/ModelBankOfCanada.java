/*
 * Maps another RDF rate feed for the Simple XML framework. It uses the same root, channel and item
 * layout as ModelBankOfAustralia, but a flatter rate path: getItems(), then
 * getStatistics().getExchangeRate().getValue(), with no Observation or Type level. Every mapping
 * is required=false, so an absent element leaves null at any step, and all values stay Strings for
 * callers to parse. These nested classes share names with the Australian ones but are distinct
 * types.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict=false lets elements and attributes without a field here be skipped instead of failing the
 * read.
 */
@Root(name = "RDF", strict = false)
public class ModelBankOfCanada {
    @Element(name = "channel", required = false)
    Channel channel;


    /**
     * Repeated item elements directly under the root, kept in document order; null when there are
     * none.
     */
    @ElementList(inline = true, name = "item", required = false)
    List<Item> items;


    /**
     * Root attributes stored verbatim; only rdf, cb and dc are mapped, fewer than on the
     * Australian root.
     */
    @Attribute(name = "rdf", required = false)
    String rdf;

    @Attribute(name = "cb", required = false)
    String cb;

    @Attribute(name = "dc", required = false)
    String dc;

    public String getCb() {
        return cb;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getDc() {
        return dc;
    }

    /**
     * Returns the parser's list itself, or null if the feed had no items.
     */
    public List<Item> getItems() {
        return items;
    }

    public String getRdf() {
        return rdf;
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

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setRdf(String rdf) {
        this.rdf = rdf;
    }

    public static class ObservationPeriod {
        @Attribute(name = "frequency", required = false)
        String frequency;

        public String getFrequency() {
            return frequency;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }
    }

    /**
     * When read through Statistics.exchangeRate, the element name comes from that field's
     * annotation, exchangeRate. value holds the rate directly, as text.
     */
    @Root(name = "exchangerate", strict = false)
    public static class ExchangeRate {

        /**
         * A value written as 1.3456 stays the String "1.3456" until a caller parses it.
         */
        @Element(name = "value", required = false)
        String value;

        @Element(name = "baseCurrency", required = false)
        String baseCurrency;

        @Element(name = "targetCurrency", required = false)
        String targetCurrency;

        @Element(name = "rateType", required = false)
        String rateType;

        /**
         * Null when the element is missing; frequency then cannot be read.
         */
        @Element(name = "observationPeriod", required = false)
        ObservationPeriod observationPeriod;

        public String getBaseCurrency() {
            return baseCurrency;
        }

        public ObservationPeriod getObservationPeriod() {
            return observationPeriod;
        }

        public String getRateType() {
            return rateType;
        }

        public String getTargetCurrency() {
            return targetCurrency;
        }

        public String getValue() {
            return value;
        }

        public void setBaseCurrency(String baseCurrency) {
            this.baseCurrency = baseCurrency;
        }

        public void setObservationPeriod(ObservationPeriod observationPeriod) {
            this.observationPeriod = observationPeriod;
        }

        public void setRateType(String rateType) {
            this.rateType = rateType;
        }

        public void setTargetCurrency(String targetCurrency) {
            this.targetCurrency = targetCurrency;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Pairs a country string with one exchangeRate inside an item; either may be null.
     */
    @Root(name = "statistics", strict = false)
    public static class Statistics {
        @Element(name = "country", required = false)
        String country;

        @Element(name = "exchangeRate", required = false)
        ExchangeRate exchangeRate;

        public String getCountry() {
            return country;
        }

        public ExchangeRate getExchangeRate() {
            return exchangeRate;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setExchangeRate(ExchangeRate exchangeRate) {
            this.exchangeRate = exchangeRate;
        }
    }

    /**
     * Unlike the Australian Item, title is a plain String, so the element text is kept, and there
     * is no audience field.
     */
    @Root(name = "item", strict = false)
    public static class Item {


        @Element(name = "title", required = false)
        String title;

        @Element(name = "link", required = false)
        String link;

        @Element(name = "description", required = false)
        String description;

        @Element(name = "date", required = false)
        String date;

        @Element(name = "language", required = false)
        String language;

        /**
         * Null when the item has no statistics element, so a walk to the rate must check it first.
         */
        @Element(name = "statistics", required = false)
        Statistics statistics;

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

        public String getLanguage() {
            return language;
        }

        public String getLink() {
            return link;
        }

        public Statistics getStatistics() {
            return statistics;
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

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setStatistics(Statistics statistics) {
            this.statistics = statistics;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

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
     * Channel index: the Seq wrapper must be present for entries to be filled, and each child is
     * read as an Li holding only its resource attribute. It is separate from the root's item list.
     */
    @Root(name = "items", strict = false)
    public static class Items {

        @ElementList(name = "Seq", required = false)
        List<Li> entries;

        public List<Li> getEntries() {
            return entries;
        }

        public void setEntries(List<Li> entries) {
            this.entries = entries;
        }
    }

    /**
     * Feed metadata without image, date or publisher fields, unlike the Australian channel; items
     * here is the Seq index, not the Item list.
     */
    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(name = "title", required = false)
        String title;

        @Element(name = "link", required = false)
        String link;

        @Element(name = "description", required = false)
        String description;

        @Element(name = "items", required = false)
        Items items;

        @Element(name = "language", required = false)
        String language;

        @Attribute(name = "about", required = false)
        String about;

        public String getAbout() {
            return about;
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

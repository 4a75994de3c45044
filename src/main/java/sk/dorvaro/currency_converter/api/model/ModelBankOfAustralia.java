/*
 * Maps an RDF exchange-rate feed onto plain objects for the Simple XML framework. The root holds a
 * channel, an image and a flat list of item elements. Each Item leads through Statistics,
 * ExchangeRate and Observation to the rate, so a reader walks getItems(), then
 * getStatistics().getExchangeRate().getObservation().getValue(). Every mapping is required=false,
 * so a missing element or attribute leaves its field null, and each step of that walk needs a null
 * check. All values stay as the raw Strings from the document, and numeric parsing is left to
 * callers.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict=false lets the parser skip elements and attributes that have no field here, so extra
 * content in the feed does not fail the read.
 */
@Root(name = "RDF", strict = false)
public class ModelBankOfAustralia {
    @Element(name = "channel", required = false)
    Channel channel;

    @Element(name = "image", required = false)
    Image image;

    /**
     * inline=true means item elements sit directly under the root with no wrapper element, and
     * each becomes an Item in document order. If none are present, the list stays null rather than
     * empty.
     */
    @ElementList(inline = true, name = "item", required = false)
    List<Item> items;

    /**
     * The root attributes are matched by the names given and stored verbatim; nothing in this
     * class interprets them.
     */
    @Attribute(name = "rdf", required = false)
    String rdf;

    @Attribute(name = "rba", required = false)
    String rba;

    @Attribute(name = "cb", required = false)
    String cb;

    @Attribute(name = "dc", required = false)
    String dc;

    @Attribute(name = "dcterms", required = false)
    String dcterms;

    @Attribute(name = "xsi", required = false)
    String xsi;

    /**
     * schemaLocation is kept as plain text; no schema is loaded or checked from it here.
     */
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

    public Image getImage() {
        return image;
    }

    /**
     * Returns the list the parser filled, not a copy, or null when the document had no item
     * elements.
     */
    public List<Item> getItems() {
        return items;
    }

    public String getRba() {
        return rba;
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

    public void setImage(Image image) {
        this.image = image;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setRba(String rba) {
        this.rba = rba;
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
     * Describes the period of an exchange rate: type, frequency and period are child elements,
     * while parseType is an attribute on observationPeriod itself.
     */
    @Root(name = "observationPeriod", strict = false)
    public static class ObservationPeriod {

        /**
         * Inside this file Type names the nested class below, not java.lang.reflect.Type; it holds
         * only the resource attribute of the type element.
         */
        @Element(name = "type", required = false)
        Type type;


        /**
         * frequency and period are read as element text and are not parsed into dates or
         * intervals.
         */
        @Element(name = "frequency", required = false)
        String frequency;

        @Element(name = "period", required = false)
        String period;

        @Attribute(name = "parseType", required = false)
        String parseType;

        public String getFrequency() {
            return frequency;
        }

        public String getParseType() {
            return parseType;
        }

        public String getPeriod() {
            return period;
        }

        public Type getType() {
            return type;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }

        public void setParseType(String parseType) {
            this.parseType = parseType;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public void setType(Type type) {
            this.type = type;
        }
    }

    /**
     * Holds one observed rate: value, unit and decimals are child elements, all kept as text. A
     * value written as 0.6543 is the String "0.6543" until a caller parses it.
     */
    @Root(name = "observation", strict = false)
    public static class Observation {
        @Element(name = "type", required = false)
        Type type;

        @Element(name = "value", required = false)
        String value;


        @Element(name = "unit", required = false)
        String unit;

        /**
         * decimals is text too, and nothing here applies it to value, so any rounding is up to the
         * caller.
         */
        @Element(name = "decimals", required = false)
        String decimals;

        /**
         * parseType is an attribute of the observation element, while the other fields come from
         * its children.
         */
        @Attribute(name = "parseType", required = false)
        String parseType;

        public String getDecimals() {
            return decimals;
        }

        public String getParseType() {
            return parseType;
        }

        public Type getType() {
            return type;
        }

        public String getUnit() {
            return unit;
        }

        public String getValue() {
            return value;
        }

        public void setDecimals(String decimals) {
            this.decimals = decimals;
        }

        public void setParseType(String parseType) {
            this.parseType = parseType;
        }

        public void setType(Type type) {
            this.type = type;
        }

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    /**
     * Groups the baseCurrency and targetCurrency strings with one Observation and one
     * ObservationPeriod. A caller picking one rate out of many items matches on those strings and
     * then reads observation.
     */
    @Root(name = "exchangeRate", strict = false)
    public static class ExchangeRate {
        @Element(name = "type", required = false)
        Type type;

        /**
         * Only one observation is mapped per exchangeRate; getObservation() returns null when the
         * element is absent.
         */
        @Element(name = "observation", required = false)
        Observation observation;

        @Element(name = "baseCurrency", required = false)
        String baseCurrency;


        @Element(name = "targetCurrency", required = false)
        String targetCurrency;

        /**
         * rateType is stored as given; nothing here limits it to particular values.
         */
        @Element(name = "rateType", required = false)
        String rateType;

        /**
         * Null when the exchangeRate has no observationPeriod child, which does not stop the rest
         * of the element being read.
         */
        @Element(name = "observationPeriod", required = false)
        ObservationPeriod observationPeriod;

        @Attribute(name = "parseType", required = false)
        String parseType;

        public String getBaseCurrency() {
            return baseCurrency;
        }

        public Observation getObservation() {
            return observation;
        }

        public ObservationPeriod getObservationPeriod() {
            return observationPeriod;
        }

        public String getParseType() {
            return parseType;
        }

        public String getRateType() {
            return rateType;
        }

        public String getTargetCurrency() {
            return targetCurrency;
        }

        public Type getType() {
            return type;
        }

        public void setBaseCurrency(String baseCurrency) {
            this.baseCurrency = baseCurrency;
        }

        public void setObservation(Observation observation) {
            this.observation = observation;
        }

        public void setObservationPeriod(ObservationPeriod observationPeriod) {
            this.observationPeriod = observationPeriod;
        }

        public void setParseType(String parseType) {
            this.parseType = parseType;
        }

        public void setRateType(String rateType) {
            this.rateType = rateType;
        }

        public void setTargetCurrency(String targetCurrency) {
            this.targetCurrency = targetCurrency;
        }

        public void setType(Type type) {
            this.type = type;
        }
    }

    /**
     * Shared by ObservationPeriod, Observation, ExchangeRate and Statistics for their type child
     * element. Only the resource attribute is kept; any text or children of that element are
     * skipped because strict is false.
     */
    @Root(name = "type", strict = false)
    public static class Type {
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
     * Wraps one exchangeRate together with the country and institutionAbbrev strings that come
     * with it inside an item.
     */
    @Root(name = "statistics", strict = false)
    public static class Statistics {
        @Element(name = "type", required = false)
        Type type;

        @Element(name = "country", required = false)
        String country;

        @Element(name = "institutionAbbrev", required = false)
        String institutionAbbrev;

        /**
         * The only link from an item to its rate data, so a null here ends the walk for that item.
         */
        @Element(name = "exchangeRate", required = false)
        ExchangeRate exchangeRate;

        @Attribute(name = "parseType", required = false)
        String parseType;

        public String getCountry() {
            return country;
        }

        public ExchangeRate getExchangeRate() {
            return exchangeRate;
        }

        public String getInstitutionAbbrev() {
            return institutionAbbrev;
        }

        public String getParseType() {
            return parseType;
        }

        public Type getType() {
            return type;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setExchangeRate(ExchangeRate exchangeRate) {
            this.exchangeRate = exchangeRate;
        }

        public void setInstitutionAbbrev(String institutionAbbrev) {
            this.institutionAbbrev = institutionAbbrev;
        }

        public void setParseType(String parseType) {
            this.parseType = parseType;
        }

        public void setType(Type type) {
            this.type = type;
        }
    }

    /**
     * Used for an item's title element. Only the lang attribute is mapped, so no field holds the
     * title text; Channel.title, by contrast, is a plain String.
     */
    @Root(name = "title", strict = false)
    public static class Title {

        @Attribute(name = "lang", required = false)
        String lang;

        public String getLang() {
            return lang;
        }

        public void setLang(String lang) {
            this.lang = lang;
        }
    }

    /**
     * One entry of the root's inline item list. about is an attribute on item, and the other
     * fields are child elements, with statistics leading to the rate data. The string fields are
     * copied verbatim, so date stays in whatever form the feed uses.
     */
    @Root(name = "item", strict = false)
    public static class Item {
        @Element(name = "title", required = false)
        Title title;

        @Element(name = "link", required = false)
        String link;


        @Element(name = "description", required = false)
        String description;

        @Element(name = "date", required = false)
        String date;

        @Element(name = "language", required = false)
        String language;

        @Element(name = "audience", required = false)
        String audience;

        /**
         * Null when the item has no statistics element, so code iterating items must check it
         * before going further.
         */
        @Element(name = "statistics", required = false)
        Statistics statistics;

        @Attribute(name = "about", required = false)
        String about;

        public String getAbout() {
            return about;
        }

        public String getAudience() {
            return audience;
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

        public Title getTitle() {
            return title;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public void setAudience(String audience) {
            this.audience = audience;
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

        public void setTitle(Title title) {
            this.title = title;
        }
    }

    /**
     * One entry in the channel's Seq list; resource is its only mapped attribute.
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
     * Index held by the channel, separate from the root's inline item list. Because the list is
     * not inline, the Seq wrapper element must be present for entries to be filled, and each of
     * its children is read as an Li.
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
     * The same class maps both the root's image element and the channel's image element. Which
     * fields are filled depends on the attributes and children of that element, so any of them may
     * be null.
     */
    @Root(name = "image", strict = false)
    public static class Image {
        @Attribute(name = "resource", required = false)
        String resource;

        @Element(name = "title", required = false)
        String title;

        @Element(name = "url", required = false)
        String url;

        @Element(name = "link", required = false)
        String link;

        @Attribute(name = "about", required = false)
        String about;

        public String getAbout() {
            return about;
        }

        public String getLink() {
            return link;
        }

        public String getResource() {
            return resource;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setAbout(String about) {
            this.about = about;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setResource(String resource) {
            this.resource = resource;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }

    /**
     * Feed-level metadata: title, link and description are plain strings here, unlike Item.title,
     * and each is null if absent.
     */
    @Root(name = "channel", strict = false)
    public static class Channel {

        @Element(name = "title", required = false)
        String title;

        @Element(name = "link", required = false)
        String link;

        @Element(name = "description", required = false)
        String description;

        @Element(name = "image", required = false)
        Image image;

        /**
         * Same field name as the root's items, but a different type: this is the Seq index of Li
         * references, not the list of Item objects that carry rates.
         */
        @Element(name = "items", required = false)
        Items items;

        @Element(name = "license", required = false)
        String license;

        @Element(name = "date", required = false)
        String date;

        @Element(name = "publisher", required = false)
        String publisher;

        @Element(name = "language", required = false)
        String language;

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

        public Image getImage() {
            return image;
        }

        public Items getItems() {
            return items;
        }

        public String getLanguage() {
            return language;
        }

        public String getLicense() {
            return license;
        }

        public String getLink() {
            return link;
        }

        public String getPublisher() {
            return publisher;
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

        public void setImage(Image image) {
            this.image = image;
        }

        public void setItems(Items items) {
            this.items = items;
        }

        public void setLanguage(String language) {
            this.language = language;
        }

        public void setLicense(String license) {
            this.license = license;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPublisher(String publisher) {
            this.publisher = publisher;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

/*
 * Maps an RDF-style XML feed onto objects through Simple XML annotations. The root holds a channel
 * element that describes the feed, followed by repeated item elements beside it. Each item carries
 * a statistics block whose otherStatistic holds one observation: a value with its amount as text
 * and unit attributes, and an observationPeriod with text and a frequency. Inside channel, the
 * items element lists references as li resource attributes wrapped in a Seq. Every mapping is
 * non-strict and optional, so unknown tags are skipped and missing ones leave fields null. Values
 * stay strings, and callers parse them.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;
import org.simpleframework.xml.Text;

/**
 * Non-strict reading lets the root carry attributes and child elements that no field maps without
 * failing the read.
 */
@Root(name = "RDF", strict = false)
public class ModelFederalReserveUSA {
    /**
     * Feed metadata only. The figures themselves are in the item elements collected in items
     * below.
     */
    @Element(name = "channel", required = false)
    Channel channel;

    /**
     * Inline, so item elements appear directly under the root with no wrapper and each becomes one
     * list entry in document order. The list is null when no item appears.
     */
    @ElementList(inline = true, name = "item", required = false)
    List<Item> items;

    /**
     * The root attributes named rdf, cb, dc, dcterms and xsi are kept as plain strings when
     * present. Nothing in this class uses them to resolve the child elements.
     */
    @Attribute(name = "rdf", required = false)
    String rdfNamespace;
    @Attribute(name = "cb", required = false)
    String cbNamespace;
    @Attribute(name = "dc", required = false)
    String dcNamespace;
    @Attribute(name = "dcterms", required = false)
    String dctermsNamespace;
    @Attribute(name = "xsi", required = false)
    String xsiNamespace;

    /**
     * Captured as a raw string; null when the root has no schemaLocation attribute.
     */
    @Attribute(name = "schemaLocation", required = false)
    String schemaLocation;

    public String getCbNamespace() {
        return cbNamespace;
    }

    public Channel getChannel() {
        return channel;
    }

    public String getDcNamespace() {
        return dcNamespace;
    }

    public String getDctermsNamespace() {
        return dctermsNamespace;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getRdfNamespace() {
        return rdfNamespace;
    }

    public String getSchemaLocation() {
        return schemaLocation;
    }

    public String getXsiNamespace() {
        return xsiNamespace;
    }

    public void setCbNamespace(String cbNamespace) {
        this.cbNamespace = cbNamespace;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    public void setDcNamespace(String dcNamespace) {
        this.dcNamespace = dcNamespace;
    }

    public void setDctermsNamespace(String dctermsNamespace) {
        this.dctermsNamespace = dctermsNamespace;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setRdfNamespace(String rdfNamespace) {
        this.rdfNamespace = rdfNamespace;
    }

    public void setSchemaLocation(String schemaLocation) {
        this.schemaLocation = schemaLocation;
    }

    public void setXsiNamespace(String xsiNamespace) {
        this.xsiNamespace = xsiNamespace;
    }

    @Root(name = "observationPeriod", strict = false)
    public static class ObservationPeriod {
        /**
         * The period text is kept verbatim. No date or range parsing happens here.
         */
        @Text
        String period;

        @Attribute(name = "frequency", required = false)
        String frequency;

        public String getPeriod() {
            return period;
        }

        public String getFrequency() {
            return frequency;
        }

        public void setPeriod(String period) {
            this.period = period;
        }

        public void setFrequency(String frequency) {
            this.frequency = frequency;
        }
    }

    /**
     * The amount is the element's text. The attributes decimals, unit_mult and units arrive as
     * strings and are not applied to it. Any scaling by the multiplier or rounding to the stated
     * decimals has to be done by the code that reads the value.
     */
    @Root(name = "value", strict = false)
    public static class Value {
        /**
         * Stays a string, so a blank or non-numeric amount reaches the caller unchanged and must
         * be handled at parse time.
         */
        @Text
        String amount;

        @Attribute(name = "decimals", required = false)
        String decimals;
        /**
         * The Java field name differs from the XML attribute unit_mult. The field may be renamed
         * freely, but the annotation name must stay as it is for the attribute to bind.
         */
        @Attribute(name = "unit_mult", required = false)
        String unitMultiplier;
        @Attribute(name = "units", required = false)
        String units;

        public String getDecimals() {
            return decimals;
        }

        public String getUnitMultiplier() {
            return unitMultiplier;
        }

        public String getUnits() {
            return units;
        }

        public String getAmount() {
            return amount;
        }

        public void setDecimals(String decimals) {
            this.decimals = decimals;
        }

        public void setUnitMultiplier(String unitMultiplier) {
            this.unitMultiplier = unitMultiplier;
        }

        public void setUnits(String units) {
            this.units = units;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }
    }

    @Root(name = "otherStatistics", strict = false)
    public static class OtherStatistic {
        @Element(name = "value", required = false)
        Value value;
        @Element(name = "topic", required = false)
        String topic;
        @Element(name = "coverage", required = false)
        String coverage;
        /**
         * Bound through the ObservationPeriod class above, so both the period text and its
         * frequency attribute are available here.
         */
        @Element(name = "observationPeriod", required = false)
        ObservationPeriod observationPeriod;
        @Element(name = "dataType", required = false)
        String dataType;

        public String getCoverage() {
            return coverage;
        }

        public String getDataType() {
            return dataType;
        }

        public ObservationPeriod getObservationPeriod() {
            return observationPeriod;
        }

        public String getTopic() {
            return topic;
        }

        public Value getValue() {
            return value;
        }

        public void setCoverage(String coverage) {
            this.coverage = coverage;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        public void setObservationPeriod(ObservationPeriod observationPeriod) {
            this.observationPeriod = observationPeriod;
        }

        public void setTopic(String topic) {
            this.topic = topic;
        }

        public void setValue(Value value) {
            this.value = value;
        }
    }

    @Root(name = "statistics", strict = false)
    public static class Statistics {
        @Element(name = "country", required = false)
        String country;
        /**
         * The XML element is named institutionAbbrev while the field spells the name out. Only the
         * annotation name decides the binding.
         */
        @Element(name = "institutionAbbrev", required = false)
        String institutionAbbreviation;
        @Element(name = "otherStatistic", required = false)
        OtherStatistic otherStatistic;

        public String getCountry() {
            return country;
        }

        public String getInstitutionAbbreviation() {
            return institutionAbbreviation;
        }

        public OtherStatistic getOtherStatistic() {
            return otherStatistic;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setInstitutionAbbreviation(String institutionAbbreviation) {
            this.institutionAbbreviation = institutionAbbreviation;
        }

        public void setOtherStatistic(OtherStatistic otherStatistic) {
            this.otherStatistic = otherStatistic;
        }
    }

    /**
     * One feed entry: descriptive text elements plus the statistics block that holds the figure.
     * The about value is read from an attribute of the item tag itself, not from a child element.
     */
    @Root(name = "item", strict = false)
    public static class Item {
        @Element(name = "title", required = false)
        String title;
        @Element(name = "link", required = false)
        String link;
        @Element(name = "description", required = false)
        String description;
        /**
         * The date is kept as the raw element text, with no date parsing.
         */
        @Element(name = "date", required = false)
        String date;
        @Element(name = "language", required = false)
        String language;
        @Element(name = "creator", required = false)
        String creator;
        /**
         * Null when an item has no statistics element. Callers go through statistics,
         * otherStatistic and value, checking each for null, before reading an amount.
         */
        @Element(name = "statistics", required = false)
        Statistics statistics;

        @Attribute(name = "about", required = false)
        String about;

        public String getAbout() {
            return about;
        }

        public String getCreator() {
            return creator;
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

        public void setCreator(String creator) {
            this.creator = creator;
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

    /**
     * Holds only the resource attribute of one li element. The element's content is not mapped.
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
     * Unlike the inline lists in this file, this ElementList is not inline. Simple XML therefore
     * expects a Seq element that wraps the li entries inside items. Entries placed directly under
     * items would not be collected here.
     */
    @Root(name = "items", strict = false)
    public static class Items {
        @ElementList(name = "Seq", required = false)
        List<Li> sequence;

        public List<Li> getSequence() {
            return sequence;
        }

        public void setSequence(List<Li> sequence) {
            this.sequence = sequence;
        }
    }

    /**
     * Feed-level metadata. Its items field is the Items reference sequence above, not the repeated
     * item elements, which the root class collects on its own.
     */
    @Root(name = "channel", strict = false)
    public static class Channel {
        @Element(name = "title", required = false)
        String title;
        @Element(name = "link", required = false)
        String link;
        @Element(name = "description", required = false)
        String description;
        /**
         * This holds the Seq of li references. It is separate from the outer class's items list,
         * which holds the full item elements with their statistics.
         */
        @Element(name = "items", required = false)
        Items items;
        @Element(name = "language", required = false)
        String language;
        @Element(name = "date", required = false)
        String date;
        @Element(name = "publisher", required = false)
        String publisher;

        /**
         * Read from the channel tag's about attribute as a raw string; null when absent.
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

        public void setItems(Items items) {
            this.items = items;
        }

        public void setLanguage(String language) {
            this.language = language;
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

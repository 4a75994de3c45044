/*
 * Maps an RSS-style currency feed onto objects with Simple XML, taking channel as the root
 * element. The channel carries feed metadata and a base currency, followed by repeated item
 * elements. Each item describes one base-to-target pair with its exchange rate and inverse rate.
 * Every mapping is non-strict and optional, so unknown tags are ignored and missing ones leave
 * fields null. All values, including rates and dates, stay strings that callers must parse.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * Non-strict reading lets the channel contain elements that no field maps here without the read
 * failing.
 */
@Root(name = "channel", strict = false)
public class ModelFloatRates {
    @Element(name = "title", required = false)
    String title;
    @Element(name = "link", required = false)
    String link;
    @Element(name = "xmlLink", required = false)
    String xmlLink;
    @Element(name = "description", required = false)
    String description;
    @Element(name = "language", required = false)
    String language;
    /**
     * Base currency of the whole feed. Each Item also carries its own baseCurrency, and nothing
     * here checks that the two agree.
     */
    @Element(name = "baseCurrency", required = false)
    String baseCurrency;
    /**
     * pubDate and lastBuildDate are kept as raw text in whatever format the feed uses, and no date
     * parsing happens in this class.
     */
    @Element(name = "pubDate", required = false)
    String pubDate;
    @Element(name = "lastBuildDate", required = false)
    String lastBuildDate;

    /**
     * Inline, so item elements follow the metadata directly inside channel, and each becomes one
     * list entry in document order. The list is null rather than empty when no item appears, so
     * check it before iterating.
     */
    @ElementList(inline = true, name = "item", required = false)
    List<Item> items;

    public String getBaseCurrency() {
        return baseCurrency;
    }

    public String getDescription() {
        return description;
    }

    public List<Item> getItems() {
        return items;
    }

    public String getLanguage() {
        return language;
    }

    public String getLastBuildDate() {
        return lastBuildDate;
    }

    public String getLink() {
        return link;
    }

    public String getPubDate() {
        return pubDate;
    }

    public String getTitle() {
        return title;
    }

    public String getXmlLink() {
        return xmlLink;
    }

    public void setBaseCurrency(String baseCurrency) {
        this.baseCurrency = baseCurrency;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setItems(List<Item> items) {
        this.items = items;
    }

    public void setLanguage(String language) {
        this.language = language;
    }

    public void setLastBuildDate(String lastBuildDate) {
        this.lastBuildDate = lastBuildDate;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public void setPubDate(String pubDate) {
        this.pubDate = pubDate;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setXmlLink(String xmlLink) {
        this.xmlLink = xmlLink;
    }

    public static class Item {
        @Element(name = "title", required = false)
        String title;
        @Element(name = "link", required = false)
        String link;
        @Element(name = "description", required = false)
        String description;
        @Element(name = "pubDate", required = false)
        String pubDate;
        @Element(name = "baseCurrency", required = false)
        String baseCurrency;
        @Element(name = "baseName", required = false)
        String baseName;
        @Element(name = "targetCurrency", required = false)
        String targetCurrency;
        @Element(name = "targetName", required = false)
        String targetName;
        /**
         * Rate text exactly as written in the feed. Parse it with a locale-independent parser such
         * as Double.parseDouble or BigDecimal, and handle null when the element is missing.
         */
        @Element(name = "exchangeRate", required = false)
        String exchangeRate;
        /**
         * Read as its own element, not derived here from exchangeRate. Code that needs both takes
         * each from its own field.
         */
        @Element(name = "inverseRate", required = false)
        String inverseRate;
        /**
         * Free text kept as given; not used in any calculation in this class.
         */
        @Element(name = "inverseDescription", required = false)
        String inverseDescription;

        public String getBaseCurrency() {
            return baseCurrency;
        }

        public String getBaseName() {
            return baseName;
        }

        public String getDescription() {
            return description;
        }

        public String getExchangeRate() {
            return exchangeRate;
        }

        public String getInverseDescription() {
            return inverseDescription;
        }

        public String getInverseRate() {
            return inverseRate;
        }

        public String getLink() {
            return link;
        }

        public String getPubDate() {
            return pubDate;
        }

        public String getTargetCurrency() {
            return targetCurrency;
        }

        public String getTargetName() {
            return targetName;
        }

        public String getTitle() {
            return title;
        }

        public void setBaseCurrency(String baseCurrency) {
            this.baseCurrency = baseCurrency;
        }

        public void setBaseName(String baseName) {
            this.baseName = baseName;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setExchangeRate(String exchangeRate) {
            this.exchangeRate = exchangeRate;
        }

        public void setInverseDescription(String inverseDescription) {
            this.inverseDescription = inverseDescription;
        }

        public void setInverseRate(String inverseRate) {
            this.inverseRate = inverseRate;
        }

        public void setLink(String link) {
            this.link = link;
        }

        public void setPubDate(String pubDate) {
            this.pubDate = pubDate;
        }

        public void setTargetCurrency(String targetCurrency) {
            this.targetCurrency = targetCurrency;
        }

        public void setTargetName(String targetName) {
            this.targetName = targetName;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}

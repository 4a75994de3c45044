/*
 * Maps an RSS document for the Simple XML framework down a nested path: rss, then channel, then a
 * list of item elements, each holding statistics, then exchangeRate, then observation. A caller
 * reaches a number by walking getChannel, getItems, getStatistics, getExchangeRate and
 * getObservation. Any step may be null because no element is required. The observation keeps
 * value, unit, unit multiplier and decimals as separate strings, so scaling and rounding are left
 * to the caller.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "rss", strict = false)
public class ModelBankOfSwiss {

    /**
     * Only channel is mapped; other children of rss are ignored because the root is not strict.
     */
    @Element(name = "channel", required = false)
    Channel channel;

    public Channel getChannel() {
        return channel;
    }

    public void setChannel(Channel channel) {
        this.channel = channel;
    }

    /**
     * The numeric parts of one reading, kept as text. unit_mult and decimals are not applied to
     * value here.
     */
    @Root(name = "observation", strict = false)
    public static class Observation {

        @Element(name = "value", required = false)
        String value;

        @Element(name = "unit", required = false)
        String unit;

        @Element(name = "unit_mult", required = false)
        String unitMultiplier;

        @Element(name = "decimals", required = false)
        String decimals;

        /**
         * An attribute on the observation element, whereas the other four fields are child
         * elements.
         */
        @Attribute(name = "parseType", required = false)
        String parseType;

        public String getDecimals() {
            return decimals;
        }

        public String getParseType() {
            return parseType;
        }

        public String getUnit() {
            return unit;
        }

        public String getUnitMultiplier() {
            return unitMultiplier;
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

        public void setUnit(String unit) {
            this.unit = unit;
        }

        public void setUnitMultiplier(String unitMultiplier) {
            this.unitMultiplier = unitMultiplier;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Root(name = "exchangeRate", strict = false)
    public static class ExchangeRate {

        /**
         * The currency pair is named by baseCurrency and targetCurrency next to the observation,
         * not inside it.
         */
        @Element(name = "observation", required = false)
        Observation observation;

        @Element(name = "baseCurrency", required = false)
        String baseCurrency;

        @Element(name = "targetCurrency", required = false)
        String targetCurrency;

        public String getBaseCurrency() {
            return baseCurrency;
        }

        public Observation getObservation() {
            return observation;
        }

        public String getTargetCurrency() {
            return targetCurrency;
        }

        public void setBaseCurrency(String baseCurrency) {
            this.baseCurrency = baseCurrency;
        }

        public void setObservation(Observation observation) {
            this.observation = observation;
        }

        public void setTargetCurrency(String targetCurrency) {
            this.targetCurrency = targetCurrency;
        }
    }

    @Root(name = "statistics", strict = false)
    public static class Statistics {

        /**
         * One exchangeRate per statistics element; this class only adds a level of nesting on the
         * path to the observation.
         */
        @Element(name = "exchangeRate", required = false)
        ExchangeRate exchangeRate;

        public ExchangeRate getExchangeRate() {
            return exchangeRate;
        }

        public void setExchangeRate(ExchangeRate exchangeRate) {
            this.exchangeRate = exchangeRate;
        }
    }

    /**
     * Each item exposes only its statistics block; any other item children are skipped.
     */
    @Root(name = "item", strict = false)
    public static class Item {

        @Element(name = "statistics", required = false)
        Statistics statistics;

        public Statistics getStatistics() {
            return statistics;
        }

        public void setStatistics(Statistics statistics) {
            this.statistics = statistics;
        }
    }

    @Root(name = "channel", strict = false)
    public static class Channel {

        /**
         * Inline, so item elements repeat directly under channel; the list is null when channel
         * has none.
         */
        @ElementList(name = "item", inline = true, required = false)
        List<Item> items;

        public List<Item> getItems() {
            return items;
        }

        public void setItems(List<Item> items) {
            this.items = items;
        }
    }
}

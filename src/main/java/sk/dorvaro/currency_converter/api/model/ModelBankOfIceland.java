/*
 * Maps an XML document rooted at a Group element into objects for the Simple XML framework. The
 * group has an ID attribute, an optional Name and any number of TimeSeries children. Each
 * TimeSeries wraps its Entry records inside one TimeSeriesData element. No element or attribute is
 * required and the classes are not strict, so unmapped content is skipped and absent parts leave
 * their field null. All values, dates included, stay raw strings for callers to convert.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Group", strict = false)
public class ModelBankOfIceland {

    @Element(name = "Name", required = false)
    String name;

    /**
     * Inline, so TimeSeries elements sit directly under Group with no wrapper element; if none
     * appear, the list stays null rather than empty.
     */
    @ElementList(name = "TimeSeries", inline = true, required = false)
    List<TimeSeries> timeSeries;

    @Attribute(name = "ID", required = false)
    String bankId;

    public String getBankId() {
        return bankId;
    }

    public String getName() {
        return name;
    }

    public List<TimeSeries> getTimeSeries() {
        return timeSeries;
    }

    public void setBankId(String bankId) {
        this.bankId = bankId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTimeSeries(List<TimeSeries> timeSeries) {
        this.timeSeries = timeSeries;
    }

    /**
     * One dated reading inside TimeSeriesData. Date and Value are kept as text, so callers must
     * parse them and handle null when a child is missing.
     */
    @Root(name = "Entry", strict = false)
    public static class Entry {

        @Element(name = "Date", required = false)
        String date;

        @Element(name = "Value", required = false)
        String value;

        public String getDate() {
            return date;
        }

        public String getValue() {
            return value;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

    @Root(name = "TimeSeries", strict = false)
    public static class TimeSeries {

        @Element(name = "FameName", required = false)
        String fameName;

        @Element(name = "Name", required = false)
        String name;

        @Element(name = "Description", required = false)
        String description;

        /**
         * Not inline, so the Entry elements must be nested in a single TimeSeriesData element.
         * Entry elements placed directly under TimeSeries are ignored, because the class is not
         * strict.
         */
        @ElementList(name = "TimeSeriesData", required = false)
        List<Entry> data;

        @Attribute(name = "ID", required = false)
        String seriesId;

        public String getDescription() {
            return description;
        }

        public String getFameName() {
            return fameName;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public String getName() {
            return name;
        }

        /**
         * Returns the parsed list itself rather than a copy, so changes made through it alter this
         * object.
         */
        public List<Entry> getData() {
            return data;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public void setFameName(String fameName) {
            this.fameName = fameName;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setData(List<Entry> data) {
            this.data = data;
        }
    }
}

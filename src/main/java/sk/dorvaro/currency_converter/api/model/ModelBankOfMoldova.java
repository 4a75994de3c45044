/*
 * Maps a ValCurs XML document for the Simple XML framework. It reads the root's Date and name
 * attributes plus a flat list of Valute elements. Each Valute has an ID attribute and NumCode,
 * CharCode, Nominal, Name and Value children. Every field is optional and unknown content is
 * skipped, so missing parts read as null. Nominal and Value are kept as text, so any numeric use
 * of them, including decimal-separator handling, happens outside these classes.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "ValCurs", strict = false)
public class ModelBankOfMoldova {

    /**
     * Inline, so Valute elements are direct children of ValCurs; a document with none leaves this
     * null.
     */
    @ElementList(name = "Valute", required = false, inline = true)
    List<Valute> valutes;

    @Attribute(name = "Date", required = false)
    String date;

    /**
     * A lower-case attribute name, unlike Date. Names are matched exactly, so an attribute spelled
     * Name would not be read into this field.
     */
    @Attribute(name = "name", required = false)
    String name;

    public String getDate() {
        return date;
    }

    public String getName() {
        return name;
    }

    public List<Valute> getValutes() {
        return valutes;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValutes(List<Valute> valutes) {
        this.valutes = valutes;
    }

    @Root(name = "Valute", strict = false)
    public static class Valute {

        @Element(name = "NumCode", required = false)
        String numCode;

        @Element(name = "CharCode", required = false)
        String charCode;

        @Element(name = "Nominal", required = false)
        String nominal;

        @Element(name = "Name", required = false)
        String name;

        @Element(name = "Value", required = false)
        String value;

        /**
         * Taken from the ID attribute on the Valute element, separate from the NumCode child.
         */
        @Attribute(name = "ID", required = false)
        String valuteId;

        public String getCharCode() {
            return charCode;
        }

        public String getValuteId() {
            return valuteId;
        }

        public String getName() {
            return name;
        }

        public String getNominal() {
            return nominal;
        }

        public String getNumCode() {
            return numCode;
        }

        public String getValue() {
            return value;
        }

        public void setCharCode(String charCode) {
            this.charCode = charCode;
        }

        public void setValuteId(String valuteId) {
            this.valuteId = valuteId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setNominal(String nominal) {
            this.nominal = nominal;
        }

        public void setNumCode(String numCode) {
            this.numCode = numCode;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }
}

/*
 * Maps a ValCurs XML document for the Simple XML framework into the root's Date and name
 * attributes and a flat list of Valute elements. Each Valute has an ID attribute and NumCode,
 * CharCode, Nominal, Name and Value children, kept as text. Both classes add a toString that
 * prints each of their mapped fields, and the root hands its list to Utils.joinToString. Fields
 * are optional and unknown content is skipped, so missing parts read as null.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import sk.dorvaro.currency_converter.helper.Utils;

@Root(name = "ValCurs", strict = false)
public class ModelCentralBankRussia {

    /**
     * Inline, so Valute elements are direct children of ValCurs with no wrapper; none present
     * leaves this null.
     */
    @ElementList(name = "Valute", required = false, inline = true)
    List<Valute> valutes;

    @Attribute(name = "Date", required = false)
    String date;

    /**
     * A lower-case attribute name, matched exactly, so it differs from the capitalised Date beside
     * it.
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

    /**
     * Builds a one-line debug string; the list part is whatever Utils.joinToString makes of
     * valutes.
     */
    @Override
    public String toString()
    {
        // date and name are wrapped in single quotes. For example, a date of abc prints as
        // date='abc'. String concatenation turns a null date or name into the text null inside the
        // quotes.
        return "ModelCentralBankRussia{" +
                "valute=" + Utils.joinToString(valutes) +
                ", date='" + date + '\'' +
                ", name='" + name + '\'' +
                '}';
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
         * Taken from the ID attribute of the Valute element, separately from the NumCode child.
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

        /**
         * Prints each mapped field in quotes, with null fields shown as null.
         */
        @Override
        public String toString()
        {
            // valuteId appears under the label iD, so searching log output for the field name
            // valuteId finds nothing.
            return "Valute{" +
                    "numCode='" + numCode + '\'' +
                    ", charCode='" + charCode + '\'' +
                    ", nominal='" + nominal + '\'' +
                    ", name='" + name + '\'' +
                    ", value='" + value + '\'' +
                    ", iD='" + valuteId + '\'' +
                    '}';
        }
    }
}

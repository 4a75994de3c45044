/*
 * Maps a European Central Bank style XML envelope onto objects through Simple XML annotations.
 * Every mapping is non-strict and optional, so unknown tags are skipped and absent ones leave
 * fields null instead of failing the read. Rates sit in Cube elements that nest inside one
 * another. Each Cube may carry currency, rate and time attributes plus its own list of child
 * Cubes, and a reader walks down those lists to find the entries that carry currency and rate.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

import sk.dorvaro.currency_converter.helper.Utils;

@Root(name = "Envelope", strict = false)
public class ModelEuropeanCentralBank {
    @Element(name = "subject", required = false)
    String subject;

    @Element(name = "Sender", required = false)
    Sender sender;

    @Element(name = "Cube", required = false)
    Cube cube;

    /**
     * Read from the root element's attribute named gesmes; null when that attribute is absent.
     */
    @Attribute(name = "gesmes", required = false)
    String gesmes;

    public Cube getCube() {
        return cube;
    }

    public String getGesmes() {
        return gesmes;
    }

    public Sender getSender() {
        return sender;
    }

    public String getSubject() {
        return subject;
    }

    public void setCube(Cube cube) {
        this.cube = cube;
    }

    public void setGesmes(String gesmes) {
        this.gesmes = gesmes;
    }

    public void setSender(Sender sender) {
        this.sender = sender;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    @Override
    public String toString() {
        return "ModelEuropeanCentralBank{" +
            "subject='" + subject + '\'' +
            ", sender=" + sender +
            ", cube=" + cube +
            ", gesmes='" + gesmes + '\'' +
            '}';
    }

    @Root(name = "Cube", strict = false)
    public static class Cube {
        /**
         * All three attributes are optional strings. An outer Cube that only groups others has
         * null currency and rate, so readers test for null before parsing a rate.
         */
        @Attribute(name = "currency", required = false)
        String currency;
        @Attribute(name = "rate", required = false)
        String rate;
        @Attribute(name = "time", required = false)
        String time;
        /**
         * The list is inline, so child Cube elements sit directly inside this one with no wrapping
         * tag. Any depth of nesting therefore maps to chains of cubes lists. The list is null on a
         * Cube that has no children.
         */
        @ElementList(inline = true, name = "Cube", required = false)
        List<Cube> cubes;

        public List<Cube> getCubes() {
            return cubes;
        }

        public String getCurrency() {
            return currency;
        }

        public String getRate() {
            return rate;
        }

        public String getTime() {
            return time;
        }

        public void setCubes(List<Cube> cubes) {
            this.cubes = cubes;
        }

        public void setCurrency(String currency) {
            this.currency = currency;
        }

        public void setRate(String rate) {
            this.rate = rate;
        }

        public void setTime(String time) {
            this.time = time;
        }

        @Override
        public String toString() {
            // Prints currency, rate and the child list through Utils.joinToString, labelled
            // currencies. The time attribute is left out of the text.
            return "Cube{" +
                "currency='" + currency + '\'' +
                ", rate='" + rate + '\'' +
                ", currencies='" + Utils.joinToString(cubes) +
                '\'' +
                '}';
        }
    }

    /**
     * Only the name child element is mapped. Other content of the Sender element is ignored
     * because the outer class reads non-strictly.
     */
    public static class Sender {
        @Element(name = "name", required = false)
        String name;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

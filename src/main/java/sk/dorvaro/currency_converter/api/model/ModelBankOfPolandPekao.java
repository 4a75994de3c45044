/*
 * Maps a tabela_kursow XML document for the Simple XML framework. It holds a table number, a
 * publication date and a flat list of pozycja rows, each giving kraj, iso, przelicznik and
 * kurs_sredni as text. The Polish element names are mapped onto English field names, so the
 * annotation strings, not the field names, must match the document. All values stay strings for
 * callers to parse.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Element;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

/**
 * strict is left at its default of true. Unlike the pozycja rows, this root makes parsing fail on
 * any child element or attribute other than the three mapped ones.
 */
@Root(name = "tabela_kursow")
public class ModelBankOfPolandPekao {

    @Element(name = "numer_tabeli", required = false)
    String tableNumber;

    @Element(name = "data_publikacji", required = false)
    String publicationDate;

    /**
     * Inline, so pozycja rows repeat directly under the root. The Pozycja class keeps the source
     * element name.
     */
    @ElementList(name = "pozycja", inline = true, required = false)
    List<Pozycja> positions;

    public String getPublicationDate() {
        return publicationDate;
    }

    public String getTableNumber() {
        return tableNumber;
    }

    public List<Pozycja> getPositions() {
        return positions;
    }

    public void setPublicationDate(String publicationDate) {
        this.publicationDate = publicationDate;
    }

    public void setTableNumber(String tableNumber) {
        this.tableNumber = tableNumber;
    }

    public void setPositions(List<Pozycja> positions) {
        this.positions = positions;
    }

    @Root(name = "pozycja", strict = false)
    public static class Pozycja {

        @Element(name = "kraj", required = false)
        String country;

        @Element(name = "iso", required = false)
        String isoCode;

        /**
         * przelicznik is stored as multiplier and kurs_sredni as averageRate. Both are raw text,
         * and nothing here combines them.
         */
        @Element(name = "przelicznik", required = false)
        String multiplier;

        @Element(name = "kurs_sredni", required = false)
        String averageRate;

        public String getIsoCode() {
            return isoCode;
        }

        public String getCountry() {
            return country;
        }

        public String getAverageRate() {
            return averageRate;
        }

        public String getMultiplier() {
            return multiplier;
        }

        public void setIsoCode(String isoCode) {
            this.isoCode = isoCode;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setAverageRate(String averageRate) {
            this.averageRate = averageRate;
        }

        public void setMultiplier(String multiplier) {
            this.multiplier = multiplier;
        }
    }
}

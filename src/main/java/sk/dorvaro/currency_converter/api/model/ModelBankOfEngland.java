/*
 * Maps an Envelope document built from nested Cube elements for the Simple XML framework. The root
 * holds a list of Cube, and each Cube can hold further Cube children to any depth, so one class
 * serves every level. Callers walk the tree recursively or down to a known depth. Each level fills
 * only the attributes its element carries, leaves the rest null, and keeps every value as a
 * String.
 */
package sk.dorvaro.currency_converter.api.model;

import java.util.List;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.ElementList;
import org.simpleframework.xml.Root;

@Root(name = "Envelope", strict = false)
public class ModelBankOfEngland {

    /**
     * Cube elements directly under Envelope with no wrapper; null when there are none, so a walk
     * must check it before iterating.
     */
    @ElementList(inline = true, name = "Cube", required = false)
    List<Cube> cubes;

    public List<Cube> getCubes() {
        return cubes;
    }

    public void setCubes(List<Cube> cubes) {
        this.cubes = cubes;
    }

    /**
     * Self-referential: the cubes field uses this same class, so nesting of any depth is read
     * without further classes.
     */
    @Root(name = "Cube", strict = false)
    public static class Cube {

        /**
         * Inline children named Cube; a recursive walk stops where this is null. For example, in
         * Envelope, Cube, Cube where the inner Cube has no children, the outer Cube's list has one
         * element and the inner Cube's cubes is null.
         */
        @ElementList(inline = true, name = "Cube", required = false)
        List<Cube> cubes;

        /**
         * Attribute names are matched exactly as written, upper case with underscores, so a
         * document spelling them differently leaves these fields null.
         */
        @Attribute(name = "FREQ_NAME", required = false)
        String freqName;
        @Attribute(name = "FREQ_CODE", required = false)
        String freqCode;
        @Attribute(name = "FREQ_ORD", required = false)
        String freqOrd;
        @Attribute(name = "SERIES_DEF", required = false)
        String seriesDef;
        @Attribute(name = "DEF_LOC", required = false)
        String defLoc;
        @Attribute(name = "CAT_NAME", required = false)
        String catName;
        @Attribute(name = "CAT_VAL", required = false)
        String catVal;
        @Attribute(name = "VAL_DESC", required = false)
        String valDesc;
        @Attribute(name = "CAT_ORD", required = false)
        String catOrd;
        @Attribute(name = "FIRST_OBS", required = false)
        String firstObs;
        @Attribute(name = "LAST_OBS", required = false)
        String lastObs;
        /**
         * TIME and OBS_VALUE are plain text like the rest. No date or number parsing happens here,
         * so an OBS_VALUE written as 1.2345 must be converted by the caller.
         */
        @Attribute(name = "TIME", required = false)
        String time;
        @Attribute(name = "OBS_VALUE", required = false)
        String obsValue;
        @Attribute(name = "OBS_CONF", required = false)
        String obsConf;
        /**
         * Kept as text in whatever format the document uses.
         */
        @Attribute(name = "LAST_UPDATED", required = false)
        String lastUpdated;
        @Attribute(name = "SCODE", required = false)
        String scode;
        @Attribute(name = "DESC", required = false)
        String desc;
        @Attribute(name = "COUNTRY", required = false)
        String country;
        @Attribute(name = "CONCAT", required = false)
        String concat;

        /**
         * The accessors come in no particular order; each reads or replaces one field, and
         * setCubes replaces the whole child list.
         */
        public void setDefLoc(String defLoc) {
            this.defLoc = defLoc;
        }

        public void setDesc(String desc) {
            this.desc = desc;
        }

        public void setFirstObs(String firstObs) {
            this.firstObs = firstObs;
        }

        public void setFreqCode(String freqCode) {
            this.freqCode = freqCode;
        }

        public void setFreqName(String freqName) {
            this.freqName = freqName;
        }

        public void setFreqOrd(String freqOrd) {
            this.freqOrd = freqOrd;
        }

        public void setLastObs(String lastObs) {
            this.lastObs = lastObs;
        }

        public void setLastUpdated(String lastUpdated) {
            this.lastUpdated = lastUpdated;
        }

        public void setObsConf(String obsConf) {
            this.obsConf = obsConf;
        }

        public void setObsValue(String obsValue) {
            this.obsValue = obsValue;
        }

        public void setScode(String scode) {
            this.scode = scode;
        }

        public void setSeriesDef(String seriesDef) {
            this.seriesDef = seriesDef;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setValDesc(String valDesc) {
            this.valDesc = valDesc;
        }

        public String getCatName() {
            return catName;
        }

        public String getCatOrd() {
            return catOrd;
        }

        public String getCatVal() {
            return catVal;
        }

        public String getConcat() {
            return concat;
        }

        public String getCountry() {
            return country;
        }

        /**
         * Returns the parser's list itself, not a copy, or null at a leaf.
         */
        public List<Cube> getCubes() {
            return cubes;
        }

        public String getDefLoc() {
            return defLoc;
        }

        public String getDesc() {
            return desc;
        }

        public String getFirstObs() {
            return firstObs;
        }

        public String getFreqCode() {
            return freqCode;
        }

        public String getFreqName() {
            return freqName;
        }

        public String getFreqOrd() {
            return freqOrd;
        }

        public String getLastObs() {
            return lastObs;
        }

        public String getLastUpdated() {
            return lastUpdated;
        }

        public String getObsConf() {
            return obsConf;
        }

        public String getObsValue() {
            return obsValue;
        }

        public String getScode() {
            return scode;
        }

        public String getSeriesDef() {
            return seriesDef;
        }

        public String getTime() {
            return time;
        }

        public String getValDesc() {
            return valDesc;
        }

        public void setCatName(String catName) {
            this.catName = catName;
        }

        public void setCatOrd(String catOrd) {
            this.catOrd = catOrd;
        }

        public void setCatVal(String catVal) {
            this.catVal = catVal;
        }

        public void setConcat(String concat) {
            this.concat = concat;
        }

        public void setCountry(String country) {
            this.country = country;
        }

        public void setCubes(List<Cube> cubes) {
            this.cubes = cubes;
        }
    }
}

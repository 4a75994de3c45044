/*
 * Value holder for one stored rate sample: a currency code, a timestamp held as a long and the
 * rate as text. DB writes lists of these to the history table, where code and date together form
 * the key, and reads them back sorted by date.
 */
package sk.dorvaro.currency_converter.api.model.generic;

/**
 * Generic History model
 */
public class History {
    private String code;
    /**
     * Stored in the integer date column and compared against fromTime and the boundary queries in
     * DB.
     */
    private long date;
    private String rate;

    public History() {
    }

    public String getCode() {
        return code;
    }

    public long getDate() {
        return date;
    }

    public String getRate() {
        return rate;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "History{" +
                "code='" + code + '\'' +
                ", date=" + date +
                ", rate='" + rate + '\'' +
                '}';
    }

    public History(String code, long date, String rate) {
        this.code = code;
        this.date = date;
        this.rate = rate;
    }
}

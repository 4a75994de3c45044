/*
 * Plain mutable holder for one currency row: its code, display name, rate kept as text, sort
 * position, and the show and lock flags. DB builds these from rows of the currencies table and
 * reads them back when saving a rate or syncing a fetched list.
 */
package sk.dorvaro.currency_converter.api.model.generic;

/**
 * Generic Currency model
 */
public class Currency {
    String code;
    String name;
    /**
     * The rate is kept as text, and DB treats the value "--" as a currency with no usable rate.
     */
    String rate;
    int order;
    boolean show;
    /**
     * When true, DB's sync and reset leave this currency's stored rate and name unchanged.
     */
    boolean lock;

    public Currency() {
    }

    /**
     * Builds a shown, unlocked currency with an empty name, rate "1" and order 900, the same order
     * DB gives every newly inserted row.
     */
    public static Currency withCode(final String code) {
        return new Currency(code, "", "1", 900, true, false);
    }

    public String getCode() {
        return code;
    }

    public String getName() {
        return name;
    }

    public int getOrder() {
        return order;
    }

    public String getRate() {
        return rate;
    }

    public boolean isLock() {
        return lock;
    }

    public boolean isShow() {
        return show;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setLock(boolean lock) {
        this.lock = lock;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    public void setRate(String rate) {
        this.rate = rate;
    }

    public void setShow(boolean show) {
        this.show = show;
    }

    @Override
    public String toString() {
        // Order and show are left out of the text.
        return "Currency{" +
                "code='" + code + '\'' +
                ", name='" + name + '\'' +
                ", rate='" + rate + '\'' +
                ", lock='" + lock + '\'' +
                '}';
    }

    public Currency(String code, String name, String rate, int order, boolean show, boolean lock) {
        this.code = code;
        this.name = name;
        this.rate = rate;
        this.order = order;
        this.show = show;
        this.lock = lock;
    }

    /**
     * Same as the six-argument constructor, with lock fixed to false.
     */
    public Currency(String code, String name, String rate, int order, boolean show) {
        this.code = code;
        this.name = name;
        this.rate = rate;
        this.order = order;
        this.show = show;
        this.lock = false;
    }
}

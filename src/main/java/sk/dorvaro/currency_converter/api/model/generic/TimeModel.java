/*
 * Pairs an integer index with a label. Because toString returns only the label, any string
 * conversion of an instance shows the label text and hides the index.
 */
package sk.dorvaro.currency_converter.api.model.generic;

/**
 * Generic Time model
 */
public class TimeModel {
    private int index;
    private String label;

    public TimeModel(int index, String label) {
        this.index = index;
        this.label = label;
    }

    public int getIndex() {
        return index;
    }

    public String getLabel() {
        return label;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    @Override
    public String toString() {
        return label;
    }
}

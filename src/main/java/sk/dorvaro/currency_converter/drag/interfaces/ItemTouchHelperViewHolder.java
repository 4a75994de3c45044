/*
 * Lets a row react when a drag or swipe starts and ends.
 */
package sk.dorvaro.currency_converter.drag.interfaces;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}

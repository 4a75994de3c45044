/*
 * Receives row moves, dismissals and releases from the touch helper callback.
 */
package sk.dorvaro.currency_converter.drag.interfaces;

public interface ItemTouchHelperAdapter {

    boolean onItemMove(int fromPosition, int toPosition);

    void onItemDismiss(int position);

    void onItemReleased(String itemCaption);
}

/*
 * Asks the listener to start dragging the given row holder.
 */
package sk.dorvaro.currency_converter.drag.interfaces;

import androidx.recyclerview.widget.RecyclerView;

public interface OnStartDragListener {

    void onStartDrag(RecyclerView.ViewHolder viewHolder);
}

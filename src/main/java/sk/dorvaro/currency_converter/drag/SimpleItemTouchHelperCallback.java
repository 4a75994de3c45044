/*
 * Drives drag-to-reorder and swipe-to-dismiss for a RecyclerView through ItemTouchHelper. Moves,
 * swipes and releases go to an ItemTouchHelperAdapter, and holders implementing
 * ItemTouchHelperViewHolder are told when a drag or swipe starts and when their view is cleared.
 * Rows start dragging on long press. A grid layout drags in four directions and never swipes; any
 * other layout drags vertically and swipes horizontally. While a row is swiped, a colored
 * background and the delete icon are painted under it.
 */
package sk.dorvaro.currency_converter.drag;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import sk.dorvaro.currency_converter.drag.interfaces.ItemTouchHelperAdapter;
import sk.dorvaro.currency_converter.drag.interfaces.ItemTouchHelperViewHolder;
import sk.dorvaro.currency_converter.viewholder.CurrencyHolder;

public class SimpleItemTouchHelperCallback extends ItemTouchHelper.Callback {

    /**
     * Opacity restored on a row in clearView.
     */
    public static final float FULL_ALPHA = 1f;

    private ItemTouchHelperAdapter adapter;
    /**
     * Color and icon are used only while a swipe is drawn.
     */
    private int backgroundColor;
    private Drawable deleteIcon;

    public SimpleItemTouchHelperCallback(final ItemTouchHelperAdapter adapter, final int backgroundColor, final Drawable deleteIcon) {
        this.adapter = adapter;
        this.backgroundColor = backgroundColor;
        this.deleteIcon = deleteIcon;
    }

    /**
     * Fills the row's whole bounds, not just the uncovered strip, and draws nothing at dX 0.
     * getLeft and getRight ignore translation, so the fill stays at the row's resting place while
     * the row slides over it.
     */
    private void drawBackground(final Canvas c, final float dX, final View itemView) {
        if (dX == 0) {
            return;
        }
        Rect background = new Rect(itemView.getLeft(), itemView.getTop(), itemView.getRight(), itemView.getBottom());
        ColorDrawable backgroundDrawable = new ColorDrawable(backgroundColor);
        backgroundDrawable.setBounds(background);
        backgroundDrawable.draw(c);
    }

    /**
     * The icon is a square half the row's height, inset by a quarter of the height. Example: a row
     * 80 high gives a 40 square with a 20 inset; swiping right puts it at left+20, swiping left at
     * right-60, ending 20 from the right edge.
     */
    private void drawIcon(final Canvas c, final float dX, final View itemView) {
        if (dX == 0) {
            return;
        }
        final int intrinsicWidthHeight = itemView.getHeight() / 2;
        int leftX = itemView.getLeft() + intrinsicWidthHeight / 2;
        int topY = itemView.getTop() + intrinsicWidthHeight / 2;
        if (dX < 0) { /* Swiping to the left */
            leftX = itemView.getRight() - intrinsicWidthHeight - (intrinsicWidthHeight / 2);
        }
        int rightX = leftX + intrinsicWidthHeight;
        int bottomY = topY + intrinsicWidthHeight;
        deleteIcon.setBounds(leftX, topY, rightX, bottomY);
        deleteIcon.draw(c);
    }

    @Override
    public boolean onMove(final RecyclerView recyclerView, final RecyclerView.ViewHolder source, final RecyclerView.ViewHolder target) {
        // Holders whose view types differ are refused, and the adapter is not told.
        if (source.getItemViewType() != target.getItemViewType()) {
            return false;
        }
        // The adapter's boolean result is ignored; returning true tells ItemTouchHelper the move
        // took place.
        adapter.onItemMove(source.getAdapterPosition(), target.getAdapterPosition());
        return true;
    }

    /**
     * Notify the view holder that it got selected
     */
    @Override
    public void onSelectedChanged(final RecyclerView.ViewHolder viewHolder, final int actionState) {
        // Only the start of a drag or swipe triggers onItemSelected; the return to idle is handled
        // in clearView.
        if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
            if (viewHolder instanceof ItemTouchHelperViewHolder) {
                ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
                itemViewHolder.onItemSelected();
            }
        }

        super.onSelectedChanged(viewHolder, actionState);
    }


    @Override
    public void onSwiped(final RecyclerView.ViewHolder viewHolder, final int direction) {
        // Direction is ignored, so START and END swipes both dismiss the item.
        adapter.onItemDismiss(viewHolder.getAdapterPosition());
    }

    /**
     * Replaces the adapter that later callbacks report to.
     */
    public void setAdapter(final ItemTouchHelperAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Inform adapter about the released item and restore the view
     */
    @Override
    public void clearView(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // The caption is a CurrencyHolder's value text, or an empty string for any other holder.
        if (viewHolder instanceof CurrencyHolder) {
            CurrencyHolder h = (CurrencyHolder) viewHolder;
            adapter.onItemReleased(h.valueText.getText().toString());
        } else {
            adapter.onItemReleased("");
        }

        super.clearView(recyclerView, viewHolder);

        // Alpha is reset after super.clearView so the row ends fully opaque.
        viewHolder.itemView.setAlpha(FULL_ALPHA);

        if (viewHolder instanceof ItemTouchHelperViewHolder) {
            ItemTouchHelperViewHolder itemViewHolder = (ItemTouchHelperViewHolder) viewHolder;
            itemViewHolder.onItemClear();
        }
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return true;
    }

    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public int getMovementFlags(final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder) {
        // Checked on every call, so a layout change affects the next gesture.
        if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            int swipeFlags = 0;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        } else {
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            int swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            return ItemTouchHelper.Callback.makeMovementFlags(dragFlags, swipeFlags);
        }
    }

    @Override
    public void onChildDraw(final Canvas c, final RecyclerView recyclerView, final RecyclerView.ViewHolder viewHolder,
                            final float dX, final float dY, final int actionState, final boolean isCurrentlyActive) {
        // During a swipe the translation is set here and the background and icon are drawn
        // directly instead of calling super.onChildDraw.
        if (actionState == ItemTouchHelper.ACTION_STATE_SWIPE) {
            viewHolder.itemView.setTranslationX(dX);
            // Background is drawn before the icon so the icon stays on top.
            drawBackground(c, dX, viewHolder.itemView);
            drawIcon(c, dX, viewHolder.itemView);
        } else {
            super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        }
    }
}

// Stand-in for androidx RecyclerView: a vertical scroll view holding one row per adapter item (a
// GridLayoutManager's span count puts rows side by side), rebound on every notify call and again at the next
// layout pass, where the real one binds (so a bind sees what the app changed after notifying). No recycling: every
// item keeps its ViewHolder and view. An attached ItemTouchHelper sees the touch events first.
package androidx.recyclerview.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import java.util.ArrayList;
import java.util.List;

public class RecyclerView extends ScrollView {
    private final LinearLayout rows;
    final List<ViewHolder> holders = new ArrayList<>();
    private final List<View> laidOut = new ArrayList<>();
    private int laidOutSpan;
    private Adapter adapter;
    private LayoutManager layoutManager;
    ItemTouchHelper touchHelper;
    private boolean bindPending;

    public RecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        rows = new LinearLayout(context);
        rows.setOrientation(LinearLayout.VERTICAL);
        addView(rows, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            this.adapter.recyclerView = null;
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.recyclerView = this;
        }
        holders.clear();
        update();
    }

    public Adapter getAdapter() {
        return adapter;
    }

    public void setLayoutManager(LayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        update();
    }

    public LayoutManager getLayoutManager() {
        return layoutManager;
    }

    public void setHasFixedSize(boolean hasFixedSize) {
    }

    /** scrollToPosition: brings the item's row into view */
    public void G1(int position) {
        if (position < 0 || position >= holders.size()) {
            return;
        }
        final View view = holders.get(position).itemView;
        post(new Runnable() {
            @Override
            public void run() {
                view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
            }
        });
    }

    /** Binds the items now and again at the next layout pass. */
    void update() {
        bind();
        bindPending = true;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (bindPending) {
            bindPending = false;
            bind();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    /** Creates the missing holders, binds every item to its holder and lays the rows out. */
    @SuppressWarnings("unchecked")
    private void bind() {
        int count = adapter == null ? 0 : adapter.getItemCount();
        while (holders.size() > count) {
            holders.remove(holders.size() - 1).position = -1;
        }
        for (int i = 0; i < count; i++) {
            int viewType = adapter.getItemViewType(i);
            ViewHolder holder = i < holders.size() ? holders.get(i) : null;
            if (holder == null || holder.viewType != viewType) {
                holder = adapter.onCreateViewHolder(this, viewType);
                holder.viewType = viewType;
                if (i < holders.size()) {
                    holders.set(i, holder);
                } else {
                    holders.add(holder);
                }
            }
            holder.position = i;
            adapter.onBindViewHolder(holder, i);
        }
        layoutRows();
    }

    private int span() {
        return layoutManager instanceof GridLayoutManager ? Math.max(1, ((GridLayoutManager) layoutManager).spanCount) : 1;
    }

    /** Puts the item views into rows, unless they already stand in this order. */
    private void layoutRows() {
        List<View> views = new ArrayList<>();
        for (ViewHolder holder : holders) {
            views.add(holder.itemView);
        }
        int span = span();
        if (span == laidOutSpan && views.equals(laidOut)) {
            return;
        }
        for (View view : laidOut) {
            if (view.getParent() != null) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
        rows.removeAllViews();
        LinearLayout line = null;
        for (int i = 0; i < views.size(); i++) {
            View view = views.get(i);
            if (span == 1) {
                rows.addView(view);
                continue;
            }
            if (i % span == 0) {
                line = new LinearLayout(getContext());
                line.setWeightSum(span);
                rows.addView(line, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            }
            line.addView(view, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        }
        laidOut.clear();
        laidOut.addAll(views);
        laidOutSpan = span;
    }

    /** The holder whose row slot lies under a point in this view's coordinates, by the current item order. */
    ViewHolder holderAt(float x, float y) {
        int span = span();
        float top = rows.getTop() - getScrollY();
        for (int i = 0; i < holders.size(); i += span) {
            int height = 0;
            for (int j = i; j < Math.min(i + span, holders.size()); j++) {
                View view = holders.get(j).itemView;
                int margins = 0;
                if (view.getLayoutParams() instanceof MarginLayoutParams) {
                    MarginLayoutParams params = (MarginLayoutParams) view.getLayoutParams();
                    margins = params.topMargin + params.bottomMargin;
                }
                height = Math.max(height, view.getHeight() + margins);
            }
            if (y >= top && y < top + height) {
                int column = Math.min(span - 1, Math.max(0, (int) (x * span / Math.max(1, getWidth()))));
                return i + column < holders.size() ? holders.get(i + column) : null;
            }
            top += height;
        }
        return null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (touchHelper != null && touchHelper.onTouch(event)) {
            return true;
        }
        return super.dispatchTouchEvent(event);
    }

    /** Lets the rows and the scrolling see an event, bypassing the touch helper. */
    void dispatchToRows(MotionEvent event) {
        super.dispatchTouchEvent(event);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        if (touchHelper != null) {
            canvas.save();
            canvas.translate(rows.getLeft(), rows.getTop());
            touchHelper.onDraw(canvas);
            canvas.restore();
        }
        super.dispatchDraw(canvas);
    }

    public abstract static class LayoutManager {
    }

    public abstract static class ViewHolder {
        public final View itemView;
        int position = -1;
        int viewType;

        public ViewHolder(View itemView) {
            this.itemView = itemView;
        }

        /** getAdapterPosition: the item's index, -1 once it is removed */
        public final int m() {
            return position;
        }

        /** getItemViewType */
        public final int q() {
            return viewType;
        }
    }

    public abstract static class Adapter<VH extends ViewHolder> {
        RecyclerView recyclerView;

        public abstract VH onCreateViewHolder(ViewGroup parent, int viewType);

        public abstract void onBindViewHolder(VH holder, int position);

        public abstract int getItemCount();

        public int getItemViewType(int position) {
            return 0;
        }

        public final void notifyDataSetChanged() {
            if (recyclerView != null) {
                recyclerView.update();
            }
        }

        /** notifyDataSetChanged */
        public final void v() {
            notifyDataSetChanged();
        }

        public final void notifyItemChanged(int position) {
            notifyDataSetChanged();
        }

        public final void notifyItemInserted(int position) {
            if (recyclerView != null && position >= 0 && position <= recyclerView.holders.size()) {
                recyclerView.holders.add(position, null);
            }
            notifyDataSetChanged();
        }

        public final void notifyItemRemoved(int position) {
            if (recyclerView != null && position >= 0 && position < recyclerView.holders.size()) {
                recyclerView.holders.remove(position).position = -1;
            }
            notifyDataSetChanged();
        }

        /** The moved item keeps its holder, as a dragged row does. */
        public final void notifyItemMoved(int fromPosition, int toPosition) {
            List<ViewHolder> holders = recyclerView == null ? null : recyclerView.holders;
            if (holders != null && fromPosition >= 0 && fromPosition < holders.size() && toPosition >= 0 && toPosition < holders.size()) {
                holders.add(toPosition, holders.remove(fromPosition));
            }
            notifyDataSetChanged();
        }
    }
}

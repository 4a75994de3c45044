// Stand-in for androidx ItemTouchHelper: watches the touch events a RecyclerView receives. A horizontal move on a
// row (past the touch slop, in a direction its swipe flags allow) swipes it: on release past half the row's width
// the Callback hears onSwiped. Holding a row for the long-press timeout picks it up for dragging: moving over
// another row's slot asks the Callback to move it there. Either gesture ends with clearView.
package androidx.recyclerview.widget;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.view.ViewParent;

public class ItemTouchHelper {
    public static final int UP = 1;
    public static final int DOWN = 1 << 1;
    public static final int LEFT = 1 << 2;
    public static final int RIGHT = 1 << 3;
    public static final int START = LEFT << 2;
    public static final int END = RIGHT << 2;
    public static final int ACTION_STATE_IDLE = 0;
    public static final int ACTION_STATE_SWIPE = 1;
    public static final int ACTION_STATE_DRAG = 2;

    private final Callback callback;
    private RecyclerView recyclerView;
    private RecyclerView.ViewHolder touched;
    private RecyclerView.ViewHolder selected;
    private int actionState = ACTION_STATE_IDLE;
    private float downX;
    private float downY;
    private float dX;
    private float dY;
    private int startLeft;
    private int startTop;

    private final Runnable longPress = new Runnable() {
        @Override
        public void run() {
            if (touched != null && selected == null) {
                startDrag(touched);
            }
        }
    };

    public ItemTouchHelper(Callback callback) {
        this.callback = callback;
    }

    public void attachToRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        recyclerView.touchHelper = this;
    }

    /** Picks up the row for dragging (the long press does this; a drag handle may too, while the finger is down). */
    public void startDrag(RecyclerView.ViewHolder holder) {
        if (((callback.l(recyclerView, holder) >> 16) & 0xff) != 0) {
            select(holder, ACTION_STATE_DRAG);
        }
    }

    /** Returns true while a swipe or drag owns the gesture. */
    boolean onTouch(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            touched = recyclerView.holderAt(downX, downY);
            if (touched != null && callback.t()) {
                recyclerView.postDelayed(longPress, ViewConfiguration.getLongPressTimeout());
            }
            return false;
        }
        if (selected == null) {
            if (action == MotionEvent.ACTION_MOVE && touched != null) {
                float x = event.getX() - downX;
                float y = event.getY() - downY;
                int slop = ViewConfiguration.get(recyclerView.getContext()).getScaledTouchSlop();
                if (Math.abs(x) > slop || Math.abs(y) > slop) {
                    recyclerView.removeCallbacks(longPress);
                    int swipeFlags = (callback.l(recyclerView, touched) >> 8) & 0xff;
                    if (callback.s() && Math.abs(x) > Math.abs(y) && (swipeFlags & (x < 0 ? LEFT | START : RIGHT | END)) != 0) {
                        select(touched, ACTION_STATE_SWIPE);
                    } else {
                        touched = null;
                    }
                }
            } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
                recyclerView.removeCallbacks(longPress);
                touched = null;
            }
            return selected != null;
        }
        dX = event.getX() - downX;
        dY = actionState == ACTION_STATE_DRAG ? event.getY() - downY : 0;
        if (action == MotionEvent.ACTION_MOVE && actionState == ACTION_STATE_DRAG) {
            RecyclerView.ViewHolder target = recyclerView.holderAt(event.getX(), event.getY());
            if (target != null && target != selected) {
                callback.A(recyclerView, selected, target);
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            release(action == MotionEvent.ACTION_UP);
        }
        recyclerView.invalidate();
        return true;
    }

    private void select(RecyclerView.ViewHolder holder, int state) {
        selected = holder;
        actionState = state;
        dX = 0;
        dY = 0;
        startLeft = holder.itemView.getLeft();
        startTop = holder.itemView.getTop();
        ViewParent parent = recyclerView.getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
        // The rows and the scrolling lose the gesture, so a row's press or click does not fire.
        long now = SystemClock.uptimeMillis();
        MotionEvent cancel = MotionEvent.obtain(now, now, MotionEvent.ACTION_CANCEL, downX, downY, 0);
        recyclerView.dispatchToRows(cancel);
        cancel.recycle();
        callback.C(holder, state);
    }

    private void release(boolean up) {
        RecyclerView.ViewHolder holder = selected;
        int direction = 0;
        if (actionState == ACTION_STATE_SWIPE && up && Math.abs(dX) >= holder.itemView.getWidth() / 2f) {
            direction = dX < 0 ? LEFT : RIGHT;
            int swipeFlags = (callback.l(recyclerView, holder) >> 8) & 0xff;
            if ((swipeFlags & direction) == 0) {
                direction <<= 2;
            }
        }
        selected = null;
        touched = null;
        actionState = ACTION_STATE_IDLE;
        callback.C(null, ACTION_STATE_IDLE);
        if (direction != 0) {
            callback.D(holder, direction);
        }
        callback.c(recyclerView, holder);
    }

    /** Draws the selected row through the Callback's onChildDraw; the canvas is in the rows' coordinates. */
    void onDraw(Canvas canvas) {
        if (selected != null) {
            float x = actionState == ACTION_STATE_DRAG ? startLeft + dX - selected.itemView.getLeft() : dX;
            float y = actionState == ACTION_STATE_DRAG ? startTop + dY - selected.itemView.getTop() : 0;
            callback.w(canvas, recyclerView, selected, x, y, actionState, true);
        }
    }

    public abstract static class Callback {

        /** makeMovementFlags: swipe directions in the second byte, drag directions in the third */
        public static int v(int dragFlags, int swipeFlags) {
            return (dragFlags | swipeFlags) | (swipeFlags << 8) | (dragFlags << 16);
        }

        /** getMovementFlags */
        public abstract int l(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder);

        /** onMove */
        public abstract boolean A(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target);

        /** onSwiped */
        public abstract void D(RecyclerView.ViewHolder viewHolder, int direction);

        /** onSelectedChanged: the holder is null when the state returns to idle */
        public void C(RecyclerView.ViewHolder viewHolder, int actionState) {
        }

        /** clearView */
        public void c(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            viewHolder.itemView.setTranslationX(0);
            viewHolder.itemView.setTranslationY(0);
        }

        /** isItemViewSwipeEnabled */
        public boolean s() {
            return true;
        }

        /** isLongPressDragEnabled */
        public boolean t() {
            return true;
        }

        /** onChildDraw: moves the row by the finger's offset */
        public void w(Canvas c, RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, float dX, float dY, int actionState, boolean isCurrentlyActive) {
            viewHolder.itemView.setTranslationX(dX);
            viewHolder.itemView.setTranslationY(dY);
        }
    }
}

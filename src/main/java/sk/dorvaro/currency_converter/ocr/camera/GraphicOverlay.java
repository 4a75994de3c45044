package sk.dorvaro.currency_converter.ocr.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

/**
 * A view which renders a series of custom graphics to be overlayed on top of an associated preview
 * (i.e., the camera preview).  The creator can add graphics objects, update the objects, and remove them,
 * triggering the appropriate drawing and invalidation within the view.<p>
 * <p/>
 * Supports scaling and mirroring of the graphics relative to the camera's preview properties.  The
 * idea is that detection items are expressed in terms of a preview size, but need to be scaled up
 * to the full view size, and also mirrored in the case of the front-facing camera.<p>
 * <p/>
 * Associated {@link Graphic} items should use the following methods to convert to view coordinates
 * for the graphics that are drawn:
 * <ol>
 * <li>{@link Graphic#scaleX(float)} and {@link Graphic#scaleY(float)} adjust the size of the
 * supplied value from the preview scale to the view scale.</li>
 * <li>{@link Graphic#translateX(float)} and {@link Graphic#translateY(float)} adjust the coordinate
 * from the preview's coordinate system to the view coordinate system.</li>
 * </ol>
 */
public class GraphicOverlay<T extends GraphicOverlay.Graphic> extends View {
    /**
     * The lock guards the graphics set, the preview size and the camera facing. Every change ends
     * with postInvalidate, so these methods can be called from any thread.
     */
    private final Object lock = new Object();
    private int previewWidth;
    private float widthScaleFactor = 1.0f;
    private int previewHeight;
    private float heightScaleFactor = 1.0f;
    /**
     * Only the value 1 turns on horizontal mirroring in translateX. Any other value draws the
     * graphics unmirrored.
     */
    private int cameraFacing = 0;
    /**
     * A HashSet holds each graphic at most once and keeps no order.
     */
    private Set<T> graphics = new HashSet<>();

    /**
     * Base class for a custom graphics object to be rendered within the graphic overlay.
     */
    @SuppressWarnings("WeakerAccess")
    public abstract static class Graphic {
        private GraphicOverlay overlay;

        public Graphic(GraphicOverlay overlay) {
            this.overlay = overlay;
        }

        /**
         * Draw the graphic onto the canvas.
         */
        public abstract void draw(Canvas canvas);

        /**
         * Check if the point is within the {@link Graphic} object
         */
        public abstract boolean contains(float x, float y);

        /**
         * Convert the value by X axis scale factor
         */
        public float scaleX(float horizontal) {
            // The scale factors are only refreshed in onDraw. Before the first draw with a known
            // preview size, they stay at 1.0.
            return horizontal * overlay.widthScaleFactor;
        }

        /**
         * Convert the value by Y axis scale factor
         */
        public float scaleY(float vertical) {
            return vertical * overlay.heightScaleFactor;
        }

        /**
         * Adjust the supplied value from the preview's coordinate system to the view coordinate system.
         */
        public float translateX(float x) {
            // mirror horizontally for the front-facing camera
            if (overlay.cameraFacing == 1) {
                // Mirroring measures from the right edge. For example, a view 1080 wide and a
                // scaled x of 100 give 980.
                return overlay.getWidth() - scaleX(x);
            } else {
                return scaleX(x);
            }
        }

        /**
         * Adjust the supplied value from the preview's coordinate system to the view coordinate system.
         */
        public float translateY(float y) {
            return scaleY(y);
        }

        /**
         * Redraw the graphic overlay
         */
        public void update() {
            overlay.postInvalidate();
        }
    }

    public GraphicOverlay(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Adds a graphic to the overlay.
     */
    public void addGraphic(T graphic) {
        synchronized (lock) {
            graphics.add(graphic);
        }
        postInvalidate();
    }

    /**
     * Removes all graphics from the overlay.
     */
    public void clearGraphics() {
        synchronized (lock) {
            graphics.clear();
        }
        postInvalidate();
    }

    /**
     * Returns the first graphic which contains the supplied point
     */
    public T getGraphicAt(float x, float y) {
        synchronized (lock) {
            // The point is taken in screen coordinates. Subtracting the view's screen offset makes
            // it local to the view before the graphics are tested.
            int[] location = new int[2];
            getLocationOnScreen(location);
            // The set has no order, so when graphics overlap, which one is "first" is not defined.
            // Returns null when no graphic contains the point.
            for (T graphic : graphics) {
                if (graphic.contains(x - location[0], y - location[1])) return graphic;
            }
            return null;
        }
    }

    /**
     * Removes a graphic from the overlay.
     */
    @SuppressWarnings("unused")
    public void removeGraphic(T graphic) {
        synchronized (lock) {
            graphics.remove(graphic);
        }
        postInvalidate();
    }

    /**
     * Sets the camera attributes for size and facing direction, which informs how to transform image
     * coordinates later.
     */
    public void setCameraInfo(int previewWidth, int previewHeight, int facing) {
        synchronized (lock) {
            this.previewWidth = previewWidth;
            this.previewHeight = previewHeight;
            // Changing the facing changes the mirroring for every graphic on the next draw.
            this.cameraFacing = facing;
        }
        postInvalidate();
    }

    /**
     * Draws the overlay with its associated graphic objects.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        synchronized (lock) {
            // This guard avoids dividing by zero until setCameraInfo supplies a non-zero size. For
            // example, a canvas 1080 wide over a preview 540 wide gives a factor of 2.0.
            if ((previewWidth != 0) && (previewHeight != 0)) {
                widthScaleFactor = (float) canvas.getWidth() / (float) previewWidth;
                heightScaleFactor = (float) canvas.getHeight() / (float) previewHeight;
            }
            // Drawing happens inside the lock, so adds or removes from other threads cannot change
            // the set while it is being iterated.
            for (Graphic graphic : graphics) {
                graphic.draw(canvas);
            }
        }
    }
}

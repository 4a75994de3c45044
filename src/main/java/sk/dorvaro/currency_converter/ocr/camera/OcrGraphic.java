package sk.dorvaro.currency_converter.ocr.camera;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.google.android.gms.vision.text.Text;
import com.google.android.gms.vision.text.TextBlock;

/**
 * Graphic instance for rendering TextBlock position and size within an associated graphic
 * overlay view.
 */
public class OcrGraphic extends GraphicOverlay.Graphic {

    /**
     * The constructor never sets this, so it stays 0 until setGraphicId is called.
     */
    private int graphicId;
    private final TextBlock textBlock;

    /**
     * The paints are static and shared by every OcrGraphic, and the first constructor creates
     * them. Changing one affects all instances.
     */
    private static Paint rectPaint;
    private static Paint textPaint;
    private static final int TEXT_COLOR = Color.WHITE;

    /**
     * The text block may be null; draw and contains then do nothing. The constructor ends by
     * calling update, so the overlay redraws as soon as the graphic exists.
     */
    public OcrGraphic(GraphicOverlay overlay, TextBlock textBlock) {
        super(overlay);
        this.textBlock = textBlock;
        if (rectPaint == null) {
            rectPaint = new Paint();
            rectPaint.setColor(TEXT_COLOR);
            rectPaint.setStyle(Paint.Style.STROKE);
            rectPaint.setStrokeWidth(4.0f);
        }
        if (textPaint == null) {
            textPaint = new Paint();
            textPaint.setColor(TEXT_COLOR);
            textPaint.setTextSize(100.0f);
        }
        // Redraw the overlay.
        update();
    }

    /**
     * Checks if this {@link OcrGraphic} contains a given point.
     */
    @Override
    public boolean contains(float x, float y) {
        if (this.textBlock == null) return false;
        RectF rect = new RectF(this.textBlock.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        // A mirrored (front camera) left lies right of right.
        rect.sort();
        // The comparisons are strict, so a point exactly on an edge counts as outside.
        return rect.left < x && rect.right > x && rect.top < y && rect.bottom > y;
    }

    public TextBlock getTextBlock() {
        return textBlock;
    }

    /**
     * Draws the text block annotations for position, size, and raw value on the supplied canvas.
     */
    @Override
    public void draw(Canvas canvas) {
        if (textBlock == null) return;

        // Draws the bounding rect of the text block
        RectF rect = new RectF(textBlock.getBoundingBox());
        rect.left = translateX(rect.left);
        rect.top = translateY(rect.top);
        rect.right = translateX(rect.right);
        rect.bottom = translateY(rect.bottom);
        canvas.drawRect(rect, rectPaint);

        // Renders the text at the bottom left of the box.
        for (Text component : textBlock.getComponents()) {
            // Each component's text is drawn with its baseline at the component's own bottom-left
            // corner, not the block's corner.
            float left = translateX(component.getBoundingBox().left);
            float bottom = translateY(component.getBoundingBox().bottom);
            canvas.drawText(component.getValue(), left, bottom, textPaint);
        }
    }

    public int getGraphicId() {
        return graphicId;
    }

    public void setGraphicId(int graphicId) {
        this.graphicId = graphicId;
    }

}

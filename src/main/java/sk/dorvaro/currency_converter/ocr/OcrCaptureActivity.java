/*
 * Runs the back camera through a text recognizer and draws each recognised block over the preview.
 * The recognizer's processor fills the shared GraphicOverlay on every detection, and the touch
 * handler reads it back to find which block was tapped. The camera starts only when the preview
 * surface exists and stops when it goes away. The camera source is released when the activity is
 * destroyed. A tap on a block ends the activity with that block's text as its result.
 */
package sk.dorvaro.currency_converter.ocr;

import android.content.Intent;
import android.hardware.Camera;
import android.os.Bundle;
import android.util.Log;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.common.api.CommonStatusCodes;
import com.google.android.gms.vision.CameraSource;
import com.google.android.gms.vision.Detector;
import com.google.android.gms.vision.text.TextBlock;
import com.google.android.gms.vision.text.TextRecognizer;

import java.io.IOException;

import sk.dorvaro.currency_converter.R;
import sk.dorvaro.currency_converter.helper.Prefs;
import sk.dorvaro.currency_converter.ocr.camera.GraphicOverlay;
import sk.dorvaro.currency_converter.ocr.camera.OcrGraphic;

/**
 * The price scanner: the camera preview with the recognised text blocks drawn on top. A tap on a
 * block returns its text in the extra "String"; back returns nothing.
 */
public class OcrCaptureActivity extends AppCompatActivity {
    /**
     * The preview size asked of the camera; the overlay is told the same numbers, so the two must
     * stay in step.
     */
    private static final int PREVIEW_WIDTH = 1280;
    private static final int PREVIEW_HEIGHT = 1024;

    /**
     * Shared between the detector callback, which fills it, and onTouchEvent, which reads it.
     */
    private GraphicOverlay<OcrGraphic> graphicOverlay;
    private CameraSource cameraSource;

    @Override
    protected void onCreate(Bundle bundle) {
        // The theme has to be set before super.onCreate so the inflated views use it.
        setTheme(Prefs.getThemeStyle(this));
        super.onCreate(bundle);
        setContentView(R.layout.activity_ocr_capture);
        graphicOverlay = findViewById(R.id.graphic_overlay);

        // Each detection replaces the drawn blocks with the ones just recognised.
        TextRecognizer textRecognizer = new TextRecognizer.Builder(this).build();
        // The processor receives every detection from the camera source for as long as the source
        // runs.
        textRecognizer.setProcessor(new Detector.Processor<TextBlock>() {
            @Override
            public void receiveDetections(Detector.Detections<TextBlock> detections) {
                // Clearing first means blocks no longer seen disappear instead of piling up.
                graphicOverlay.clearGraphics();
                SparseArray<TextBlock> items = detections.getDetectedItems();
                for (int i = 0; i < items.size(); i++) {
                    graphicOverlay.addGraphic(new OcrGraphic(graphicOverlay, items.valueAt(i)));
                }
            }

            // Called when the detector is released; the drawn blocks are removed with it.
            @Override
            public void release() {
                graphicOverlay.clearGraphics();
            }
        });

        // The flash, when asked for, stays on (torch) while the scanner runs.
        cameraSource = new CameraSource.Builder(this, textRecognizer)
                .setRequestedPreviewSize(PREVIEW_WIDTH, PREVIEW_HEIGHT)
                .setAutoFocusEnabled(getIntent().getBooleanExtra("AutoFocus", false))
                .setFlashMode(getIntent().getBooleanExtra("UseFlash", false) ? Camera.Parameters.FLASH_MODE_TORCH : null)
                .build();
        // Blocks come in the preview's coordinates; the overlay scales them to its own size.
        graphicOverlay.setCameraInfo(PREVIEW_WIDTH, PREVIEW_HEIGHT, CameraSource.CAMERA_FACING_BACK);

        ((SurfaceView) findViewById(R.id.preview)).getHolder().addCallback(new SurfaceHolder.Callback() {
            // The camera can only start once the surface exists, so it starts here and not in
            // onCreate.
            @Override
            public void surfaceCreated(SurfaceHolder holder) {
                try {
                    cameraSource.start(holder);
                } catch (IOException e) {
                    // Without a started camera the preview stays empty and no blocks are
                    // recognised; the activity stays open.
                    Log.e("converter_of_currencies", "Unable to start the camera", e);
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder holder) {
                // The camera stops with the surface, for example when the screen goes to the
                // background; surfaceCreated starts it again on return.
                cameraSource.stop();
            }
        });
    }

    /**
     * A tap on a block returns its text and closes the scanner. The overlay takes screen coordinates.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Only the lifting of the finger counts, so a touch that begins a gesture does not end the
        // scanner.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            // Raw coordinates are screen positions, not positions inside this view; no block under
            // the finger gives null.
            OcrGraphic graphic = graphicOverlay.getGraphicAt(event.getRawX(), event.getRawY());

            if (graphic != null) {
                Intent data = new Intent();
                data.putExtra("String", graphic.getTextBlock().getValue());
                // The result code is CommonStatusCodes.SUCCESS, and the text travels in the
                // "String" extra.
                setResult(CommonStatusCodes.SUCCESS, data);
                finish();
                return true;
            }
        }

        // Touches that hit no block, and every other action, go to the default handling.
        return super.onTouchEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releasing the camera source also releases its detector, whose release callback clears
        // the overlay.
        cameraSource.release();
    }
}

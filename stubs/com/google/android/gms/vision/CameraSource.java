// Stand-in for play-services-vision CameraSource: there is no camera here, so starting shows nothing
// and no frame ever reaches the detector. It keeps the flash mode it was built with.
package com.google.android.gms.vision;

import android.content.Context;
import android.view.SurfaceHolder;

import java.io.IOException;

public class CameraSource {
    public static final int CAMERA_FACING_BACK = 0;

    private final Detector<?> detector;
    private final String flashMode;

    private CameraSource(Detector<?> detector, String flashMode) {
        this.detector = detector;
        this.flashMode = flashMode;
    }

    /** The camera's flash mode (Camera.Parameters.FLASH_MODE_*), null for the camera's default. */
    public String getFlashMode() {
        return flashMode;
    }

    public CameraSource start(SurfaceHolder surfaceHolder) throws IOException {
        return this;
    }

    public void stop() {
    }

    /** Stops the source and releases its detector. */
    public void release() {
        stop();
        detector.release();
    }

    public static class Builder {
        private final Detector<?> detector;
        private String flashMode;

        public Builder(Context context, Detector<?> detector) {
            this.detector = detector;
        }

        /**
         * Size and autofocus are dropped, since no frames are ever produced; the library applies
         * both to the camera.
         */
        public Builder setRequestedPreviewSize(int width, int height) {
            return this;
        }

        public Builder setAutoFocusEnabled(boolean autoFocusEnabled) {
            return this;
        }

        public Builder setFlashMode(String flashMode) {
            this.flashMode = flashMode;
            return this;
        }

        public CameraSource build() {
            return new CameraSource(detector, flashMode);
        }
    }
}

// Stand-in for play-services-vision Detector: looks at no frames; it hands the processor set on it
// whatever detections its subclass delivers.
package com.google.android.gms.vision;

import android.util.SparseArray;

public abstract class Detector<T> {
    private Processor<T> processor;

    public void setProcessor(Processor<T> processor) {
        this.processor = processor;
    }

    /** Releases the processor; later deliveries go nowhere. */
    public void release() {
        if (processor != null) {
            processor.release();
            processor = null;
        }
    }

    /** Hands detections to the processor, as a real detector does for each camera frame. */
    protected void deliver(Detections<T> detections) {
        if (processor != null) {
            processor.receiveDetections(detections);
        }
    }

    public interface Processor<T> {
        void receiveDetections(Detections<T> detections);

        void release();
    }

    public static class Detections<T> {
        private final SparseArray<T> detectedItems;

        /**
         * Holds only the items, without the frame metadata and operational flag the library's
         * Detections carry.
         */
        public Detections(SparseArray<T> detectedItems) {
            this.detectedItems = detectedItems;
        }

        public SparseArray<T> getDetectedItems() {
            return detectedItems;
        }
    }
}

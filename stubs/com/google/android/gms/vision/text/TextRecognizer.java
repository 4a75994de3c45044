// Stand-in for play-services-vision TextRecognizer: recognises nothing by itself; only a test's call
// to detect(...) makes it report text blocks.
package com.google.android.gms.vision.text;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.SparseArray;

import com.google.android.gms.vision.Detector;

public class TextRecognizer extends Detector<TextBlock> {
    /** The recognizer built last: the one detect feeds. */
    private static TextRecognizer latest;

    /**
     * Test hook: posts the given blocks, as one detection, to the processor of the recognizer
     * built last, on the main thread.
     */
    public static void detect(TextBlock... blocks) {
        final TextRecognizer recognizer = latest;
        final SparseArray<TextBlock> items = new SparseArray<>();
        for (int i = 0; i < blocks.length; i++) {
            items.put(i, blocks[i]);
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                recognizer.deliver(new Detections<>(items));
            }
        });
    }

    public static class Builder {
        public Builder(Context context) {
        }

        public TextRecognizer build() {
            latest = new TextRecognizer();
            return latest;
        }
    }
}

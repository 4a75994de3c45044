// Stand-in for play-services-vision Line: one line of a TextBlock.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.Collections;
import java.util.List;

public class Line implements Text {
    private final String value;
    private final Rect boundingBox;

    public Line(String value, Rect boundingBox) {
        this.value = value;
        this.boundingBox = boundingBox;
    }

    @Override
    public String getValue() {
        return value;
    }

    @Override
    public Rect getBoundingBox() {
        return boundingBox;
    }

    /** Words are not told apart. */
    @Override
    public List<? extends Text> getComponents() {
        return Collections.emptyList();
    }
}

// Stand-in for play-services-vision Text: a piece of recognised text with its place in the camera frame.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.List;

public interface Text {
    String getValue();

    Rect getBoundingBox();

    List<? extends Text> getComponents();
}

// Stand-in for play-services-vision TextBlock: a recognised block of text (lines split by '\n') and its bounding box.
package com.google.android.gms.vision.text;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.List;

public class TextBlock extends Line {
    public TextBlock(String value, Rect boundingBox) {
        super(value, boundingBox);
    }

    /** One Line per line of the value, each taking an equal horizontal strip of the box, top to bottom. */
    @Override
    public List<Line> getComponents() {
        String[] lines = getValue().split("\n");
        List<Line> components = new ArrayList<>();
        Rect boundingBox = getBoundingBox();
        // The library's Lines carry recognised boxes; here 100 pixels over 3 lines give 33-pixel
        // strips.
        int height = boundingBox.height() / lines.length;
        for (int i = 0; i < lines.length; i++) {
            int top = boundingBox.top + i * height;
            components.add(new Line(lines[i], new Rect(boundingBox.left, top, boundingBox.right, top + height)));
        }
        return components;
    }
}

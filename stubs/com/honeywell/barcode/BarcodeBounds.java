// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): the four corners of a decoded
// barcode, from the decoder's int[8] (x,y of top-left, top-right, bottom-right, bottom-left),
// kept inside an image of the given size.
package com.honeywell.barcode;

import android.graphics.Point;
import android.graphics.Rect;

public class BarcodeBounds {
    private final Point[] corners = new Point[4];

    public BarcodeBounds(int[] bounds, int imageWidth, int imageHeight) {
        for (int i = 0; i < 4; i++) {
            int x = Math.max(0, Math.min(imageWidth - 1, bounds[2 * i]));
            int y = Math.max(0, Math.min(imageHeight - 1, bounds[2 * i + 1]));
            corners[i] = new Point(x, y);
        }
    }

    /** The smallest rectangle holding the four corners. */
    public Rect getBoundingRect() {
        Rect rect = new Rect(corners[0].x, corners[0].y, corners[0].x, corners[0].y);
        for (Point p : corners) {
            rect.union(p.x, p.y);
        }
        return rect;
    }
}

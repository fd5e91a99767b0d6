// Stand-in for the sskbskdrin face landmark library (cn.sskbskdrin.lib.face). Its landmark model
// is not here, so mark() finds no landmarks and leaves the points array as it was.
package cn.sskbskdrin.lib.face;

import android.content.Context;

public class FaceLandmarker {
    public FaceLandmarker(Context context) {
    }

    /** Returns how many faces got landmarks: none. */
    public int mark(byte[] rgba, int width, int height, double[] points, int[] rects, int faceCount) {
        return 0;
    }
}

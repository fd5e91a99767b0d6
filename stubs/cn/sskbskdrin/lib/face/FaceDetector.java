// Stand-in for the sskbskdrin face detector library (cn.sskbskdrin.lib.face): finds faces in an
// RGBA image with Android's own android.media.FaceDetector (eye-distance based).
package cn.sskbskdrin.lib.face;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PointF;

import java.nio.ByteBuffer;

public class FaceDetector {
    public FaceDetector(Context context) {
    }

    /**
     * Writes up to maxFaces boxes as left, top, right, bottom (4 ints each) into rects and returns
     * how many faces were found. The box is the square of two eye distances around the face centre.
     */
    public int detect(byte[] rgba, int width, int height, int[] rects, int maxFaces) {
        int max = Math.min(maxFaces, rects.length / 4);
        int evenWidth = width & ~1;
        if (max <= 0 || evenWidth <= 0 || height <= 0) {
            return 0;
        }
        Bitmap argb = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        argb.copyPixelsFromBuffer(ByteBuffer.wrap(rgba, 0, width * height * 4));
        Bitmap rgb565 = Bitmap.createBitmap(evenWidth, height, Bitmap.Config.RGB_565);
        new android.graphics.Canvas(rgb565).drawBitmap(argb, 0, 0, null);
        android.media.FaceDetector.Face[] faces = new android.media.FaceDetector.Face[max];
        int count = new android.media.FaceDetector(evenWidth, height, max).findFaces(rgb565, faces);
        PointF mid = new PointF();
        for (int i = 0; i < count; i++) {
            faces[i].getMidPoint(mid);
            float d = faces[i].eyesDistance();
            rects[i * 4] = Math.round(mid.x - d);
            rects[i * 4 + 1] = Math.round(mid.y - d);
            rects[i * 4 + 2] = Math.round(mid.x + d);
            rects[i * 4 + 3] = Math.round(mid.y + d);
        }
        return count;
    }
}

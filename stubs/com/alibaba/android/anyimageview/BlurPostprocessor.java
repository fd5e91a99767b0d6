// Stand-in for the AnyImageView blur step: a box blur of the given radius, run horizontally then
// vertically, on a copy of the image.
package com.alibaba.android.anyimageview;

import android.graphics.Bitmap;

public class BlurPostprocessor {

    private final int radius;

    public BlurPostprocessor(int radius) {
        this.radius = Math.max(1, radius);
    }

    public Bitmap execute(Bitmap source) {
        if (source == null) {
            return null;
        }
        int w = source.getWidth();
        int h = source.getHeight();
        int[] pixels = new int[w * h];
        source.getPixels(pixels, 0, w, 0, 0, w, h);
        int[] temp = new int[w * h];
        blur(pixels, temp, w, h, 1, w);
        blur(temp, pixels, h, w, w, 1);
        Bitmap result = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /** Averages each run of lineLength pixels (step apart) over a window of 2 * radius + 1. */
    private void blur(int[] in, int[] out, int lineLength, int lines, int step, int lineStep) {
        for (int line = 0; line < lines; line++) {
            int base = line * lineStep;
            for (int i = 0; i < lineLength; i++) {
                int a = 0, r = 0, g = 0, b = 0, count = 0;
                for (int k = Math.max(0, i - radius); k <= Math.min(lineLength - 1, i + radius); k++) {
                    int p = in[base + k * step];
                    a += p >>> 24;
                    r += (p >> 16) & 0xff;
                    g += (p >> 8) & 0xff;
                    b += p & 0xff;
                    count++;
                }
                out[base + i * step] = (a / count) << 24 | (r / count) << 16 | (g / count) << 8 | (b / count);
            }
        }
    }
}

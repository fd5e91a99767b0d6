package com.ralvodex.print.util;

import android.graphics.Bitmap;

/**
 * 打印图片的缩放
 */
public class BitmapUtil {

    /**
     * 把图片缩放到 width x height
     */
    public static Bitmap Tobitmap(Bitmap bitmap, int width, int height) {
        return Bitmap.createScaledBitmap(bitmap, width, height, true);
    }

    /**
     * 按原图宽高比，求宽度缩放到 width 时的高度
     */
    public static int getHeight(int width, int bitmapWidth, int bitmapHeight) {
        return (int) ((long) bitmapHeight * width / bitmapWidth);
    }
}

package com.prisalin.clddst.basecommon.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片工具：按路径读取、缩放、保存
 */
public class YDPDrawableUtils {
    private static final String TAG = YDPDrawableUtils.class.getSimpleName();

    public static Bitmap getBitmapFromPath(String path) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        return BitmapFactory.decodeFile(path);
    }

    /**
     * 按目标宽高计算采样率读取图片
     */
    public static Bitmap getBitmapFromPath(String path, int reqWidth, int reqHeight) {
        if (path == null || !new File(path).exists()) {
            return null;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 以 jpeg 保存图片
     *
     * @param isRecycle 保存后是否回收 bitmap
     */
    public static boolean saveBitMapToPath(Bitmap bitmap, String path, int quality, boolean isRecycle) {
        if (bitmap == null || path == null) {
            return false;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        FileOutputStream fos = null;
        boolean result = false;
        try {
            fos = new FileOutputStream(file);
            result = bitmap.compress(Bitmap.CompressFormat.JPEG, quality, fos);
            fos.flush();
        } catch (IOException e) {
            YDPLogUtils.e(TAG, "save bitmap failed", e);
            result = false;
        } finally {
            YDPIOUtils.close(fos);
            if (isRecycle && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
        }
        return result;
    }

    /**
     * 按比例缩放图片，比例为 1 时返回原图
     */
    public static Bitmap zoomDrawable(Bitmap bitmap, float scale) {
        if (bitmap == null || scale == 1f || scale <= 0f) {
            return bitmap;
        }
        Matrix matrix = new Matrix();
        matrix.postScale(scale, scale);
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}

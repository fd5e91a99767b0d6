package com.milavan.one.hybrid.common.utils;

import android.content.Context;
import android.net.Uri;

import java.io.File;

public class BitmapUtils {

    private static final String PHOTO_NAME = "cnc_photo.jpg";

    /**
     * 拍照保存的文件的 Uri（应用缓存目录下）
     *
     * @param renew 为 true 时先删掉上次的照片，供新拍照写入
     */
    public static Uri getUri(Context context, boolean renew) {
        File dir = context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir();
        File file = new File(dir, PHOTO_NAME);
        if (renew && file.exists()) {
            file.delete();
        }
        return Uri.fromFile(file);
    }
}

package com.prisalin.ralvodex.common.ui.tools;

import android.graphics.Bitmap;
import android.util.Base64;

import com.prisalin.ralvodex.common.utils.PictureUtils;

import java.io.ByteArrayOutputStream;

/**
 * 与 common.utils.PictureUtils 为同一个图片工具类，供以此名引用的调用方使用
 */
public class ImageTools extends PictureUtils {

    public static Bitmap base64ToBitmap(String base64) {
        return stringToBitmap(base64);
    }

    /**
     * Bitmap 按给定的 JPEG 质量(0-100)压缩后转 Base64 字符串，bitmap 为 null 时返回 null
     */
    public static String bitmapToBase64(Bitmap bitmap, int quality) {
        if (bitmap == null) {
            return null;
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, out);
        return Base64.encodeToString(out.toByteArray(), Base64.DEFAULT);
    }
}

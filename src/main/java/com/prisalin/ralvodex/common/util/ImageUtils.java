package com.prisalin.ralvodex.common.util;

import android.graphics.Bitmap;

import com.prisalin.ralvodex.common.utils.PictureUtils;

/**
 * 与 common.utils.PictureUtils 为同一个图片工具类，供以此名引用的调用方使用
 */
public class ImageUtils extends PictureUtils {

    public static Bitmap stringtoBitmap(String base64) {
        return stringToBitmap(base64);
    }
}

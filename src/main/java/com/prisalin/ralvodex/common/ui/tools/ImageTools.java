package com.prisalin.ralvodex.common.ui.tools;

import android.graphics.Bitmap;

import com.prisalin.ralvodex.common.utils.PictureUtils;

/**
 * 与 common.utils.PictureUtils 为同一个图片工具类，供以此名引用的调用方使用
 */
public class ImageTools extends PictureUtils {

    public static Bitmap base64ToBitmap(String base64) {
        return stringToBitmap(base64);
    }
}

package com.prisalin.ralvodex.common.louiscustomcamerademo;

import android.content.Context;
import android.graphics.Bitmap;

import com.prisalin.ralvodex.common.utils.PictureUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;

/**
 * 与 common.utils.PictureUtils 为同一个图片工具类（另有 dip 转 px），供以此名引用的调用方使用
 */
public class Utils extends PictureUtils {

    public static Bitmap Base64ToBitmap(String base64) {
        return stringToBitmap(base64);
    }

    public static int dip2px(Context context, float dpValue) {
        return UIUtils.dip2px(context, dpValue);
    }
}

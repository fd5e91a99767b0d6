package com.prisalin.hybrid.utils;

import android.graphics.Color;
import android.text.TextUtils;

/**
 * 颜色解析
 */
public class ColorUtil {

    /**
     * 解析 #RRGGBB / #AARRGGBB 等颜色，为空或解析失败时返回 defaultColor
     */
    public static int safeParseColor(String color, int defaultColor) {
        if (TextUtils.isEmpty(color)) {
            return defaultColor;
        }
        try {
            return Color.parseColor(color.trim());
        } catch (IllegalArgumentException e) {
            return defaultColor;
        }
    }
}

package com.prisalin.ralvodex.common.utils;

import android.os.Build;

import java.lang.reflect.Method;

/**
 * 系统 ROM 判断
 */
public class RomUtils {

    /**
     * 可设置浅色状态栏的 ROM 类型：1 MIUI，2 Flyme，3 原生 6.0 以上，0 不支持
     */
    public static int getLightStatusBarAvailableRomType() {
        if (isMiUIV7OrAbove()) {
            return 1;
        }
        if (isFlyme()) {
            return 2;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return 3;
        }
        return 0;
    }

    /**
     * MIUI V7 及以上
     */
    public static boolean isMiUIV7OrAbove() {
        String version = getSystemProperty("ro.miui.ui.version.code");
        try {
            return version != null && Integer.parseInt(version) >= 5;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    private static boolean isFlyme() {
        return Build.DISPLAY != null && Build.DISPLAY.toLowerCase().contains("flyme");
    }

    private static String getSystemProperty(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method get = clazz.getMethod("get", String.class);
            String value = (String) get.invoke(null, key);
            return value == null || value.length() == 0 ? null : value;
        } catch (Exception e) {
            return null;
        }
    }
}

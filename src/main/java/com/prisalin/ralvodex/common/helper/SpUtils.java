package com.prisalin.ralvodex.common.helper;

import android.content.Context;

/**
 * 按文件名读写 SharedPreferences 中的字符串
 */
public class SpUtils {

    public static void writeShaPre(String filename, String key, String value, Context context) {
        context.getSharedPreferences(filename, Context.MODE_PRIVATE).edit().putString(key, value).apply();
    }

    public static String readShaPre(String filename, String key, Context context, String defaultValue) {
        return context.getSharedPreferences(filename, Context.MODE_PRIVATE).getString(key, defaultValue);
    }
}

/*
 * Stores, reads, removes and checks typed values in one private SharedPreferences file named by
 * FILE_NAME. Every write gets a fresh editor from getEditor and commits it before returning. Every
 * read picks the typed getter from the runtime type of the default value.
 */
package com.prisalin.checkinstall.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: Sp工具类
 */
public class SpUtils {

    /**
     * Every method opens this one name in private mode, so all callers share a single store, and
     * renaming it leaves earlier values unreachable.
     */
    public static final String   FILE_NAME = "check_install";

    /**
     * 将key对应的value存入SharedPreferences中
     * @param context 上下文
     * @param key     键
     * @param value   值
     */
    public static void put(Context context, String key, Object value) {
        // Each put uses its own editor and commit, so exactly one key is written per call.
        SharedPreferences.Editor editor = getEditor(context);
        if (value instanceof String) {
            editor.putString(key, (String) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else {
            // Fallback for any other type: a Double 1.5 is stored as the String "1.5" and must be
            // read back with a String default; a null value throws NullPointerException here.
            editor.putString(key, value.toString());
        }
        // commit writes synchronously, so a get right after put sees the new value.
        editor.commit();
    }

    /**
     * 从SharedPreferences中获取key对应的value
     * @param context      上下文
     * @param key          键
     * @param defaultValue 默认值，当key值不存在时返回
     * @return 对应key的value值
     */
    public static Object get(Context context, String key, Object defaultValue) {
        // Stays null when defaultValue is null or of an unhandled type such as Double, so callers
        // casting the result get null.
        Object result = null;
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        // If the stored value has a different type, for example an int read with a String default,
        // SharedPreferences throws ClassCastException.
        if (defaultValue instanceof String) {
            result = sp.getString(key, (String) defaultValue);
        } else if (defaultValue instanceof Integer) {
            result = sp.getInt(key, (Integer) defaultValue);
        } else if (defaultValue instanceof Boolean) {
            result = sp.getBoolean(key, (Boolean) defaultValue);
        } else if (defaultValue instanceof Float) {
            result = sp.getFloat(key, (Float) defaultValue);
        } else if (defaultValue instanceof Long) {
            result = sp.getLong(key, (Long) defaultValue);
        }
        return result;
    }

    /**
     * 从SharedPreferences中移除
     * @param context 上下文
     * @param key     键
     */
    public static void remove(Context context, String key) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.remove(key);
        editor.commit();
    }

    /**
     * 判断key是否存在
     * @param context 上下文
     * @param key     键
     * @return 如果不存在，false；存在，true。
     */
    public static boolean contains(Context context, String key) {
        // True for a key of any stored type.
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.contains(key);
    }

    /**
     * 清除
     * @param context 上下文
     */
    public static void clear(Context context) {
        // Wipes every key in the file, including values other classes saved through put.
        SharedPreferences.Editor editor = getEditor(context);
        editor.clear();
        editor.commit();
    }

    /**
     * The returned editor changes nothing until the caller commits or applies it.
     */
    public static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences sp = context.getSharedPreferences(FILE_NAME, Context.MODE_PRIVATE);
        return sp.edit();
    }

}

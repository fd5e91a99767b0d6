package com.milavan.sdk.common.util;

import android.content.SharedPreferences;

import com.milavan.sdk.CourierSDK;

/**
 * Reads and writes the SDK's shared preferences.
 */
public class PreferencesUtils {

    private static SharedPreferences preferences() {
        return CourierSDK.instance().preferences();
    }

    public static String getString(String key, String defValue) {
        return preferences().getString(key, defValue);
    }

    public static void putString(String key, String value) {
        preferences().edit().putString(key, value).apply();
    }

    public static boolean getBoolean(String key, boolean defValue) {
        return preferences().getBoolean(key, defValue);
    }

    public static void putBoolean(String key, boolean value) {
        preferences().edit().putBoolean(key, value).apply();
    }

    public static void setValue(String key, boolean value) {
        putBoolean(key, value);
    }
}

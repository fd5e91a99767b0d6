/*
 * Saves and reads strings and ints in a private SharedPreferences file named after the simple name
 * of the given class. A null context, class or key makes the setters do nothing and the getters
 * return null or 0.
 */
package com.milavan.wireless.locus.util;

import android.content.Context;
import android.content.SharedPreferences;

public class ShareStoreUtils {
    public static void setString(Context context,
                                 Class<?> appClass, String key, String value) {

        if (context == null || appClass == null || key == null) {
            return;
        }

        // Only the simple name is used, so classes with the same name in different packages share
        // one file.
        SharedPreferences prefs = context.getSharedPreferences(appClass
                .getSimpleName(), Context.MODE_PRIVATE);

        // apply writes to disk in the background but updates the in-memory copy at once, so a
        // later get sees the value.
        prefs.edit().putString(key, value).apply();
    }

    public static String getString(Context context,
                                   Class<?> appClass, String key) {

        if (context == null || appClass == null || key == null) {
            return null;
        }

        SharedPreferences prefs = context.getSharedPreferences(appClass
                .getSimpleName(), Context.MODE_PRIVATE);
        // A missing key returns "", while null arguments return null.
        return prefs.getString(key, "");
    }

    public static void setInt(Context context,
                                 Class<?> appClass, String key, int value) {

        if (context == null || appClass == null || key == null) {
            return;
        }

        SharedPreferences prefs = context.getSharedPreferences(appClass
                .getSimpleName(), Context.MODE_PRIVATE);

        prefs.edit().putInt(key, value).apply();
    }

    public static int getInt(Context context,
                                   Class<?> appClass, String key) {

        if (context == null || appClass == null || key == null) {
            return 0;
        }

        SharedPreferences prefs = context.getSharedPreferences(appClass
                .getSimpleName(), Context.MODE_PRIVATE);
        // A missing key and null arguments both give 0, which cannot be told apart from a stored
        // 0.
        return prefs.getInt(key, 0);
    }
}

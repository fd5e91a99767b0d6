/*
 * Reads and writes string values in private SharedPreferences files named by the caller. Writes
 * and the default-value read use the CappApplication context; the other read uses a
 * caller-supplied context and returns an empty string for a missing key.
 */
package com.prisalin.clddst.common.helper;

import android.content.Context;
import android.content.SharedPreferences;

import com.prisalin.clddst.common.ui.CappApplication;

public class YDPShaPreHelper {

    public static void writeShaPre(String perference, String key, String value) {
        SharedPreferences spLocal = CappApplication.getmContext().getSharedPreferences(
                perference, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = spLocal.edit();
        editor.putString(key, value);
        // apply updates memory at once and writes to disk in the background, so a following read
        // sees the value but no write failure is reported.
        editor.apply();
    }

    public static String readShaPre(String perference, String key, Context mContext) {
        SharedPreferences spLocal = mContext.getSharedPreferences(
                perference, Context.MODE_PRIVATE);
        return spLocal.getString(key, "");
    }

    public static String readShaPre(String perference, String key, String defaultValue) {
        SharedPreferences spLocal = CappApplication.getmContext().getSharedPreferences(
                perference, Context.MODE_PRIVATE);
        return spLocal.getString(key, defaultValue);
    }
}

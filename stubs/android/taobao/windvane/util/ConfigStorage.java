// Stand-in for the WindVane config store: SharedPreferences of the WindVane context.
package android.taobao.windvane.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.taobao.windvane.WindVaneSDK;

public class ConfigStorage {

    private static SharedPreferences prefs(String spName) {
        Context context = WindVaneSDK.getContext();
        return context == null ? null : context.getSharedPreferences(spName, Context.MODE_PRIVATE);
    }

    public static void putLongVal(String spName, String key, long value) {
        SharedPreferences sp = prefs(spName);
        if (sp != null) {
            sp.edit().putLong(key, value).apply();
        }
    }

    public static long getLongVal(String spName, String key, long defaultValue) {
        SharedPreferences sp = prefs(spName);
        return sp == null ? defaultValue : sp.getLong(key, defaultValue);
    }

    public static void putStringVal(String spName, String key, String value) {
        SharedPreferences sp = prefs(spName);
        if (sp != null) {
            sp.edit().putString(key, value).apply();
        }
    }

    public static String getStringVal(String spName, String key) {
        SharedPreferences sp = prefs(spName);
        return sp == null ? null : sp.getString(key, null);
    }
}

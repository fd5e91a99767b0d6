package com.evrovel.www.fastscanlibrary.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 极速扫描的本地存储（激活信息等）
 */
public class SharedPreferencesHelper {
    private static final String NAME = "fast_scan";
    private static SharedPreferencesHelper mInstance;
    private final SharedPreferences mSp;

    private SharedPreferencesHelper(Context context) {
        mSp = context.getApplicationContext().getSharedPreferences(NAME, Context.MODE_PRIVATE);
    }

    public static synchronized SharedPreferencesHelper getInstance(Context context) {
        if (mInstance == null) {
            mInstance = new SharedPreferencesHelper(context);
        }
        return mInstance;
    }

    public void putString(String key, String value) {
        mSp.edit().putString(key, value).apply();
    }

    /**
     * 没有该项时为 ""
     */
    public String getString(String key) {
        return mSp.getString(key, "");
    }

    public void clear(String key) {
        mSp.edit().remove(key).apply();
    }
}

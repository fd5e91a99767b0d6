package com.prisalin.clddst.basecommon.utils;

import android.content.SharedPreferences;

/**
 * SharedPreferences 读写工具，读写对象由 setSP 指定
 */
public class YDPSpUtils {
    private static YDPSpUtils mInstance;
    private SharedPreferences mSP;

    public static synchronized YDPSpUtils getInstance() {
        if (mInstance == null) {
            mInstance = new YDPSpUtils();
        }
        return mInstance;
    }

    public void setSP(SharedPreferences sp) {
        this.mSP = sp;
    }

    public String getString(String key, String defValue) {
        return mSP.getString(key, defValue);
    }

    public boolean putString(String key, String value) {
        return mSP.edit().putString(key, value).commit();
    }

    public int getInt(String key, int defValue) {
        return mSP.getInt(key, defValue);
    }

    public boolean putInt(String key, int value) {
        return mSP.edit().putInt(key, value).commit();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mSP.getBoolean(key, defValue);
    }

    public boolean putBoolean(String key, boolean value) {
        return mSP.edit().putBoolean(key, value).commit();
    }
}

package com.evrovel.www.fastscanlibrary.utils;

import android.content.Context;

/**
 * 本地保存的激活信息
 */
public class ActiveUtils {

    /**
     * 取出本地保存的激活码：保存值是 DesUtil.encrypt(password + 激活码)
     */
    public static String getApiKey(String saved, String password) {
        String text = DesUtil.decrypt(saved);
        return text.startsWith(password) ? text.substring(password.length()) : "";
    }

    /**
     * 解码器释放后本次激活结果作废
     */
    public static void clearData(Context context) {
        SharedPreferencesHelper.getInstance(context).clear("activeResult");
    }
}

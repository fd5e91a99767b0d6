package com.evrovel.www.fastscanlibrary.utils;

/**
 * Base64 编码（不换行）
 */
public class Base64 {

    public static String encode(byte[] data) {
        return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
    }
}

package com.prisalin.h5zcache.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * URL 安全、不换行的 Base64，编码结果可直接用作文件名
 */
public class Base64Tools {
    private static final int FLAGS = Base64.URL_SAFE | Base64.NO_WRAP;

    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), FLAGS);
    }

    public static String decode(String base64) {
        return new String(Base64.decode(base64, FLAGS), StandardCharsets.UTF_8);
    }
}

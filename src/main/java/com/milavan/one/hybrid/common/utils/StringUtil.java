package com.milavan.one.hybrid.common.utils;

public class StringUtil {

    /**
     * null、空串或只含空白字符
     */
    public static boolean isBlank(String str) {
        return str == null || str.trim().length() == 0;
    }
}

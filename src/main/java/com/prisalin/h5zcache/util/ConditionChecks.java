package com.prisalin.h5zcache.util;

import android.text.TextUtils;

/**
 * 参数校验，不满足时抛出 IllegalArgumentException
 */
public class ConditionChecks {

    public static <T> T checkNotNull(T value, String message) {
        if (value == null) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }

    public static String checkStrNotNull(String value, String message) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException(message);
        }
        return value;
    }
}

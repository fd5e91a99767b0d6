package com.milavan.one.hybrid.common.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;

public class JsonUtil {

    /**
     * 是否为 JSON 对象或数组文本
     */
    public static boolean isJsonFormat(String text) {
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        String trimmed = text.trim();
        if (!(trimmed.startsWith("{") && trimmed.endsWith("}")) && !(trimmed.startsWith("[") && trimmed.endsWith("]"))) {
            return false;
        }
        try {
            JSON.parse(trimmed);
            return true;
        } catch (RuntimeException e) {
            return false;
        }
    }
}

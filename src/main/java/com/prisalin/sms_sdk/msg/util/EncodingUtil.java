package com.prisalin.sms_sdk.msg.util;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

/**
 * 字符转义：百分号与加号（PerAdd）的编码/还原，以及与 JS encodeURIComponent 一致的 URL 编码。
 */
public class EncodingUtil {

    /**
     * % 转为 %25，+ 转为 %2B（先转 %，避免重复转义）
     */
    public static String encodePerAdd(String str) {
        if (str == null) {
            return null;
        }
        return str.replace("%", "%25").replace("+", "%2B");
    }

    /**
     * encodePerAdd 的逆过程
     */
    public static String decodePerAdd(String str) {
        if (str == null) {
            return null;
        }
        return str.replace("%2B", "+").replace("%25", "%");
    }

    public static String encodeURIComponent(String str) {
        if (str == null) {
            return "";
        }
        try {
            return URLEncoder.encode(str, "UTF-8")
                    .replace("+", "%20")
                    .replace("%21", "!")
                    .replace("%27", "'")
                    .replace("%28", "(")
                    .replace("%29", ")")
                    .replace("%7E", "~");
        } catch (UnsupportedEncodingException e) {
            return str;
        }
    }
}

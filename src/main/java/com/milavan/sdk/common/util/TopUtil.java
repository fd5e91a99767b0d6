package com.milavan.sdk.common.util;

import com.milavan.sdk.common.helper.DefaultSignatureImpl;

import java.util.Map;
import java.util.TreeMap;

public class TopUtil {

    /**
     * Appends each key and value in ascending key order, with no separators: {b=2, a=1} gives
     * "a1b2".
     */
    public static StringBuffer getBeforeSign(TreeMap<String, String> params, StringBuffer sb) {
        if (params == null) {
            return null;
        }
        Map<String, String> sorted = new TreeMap<>(params);
        for (Map.Entry<String, String> e : sorted.entrySet()) {
            sb.append(e.getKey()).append(String.valueOf(e.getValue()));
        }
        return sb;
    }

    /**
     * Upper-case hexadecimal text of the bytes.
     */
    public static String byte2hex(byte[] bytes) {
        StringBuilder sign = new StringBuilder();
        for (byte b : bytes) {
            String hex = Integer.toHexString(b & 0xFF);
            if (hex.length() == 1) {
                sign.append("0");
            }
            sign.append(hex.toUpperCase());
        }
        return sign.toString();
    }

    /**
     * MD5 of secret + sorted parameters + secret, as upper-case hex; null without a secret.
     */
    public static String md5Signature(TreeMap<String, String> params, String secret) {
        if (secret == null) {
            return null;
        }
        return new DefaultSignatureImpl(secret).getSign(params);
    }
}

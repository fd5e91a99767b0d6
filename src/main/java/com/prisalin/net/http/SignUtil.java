package com.prisalin.net.http;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;

/**
 * 接口参数签名：按 sign_method、req_time、data、action、appver、version、option、token 的顺序
 * （其余参数按名称排序在后）拼成 key=value&amp;... 原文，追加 &amp;sign=原文的 MD5（小写十六进制）
 */
public class SignUtil {
    private static final List<String> ORDER = Arrays.asList(
            "sign_method", "req_time", "data", "action", "appver", "version", "option", "token");

    public static String signParams(Map<String, Object> params) {
        List<String> keys = new ArrayList<>();
        for (String key : ORDER) {
            if (params.get(key) != null && !"".equals(params.get(key))) {
                keys.add(key);
            }
        }
        List<String> others = new ArrayList<>();
        for (String key : params.keySet()) {
            if (!ORDER.contains(key) && params.get(key) != null) {
                others.add(key);
            }
        }
        Collections.sort(others);
        keys.addAll(others);
        StringBuilder source = new StringBuilder();
        for (String key : keys) {
            if (source.length() > 0) {
                source.append('&');
            }
            source.append(key).append('=').append(params.get(key));
        }
        return source + "&sign=" + md5(source.toString());
    }

    private static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}

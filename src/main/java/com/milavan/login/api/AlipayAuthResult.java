package com.milavan.login.api;

import android.text.TextUtils;

/**
 * 支付宝授权结果。原始串形如 resultStatus={9000};memo={...};result={success=true&auth_code=xxx&result_code=200}，
 * resultStatus 9000 为成功，6001 为用户取消
 */
public class AlipayAuthResult {

    private String resultStatus;

    private String result;

    private String memo;

    private String resultCode;

    private String authCode;

    public AlipayAuthResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = valueOf(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = valueOf(part, "result");
            } else if (part.startsWith("memo")) {
                memo = valueOf(part, "memo");
            }
        }
        if (result != null) {
            for (String pair : result.split("&")) {
                if (pair.startsWith("auth_code=")) {
                    authCode = unquote(pair.substring("auth_code=".length()));
                } else if (pair.startsWith("result_code=")) {
                    resultCode = unquote(pair.substring("result_code=".length()));
                }
            }
        }
    }

    private static String valueOf(String part, String key) {
        String value = part.substring(key.length() + 1);
        if (value.startsWith("{") && value.endsWith("}")) {
            value = value.substring(1, value.length() - 1);
        }
        return value;
    }

    private static String unquote(String value) {
        if (value.length() >= 2 && value.startsWith("\"") && value.endsWith("\"")) {
            return value.substring(1, value.length() - 1);
        }
        return value;
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getMemo() {
        return memo;
    }

    public String getResult() {
        return result;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }

    @Override
    public String toString() {
        return "resultStatus={" + resultStatus + "};memo={" + memo + "};result={" + result + "}";
    }
}

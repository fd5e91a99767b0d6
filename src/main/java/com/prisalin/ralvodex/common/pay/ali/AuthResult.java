package com.prisalin.ralvodex.common.pay.ali;

import android.text.TextUtils;

/**
 * 支付宝授权结果："resultStatus={..};result={..};memo={..}"，
 * result 中含 result_code 与 auth_code
 */
public class AuthResult {

    private String resultStatus;
    private String result;
    private String memo;
    private String resultCode;
    private String authCode;

    public AuthResult(String rawResult) {
        if (TextUtils.isEmpty(rawResult)) {
            return;
        }
        for (String part : rawResult.split(";")) {
            if (part.startsWith("resultStatus")) {
                resultStatus = getValue(part, "resultStatus");
            } else if (part.startsWith("result")) {
                result = getValue(part, "result");
            } else if (part.startsWith("memo")) {
                memo = getValue(part, "memo");
            }
        }
        if (result != null) {
            for (String value : result.split("&")) {
                if (value.startsWith("result_code")) {
                    resultCode = trimQuotes(value.substring("result_code=".length()));
                } else if (value.startsWith("auth_code")) {
                    authCode = trimQuotes(value.substring("auth_code=".length()));
                }
            }
        }
    }

    /**
     * 复制另一个授权结果
     */
    protected AuthResult(AuthResult other) {
        resultStatus = other.resultStatus;
        result = other.result;
        memo = other.memo;
        resultCode = other.resultCode;
        authCode = other.authCode;
    }

    private static String getValue(String content, String key) {
        String prefix = key + "={";
        int start = content.indexOf(prefix);
        int end = content.lastIndexOf("}");
        return start < 0 || end < start ? null : content.substring(start + prefix.length(), end);
    }

    private static String trimQuotes(String value) {
        return value.replace("\"", "");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResultCode() {
        return resultCode;
    }

    public String getAuthCode() {
        return authCode;
    }
}

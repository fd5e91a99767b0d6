package com.milavan.sdk.common.util;

import android.text.TextUtils;

public class HideSensitiveInfoUtil {

    /**
     * 138****5678
     */
    public static String hideMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() < 7) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(mobile.length() - 4);
    }

    /**
     * An e-mail account keeps the first 3 characters of its name (abc***@mail.com); a phone
     * account is hidden like a mobile number.
     */
    public static String hideAlipayAccount(String account) {
        if (TextUtils.isEmpty(account)) {
            return account;
        }
        int at = account.indexOf('@');
        if (at >= 0) {
            String name = account.substring(0, at);
            String kept = name.length() > 3 ? name.substring(0, 3) : name.substring(0, Math.min(1, name.length()));
            return kept + "***" + account.substring(at);
        }
        return hideMobile(account);
    }
}

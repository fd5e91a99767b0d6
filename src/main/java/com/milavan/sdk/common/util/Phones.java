package com.milavan.sdk.common.util;

import android.text.TextUtils;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.user.R;

import java.util.regex.Pattern;

public class Phones {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern FIXED = Pattern.compile("^0\\d{2,3}-?\\d{7,8}$");

    /**
     * A mobile number (11 digits starting with 1) or a fixed line with area code.
     */
    public static boolean isValid(String phone) {
        if (TextUtils.isEmpty(phone)) {
            return false;
        }
        String p = phone.replace(" ", "");
        return MOBILE.matcher(p).matches() || FIXED.matcher(p).matches();
    }

    /**
     * Hides the middle digits of a number: 138****5678.
     */
    public static String guarded(String phone) {
        return HideSensitiveInfoUtil.hideMobile(phone);
    }

    public static String getCoustomerPhoneNumber() {
        return CourierSDK.instance().getApplicationContext().getString(R.string.cn_milavan_phone_number);
    }

    public static String getCoustomerPhoneTitle() {
        return CourierSDK.instance().getApplicationContext().getString(R.string.cn_milavan_phone_name);
    }
}

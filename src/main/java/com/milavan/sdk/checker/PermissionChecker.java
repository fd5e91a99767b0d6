package com.milavan.sdk.checker;

import android.app.Activity;
import android.text.TextUtils;

import com.milavan.phoenix.Phoenix;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.user.entity.User;

/**
 * Whether the courier's account may use the SDK's pages: a device not frozen, a phone, an Alipay
 * account and an identity card. Where one is missing, the page that adds it is opened.
 */
public class PermissionChecker {

    public static boolean checkPermission(Activity activity) {
        if (!CourierSDK.instance().accountService().isLogin()) {
            return false;
        }
        User user = CourierSDK.instance().accountService().userInfo();
        if (user.isDeviceFrozen()) {
            Phoenix.navigation(activity, "device_check").start();
            return false;
        }
        if (TextUtils.isEmpty(user.getPhone())) {
            changePhone(activity, false);
            return false;
        }
        if (TextUtils.isEmpty(user.getAlipayId()) || TextUtils.isEmpty(user.getIdentityCard())) {
            Phoenix.navigation(activity, "alipay_bind").start();
            return false;
        }
        return true;
    }

    /**
     * Opens the page that binds the courier's phone, or changes it when isChange.
     */
    public static void changePhone(Activity activity, boolean isChange) {
        Phoenix.navigation(activity, "mobile_bind")
                .appendQueryParameter("mobile_change", isChange ? "YES" : "NO")
                .thenExtra().putBoolean("mobile_change", isChange)
                .start();
    }
}

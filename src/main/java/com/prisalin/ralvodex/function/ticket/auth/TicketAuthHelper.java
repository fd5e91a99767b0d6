package com.prisalin.ralvodex.function.ticket.auth;

import android.app.Activity;

import com.prisalin.ralvodex.common.alipay.auth.AuthHelper;

/**
 * 支付宝账号授权（登录），由 AuthHelper 完成
 */
public class TicketAuthHelper {

    public interface AuthCallback extends AuthHelper.Callback {
    }

    private final AuthHelper authHelper;

    public TicketAuthHelper(Activity activity) {
        authHelper = new AuthHelper(activity);
    }

    public void auth(AuthCallback callback) {
        authHelper.auth(callback);
    }
}

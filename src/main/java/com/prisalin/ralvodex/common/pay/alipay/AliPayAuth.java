package com.prisalin.ralvodex.common.pay.alipay;

import android.app.Activity;

import com.prisalin.ralvodex.common.pay.ali.AliPayTools;

/**
 * 支付宝账号授权，由 AliPayTools 完成
 */
public class AliPayAuth {

    public interface AuthListener {
        void onAuthSuccess(AuthResult authResult);

        void onAuthFailed(AuthResult authResult);
    }

    private final AliPayTools aliPayTools;

    public AliPayAuth(Activity activity) {
        aliPayTools = new AliPayTools(activity);
    }

    public void auth(final AuthListener callback) {
        aliPayTools.auth(new AliPayTools.onAuthListener() {
            @Override
            public void onAuthSuccess(com.prisalin.ralvodex.common.pay.ali.AuthResult result) {
                callback.onAuthSuccess(new AuthResult(result));
            }

            @Override
            public void onAuthFailed(com.prisalin.ralvodex.common.pay.ali.AuthResult result) {
                callback.onAuthFailed(new AuthResult(result));
            }
        });
    }
}

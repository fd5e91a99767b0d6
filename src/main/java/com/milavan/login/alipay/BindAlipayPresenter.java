package com.milavan.login.alipay;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavan.login.api.AlipayAuthResult;
import com.milavan.login.api.HighLightError;
import com.milavan.login.api.UserInfoDO;

/**
 * 取签名串 → 拉起支付宝授权 → （绑定时）以授权码绑定，每步结果交给 View
 */
public class BindAlipayPresenter implements BindAlipayContract.Presenter {

    /**
     * 支付宝授权被用户取消（支付宝的 resultStatus）
     */
    public static final int ERROR_AUTH_CANCEL = 6001;

    public static final int ERROR_REQUEST = -1;

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private final BindAlipayContract.View view;

    private final String session;

    private final BindAlipayContract.Model model;

    // 授权成功后是否接着绑定
    private boolean bindAfterAuth;

    public BindAlipayPresenter(BindAlipayContract.View view, String session) {
        this.view = view;
        this.session = session;
        this.model = new BindAlipayModel();
        model.setPresenter(this);
    }

    /**
     * 打开支付宝，由用户完成实名认证
     */
    public static void alipayCertified(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(ALIPAY_PACKAGE);
        if (intent == null) {
            Toast.makeText(activity, "请先安装支付宝", Toast.LENGTH_LONG).show();
            return;
        }
        activity.startActivity(intent);
    }

    @Override
    public String getSession() {
        return session;
    }

    @Override
    public void bindAlipay() {
        bindAfterAuth = true;
        view.setProgressDialogVisibility(true);
        model.loadSign();
    }

    /**
     * 只取授权结果；有签名串时直接用它拉起授权
     */
    public void auth(String sign) {
        bindAfterAuth = false;
        view.setProgressDialogVisibility(true);
        if (TextUtils.isEmpty(sign)) {
            model.loadSign();
        } else {
            onSignSuccess(sign);
        }
    }

    @Override
    public void onSignSuccess(String sign) {
        if (TextUtils.isEmpty(sign)) {
            onSignFailed("获取支付宝加签失败！");
            return;
        }
        model.requestAuth(view.provideActivity(), sign);
    }

    @Override
    public void onSignFailed(String errorMsg) {
        view.setProgressDialogVisibility(false);
        view.onRequestError(ERROR_REQUEST, errorMsg);
    }

    @Override
    public void onAuthSuccess(AlipayAuthResult authResult) {
        view.onAuthSuccess(authResult);
        if (bindAfterAuth) {
            model.requestBind(authResult);
        } else {
            view.setProgressDialogVisibility(false);
        }
    }

    @Override
    public void onAuthCancel(String memo) {
        view.setProgressDialogVisibility(false);
        view.onRequestError(ERROR_AUTH_CANCEL, memo);
    }

    @Override
    public void onAuthFailed(String memo) {
        view.setProgressDialogVisibility(false);
        view.onRequestError(ERROR_REQUEST, memo);
    }

    @Override
    public void onBoundSuccess(UserInfoDO userInfo) {
        view.setProgressDialogVisibility(false);
        view.onBoundSuccess(userInfo);
    }

    @Override
    public void onBoundFailed(HighLightError error) {
        view.setProgressDialogVisibility(false);
        if (!view.onBoundFailed(error)) {
            view.onRequestError(ERROR_REQUEST, error == null ? null : error.error_msg);
        }
    }

    @Override
    public void onUnboundSuccess() {
        view.setProgressDialogVisibility(false);
        view.onAlipayNoBound();
    }

    @Override
    public void onUnboundFailed(String errorMsg) {
        view.setProgressDialogVisibility(false);
        view.onRequestError(ERROR_REQUEST, errorMsg);
    }
}

package com.milavan.sdk.user.profile.statement;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.milavan.login.LoginManager;
import com.milavan.login.alipay.BindAlipayContract.GetAuthCallback;
import com.milavan.login.api.AlipayAuthResult;
import com.milavan.login.api.HighLightError;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.api.ApiBaseParam;
import com.milavan.sdk.user.entity.User;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * Gets an Alipay authorisation through the login SDK and binds or unbinds the courier's account
 * with it.
 */
public class BindAlipayPresenter implements BindAlipayContract.Presenter {

    private static final String ALIPAY_PACKAGE = "com.eg.android.AlipayGphone";

    private final BindAlipayContract.View view;

    public BindAlipayPresenter(BindAlipayContract.View view) {
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * Opens Alipay, where the courier certifies the account.
     */
    public static void alipayCertified(Activity activity) {
        Intent intent = activity.getPackageManager().getLaunchIntentForPackage(ALIPAY_PACKAGE);
        if (intent == null) {
            Toast.makeText(activity, "请先安装支付宝", Toast.LENGTH_LONG).show();
            return;
        }
        activity.startActivity(intent);
    }

    /**
     * Shows the bound account, or that none is bound.
     */
    @Override
    public void start() {
        User user = CourierSDK.instance().accountService().userInfo();
        if (user.isAlipayBound()) {
            view.onBoundState(user.getAlipayAccount());
        } else {
            view.onUnboundState();
        }
    }

    @Override
    public void bindAlipay() {
        auth(new AuthAction() {
            @Override
            public void onAuth(AlipayAuthResult result) {
                request(new BindRequest(result.getAuthCode()), true);
            }
        });
    }

    @Override
    public void alipayAuth() {
        authOnly();
    }

    @Override
    public void authOnly() {
        auth(new AuthAction() {
            @Override
            public void onAuth(AlipayAuthResult result) {
                view.onAuthSuccess(result);
            }
        });
    }

    @Override
    public void authAndUnbind() {
        auth(new AuthAction() {
            @Override
            public void onAuth(AlipayAuthResult result) {
                request(new UnbindRequest(result.getAuthCode()), false);
            }
        });
    }

    @Override
    public void verifyPhone() {
        view.verifyPhone();
    }

    private interface AuthAction {
        void onAuth(AlipayAuthResult result);
    }

    private void auth(final AuthAction action) {
        LoginManager.instance().getLoginService().loadSignWithCache(new GetAuthCallback(view.provideActivity()) {
            @Override
            public void onAuthSuccess(AlipayAuthResult authResult) {
                if (authResult != null && !TextUtils.isEmpty(authResult.getAuthCode())) {
                    action.onAuth(authResult);
                } else {
                    view.onAlipayNoBound();
                }
            }

            @Override
            public void onRequestError(int errorCode, String errorMessage) {
                view.onRequestError(errorMessage);
            }
        });
    }

    private void request(ApiBaseParam<AlipayAccount> param, final boolean bind) {
        view.setProgressDialogVisibility(true);
        Flow.make().sub(param.startAction())
                .ui(new SinkFlow<TopDataWrap<AlipayAccount>>() {
                    @Override
                    public void end(TopDataWrap<AlipayAccount> result) {
                        view.setProgressDialogVisibility(false);
                        User user = CourierSDK.instance().accountService().userInfo();
                        if (bind && result.isDataOk()) {
                            user.setAlipayId(result.data.alipay_id);
                            user.setAlipayAccount(result.data.alipay_account);
                            CourierSDK.instance().accountService().saveUserInfo(user);
                            view.onBoundSuccess(result.data.alipay_account);
                        } else if (!bind && result.is_success) {
                            user.setAlipayId(null);
                            user.setAlipayAccount(null);
                            CourierSDK.instance().accountService().saveUserInfo(user);
                            view.onUnboundState();
                        } else {
                            HighLightError error = new HighLightError();
                            error.error_code = result.status_code;
                            error.error_msg = result.status_message;
                            if (!view.onBoundFailed(error)) {
                                view.onRequestError(result.status_message);
                            }
                        }
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable t) {
                        view.setProgressDialogVisibility(false);
                        if (!view.onBoundFailed(new HighLightError(t))) {
                            view.onRequestError(ApiHandler.handleExceptionNoToast(t));
                        }
                    }
                })
                .flow();
    }

    /**
     * The Alipay account bound to the courier.
     */
    public static class AlipayAccount {
        public String alipay_id;
        public String alipay_account;
    }

    static class BindRequest extends ApiBaseParam<AlipayAccount> {
        public String auth_code;

        BindRequest(String authCode) {
            this.auth_code = authCode;
        }

        @Override
        public String methodName() {
            return "milavan.member.alipay.bind";
        }
    }

    static class UnbindRequest extends ApiBaseParam<AlipayAccount> {
        public String auth_code;

        UnbindRequest(String authCode) {
            this.auth_code = authCode;
        }

        @Override
        public String methodName() {
            return "milavan.member.alipay.unbind";
        }
    }
}

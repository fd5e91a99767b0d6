package com.milavan.login.alipay;

import android.app.Activity;

import com.milavan.login.api.AlipayAuthResult;
import com.milavan.login.api.HighLightError;
import com.milavan.login.api.UserInfoDO;
import com.milavan.ui.BaseActivity;

/**
 * 绑定支付宝：取签名串、拉起支付宝授权、以授权码绑定
 */
public interface BindAlipayContract {

    interface View {

        Activity provideActivity();

        void onAlipayNoBound();

        void onAuthSuccess(AlipayAuthResult authResult);

        void onRequestError(int errorCode, String errorMessage);

        void onBoundSuccess(UserInfoDO userInfo);

        /**
         * @return true 表示已处理该错误
         */
        boolean onBoundFailed(HighLightError error);

        void setPresenter(BindAlipayPresenter presenter);

        void setProgressDialogVisibility(boolean isShow);
    }

    interface Presenter {

        String getSession();

        void bindAlipay();

        void onSignSuccess(String sign);

        void onSignFailed(String errorMsg);

        void onAuthSuccess(AlipayAuthResult authResult);

        void onAuthCancel(String memo);

        void onAuthFailed(String memo);

        void onBoundSuccess(UserInfoDO userInfo);

        void onBoundFailed(HighLightError error);

        void onUnboundSuccess();

        void onUnboundFailed(String errorMsg);
    }

    interface Model {

        void setPresenter(BindAlipayPresenter presenter);

        void loadSign();

        void requestAuth(Activity activity, String authInfo);

        void requestBind(AlipayAuthResult authResult);

        void requestUnbind(AlipayAuthResult authResult);
    }

    /**
     * 只取支付宝授权结果的 View：授权成功或失败（含取消）时回调，进度框显示在 BaseActivity 上
     */
    abstract class GetAuthCallback implements View {

        private final Activity activity;

        public GetAuthCallback(Activity activity) {
            this.activity = activity;
        }

        @Override
        public Activity provideActivity() {
            return activity;
        }

        @Override
        public void onAlipayNoBound() {
        }

        @Override
        public void onBoundSuccess(UserInfoDO userInfo) {
        }

        @Override
        public boolean onBoundFailed(HighLightError error) {
            return false;
        }

        @Override
        public void setPresenter(BindAlipayPresenter presenter) {
        }

        @Override
        public void setProgressDialogVisibility(boolean isShow) {
            if (activity instanceof BaseActivity) {
                if (isShow) {
                    ((BaseActivity) activity).showProgressDialog("加载中...");
                } else {
                    ((BaseActivity) activity).dismissProgressDialog();
                }
            }
        }

        @Override
        public abstract void onAuthSuccess(AlipayAuthResult authResult);

        @Override
        public abstract void onRequestError(int errorCode, String errorMessage);
    }
}

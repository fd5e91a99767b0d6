package com.milavan.sdk.user.profile.statement;

import android.app.Activity;

import com.milavan.login.api.AlipayAuthResult;
import com.milavan.login.api.HighLightError;
import com.milavan.sdk.common.BasePresenter;

/**
 * Binding, unbinding and checking the courier's Alipay account. A view overrides the callbacks it
 * shows.
 */
public interface BindAlipayContract {

    interface View {
        void setPresenter(Presenter presenter);

        Activity provideActivity();

        void setProgressDialogVisibility(boolean visibility);

        void onRequestError(String errorMessage);

        void onBoundSuccess(String alipayAccount);

        /**
         * @return whether the view has shown the failure itself
         */
        default boolean onBoundFailed(HighLightError error) {
            onBoundFailed(error == null ? null : error.error_msg);
            return true;
        }

        default void onBoundFailed(String errorTips) {
            onRequestError(errorTips);
        }

        default void onAlipayNoBound() {
        }

        default void onAuthSuccess(AlipayAuthResult authResult) {
        }

        default void onBoundState(String alipay) {
        }

        default void onUnboundState() {
        }

        default void onNoSupport(String alipay) {
        }

        default void verifyPhone() {
        }
    }

    interface Presenter extends BasePresenter {
        /**
         * Authorises with Alipay and binds the account.
         */
        void bindAlipay();

        /**
         * Authorises with Alipay and hands the result to the view.
         */
        void alipayAuth();

        /**
         * Like {@link #alipayAuth()}, for a check that binds nothing.
         */
        void authOnly();

        /**
         * Authorises with Alipay and unbinds the account.
         */
        void authAndUnbind();

        /**
         * Asks the view to verify the courier's phone first.
         */
        void verifyPhone();
    }
}

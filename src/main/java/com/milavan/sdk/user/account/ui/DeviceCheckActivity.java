/*
 * Device verification screen built on AbstractCheckCodeActivity. As soon as initViews runs, it
 * requests a code for the account's phone, and submitting that code checks the device with the
 * server. A second path authorizes through Alipay via BindAlipayPresenter.authOnly, and the
 * onAuthSuccess callback then sends the auth code instead. A successful check on either path leads
 * to handleCheckSuccess, which logs out and back in with the cp user info before continuing the
 * SDK flow. The submit step depends on shared state: mobile and securityCode from the send
 * response, and cpUserInfo.
 */
package com.milavan.sdk.user.account.ui;

import android.app.Activity;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.LoginError;
import com.milavan.sdk.user.LoginListener;
import com.milavan.sdk.user.R;
import com.milavan.login.api.HighLightError;
import com.milavan.sdk.user.api.login.UserInfoModel;
import com.milavan.sdk.user.api.login.device.DeviceChangeByAliapyRequest;
import com.milavan.sdk.user.api.login.device.DeviceChangeCheckCodeRequest;
import com.milavan.sdk.user.api.login.device.DeviceChangeSendCodeRequest;
import com.milavan.sdk.user.api.login.device.DeviceChangeSendCodeResponse;
import com.milavan.login.api.AlipayAuthResult;
import com.milavan.sdk.user.entity.UserInfo;
import com.milavan.sdk.user.profile.statement.BindAlipayContract;
import com.milavan.sdk.user.profile.statement.BindAlipayPresenter;
import com.milavan.sdk.user.push.ACCSPushManager;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;

import workflow.CompleteCallback;
import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.ActionFlow;
import workflow.branch.SinkFlow;

/**
 * 设备验证页面
 */
public class DeviceCheckActivity extends AbstractCheckCodeActivity implements BindAlipayContract.View {

    private Button checkViaAlipayButton;
    /**
     * Filled from the send response. mobile is shown in label2, and securityCode is sent back with
     * the typed code in clickSubmit.
     */
    public String mobile;
    public String securityCode;
    private UserInfo cpUserInfo;
    private BindAlipayContract.Presenter bindAlipayPresenter;
    /**
     * Stays false unless a check succeeds. While it is false, onDestroy calls
     * ACCSPushManager.clearUserSendToApp.
     */
    private boolean operationSuccess;

    @Override
    protected void initViews() {
        label1.setText(R.string.account_device_check_tips);
        hideLabel2();
        // The phone number comes from the server, so the input row is hidden. Submit stays
        // disabled until a send succeeds, which ensures securityCode and cpUserInfo are set before
        // clickSubmit can run.
        hidePhoneLayout();
        enableSubmit(false);

        checkViaAlipayButton = (Button) findViewById(R.id.checkViaAlipayButton);
        checkViaAlipayButton.setVisibility(View.VISIBLE);
        checkViaAlipayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                NBSEventTraceEngine.onClickEventEnter(view, this);
                checkDeviceByAlipay();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Created directly rather than through setPresenter, which does nothing in this class.
        bindAlipayPresenter = new BindAlipayPresenter(this);
        // Sends a code as soon as the screen opens, without waiting for a tap. On success the
        // countdown locks the send button.
        clickSend(sendButton);
    }

    private void checkDeviceByAlipay(){
        bindAlipayPresenter.authOnly();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (!operationSuccess) {
            ACCSPushManager.clearUserSendToApp();
        }
    }

    @Override
    protected void clickSend(View view) {
        // Reads the cp user on each send so the login ID and device ID are current. The same
        // cpUserInfo later supplies the login ID for the check request.
        cpUserInfo = CourierSDK.instance().accountService().cpUserInfo();
        UserInfoModel userInfoModel = new UserInfoModel(cpUserInfo);
        Flow.make()
                .ui(new ActionFlow() {
                    @Override
                    public void call() {
                        DeviceCheckActivity.this.showLoadingProgress();
                    }
                })
                .sub(new DeviceChangeSendCodeRequest(userInfoModel.loginId, userInfoModel.deviceId).startAction())
                .ui(new SinkFlow<TopDataWrap<DeviceChangeSendCodeResponse>>() {
                    @Override
                    public void end(TopDataWrap<DeviceChangeSendCodeResponse> data) {
                        handleSendSuccess(data);
                    }
                })
                .cancelWhen(ApiHandler.defaultCancelable(activity))
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable e) {
                        handleSendError(e);
                    }
                })
                .flow();
    }

    private void handleSendSuccess(TopDataWrap<DeviceChangeSendCodeResponse> data) {
        dismissLoadingProgress();
        // A response that is not data-ok counts as a failed send: submit is disabled and no
        // countdown starts.
        if (data.isDataOk()) {
            mobile = data.data.mobile;
            securityCode = data.data.securityCode;
            codeInput.requestFocus();
            enableSubmit(true);
            toast(R.string.account_code_send_suc);
            startCounter();

            // The mobile is coloured inside the formatted sentence. Its span starts where indexOf
            // finds it and runs for its length; for example, an 11-digit number at offset 5
            // colours characters 5 through 15.
            String codeSent = String.format(getString(R.string.account_code_sent), mobile);
            int index = codeSent.indexOf(mobile);
            SpannableStringBuilder spannableStringBuilder = new SpannableStringBuilder(codeSent);
            spannableStringBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(R.color.primary_color)), index, index + mobile.length(), Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
            label2.setVisibility(View.VISIBLE);
            label2.setText(spannableStringBuilder);
        } else {
            enableSubmit(false);
            toast(R.string.account_code_send_fail);
        }
    }

    private void handleSendError(Throwable e) {
        // Hides progress and disables submit before the shared handler reports the error.
        dismissLoadingProgress();
        enableSubmit(false);
        ApiHandler.handleException(e);
    }

    @Override
    protected void clickSubmit(View view) {
        final String code = codeInput.getText().toString();
        // Input shorter than four characters, such as "123", is rejected locally without a
        // request. Longer input is sent as typed.
        if (code.length() < 4) {
            toast(R.string.account_code_incorrect);
            return;
        }
        Flow.make()
                .ui(new ActionFlow() {
                    @Override
                    public void call() {
                        DeviceCheckActivity.this.showLoadingProgress();
                    }
                })
                .sub(new DeviceChangeCheckCodeRequest(securityCode, code, cpUserInfo.getLoginId()).startAction())
                .cancelWhen(ApiHandler.defaultCancelable(activity))
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        enableSubmit(true);
                        dismissLoadingProgress();
                        ApiHandler.handleException(throwable);
                    }

                })
                .onComplete(new CompleteCallback() {
                    @Override
                    public void onCompleted() {
                        handleCheckSuccess();
                    }
                })
                .flow();
    }

    private void handleCheckSuccess() {
        // Set before the relogin, so onDestroy skips clearUserSendToApp even if the relogin later
        // fails.
        operationSuccess = true;
        // Logging out and then in with cpUserInfo rebuilds the session. Only a successful login
        // continues the flow and finishes the screen; a failure shows the error and keeps the user
        // here.
        CourierSDK.instance().logout();
        CourierSDK.instance().login(this, cpUserInfo, new LoginListener() {
            @Override
            public void onSuccess() {
                dismissLoadingProgress();
                CourierSDK.instance().checkAndNavigateContinue(activity);
                finish();
            }

            @Override
            public void onFailure(LoginError error) {
                toast(error.message);
                dismissLoadingProgress();
            }
        });
    }

    @Override
    public void onAlipayNoBound() {
        toast(R.string.alipay_not_bound);
    }

    @Override
    public void onAuthSuccess(AlipayAuthResult authResult) {
        // Alipay path: the auth code takes the place of the SMS code and is sent with the login ID
        // and device ID. Acceptance leads to the same relogin as the code path.
        String authCode = authResult.getAuthCode();
        cpUserInfo = CourierSDK.instance().accountService().cpUserInfo();
        UserInfoModel userInfoModel = new UserInfoModel(cpUserInfo);
        Flow.make()
                .ui(new ActionFlow() {
                    @Override
                    public void call() {
                        DeviceCheckActivity.this.showLoadingProgress();
                    }
                })
                .sub(new DeviceChangeByAliapyRequest(userInfoModel.loginId, authCode,userInfoModel.deviceId).startAction())
                .cancelWhen(ApiHandler.defaultCancelable(activity))
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        dismissLoadingProgress();
                        ApiHandler.handleException(throwable);
                    }
                })
                .onComplete(new CompleteCallback() {
                    @Override
                    public void onCompleted() {
                        handleCheckSuccess();
                    }
                }).flow();

    }

    /**
     * Progress requests from the presenter are ignored, because each flow here shows and hides
     * loading itself.
     */
    @Override
    public void setProgressDialogVisibility(boolean show) {

    }

    @Override
    public void setPresenter(BindAlipayContract.Presenter presenter) {

    }

    @Override
    public Activity provideActivity() {
        return this;
    }

    @Override
    public void onRequestError(String message) {
        // The presenter's message is not shown; every request error shows the same fixed
        // auth-failure text.
        toast(R.string.alipay_auth_failed);
    }

    @Override
    public void onBoundSuccess(String alipayId) {

    }

    @Override
    public boolean onBoundFailed(HighLightError error) {
        // Returning false leaves every bind failure unhandled here.
        return false;
    }
}

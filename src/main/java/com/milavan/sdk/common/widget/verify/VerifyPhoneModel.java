package com.milavan.sdk.common.widget.verify;

import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.api.ApiBaseParam;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.SinkFlow;

/**
 * Sends a verification code to a phone and checks the code typed back, against the server.
 */
public class VerifyPhoneModel implements VerifyPhoneContract.Model {

    /**
     * The phone the last code was sent to.
     */
    private String phone;

    @Override
    public void requestVerifyCode(final String phone, final VerifyPhoneContract.SendVerifyListener listener) {
        this.phone = phone;
        Flow.make().sub(new SendCodeRequest(phone).startAction())
                .ui(new SinkFlow<TopDataWrap<Boolean>>() {
                    @Override
                    public void end(TopDataWrap<Boolean> result) {
                        if (result.isDataOk() && result.data) {
                            listener.onSuccess(result.status_message);
                        } else {
                            listener.onFailure(result.status_message);
                        }
                    }
                })
                .onError(failureOf(listener))
                .flow();
    }

    @Override
    public void verifyCode(String code, final VerifyPhoneContract.VerifyCodeListener listener) {
        Flow.make().sub(new CheckCodeRequest(phone, code).startAction())
                .ui(new SinkFlow<TopDataWrap<Boolean>>() {
                    @Override
                    public void end(TopDataWrap<Boolean> result) {
                        if (result.isDataOk() && result.data) {
                            listener.onSuccess(result.status_message);
                        } else {
                            listener.onFailure(result.status_message);
                        }
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable t) {
                        listener.onFailure(ApiHandler.handleExceptionNoToast(t));
                    }
                })
                .flow();
    }

    private static ErrorCallback failureOf(final VerifyPhoneContract.SendVerifyListener listener) {
        return new ErrorCallback() {
            @Override
            public void onError(Throwable t) {
                listener.onFailure(ApiHandler.handleExceptionNoToast(t));
            }
        };
    }

    static class SendCodeRequest extends ApiBaseParam<Boolean> {
        public String mobile;

        SendCodeRequest(String mobile) {
            this.mobile = mobile;
        }

        @Override
        public String methodName() {
            return "milavan.yima.mobile.verifycode.send";
        }
    }

    static class CheckCodeRequest extends ApiBaseParam<Boolean> {
        public String mobile;
        public String verify_code;

        CheckCodeRequest(String mobile, String verifyCode) {
            this.mobile = mobile;
            this.verify_code = verifyCode;
        }

        @Override
        public String methodName() {
            return "milavan.yima.mobile.verifycode.check";
        }
    }
}

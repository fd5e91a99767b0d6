/*
 * Performs the Alipay binding work for a BindAlipayPresenter: fetching a sign string, running the
 * Alipay SDK authorization, and sending bind and unbind requests with the presenter's session.
 * Each network call is a Flow whose success and error branches report to the presenter, so
 * setPresenter must run before any request. Authorization blocks, so it runs on a new thread and
 * hands the raw result back through mHandler for parsing and dispatch.
 */
package com.milavan.login.alipay;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.os.Process;
import android.text.TextUtils;

import com.alipay.sdk.app.AuthTask;
import com.milavan.login.api.AlipayAuthResult;
import com.milavan.login.api.HighLightError;
import com.milavan.login.api.request.BindAlipayRequest;
import com.milavan.login.api.request.GetAlipaySignRequest;
import com.milavan.login.api.request.UnBindAlipayRequest;
import com.milavan.login.api.response.BindAlipayResponse;
import com.milavan.login.support.CNLog;
import com.milavan.sdk.top.model.TopDataWrap;

import java.util.UUID;

import workflow.ErrorHandler;
import workflow.Flow;
import workflow.branch.SinkFlow;
import workflow.branch.Transform;

/**
 * Function: 绑定支付宝模型
 *
 */
public class BindAlipayModel implements BindAlipayContract.Model {

    /**
     * Message code that tags the authorization result sent from the worker thread to mHandler.
     */
    public static final int SDK_AUTH_FLAG = 1;
    private static final String TAG = "BindAlipayModel";
    private BindAlipayContract.Presenter presenter;

    @Override
    public void setPresenter(BindAlipayPresenter bindAlipayPresenter) {
        presenter = bindAlipayPresenter;
    }

    @Override
    public void loadSign() {
        // Each sign request carries a fresh random UUID. The sign is passed to the presenter and
        // also returned as the transform's output.
        Flow.make()
                .sub(new GetAlipaySignRequest(UUID.randomUUID().toString()).startAction())
                .ui(new Transform<TopDataWrap<String>, String>() {
                    @Override
                    public String call(TopDataWrap<String> v) {
                        String sign = v.data;
                        presenter.onSignSuccess(sign);
                        return sign;
                    }
                })
                .onError(new ErrorHandler() {
                    @Override
                    public void onError(Throwable e) {
                        // The presenter receives the throwable's message, which can be null.
                        String errorMsg = e.getMessage();
                        presenter.onSignFailed(errorMsg);
                    }
                })
                .flow();
    }

    @Override
    public void requestUnbind(AlipayAuthResult authResult) {
        Flow.make()
                .sub(new UnBindAlipayRequest(authResult.getAuthCode(), presenter.getSession()).startAction())
                .ui(new SinkFlow<TopDataWrap<Boolean>>() {
                    @Override
                    public void end(TopDataWrap<Boolean> v) {
                        // A false server result reports the response's status_message through the
                        // same callback used for transport errors.
                        boolean unbinded = v.data.booleanValue();
                        if (unbinded) {
                            presenter.onUnboundSuccess();
                        } else {
                            presenter.onUnboundFailed(v.status_message);
                        }
                    }
                })
                .onError(new ErrorHandler() {
                    @Override
                    public void onError(Throwable e) {
                        String errorMsg = e.getMessage();
                        presenter.onUnboundFailed(errorMsg);
                    }
                })
                .flow();
    }

    @Override
    public void requestBind(AlipayAuthResult authResult) {
        Flow.make()
                .sub(new BindAlipayRequest(authResult.getAuthCode(), presenter.getSession()).startAction())
                .ui(new SinkFlow<TopDataWrap<BindAlipayResponse>>() {
                    @Override
                    public void end(TopDataWrap<BindAlipayResponse> v) {
                        // The business flag decides the outcome: success passes biz_data, and
                        // failure passes the server's error object. Transport errors are wrapped
                        // in a HighLightError, so onBoundFailed always receives one type.
                        if (v.data.biz_success) {
                            presenter.onBoundSuccess(v.data.biz_data);
                        } else {
                            presenter.onBoundFailed(v.data.courier_error_dto);
                        }
                    }
                })
                .onError(new ErrorHandler() {
                    @Override
                    public void onError(Throwable e) {
                        presenter.onBoundFailed(new HighLightError(e));
                    }
                })
                .flow();
    }

    /**
     * Returns at once; the outcome arrives later through onAuthSuccess, onAuthCancel or
     * onAuthFailed on the presenter.
     */
    @Override
    public void requestAuth(final Activity activity, final String authInfo) {

        CNLog.i("支付宝拉起SDK： " + authInfo);

        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // Background priority keeps the blocking auth call from competing with the UI
                // thread.
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // 构造AuthTask 对象
                AuthTask authTask = new AuthTask(activity);
                String result = authTask.auth(authInfo, false);

                // The result is posted rather than handled here so the presenter callbacks run on
                // the handler's thread instead of this worker thread.
                Message msg = new Message();
                msg.what = SDK_AUTH_FLAG;
                msg.obj = result;
                mHandler.sendMessage(msg);
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * The no-argument Handler constructor binds to the looper of the thread that constructs this
     * model, so creating the model on the main thread keeps the callbacks on the UI thread.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case SDK_AUTH_FLAG: {
                    // An exception while parsing or dispatching is only printed, and the presenter
                    // then hears nothing for this attempt.
                    try {
                        String rawResult = (String) msg.obj;
                        CNLog.i("allipay auth: " + rawResult);

                        AlipayAuthResult authResult = new AlipayAuthResult(rawResult);
                        String resultStatus = authResult.getResultStatus();
                        // 判断resultStatus 为“9000”且result_code
                        // 为“200”则代表授权成功
                        if (TextUtils.equals(resultStatus, "9000") && TextUtils.equals(authResult.getResultCode(), "200")) {
                            presenter.onAuthSuccess(authResult);
                        } else {
                            // Status 6001 goes to onAuthCancel and any other non-success result to
                            // onAuthFailed, both with the memo. For example, status 9000 with
                            // result code 400 lands in onAuthFailed.
                            if (TextUtils.equals(resultStatus, "6001")) {
                                presenter.onAuthCancel(authResult.getMemo());
                                CNLog.w("Alipay authResult: " + authResult);
                            } else {
                                presenter.onAuthFailed(authResult.getMemo());
                                CNLog.w("Alipay authResult: " + authResult);
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
                break;
                default:
                    break;
            }
        }
    };
}

/*
 * Identity-check screen that offers up to two ways to confirm an account: an SMS code sent to the
 * phone number on file, or an Alipay authorization. It also offers a path that stops the account
 * when the user says it is not theirs. A caller starts it through action(), which parks the
 * request param and result callback in static fields, and onCreate then asks the server for the
 * account's check info and reveals the matching rows. Each check runs as a Flow whose sub step
 * makes the request and whose ui step handles the result on the UI thread. A passed check reports
 * true through onCheckSuccess, while finish(), which all shown exit paths call, reports
 * cancellation if the callback is still pending and clears both static fields.
 */
package com.milavan.login.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.login.LoginManager;
import com.milavan.login.alipay.BindAlipayContract;
import com.milavan.login.api.AlipayAuthResult;
import com.milavan.login.api.request.enterprise.CheckAlipayRequest;
import com.milavan.login.api.request.enterprise.CheckIvInfoRequest;
import com.milavan.login.api.request.enterprise.CheckIvPhoneSendRequest;
import com.milavan.login.api.request.enterprise.StopEAccountRequest;
import com.milavan.login.api.response.enterprise.CheckIvInfoResponse;
import com.milavan.login.api.response.enterprise.CheckIvPhoneResponse;
import com.milavan.login.service.EnterpriseLogin;
import com.milavan.login.service.callback.Action;
import com.milavan.login.ui.phone.CheckIvPhoneActivity;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.top.model.TopError;
import com.milavan.ui.BaseActivity;
import com.milavan.ui.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import workflow.ErrorCallback;
import workflow.Flow;
import workflow.branch.SinkFlow;

@NBSInstrumented
public class CheckIvInfoSelectorActivity extends BaseActivity implements View.OnClickListener {


    /**
     * Static so that action(), which has no instance, can hand data to the activity it starts;
     * only one pending check is held, and a second action() call replaces the first one's param
     * and callback.
     */
    static Action<Boolean> _callback = null;
    static EnterpriseLogin.Param _param = null;
    /**
     * Mobile number from the check-info response, passed on to the SMS screen; stays null when the
     * response has no mobile.
     */
    String phoneNum = null;

    /**
     * A null param starts nothing, and the callback is never called.
     */
    public static void action(Context context, EnterpriseLogin.Param param, Action<Boolean> callback) {
        if (param != null) {
            _callback = callback;
            _param = param;
            context.startActivity(new Intent(context, CheckIvInfoSelectorActivity.class));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(com.milavan.login.R.layout.activity_check_iv_info_selector);
        Toolbar toolbar = (Toolbar) findViewById(com.milavan.login.R.id.toolbar);
        toolbar.setNavigationIcon(com.milavan.login.R.drawable.cn_icon_blue_back);
        // Leaving through the back arrow goes through finish(), so the caller receives the
        // cancellation failure.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        initView();
        initData();
    }

    private void initView() {
        findViewById(com.milavan.login.R.id.phone).setOnClickListener(this);
        findViewById(com.milavan.login.R.id.btError).setOnClickListener(this);
        findViewById(com.milavan.login.R.id.alipay).setOnClickListener(this);
    }

    private void initData() {
        // finish() clears _param, so loading only runs when action() stored one before this
        // instance was created.
        if (_param != null) {
            showProgressDialog("加载中...");
            Flow.make()
                    .sub(new CheckIvInfoRequest(_param).startAction())
                    .ui(new SinkFlow<TopDataWrap<CheckIvInfoResponse>>() {
                        @Override
                        public void end(TopDataWrap<CheckIvInfoResponse> topDataWrap) {
                            dismissProgressDialog();
                            // Becomes true when at least one of mobile and alipay_account is
                            // non-empty; if neither is, or the response is not OK, the empty-info
                            // toast is shown.
                            boolean hasData = false;
                            if (topDataWrap != null && topDataWrap.isDataOk()) {
                                //有手机号
                                if (!TextUtils.isEmpty(topDataWrap.data.mobile)) {
                                    phoneNum = topDataWrap.data.mobile;
                                    hasData = true;
                                    findViewById(com.milavan.login.R.id.phone).setVisibility(View.VISIBLE);
                                    ((TextView) findViewById(com.milavan.login.R.id.phoneName)).setText(topDataWrap.data.mobile);
                                }
                                //有支付宝
                                if (!TextUtils.isEmpty(topDataWrap.data.alipay_account)) {
                                    findViewById(com.milavan.login.R.id.alipay).setVisibility(View.VISIBLE);
                                    hasData = true;
                                    ((TextView) findViewById(com.milavan.login.R.id.alipayName)).setText(topDataWrap.data.alipay_account);
                                }
                            }
                            if (!hasData) {
                                Toast.makeText(CheckIvInfoSelectorActivity.this, "获取核身信息为空！", Toast.LENGTH_LONG).show();
                            }
                        }
                    })
                    .onError(new workflow.ErrorCallback() {
                        @Override
                        public void onError(Throwable e) {
                            dismissProgressDialog();
                            // handleException only shows a message for TopException, so other
                            // errors just close the progress dialog.
                            handleException(e);
                        }
                    }).flow();
        }
    }

    @Override
    public void onClick(View v) {
        // onClickEventEnter and onClickEventExit bracket the dispatch so the tracing library sees
        // the whole handler; the exit call must stay after the branch.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int vid = v.getId();
        if (vid == com.milavan.login.R.id.phone) {
            doPhoneCheck();
        } else if (vid == com.milavan.login.R.id.alipay) {
            doAlipayCheck();
        } else if (vid == com.milavan.login.R.id.btError) {
            showAccountErrorDialog();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void doAlipayCheck() {
        showProgressDialog("加载中...");
        // loadSign asks the login service for an Alipay authorization; onAuthSuccess supplies the
        // auth code, and onRequestError reports a code and message.
        LoginManager.instance().getLoginService().loadSign(new BindAlipayContract.GetAuthCallback(this) {
            @Override
            public void onAuthSuccess(AlipayAuthResult alipayAuthResult) {
                // loginId joins cp_code and cp_user_id with a bar, so cp_code "A1" and cp_user_id
                // "42" give "A1|42"; doPhoneCheck builds the same value.
                String loginId = _param.cp_code + "|" + _param.cp_user_id;
                Flow.make()
                        .sub(new CheckAlipayRequest(alipayAuthResult.getAuthCode(), loginId).startAction())
                        .ui(new SinkFlow<TopDataWrap<Boolean>>() {
                            @Override
                            public void end(TopDataWrap<Boolean> topDataWrap) {
                                dismissProgressDialog();
                                // Only an OK wrapper whose data is true counts as passed; a false
                                // result or a non-OK wrapper shows the wrong-Alipay toast and
                                // keeps the screen open.
                                if (topDataWrap != null && topDataWrap.isDataOk() && topDataWrap.data) {
                                    onCheckSuccess();
                                } else {
                                    onCheckInvidate();
                                }
                            }
                        })
                        .onError(new workflow.ErrorCallback() {
                            @Override
                            public void onError(Throwable e) {
                                dismissProgressDialog();
                                handleException(e);
                            }
                        }).flow();
            }

            @Override
            public void onRequestError(int i, String s) {
                dismissProgressDialog();
                // Falls back to a fixed message when the service gives no error text.
                Toast.makeText(CheckIvInfoSelectorActivity.this, TextUtils.isEmpty(s) ? "获取支付宝信息失败！" : s, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void doPhoneCheck() {
        //发短信
        showProgressDialog("加载中...");
        // Declared final because the anonymous callbacks below read it.
        final String loginId = _param.cp_code + "|" + _param.cp_user_id;
        Flow.make()
                .sub(new CheckIvPhoneSendRequest(loginId).startAction())
                .ui(new SinkFlow<TopDataWrap<CheckIvPhoneResponse>>() {
                    @Override
                    public void end(TopDataWrap<CheckIvPhoneResponse> topDataWrap) {
                        // Nothing happens when no callback is pending; otherwise a non-empty
                        // security_code is required to open the SMS screen.
                        if (_callback != null) {
                            if (topDataWrap != null && topDataWrap.isDataOk() && !TextUtils.isEmpty(topDataWrap.data.security_code)) {
                                // The progress dialog stays up while CheckIvPhoneActivity runs and
                                // is dismissed only when that screen reports back.
                                CheckIvPhoneActivity.action(CheckIvInfoSelectorActivity.this,
                                        phoneNum, topDataWrap.data.security_code, loginId, new Action<Boolean>() {
                                            @Override
                                            public void onAction(Boolean result) {
                                                dismissProgressDialog();
                                                // A null or false result leaves the user here to
                                                // retry or choose another check; only true completes
                                                // the check.
                                                if (null != result && result) {
                                                    onCheckSuccess();
                                                }
                                            }

                                            @Override
                                            public void onFail(String errorCode, String errorMsg) {
                                                dismissProgressDialog();
                                            }
                                        });
                            } else {
                                dismissProgressDialog();
                                Toast.makeText(CheckIvInfoSelectorActivity.this, "操作异常！", Toast.LENGTH_LONG).show();
                            }
                        }
                    }
                })
                .onError(new ErrorCallback() {
                    @Override
                    public void onError(Throwable throwable) {
                        dismissProgressDialog();
                        handleException(throwable);
                    }
                }).flow();
    }

    private void showAccountErrorDialog() {
        // Confirmation dialog; only the positive button continues to doAccountError, while cancel
        // or a tap outside just closes it.
        new CustomDialog.Builder(this)
                .setTitle("确定您的账号有误吗？")
                .setMessage("若您确定该账号信息不属于您，请重新注册账号")
                .setCanceledOnTouchOutside(true)
                .setPositiveButton("有误,去注册", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doAccountError();
                    }
                })
                .setNegativeButton(com.milavan.login.R.string.cn_cancel, null)
                .create().show();
    }

    private void doAccountError() {
        showProgressDialog("加载中...");
        // Needs a fresh Alipay authorization before StopEAccountRequest is sent with the auth code
        // and the full param.
        LoginManager.instance().getLoginService().loadSign(new BindAlipayContract.GetAuthCallback(this) {
            @Override
            public void onAuthSuccess(AlipayAuthResult alipayAuthResult) {
                Flow.make()
                        .sub(new StopEAccountRequest(alipayAuthResult.getAuthCode(), _param).startAction())
                        .ui(new SinkFlow<TopDataWrap<Boolean>>() {
                            @Override
                            public void end(TopDataWrap<Boolean> topDataWrap) {
                                dismissProgressDialog();
                                if (_callback != null) {
                                    if (topDataWrap != null && topDataWrap.isDataOk() && topDataWrap.data) {
                                        // A stopped account also ends the screen through
                                        // onCheckSuccess, so the caller receives true.
                                        onCheckSuccess();
                                    } else {
                                        Toast.makeText(CheckIvInfoSelectorActivity.this, "操作异常！", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                        })
                        .onError(new ErrorCallback() {
                            @Override
                            public void onError(Throwable throwable) {
                                dismissProgressDialog();
                                handleException(throwable);
                            }
                        }).flow();
            }

            @Override
            public void onRequestError(int i, String s) {
                dismissProgressDialog();
                Toast.makeText(CheckIvInfoSelectorActivity.this, TextUtils.isEmpty(s) ? "获取支付宝信息失败！" : s, Toast.LENGTH_LONG).show();
            }
        });
    }

    private void handleException(Throwable throwable) {
        if (throwable instanceof TopException) {
            TopError topError = ((TopException) throwable).topError;
            // When sub_msg is non-empty the toast shows it alone; otherwise it shows msg followed
            // by the fixed failure suffix, because the concatenation binds only to the else
            // branch.
            Toast.makeText(this, !TextUtils.isEmpty(topError.sub_msg) ? topError.sub_msg : topError.msg + "获取核身信息失败！", Toast.LENGTH_LONG).show();
        }
    }

    private void onCheckSuccess() {
        if (_callback != null) {
            _callback.onAction(true);
        }
        // The callback is cleared before finish() so the overriding finish does not also send the
        // cancellation failure, and the caller sees exactly one result.
        _callback = null;
        finish();
    }

    private void onCheckInvidate() {
        // Only shows a toast; the screen stays open and the callback stays pending.
        Toast.makeText(this,"核身失败，请使用正确的支付宝！",Toast.LENGTH_LONG).show();
    }

    @Override
    public void finish() {
        // Reached from the back arrow, from onCheckSuccess and from any other finish() call; a
        // callback still set here means no check passed, so it gets onFail with code "-1000".
        // Clearing _param afterwards stops a later instance from reusing this request.
        super.finish();
        if (_callback != null) {
            _callback.onFail("-1000","已取消");
        }
        _callback = null;
        _param = null;
    }
}

/*
 * Runs a phone-number login screen: the user asks for a check code for the entered number, waits
 * out a 60-second resend countdown, then submits the code to get an iv_token that is exchanged for
 * a login session. Each network step is a Flow chain whose success stage feeds the next step.
 * sendLoginCheckCode stores security_code, checkCodeAndLogin requires it and passes the returned
 * iv_token to doLogin, and doLogin builds a Session or hands off to the login service. Outcomes go
 * to the callback held by LoginManager, and the finish variants decide whether onCancel is also
 * sent.
 */
package com.milavan.login.ui.phone;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.login.LoginManager;
import com.milavan.login.R;
import com.milavan.login.api.request.BaseRequest;
import com.milavan.login.api.request.CheckMobileCodeRequest;
import com.milavan.login.api.request.LoginByIVTokenFromAlipayRequest;
import com.milavan.login.api.request.LoginByIVTokenRequest;
import com.milavan.login.api.request.SendCheckCodeRequest;
import com.milavan.login.api.response.CheckMobileCodeResponse;
import com.milavan.login.api.response.LoginByAuthCodeResponse;
import com.milavan.login.api.response.PersonalLoginResponse;
import com.milavan.login.data.Session;
import com.milavan.login.service.LoginService;
import com.milavan.login.service.callback.ILogin;
import com.milavan.login.support.CNLog;
import com.milavan.sdk.top.TopException;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.top.model.TopError;
import com.milavan.ui.BaseActivity;
import com.milavan.ui.CustomDialog;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import workflow.branch.ProcessFlow;
import workflow.branch.SinkFlow;
import workflow.ErrorHandler;
import workflow.Flow;

@NBSInstrumented
public class PhoneLoginActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra keys shared by action and initUI; action only writes an extra when its value is
     * non-empty, so a missing extra reads back as null and the layout's default text is kept.
     */
    protected static final String KEY_TITLE = "title";
    protected static final String KEY_DESC = "desc";
    protected static final String KEY_BTN_TEXT = "btn_text";
    protected static final String KEY_AUTH_CODE = "auth_code";


    /**
     * Read from the intent in initUI; being non-empty switches doLogin to the Alipay request and
     * allows the phone-used dialog on error.
     */
    protected String authCode = null;

    public static final String TAG = "PhoneLoginActivity";

    /**
     * Starting value of the resend countdown, in seconds; one handler message is posted per
     * second.
     */
    private static final int SECONDS_COUNT = 60;

    /**
     * True from startCount until the handler reaches zero; while true, taps on the send button are
     * ignored and the seconds label replaces the button.
     */
    protected boolean isCounting = false;
    protected int currentCount = SECONDS_COUNT;
    protected Button btnLogin = null;
    protected Button btnSend = null;
    protected TextView tvSeconds = null;
    protected CheckBox checkBox = null;
    protected EditText edPhone = null;
    protected EditText edCode = null;
    protected LoginService mLoginService;


    /**
     * Opens the screen with no extras, so title, description, button text and authCode all keep
     * their defaults.
     */
    public static void action(Context ctx) {
        action(ctx, null, null, null, null);
    }

    public static void action(Context ctx, String authCode, String title, String btn_text, String desc) {
        Intent intent = new Intent(ctx, PhoneLoginActivity.class);
        if (!TextUtils.isEmpty(title)) {
            intent.putExtra(KEY_TITLE, title);
        }
        if (!TextUtils.isEmpty(desc)) {
            intent.putExtra(KEY_DESC, desc);
        }
        if (!TextUtils.isEmpty(btn_text)) {
            intent.putExtra(KEY_BTN_TEXT, btn_text);
        }
        if (!TextUtils.isEmpty(authCode)) {
            intent.putExtra(KEY_AUTH_CODE, authCode);
        }
        ctx.startActivity(intent);
    }

    /**
     * The service is fetched once when the activity object is created, before onCreate, and is
     * reused by doLogin and handlePersonLoginResponse.
     */
    public PhoneLoginActivity() {
        mLoginService = LoginManager.instance().getLoginService();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_phone_login);
        initUI();
    }

    private void initUI() {

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.cn_icon_blue_back);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                finish();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        Intent intent = getIntent();
        String title = intent.getStringExtra(KEY_TITLE);
        if (!TextUtils.isEmpty(title)) {
            TextView tvTitle = (TextView) findViewById(R.id.toolbar_title);
            tvTitle.setText(title);
        }

        // Stays null when the launcher passed no auth code, because action skips empty values.
        authCode = intent.getStringExtra(KEY_AUTH_CODE);


        String desc = intent.getStringExtra(KEY_DESC);
        if (!TextUtils.isEmpty(desc)) {
            TextView tvDesc = (TextView) findViewById(R.id.tvDesc);
            tvDesc.setText(desc);
        }


        btnLogin = (Button) findViewById(R.id.bt_login);
        btnLogin.setOnClickListener(this);
        String login_text = intent.getStringExtra(KEY_BTN_TEXT);
        if (!TextUtils.isEmpty(login_text)) {
            btnLogin.setText(login_text);
        }

        checkBox = (CheckBox) findViewById(R.id.ck_protocol);
        // Re-evaluating on each toggle keeps the login button in step with the protocol checkbox.
        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                checkLoginBtnEnable();
            }
        });

        findViewById(R.id.bt_protocol).setOnClickListener(this);
        btnSend = (Button) findViewById(R.id.bt_send);
        tvSeconds = (TextView) findViewById(R.id.tv_seconds);
        btnSend.setOnClickListener(this);

        edPhone = (EditText) findViewById(R.id.ed_phone);
        edCode = (EditText) findViewById(R.id.ed_code);

        // Both fields share one watcher, so editing either one re-runs the button check.
        edCode.addTextChangedListener(watcher);
        edPhone.addTextChangedListener(watcher);

        // Initial evaluation; the checkbox and both fields are normally empty here, so the button
        // starts disabled unless the layout pre-fills them.
        checkLoginBtnEnable();
    }

    /**
     * Enabled only when the protocol is checked and both phone and code are non-empty; it does not
     * look at security_code, so checkCodeAndLogin repeats that check itself.
     */
    protected void checkLoginBtnEnable() {
        btnLogin.setEnabled(checkBox.isChecked()
                && !TextUtils.isEmpty(edPhone.getText())
                && !TextUtils.isEmpty(edCode.getText())
        );
    }

    @Override
    public void onClick(View v) {
        // Every path through this method must reach onClickEventExit once, which is why the early
        // return below calls it before returning.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        int id = v.getId();
        if (id == R.id.bt_protocol) {
            LoginManager.instance().getLoginService().showPrivacy(this);
        } else if (id == R.id.bt_login) {
            checkCodeAndLogin();
        } else if (id == R.id.bt_send) {
            // A second tap during the countdown would request another code, so it is dropped here.
            if (isCounting) {
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            sendLoginCheckCode();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Keeps the send button and the seconds label mutually exclusive, based only on isCounting.
     */
    private void checkSecondsStatus() {
        if (this.isCounting) {
            btnSend.setVisibility(View.GONE);
            tvSeconds.setVisibility(View.VISIBLE);
        } else {
            btnSend.setVisibility(View.VISIBLE);
            tvSeconds.setVisibility(View.GONE);
        }
    }

    /**
     * Validates only that the phone number is non-empty, then requests a code; the countdown
     * starts only after the server answers.
     */
    protected void sendLoginCheckCode() {
        final String phoneNum = edPhone.getText().toString();
        if (TextUtils.isEmpty(phoneNum)) {
            Toast.makeText(this, "手机号不能为空", Toast.LENGTH_SHORT).show();
            return;
        }
        ProcessFlow<TopDataWrap<LoginByAuthCodeResponse>> processFlow = new ProcessFlow<TopDataWrap<LoginByAuthCodeResponse>>() {
            @Override
            public void process(TopDataWrap<LoginByAuthCodeResponse> loginByAuthCodeResponseResult) {
                // Both data and its security_code must be present, since checkCodeAndLogin later
                // refuses to run without security_code.
                if (null != loginByAuthCodeResponseResult.data
                        && null != loginByAuthCodeResponseResult.data.security_code) {
                    security_code = loginByAuthCodeResponseResult.data.security_code;
                    startCount();
                } else {
                    showErrorDialog("发送验证码失败");
                }
            }
        };
        // Failures in the request are routed to handleLoginException, which shows a toast only for
        // TopException with a sub_msg.
        Flow.make().sub(new SendCheckCodeRequest(phoneNum).startAction()).ui(processFlow).onError(new ErrorHandler() {
            @Override
            public void onError(Throwable e) {
                handleLoginException(e);
            }
        }).flow();
    }

    /**
     * Set by sendLoginCheckCode and sent back with the user's code in CheckMobileCodeRequest; a
     * new code request overwrites it.
     */
    protected String security_code = null;
    /**
     * Remembered so showAlipayUsedDialog can refuse to open a second copy while one is showing.
     */
    private CustomDialog dialog = null;

    /**
     * Exchanges an iv_token for a login, with the progress dialog from checkCodeAndLogin still
     * open; each failure branch below dismisses it, while success paths end by finishing the
     * screen.
     */
    protected void doLogin(final String iv_token, final boolean isNew) {
        if (TextUtils.isEmpty(iv_token)) {
            dismissProgressDialog();
            showErrorDialog("IV_TOKEN为空");
            return;
        }
        // A non-empty authCode selects the Alipay variant; otherwise the plain iv_token request is
        // built.
        BaseRequest nextRequst = !TextUtils.isEmpty(authCode) ? new LoginByIVTokenFromAlipayRequest(iv_token, authCode) : new LoginByIVTokenRequest(iv_token, authCode);
        Flow.make().sub(nextRequst.startAction()).ui(new SinkFlow<TopDataWrap<PersonalLoginResponse>>() {
            @Override
            public void end(TopDataWrap<PersonalLoginResponse> result) {
                if (result != null && result.isDataOk()) {
                    PersonalLoginResponse plr = result.data;
                    // With no user info there is nothing to build a session from, so the flow just
                    // stops without an error dialog.
                    if (plr.userInfoDO == null) {
                        dismissProgressDialog();
                        return;
                    }
                    String tag1 = plr.userInfoDO.tag1;
                    // For example, tag1 "x,alipay:1" routes to getCPAccounts, while a null tag1 or
                    // one without that text builds the session locally.
                    boolean isAliAccount = !TextUtils.isEmpty(tag1) && tag1.contains("alipay:1");
                    if (!isAliAccount) {
                        Session session = mLoginService.constructSession(plr);
                        // finishWithCallback sends onSuccess and then closes without the onCancel
                        // that finish() would add.
                        finishWithCallback(session);
                    } else {
                        mLoginService.getCPAccounts(result.data, new ILogin.LoginCallback() {
                            @Override
                            public void onSuccess(Session session) {
                                finishWithCallback(session);
                            }

                            @Override
                            public void onFail(String code, String msg) {
                                dismissProgressDialog();
                            }

                            @Override
                            public void onCancel() {
                                dismissProgressDialog();
                            }
                        });

                    }
                } else {
                    dismissProgressDialog();
                    showErrorDialog("登录失败,登录示例个人账号失败");
                }
            }
        }).onError(new ErrorHandler() {
            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                if (e instanceof TopException) {
                    TopError error = ((TopException) e).topError;
                    // Only sub_code "313" with an auth code present gets the dialog; the early
                    // return skips the toast from handleLoginException.
                    if ("313".equals(error.sub_code) && !TextUtils.isEmpty(authCode)) {
                        showPhoneUsedDialog(iv_token, authCode, error.sub_msg);
                        return;
                    }
                }
                handleLoginException(e);
            }
        }).flow();
    }

    /**
     * Same account lookup as the alipay branch of doLogin: success finishes with the session,
     * failure or cancel only dismisses the progress dialog.
     */
    private void handlePersonLoginResponse(PersonalLoginResponse response) {
        mLoginService.getCPAccounts(response, new ILogin.LoginCallback() {
            @Override
            public void onSuccess(Session session) {
                finishWithCallback(session);
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                dismissProgressDialog();
            }

            @Override
            public void onCancel() {
                dismissProgressDialog();
            }
        });
    }

    /**
     * Second step of the login; it requires a prior successful sendLoginCheckCode, because
     * security_code is only set there.
     */
    protected void checkCodeAndLogin() {
        final String phoneCode = this.edCode.getText().toString();
        if (TextUtils.isEmpty(security_code) || TextUtils.isEmpty(phoneCode)) {
            Toast.makeText(this, "请先获取验证码", Toast.LENGTH_SHORT).show();
            return;
        }
        // Opened before the request; every later branch either dismisses it or finishes the
        // screen.
        showProgressDialog("登录中...");
        Flow.make().sub(new CheckMobileCodeRequest(phoneCode, security_code).startAction()).ui(new SinkFlow<TopDataWrap<CheckMobileCodeResponse>>() {
            @Override
            public void end(TopDataWrap<CheckMobileCodeResponse> result) {
                if (null == result || !result.isDataOk()) {
                    dismissProgressDialog();
                    showErrorDialog("获取IV_Token失败");
                    return;
                }
                // The second argument is true when the response carries no account_id.
                doLogin(result.data.iv_token, TextUtils.isEmpty(result.data.account_id));
            }
        }).onError(new ErrorHandler() {
            @Override
            public void onError(Throwable e) {
                dismissProgressDialog();
                handleLoginException(e);
            }
        }).flow();
    }

    /**
     * 开始倒计时
     */
    protected void startCount() {
        // Ignores a repeat start while counting and any start after the activity began finishing,
        // so two message chains never run at once.
        if (isCounting || this.isFinishing()) {
            return;
        }
        isCounting = true;
        currentCount = SECONDS_COUNT;
        checkSecondsStatus();
        // The message's what field carries the remaining seconds; the handler counts it down from
        // here.
        handler.sendEmptyMessage(currentCount);
    }

    /**
     * 结束倒计时
     */
    protected void stopCount() {
        this.isCounting = false;
        checkSecondsStatus();
    }

    /**
     * Built with the default constructor, so it posts to the looper of the thread that created the
     * activity. Each message with what > 0 shows that count and posts what-1 one second later: 60
     * shows "60秒后重发", and the message carrying 0 arrives about 60 seconds after the start and
     * calls stopCount.
     */
    Handler handler = new Handler() {
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            // Once the activity is finishing the chain simply ends here without calling stopCount.
            if (isFinishing() || tvSeconds == null || msg == null) {
                return;
            }
            if (msg.what > 0) {
                tvSeconds.setText(msg.what + "秒后重发");
                Message message = handler.obtainMessage();
                message.what = msg.what - 1;
                handler.sendMessageDelayed(message, 1000);
            } else {
                stopCount();
            }
        }
    };

    /**
     * Only TopException with a non-empty sub_msg produces a toast; any other Throwable is dropped
     * without feedback.
     */
    protected void handleLoginException(Throwable e) {
        if (e instanceof TopException) {
            TopException topE = (TopException) e;
            TopError error = topE.topError;
            if (!TextUtils.isEmpty(error.sub_msg)) {
                Toast.makeText(this, error.sub_msg, Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Only afterTextChanged does work; the other two methods are empty because the interface
     * requires them.
     */
    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            checkLoginBtnEnable();
        }
    };

    /**
     * Shown when doLogin fails with sub_code "313"; the positive button retries through
     * doGrabPhone with the same iv_token and authCode.
     */
    protected void showPhoneUsedDialog(final String iv_token, final String authCode, String msg) {
        new CustomDialog.Builder(this)
                .setTitle(R.string.cn_grab_title)
                .setMessage(msg)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(R.string.cn_grab, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        doGrabPhone(iv_token, authCode);
                    }
                })
                .setNegativeButton(R.string.cn_change, null)
                .create()
                .show();
    }

    /**
     * Works on any BaseActivity passed in, reporting the loginByAuthCode result to the callback
     * held by LoginManager and closing that activity only on success.
     */
    private void showAlipayUsedDialog(final BaseActivity activity, final String authCode, String msg) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        dialog = new CustomDialog.Builder(activity)
                .setMessage(msg)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton(R.string.cn_confirm, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        final ILogin.LoginCallback callback = LoginManager.instance().getLoginCallback();
                        activity.showProgressDialog("登录中...");
                        LoginManager.instance().getLoginService().loginByAuthCode(authCode, new ILogin.LoginCallback() {
                            @Override
                            public void onSuccess(Session session) {
                                if (callback != null) {
                                    callback.onSuccess(session);
                                }
                                activity.dismissProgressDialog();
                                activity.finish();
                            }

                            @Override
                            public void onFail(String errorCode, String errorMessage) {
                                if (callback != null) {
                                    callback.onFail(errorCode, errorMessage);
                                }
                                activity.dismissProgressDialog();
                            }

                            @Override
                            public void onCancel() {
                                if (callback != null) {
                                    callback.onCancel();
                                }
                                activity.dismissProgressDialog();
                            }
                        });
                    }
                })
                .create();
        // Exceptions thrown while showing the dialog are swallowed, so this method never throws to
        // its caller.
        try {
            dialog.show();
        } catch (Exception e) {
        }
    }

    /**
     * Forced login with the rejected iv_token; success is forwarded to the callback and then the
     * screen closes through finishWithoutCallback so onCancel is not sent as well.
     */
    protected void doGrabPhone(String iv_token, String authCode) {
        final ILogin.LoginCallback callback = LoginManager.instance().getLoginCallback();
        showProgressDialog("抢占中...");
        LoginManager.instance().getLoginService().forceLoginByAuthCode(iv_token, authCode, new ILogin.LoginCallback() {
            @Override
            public void onSuccess(Session session) {
                if (callback != null) {
                    callback.onSuccess(session);
                }
                dismissProgressDialog();
                finishWithoutCallback();
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                // On failure the message is only toasted and the callback is not told, leaving the
                // user on this screen to retry.
                Toast.makeText(PhoneLoginActivity.this, errorMessage, Toast.LENGTH_SHORT).show();
                dismissProgressDialog();
            }

            @Override
            public void onCancel() {
            }
        });
    }

    /**
     * Exceptions while building or showing the dialog are logged through CNLog instead of being
     * thrown.
     */
    protected void showErrorDialog(String msg) {
        try {
            new CustomDialog.Builder(this)
                    .setMessage(msg)
                    .setCancelable(true)
                    .setPositiveButton("确定", null)
                    .create()
                    .show();
        } catch (Exception ex) {
            CNLog.e(Log.getStackTraceString(ex));
        }
    }

    /**
     * Delivers onSuccess first, then closes the screen without also firing onCancel on the same
     * callback.
     */
    private void finishWithCallback(Session session) {
        ILogin.LoginCallback callback = LoginManager.instance().getLoginCallback();
        if (callback != null) {
            callback.onSuccess(session);
        }
        finishWithoutCallback();
    }

    /**
     * Reports onFail and then calls this class's finish(), so the callback also receives onCancel
     * afterwards.
     */
    private void finishWithCallback(String errorCode, String errorMessage) {
        ILogin.LoginCallback callback = LoginManager.instance().getLoginCallback();
        if (callback != null) {
            callback.onFail(errorCode, errorMessage);
        }
        finish();
    }

    /**
     * Every finish() reports onCancel to the registered login callback, including finishes reached
     * after onFail was already delivered; finishWithoutCallback is the only exit that
     * skips it.
     */
    @Override
    public void finish() {
        ILogin.LoginCallback callback = LoginManager.instance().getLoginCallback();
        if (callback != null) {
            callback.onCancel();
        }
        super.finish();
    }

    /**
     * Bypasses the overridden finish() so that paths which already reported a result do not also
     * send onCancel.
     */
    protected void finishWithoutCallback() {
        super.finish();
    }
}

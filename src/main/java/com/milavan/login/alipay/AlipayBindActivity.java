/*
 * Screen that walks a user through binding an Alipay account to the session from a login response,
 * and through certifying it when the account turns out to be uncertified. The static action
 * launcher stores a single static Callback and passes the session code as an intent extra.
 * onCreate builds a BindAlipayPresenter from that code, and the presenter reports back through the
 * BindAlipayContract.View methods. A successful result is handed to the callback, which is then
 * cleared before finishing, so finish reports onCancel only when the screen closes without a
 * result. The isJustUncertiried flag, set by refreshStatus or onBoundFailed, switches the main
 * button from binding to certifying.
 */
package com.milavan.login.alipay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.login.R;
import com.milavan.login.api.AlipayAuthResult;
import com.milavan.login.api.HighLightError;
import com.milavan.login.api.UserInfoDO;
import com.milavan.login.api.request.CheckAlipayCertifiedRequest;
import com.milavan.login.api.response.PersonalLoginResponse;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.ui.BaseActivity;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import workflow.ErrorHandler;
import workflow.Flow;
import workflow.branch.SinkFlow;

@NBSInstrumented
public class AlipayBindActivity extends BaseActivity implements View.OnClickListener, BindAlipayContract.View {

    /**
     * Intent extra key that carries the session code from action to onCreate.
     */
    private static String KEY_SESSION = "key_session";

    private TextView label1;
    private Button bindAlipayButton;
    private Button alreadyCertified;

    private String alipayID;
    private String identityCard;
    private boolean operationSuccess;
    private boolean isJustUncertiried = false;
    private BindAlipayContract.Presenter bindAlipayPresenter;

    /**
     * Last authorization result from the presenter. It is cleared on any request error, so
     * onBindError may receive null.
     */
    private AlipayAuthResult auth = null;

    public interface Callback {

        void onFail(String s, String s2);

        void onCancel();

        void onSuccess(UserInfoDO userInfo);

    }

    public interface ProcessCallback extends Callback {

        boolean onBindError(BaseActivity baseActivity, AlipayAuthResult alipayAuthResult, HighLightError highLightError);

    }

    /**
     * Held statically because the launcher and the launched activity share nothing else. Each
     * successful action call replaces it, and it is nulled after onSuccess or onCancel, so a
     * stored callback gets at most one of the two.
     */
    private static Callback callback = null;

    /**
     * Launches the screen only when caller, response and its sessionDO are all non-null; otherwise
     * it returns false without touching the stored callback. FLAG_ACTIVITY_NEW_TASK lets a
     * non-Activity context start it.
     */
    public static boolean action(Context caller, PersonalLoginResponse responseData, Callback callback) {
        if (caller != null && responseData != null && responseData.sessionDO != null) {
            AlipayBindActivity.callback = callback;
            Intent intent = new Intent(caller, AlipayBindActivity.class);
            intent.putExtra(KEY_SESSION, responseData.sessionDO.session_code);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            caller.startActivity(intent);
            return true;
        }
        return false;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_bind_alipay_forsdk);

        label1 = findViewById(R.id.label1);
        bindAlipayButton = findViewById(R.id.bindAlipayButton);
        alreadyCertified = findViewById(R.id.alreadyCertified);

        bindAlipayButton.setOnClickListener(this);
        alreadyCertified.setOnClickListener(this);

        // The presenter is built from the session extra, which is null if the extra is absent.
        setPresenter(new BindAlipayPresenter(this, getIntent().getStringExtra(KEY_SESSION)));
        refreshStatus();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Picks the UI state from the two fields. No Alipay ID shows the bind prompt and clears the
     * flag; an ID without an identity card shows the certify prompt and sets it; with both
     * present, only a toast appears.
     */
    private void refreshStatus() {
        if (TextUtils.isEmpty(alipayID)){
            bindAlipayButton.setText(R.string.account_alipay_bind);
            label1.setText(R.string.account_bind_alipay_tips);
            isJustUncertiried = false;
        }
        else if (TextUtils.isEmpty(identityCard)) {
            bindAlipayButton.setText(R.string.account_alipay_certified);
            label1.setText(R.string.account_certify_alipay_tips);
            isJustUncertiried = true;
        }
        else {
            toast("支付宝已绑定且认证");
        }
    }

    private void toast(String s) {
        Toast.makeText(this, s, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view == bindAlipayButton) {
            // In the uncertified state, the button starts certification and is restyled as a
            // bordered secondary button. alreadyCertified is revealed so the user can confirm once
            // certification is done.
            if (isJustUncertiried) {
                BindAlipayPresenter.alipayCertified(this);
                bindAlipayButton.setBackgroundResource(R.drawable.sel_btn_blue_border);
                bindAlipayButton.setTextColor(getResources().getColor(R.color.primary_color));
                alreadyCertified.setVisibility(View.VISIBLE);
            }
            else {
                // A bind is started only when no Alipay ID is known.
                if (TextUtils.isEmpty(alipayID))
                    bindAlipayPresenter.bindAlipay();
            }
        }
        else if (view == alreadyCertified) {
            // Asks the server whether the session's Alipay account is now certified. A successful
            // reply goes straight to navigateToNext, and errors reuse onRequestError with the
            // presenter's request error code.
            Flow.make()
                    .sub(new CheckAlipayCertifiedRequest(bindAlipayPresenter.getSession()).startAction())
                    .ui(new SinkFlow<TopDataWrap<UserInfoDO>>() {
                        @Override
                        public void end(TopDataWrap<UserInfoDO> v) {
                            operationSuccess = true;
                            navigateToNext(v.data);
                        }
                    })
                    .onError(new ErrorHandler() {
                        @Override
                        public void onError(Throwable e) {
                            onRequestError(BindAlipayPresenter.ERROR_REQUEST, new HighLightError(e).error_msg);
                        }
                    })
                    .flow();
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Nulls the callback after onSuccess so the finish that follows does not also report onCancel.
     */
    private void navigateToNext(UserInfoDO v) {
        if (callback != null) {
            callback.onSuccess(v);
            callback = null;
        }
        finish();
    }

    @Override
    public Activity provideActivity() {
        return this;
    }

    @Override
    public void onAlipayNoBound() {
        Log.d("", "");
    }

    @Override
    public void onAuthSuccess(AlipayAuthResult authResult) {
        auth = authResult;
    }

    @Override
    public void onRequestError(int errorCode, String errorMessage) {
        // A null message skips the toast, but the auth result is dropped either way.
        if (errorMessage != null)
            toast(errorMessage);
        auth = null;
    }

    @Override
    public void onBoundSuccess(UserInfoDO userInfo) {
        // Skipped once the activity is finishing, so a late reply neither toasts nor fires the
        // callback.
        if (!this.isFinishing()) {
            toast("支付宝绑定成功");
            navigateToNext(userInfo);
        }
    }

    @Override
    public void setPresenter(BindAlipayPresenter presenter) {
        bindAlipayPresenter = presenter;
    }

    @Override
    public boolean onBoundFailed(HighLightError error) {
        // Returns true when the failure is handled. An uncertified error switches the screen to
        // the certify state. Otherwise a ProcessCallback may take over with the current auth
        // result, while a plain Callback leaves it unhandled.
        if (error.isUnCertified()) {
            bindAlipayButton.setText(R.string.account_alipay_certified);
            label1.setText(R.string.account_certify_alipay_tips);
            isJustUncertiried = true;
            return true;
        } else if (callback != null && callback instanceof AlipayBindActivity.ProcessCallback) {
            return ((ProcessCallback) callback).onBindError(this, auth, error);
        }
        return false;
    }

    @Override
    public void setProgressDialogVisibility(boolean isShow) {
        if (isShow){
            showProgressDialog("加载中...");
        }else{
            dismissProgressDialog();
        }
    }

    @Override
    public void finish() {
        // Closing through finish without a prior success reports onCancel to the stored callback
        // once.
        if (callback != null) {
            callback.onCancel();
            callback = null;
        }
        super.finish();
    }
}

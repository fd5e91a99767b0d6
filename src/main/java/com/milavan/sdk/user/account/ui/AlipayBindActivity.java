/*
 * Screen that guides a user through binding an Alipay account and then certifying it.
 * refreshStatus reads the stored user's Alipay ID and identity card and picks one of three states:
 * not bound, bound but not certified (isJustUncertiried), or both done. A click on the bind button
 * either asks the BindAlipayPresenter to bind, or starts certification and reveals a second button
 * that asks the server for the certification result. Presenter callbacks and that check both end
 * in navigateToNext.
 */
package com.milavan.sdk.user.account.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.base.ToolbarActivity;
import com.milavan.sdk.top.model.TopDataWrap;
import com.milavan.sdk.user.ApiHandler;
import com.milavan.sdk.user.R;
import com.milavan.login.api.HighLightError;
import com.milavan.sdk.user.api.alipay.CheckAlipayCertifiedRequest;
import com.milavan.sdk.user.api.login.UserInfoModel;
import com.milavan.login.api.AlipayAuthResult;
import com.milavan.sdk.user.entity.User;
import com.milavan.sdk.user.profile.statement.BindAlipayContract;
import com.milavan.sdk.user.profile.statement.BindAlipayPresenter;
import com.milavan.sdk.user.push.ACCSPushManager;
import com.litesuits.common.assist.Check;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import workflow.Flow;
import workflow.branch.SinkFlow;

@NBSInstrumented
public class AlipayBindActivity extends ToolbarActivity implements View.OnClickListener, BindAlipayContract.View {

    private Button bindAlipayButton;
    private Button alreadyCertified;
    private BindAlipayContract.Presenter bindAlipayPresenter;
    private String alipayID;
    private String identityCard;
    /**
     * True when an Alipay ID is stored but no identity card, so the next step is certification
     * rather than binding. onBoundFailed can also set it.
     */
    private boolean isJustUncertiried = false;
    private String navigate_page;
    /**
     * Set only when the certification check returns a result. onDestroy reads it together with
     * isJustUncertiried.
     */
    private boolean operationSuccess;
    private TextView label1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        label1 = (TextView) findViewById(R.id.label1);
        bindAlipayButton = (Button) findViewById(R.id.bindAlipayButton);
        alreadyCertified = (Button) findViewById(R.id.alreadyCertified);
        bindAlipayButton.setOnClickListener(this);
        alreadyCertified.setOnClickListener(this);
        getToolbar().setNavigationIcon(R.drawable.cn_icon_blue_back);
        setPresenter(new BindAlipayPresenter(this));
        refreshStatus();
        // Optional target taken from the launching intent's data URI. When it is null,
        // navigateToNext falls back to the SDK's continue flow.
        navigate_page = getIntent().getData().getQueryParameter("navigate_page");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Leaving during the certification step without a successful check calls
        // ACCSPushManager.clearUserSendToApp.
        if (isJustUncertiried && !operationSuccess) {
            com.milavan.sdk.user.push.ACCSPushManager.clearUserSendToApp();
        }
    }

    private void refreshStatus() {
        alipayID = com.milavan.sdk.CourierSDK.instance().accountService().userInfo().getAlipayId();
        identityCard =  com.milavan.sdk.CourierSDK.instance().accountService().userInfo().getIdentityCard();
        if (Check.isEmpty(alipayID)) {
            bindAlipayButton.setText(R.string.account_alipay_bind);
            label1.setText(R.string.account_bind_alipay_tips);
            isJustUncertiried = false;
        } else if (Check.isEmpty(identityCard)) {
            bindAlipayButton.setText(R.string.account_alipay_certified);
            label1.setText(R.string.account_certify_alipay_tips);
            isJustUncertiried = true;
        } else {
            toast("支付宝已绑定且认证");
        }


    }

    @Override
    protected int getLayoutResource() {
        return R.layout.activity_bind_alipay_forsdk;
    }

    @Override
    public void onClick(View view) {
        NBSEventTraceEngine.onClickEventEnter(view, this);
        if (view == bindAlipayButton) {
            // alipayCertified starts certification. The bind button is then restyled as secondary,
            // and alreadyCertified appears so the user can ask the server for the result
            // afterwards.
            if (isJustUncertiried) {
                BindAlipayPresenter.alipayCertified(activity);
                bindAlipayButton.setBackgroundResource(R.drawable.sel_btn_blue_border);
                bindAlipayButton.setTextColor(getResources().getColor(R.color.primary_color));
                alreadyCertified.setVisibility(View.VISIBLE);
            } else if (Check.isEmpty(alipayID)) {
                bindAlipayPresenter.bindAlipay();
            }


        } else if (view == alreadyCertified) {
            // On a result, the returned identity card is written into the stored user and saved,
            // so local user info reflects certification, and navigation continues. Errors go to
            // the shared default listener.
            Flow.make()
                    .sub(new CheckAlipayCertifiedRequest().startAction())
                    .ui(new SinkFlow<TopDataWrap<UserInfoModel>>() {
                        @Override
                        public void end(TopDataWrap<UserInfoModel> model) {

                            operationSuccess = true;
                            User user = com.milavan.sdk.CourierSDK.instance().accountService().userInfo();
                            user.setIdentityCard(model.data.identityCard);
                            com.milavan.sdk.CourierSDK.instance().accountService().saveUserInfo(user);
                            navigateToNext();
                        }
                    })
                    .onError(ApiHandler.defaultErrorListener())
                    .flow();

        }
        NBSEventTraceEngine.onClickEventExit();
    }

    private void navigateToNext() {
        // Both branches start navigation and then finish this activity.
        if (navigate_page != null) {
            com.milavan.sdk.CourierSDK.instance().navigateToPage(activity, navigate_page);
        } else {
            com.milavan.sdk.CourierSDK.instance().checkAndNavigateContinue(activity);
        }
        finish();
    }

    @Override
    public void onAuthSuccess(AlipayAuthResult authResult) {

    }

    @Override
    public Activity provideActivity() {
        return this;
    }

    @Override
    public void onAlipayNoBound() {

    }

    @Override
    public void onRequestError(String message) {
        // A null message shows nothing.
        if (message != null) {
            Toast.makeText(activity, message, Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onBoundSuccess(String alipayId) {
        // The bind result may arrive after the screen has stopped running; in that case the toast
        // and navigation are skipped.
        if (isActivityRunning()) {
            toast(R.string.bind_alipay_success);
            navigateToNext();
        }
    }

    @Override
    public boolean onBoundFailed(HighLightError error) {

        // Returns true only for an uncertified account, which switches the screen to the
        // certification state the same way refreshStatus does. Every other error returns false.
        if (error.isUnCertified()) {
            bindAlipayButton.setText(R.string.account_alipay_certified);
            label1.setText(R.string.account_certify_alipay_tips);
            isJustUncertiried = true;
        } else {
            return false;
        }

        return true;
    }

    @Override
    public void setProgressDialogVisibility(boolean show) {
        if (show) {
            showLoadingProgress();
        } else {
            dismissLoadingProgress();
        }
    }

    @Override
    public void setPresenter(BindAlipayContract.Presenter presenter) {
        this.bindAlipayPresenter = presenter;
    }
}

/*
 * Checks a password typed into a grid password view against the server and, on success, opens
 * ModifyPswdActivity with the ticket the server returns. When the grid reports that input is
 * finished, the password is hashed and kept in encryptedPassword, and the next button becomes
 * clickable. Any later edit makes the button unclickable again. Clicking the button sends the
 * stored hash, along with the current user's company, employee id, mobile and note account id, as
 * request C110. The callback testPswdRequest then either starts the next screen or shows a toast
 * and clears the grid.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jungly.gridpasswordview.GridPasswordView;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.AppConstants.AppMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.AppUtils2;
import com.prisalin.ralvodex.common.util.LogUtils;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.net.callback.RequestCallback;
import com.prisalin.ralvodex.function.account.net.request.TestPswdReq;
import com.prisalin.ralvodex.function.account.net.response.TestPswdRes;
import com.calvorio.appset.util.StringUtils;

public class IdentityTestActivity1 extends BaseActivity implements View.OnClickListener {

    private Intent modifyPswdIntent;
    GridPasswordView passwordView;
    private Button nextButton;
    private UserInfo userInfo;
    /**
     * Hash of the last completed grid input, set in onInputFinish and read by onClick; it stays
     * null until the grid is first filled, so a click before then sends nothing.
     */
    private String encryptedPassword;
    /**
     * Ticket from a successful check, forwarded to ModifyPswdActivity under the extra key
     * "ticket".
     */
    private String ticket;

    /**
     * 代表跳转到重置提现密码页面请求码标记
     */
    public final int activityFlag = 11;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_id_test1);
    }

    @Override
    protected void initWindow() {
        super.initWindow();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("身份验证");
    }

    @Override
    protected void initView() {
        super.initView();

        // The button is found inside the btn_next_step view and carries the id btn_common, which
        // is why onClick switches on btn_common.
        nextButton = (Button) findViewById(R.id.btn_next_step).findViewById(R.id.btn_common);
        passwordView = (GridPasswordView) findViewById(R.id.gw_psw_test);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStatusBarColor();
        // Uses passwordView and nextButton, so initView must already have assigned them by this
        // point.
        initPasswordListener();
    }

    private void setStatusBarColor() {
        // Only caches the current user, whose fields requestTestPswd reads when it builds the
        // request.
        userInfo = AppUtils2.getCurrentUser();
    }

    private void initPasswordListener() {
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            public void onTextChanged(String psw) {
                // Every change to the grid disables the button and restores its normal background
                // until all cells are filled again.
                nextButton.setClickable(false);
                nextButton.setBackgroundResource(R.drawable.btn_new_normal);
            }

            public void onInputFinish(String psw) {
                nextButton.setBackgroundResource(R.drawable.btn_new_pressed);
                nextButton.setClickable(true);
                // The hash is computed once here, so onClick only has to send the stored value.
                encryptedPassword = encryptPassword(psw);
            }
        });
    }

    private String encryptPassword(String psw) {
        // Chains three AppUtils2 calls: the raw password goes through doMD5X32Encrypt, that result
        // through doSHAR1Encrypt, and that result through doMD5X32Encrypt again. Changing the
        // order or the steps changes the value sent as the password.
        String srcPsw = AppUtils2.doMD5X32Encrypt(psw);
        String password = AppUtils2.doSHAR1Encrypt(srcPsw);
        password = AppUtils2.doMD5X32Encrypt(password);
        return password;
    }

    private void requestTestPswd(String psw) {
        LogUtils.i("--", "---testPswdHttpReq1:");
        TestPswdReq req = new TestPswdReq();
        req.setData(new TestPswdReq.TestPswdReqBean(userInfo.getCompany(), userInfo.getEmpid(), userInfo.getMobile(), psw, userInfo.getNoteAccountId()));
        // The request is sent asynchronously, and its outcome arrives later in testPswdRequest,
        // not here.
        testPswdRequest.sendPostStringAsyncRequest("C110", req, true);
        LogUtils.i("--", "--- httpReq()");
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_common: {
                LogUtils.i("--", "---btm_common1");
                // Stops a click from sending anything before a full input has produced a non-empty
                // hash.
                if (!StringUtils.isEmpty(encryptedPassword)) {
                    LogUtils.i("--", "---btm_common2");
                    requestTestPswd(encryptedPassword);
                }
                break;
            }
        }
    }

    /**
     * 校验提现密码接口请求回调
     */
    private RequestCallback testPswdRequest = new RequestCallback<TestPswdReq, TestPswdRes>(this) {

        @Override
        public void onTrueMsg(TestPswdReq mOriginalRequest, TestPswdRes mOriginalResponse) {
            TestPswdRes.TestPswdResBean testPswdRes = mOriginalResponse.getBody();
            if (AppUtils2.notNull(testPswdRes) && testPswdRes.isResult()) {
                TestPswdRes.TestPswdResBean.DataBean body = testPswdRes.getData();
                // A successful result without a data body counts as a rejection: the server's
                // remark is shown, and the grid is cleared and refocused for another try.
                if (AppUtils2.notNull(body)) {
                    ticket = body.getTicket();
                    modifyPswdIntent = new Intent(IdentityTestActivity1.this, ModifyPswdActivity.class);
                    modifyPswdIntent.putExtra("ticket", ticket);
                    modifyPswdIntent.putExtra("ActivityFlag", activityFlag);
                    startActivity(modifyPswdIntent);
                } else {
                    ToastUtils.showToastSafe(testPswdRes.getRemark());
                    passwordView.clearPassword();
                    passwordView.requestFocus();
                }
            } else {
                // A missing body or a false result shows a fixed failure toast and clears the
                // grid, but unlike the branch above it does not request focus.
                ToastUtils.showToastSafe("获取校验提现密码请求失败!");
                passwordView.clearPassword();
            }
        }

        @Override
        public void onFalseMsg(TestPswdReq mOriginalRequest, TestPswdRes mOriginalResponse) {
            ToastUtils.showToastSafe("获取校验提现密码请求失败!");
            passwordView.clearPassword();
        }

        @Override
        public void onErrorMsg(TestPswdReq mOriginalRequest) {
            super.onErrorMsg(mOriginalRequest);
            // A transport error shows the shared request-failed message after the base handling,
            // then clears the grid.
            ToastUtils.showToastSafe(AppMessages.REQUEST_FAILED);
            passwordView.clearPassword();
        }
    };
}

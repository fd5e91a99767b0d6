/*
 * Asks the signed-in user for the withdrawal password in a grid input and verifies it with the
 * server. Once the grid is filled, the password is hashed and stored in payPassword. A click sends
 * that hash under request code "C110" together with the user's company, employee id, mobile and
 * note account id. When the reply reports success and carries data, ModifyPswdActivity opens with
 * the returned ticket and flag 11. Other replies clear the grid and show a toast.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.jungly.gridpasswordview.GridPasswordView;
import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.account.net.request.TestPswdReq;
import com.prisalin.ralvodex.function.account.net.response.TestPswdRes;
import com.calvorio.appset.util.StringUtils;

/**
 * 身份校验页
 */
@NBSInstrumented
public class IdentityTestActivity extends BaseActivity implements View.OnClickListener {
    private Button nextButton;
    GridPasswordView passwordView;
    private UserInfo userInfo;
    /**
     * Rebuilt on each successful check and sent off at once; it is kept only as a field.
     */
    private Intent modifyIntent;
    private String ticket;
    /**
     * Holds the hash of the last completed entry. Editing the grid does not clear it, but it does
     * make the button unclickable until the grid is filled again.
     */
    private String payPassword;
    /**
     * Passed to ModifyPswdActivity as "ActivityFlag"; the receiving screen interprets the value
     * 11.
     */
    public final int activityFlag=11;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_id_test1);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("身份验证");
    }

    @Override
    protected void initViews() {
        super.initViews();
        nextButton = (Button) findViewById(R.id.btn_next_step).findViewById(R.id.btn_common);
        passwordView = (GridPasswordView) findViewById(R.id.gw_psw_test);
        nextButton.setOnClickListener(this);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The user must be loaded before any request, because requestTestPswd reads every field it
        // sends from userInfo.
        loadUserInfo();
        //设置输入监听
        setPasswordListener();
    }

    private void loadUserInfo() {
        userInfo = CommonUtils2.getCurrentUser();
    }

    private void setPasswordListener() {
        passwordView.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String textPsw) {
                // Any keystroke disables the button and restores the normal background, so a
                // partly filled grid cannot be submitted.
                nextButton.setClickable(false);
                nextButton.setBackgroundResource(R.drawable.btn_new_normal);
            }

            @Override
            public void onInputFinish(String textPsw) {
                nextButton.setBackgroundResource(R.drawable.btn_new_pressed);
                nextButton.setClickable(true);
                //输入的密码依次经 MD5、SHA1、MD5 加密
                payPassword = encryptPassword(textPsw);
            }
        });
    }

    /**
     * Each step hashes the previous step's output, so the order MD5, SHA1, MD5 decides the final
     * string; swapping the steps gives a different value.
     */
    private String encryptPassword(String key) {
        key = CommonUtils2.doMD5X32Encrypt(key);
        key = CommonUtils2.doSHAR1Encrypt(key);
        key = CommonUtils2.doMD5X32Encrypt(key);
        return key;
    }


    /**
     * 检验提现密码请求
     */
    private HttpTask2<TestPswdReq, TestPswdRes> testPswdRequest = new HttpTask2<TestPswdReq, TestPswdRes>(this) {
        @Override
        public void onTrueMsg(TestPswdReq request, TestPswdRes result) {
            TestPswdRes.TestPswdResBean testPswdResBean = result.getBody();
            // Success needs both a non-null body and isResult() true. A body that fails either
            // test falls to the generic failure toast.
            if (CommonUtils2.notNull(testPswdResBean) && testPswdResBean.isResult()) {
                TestPswdRes.TestPswdResBean.DataBean testPswdResDataBean = testPswdResBean.getData();
                if (CommonUtils2.notNull(testPswdResDataBean)) {
                    ticket = testPswdResDataBean.getTicket();
                    modifyIntent = new Intent(IdentityTestActivity.this,ModifyPswdActivity.class);
                    modifyIntent.putExtra("ticket", ticket);
                    modifyIntent.putExtra("ActivityFlag",activityFlag);
                    // This screen is not finished, so backing out of ModifyPswdActivity returns
                    // here.
                    IdentityTestActivity.this.startActivity(modifyIntent);
                } else {
                    // The body was accepted but has no data, so the server's remark is shown and
                    // the grid is cleared and focused for another try.
                    ToastUtils.showToastSafe(testPswdResBean.getRemark());
                    passwordView.clearPassword();
                    passwordView.requestFocus();
                }
            } else {
                ToastUtils.showToastSafe("获取校验提现密码请求失败!");
                passwordView.clearPassword();
            }
        }

        @Override
        public void onFalseMsg(TestPswdReq request, TestPswdRes result) {
            ToastUtils.showToastSafe("获取校验提现密码请求失败!");
            passwordView.clearPassword();
        }

        @Override
        public void onErrorMsg(TestPswdReq request) {
            // The base error handling runs first, then this screen adds its own network toast and
            // clears the grid.
            super.onErrorMsg(request);
            ToastUtils.showToastSafe(UiMessages.networkError);
            passwordView.clearPassword();
        }
    };

    private void requestTestPswd(String payPwd) {
        LogUtils2.i("--", "---testPswdHttpReq1:");
        TestPswdReq testPswdReq = new TestPswdReq();
        // The constructor takes, in order: company, employee id, mobile, hashed password, note
        // account id.
        testPswdReq.setData(new TestPswdReq.TestPswdReqBean(userInfo.getCompany(),userInfo.getEmpid(),
                userInfo.getMobile(),payPwd,userInfo.getNoteAccountId()));
        testPswdRequest.sendPostStringAsyncRequest("C110",
                testPswdReq,true);
        LogUtils2.i("--", "--- httpReq()");
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_common:
                /*获取数据并且传数据过去*/
                LogUtils2.i("--", "---btm_common1");
                // This guards against a click before any grid was ever completed, when payPassword
                // is still null or empty.
                if (!StringUtils.isEmpty(payPassword)) {
                    LogUtils2.i("--", "---btm_common2");
                    requestTestPswd(payPassword);
                }
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

}

/*
 * Checks the user's existing withdrawal password before it can be reset. The password grid enables
 * the next button once input finishes and keeps a hash of the entry. A click sends that hash with
 * the current user's details as request "C110", and OnTrigger handles the matching response: it
 * opens ModifyPswdActivity with the returned ticket, or shows the server remark. initData2 fixes
 * the setup order: layout, view binding, button lookup, user load, then the password listener.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jungly.gridpasswordview.GridPasswordView;
import com.prisalin.ralvodex.app.MyApplication;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.http.message.ResponseWrapper;
import com.prisalin.ralvodex.base.http.net.RequestCaller;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.testpswd.TestPswdReq;
import com.prisalin.ralvodex.io.testpswd.TestPswdRes;
import com.prisalin.ralvodex.view.TopBar;

public class IdentityTestActivity1 extends ActivityBase implements View.OnClickListener {
    @Bind(R.id.topbar)
    TopBar          topbar;
    @Bind(R.id.gw_psw_test)
    GridPasswordView gwPswTest;

    private UserInfo    currentUser;
    private Intent      modifyPswdIntent;
    private Button      nextButton;
    private String      password;
    /**
     * ID of the last C110 request; OnTrigger ignores responses whose ID differs. It is 0 until the
     * first request.
     */
    private int testPswdReqId;
    private String      ticket;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_id_test1);
        ButterKnife.bind(this);
        initNextButton();
        initData();
        setupPasswordInput();
    }

    private void setupPasswordInput() {
        gwPswTest.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Any edit makes the button unclickable again. A hash from an earlier finished
                // input stays in password but cannot be sent until input finishes again.
                nextButton.setClickable(false);
                nextButton.setBackground(getResources().getDrawable(R.drawable.shape_sure_nopress));
            }

            @Override
            public void onInputFinish(String psw) {
                nextButton.setBackground(getResources().getDrawable(R.drawable.shape_sure_press));
                nextButton.setClickable(true);
                // Only a completed entry is stored, and only in hashed form.
                password = encryptPassword(psw);
            }
        });
    }
    private String encryptPassword(String pass) {
        // Applies doMD5X32Encrypt, then doSHAR1Encrypt, then doMD5X32Encrypt again, innermost
        // first; the plain text is not kept.
        return CommonUtils.doMD5X32Encrypt(CommonUtils.doSHAR1Encrypt(CommonUtils.doMD5X32Encrypt(pass)));
    }


    @Override
    public void OnTrigger(int type, TriggerEvent e) {
        super.OnTrigger(type, e);
        // Every trigger event is cast to ResponseWrapper before its request ID is compared.
        ResponseWrapper responseWrapper = (ResponseWrapper) e.getObjParam();
        // Acts only on the C110 response when it carries a successful param; otherwise nothing is
        // shown.
        if (testPswdReqId == responseWrapper.getReqID()&&responseWrapper.getParam()!=null && responseWrapper.getParam().isSuccess()) {
            Log.i("--","---校验提现密码返回结果2:");
            TestPswdRes.TestPswdResBean testPswdResBeans = (TestPswdRes.TestPswdResBean) responseWrapper.getParam().getBody();
            if (testPswdResBeans.isResult()) {
                TestPswdRes.TestPswdResBean.DataBean data = testPswdResBeans.getData();
                // A true result without data falls through to the remark toast, the same as a
                // false result.
                if (CommonUtils.notNull(data)) {
                    ticket = data.getTicket();
                    modifyPswdIntent = new Intent(this, ModifyPswdActivity.class);   //重置提现密码
                    modifyPswdIntent.putExtra("ticket", ticket);
                    // Flag 11 goes to ModifyPswdActivity together with the ticket.
                    modifyPswdIntent.putExtra("ActivityFlag", 11);
                    startActivity(modifyPswdIntent);
                } else {
                    Toast.makeText(this, testPswdResBeans.getRemark(), Toast.LENGTH_LONG).show();
                }
            } else {
                Toast.makeText(this, testPswdResBeans.getRemark(), Toast.LENGTH_LONG).show();
            }
        }
    }

    private void requestTestPswd(String pass) {
        Log.i("--","---testPswdHttpReq1:");
        TestPswdReq testPswdBeans = new TestPswdReq();
        testPswdBeans.setData(new TestPswdReq.TestPswdReqBean(currentUser.getCompany(), currentUser.getEmpid(), currentUser.getMobile(), pass, currentUser.getNoteAccountId()));
        testPswdReqId = RequestCaller.getCaller().call("C110", testPswdBeans, true);
        Log.i("--","--- httpReq()");
    }



    private void initData() {
        MyApplication.getInstance().addActivity(this);
        topbar.setTitle("身份验证");
        currentUser = CommonUtils.getCurrentUser();

    }
    private void initNextButton() {
        // The button sits inside an included layout, so it is found through its container
        // R.id.btn_next_step.
        nextButton = (Button) findViewById(R.id.btn_next_step).findViewById(R.id.btn_common);
        nextButton.setOnClickListener(this);
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_common:
                Log.i("--","---btm_common1");
                // password stays null until the first completed input, so earlier clicks do
                // nothing.
                if (CommonUtils.notNull(password)) {
                    Log.i("--","---btm_common2");
                    requestTestPswd(password);
                }
                break;
        }
    }
}

/*
 * Runs a password-reset screen: the user enters a phone number, requests an SMS code, then submits
 * a new password with its confirmation. initView binds the inputs, and onCreate then wires the
 * code button and pre-fills the phone from the launching intent. Tapping the code button checks
 * the phone and posts the code request; only a successful reply starts the button's countdown.
 * Tapping submit runs every input check in order and posts the reset request, and the screen
 * finishes only when that request succeeds.
 */
package com.prisalin.clddst.function.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPCheckUtils;
import com.prisalin.clddst.basecommon.utils.YDPKeyBoardUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.YDPVerifyCodeView;
import com.prisalin.clddst.function.login.net.YDPForgetPasswordReq;
import com.prisalin.clddst.function.login.net.YDPForgetPasswordRes;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeReq;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeRes;

/**
 * 忘记密码界面
 */
public class YDPForgetPasswordActivity extends YDPBaseActivity {

    /**
     * Bound in initView and read again at request time, so each request sends the text as it
     * stands when it is built, not when the screen opened.
     */
    private EditText et_phone, et_msg_verify_code, et_new_password, et_confirm_password;
    private YDPVerifyCodeView vcv_get_verify_code;
    private TextView tv_forget_password;

    private String mPhone;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_forget_password);
        // The extra may be absent, leaving mPhone null; onCreate passes it through checkString
        // before putting it in the field.
        mPhone = getIntent().getStringExtra("extra_phone");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.tab_forget_password));
    }

    @Override
    protected void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_msg_verify_code = (EditText) findViewById(R.id.et_msg_verify_code);
        vcv_get_verify_code = (YDPVerifyCodeView) findViewById(R.id.vcv_get_verify_code);
        et_new_password = (EditText) findViewById(R.id.et_new_password);
        et_confirm_password = (EditText) findViewById(R.id.et_confirm_password);
        tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
        // Only the submit view uses mClickListener; the code button reports taps through its own
        // send-code listener set in initVerifyCodeView.
        tv_forget_password.setOnClickListener(mClickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Requires initView to have bound vcv_get_verify_code and et_phone by the time
        // super.onCreate returns; otherwise these two calls dereference null fields.
        initVerifyCodeView();
        et_phone.setText(YDPStringUtils.checkString(mPhone));
    }

    /**
     * 初始化验证码view
     */
    @SuppressWarnings("deprecation")
    private void initVerifyCodeView() {
        // Sets the countdown limit to 60, but the countdown itself is not started here; it starts
        // only in mSmsVerificationCodeTask's success callback.
        vcv_get_verify_code.setMaxTime(60);
        vcv_get_verify_code.setSendCodeListener(new YDPVerifyCodeView.OnSendCodeListener() {


            @Override
            public void onStartSend() {
                // Hides the keyboard before validating, so a validation toast is not covered. An
                // invalid phone sends nothing and leaves the button ready to tap again.
                YDPKeyBoardUtils.hideKeyboard(getWindow());
                if (checkPhoneValid(et_phone))
                    getSmsVerifyCodeByHttp();
            }
        });
    }

    /**
     * 检查输入的手机号
     *
     * @param phoneEdit
     */
    private boolean checkPhoneValid(EditText phoneEdit) {
        // A null EditText skips both checks and returns true. A non-null one fails on an empty
        // trimmed value first, then on a number that checkMobile rejects.
        boolean result = false;
        if (phoneEdit != null) {
            // 检查电话号码
            String phoneStr = phoneEdit.getText().toString().trim();
            if (YDPStringUtils.isEmpty(phoneStr)) {
                YDPUIUtils.showToastSafe("手机不能为空");
                phoneEdit.requestFocus();
                return result;
            }
            // 检查电话号码是否符合要求
            if (!YDPCheckUtils.checkMobile(phoneStr, false)) {
                YDPUIUtils.showToastSafe("无效电话号码");
                phoneEdit.requestFocus();
                return result;
            }
        }
        return true;
    }

    @SuppressWarnings("deprecation")
    private boolean checkInputDataValid(EditText phoneEdit, EditText verifyCodeEdit, EditText psEditFirst, EditText psEditSecond) {
        // Checks run in field order and stop at the first failure, focusing that field. For
        // example, a blank code with a valid phone shows the code toast, and the password fields
        // are never checked.
        boolean result = false;
        if (phoneEdit != null) {
            // 检查电话号码
            String phoneStr = phoneEdit.getText().toString().trim();
            if (YDPStringUtils.isEmpty(phoneStr)) {
                YDPUIUtils.showToastSafe("手机不能为空");
                phoneEdit.requestFocus();
                return result;
            }
            // 检查电话号码是否符合要求
            if (!YDPCheckUtils.checkMobile(phoneStr, false)) {
                YDPUIUtils.showToastSafe("无效电话号码");
                phoneEdit.requestFocus();
                return result;
            }
        }

        // 检查验证码
        if (verifyCodeEdit != null) {
            String verifyCodeStr = verifyCodeEdit.getText().toString().trim();
            if (YDPStringUtils.isEmpty(verifyCodeStr)) {
                YDPUIUtils.showToastSafe("短信验证码不能为空");
                verifyCodeEdit.requestFocus();
                return result;
            }
        }

        // 检测登录密码是否有效
        if (psEditFirst != null) {
            String passwordStr = psEditFirst.getText().toString().trim();
            if (YDPStringUtils.isEmpty(passwordStr)) {
                YDPUIUtils.showToastSafe("密码不能为空");
                psEditFirst.requestFocus();
                return result;
            }

            // 检查长度限制
            if (passwordStr.length() < 6) {
                YDPUIUtils.showToastSafe("密码不能少于6位");
                psEditFirst.requestFocus();
                return result;
            }
        }

        // 检测确认密码是否有效
        if (psEditSecond != null) {
            // The confirmation is only checked for emptiness here; its length is covered by the
            // equality check below, since it must match a first password that already has at least
            // six characters.
            String passwordStr = psEditSecond.getText().toString().trim();
            if (YDPStringUtils.isEmpty(passwordStr)) {
                YDPUIUtils.showToastSafe("密码不能为空");
                psEditSecond.requestFocus();
                return result;
            }

        }

        // 检测两次密码是否一致
        if (psEditFirst != null && psEditSecond != null) {
            String passwordStrFirst = psEditFirst.getText().toString().trim();
            String passwordStrSecond = psEditSecond.getText().toString().trim();
            // Both values are trimmed before comparing, so "secret1" and "secret1 " count as
            // equal. The focus goes to the confirmation field, which is the one the user is
            // expected to correct.
            if (!YDPStringUtils.equals(passwordStrFirst, passwordStrSecond)) {
                YDPUIUtils.showToastSafe("两次输入密码不一致");
                psEditSecond.requestFocus();
                return result;
            }
        }

        result = true;
        return result;
    }


    //发送短信验证码任务
    public YDPCHttpTask mSmsVerificationCodeTask = new YDPCHttpTask<YDPSmsVerificationCodeReq, YDPSmsVerificationCodeRes>() {

        // On a successful code request, the countdown starts on the verify-code view, which is
        // looked up through the activity's field at callback time.
        @Override
        public void onTrueMsg(YDPSmsVerificationCodeReq request, YDPSmsVerificationCodeRes result) {
            //更改验证码view状态, 开始计时
            vcv_get_verify_code.startToCountDown();
        }

        @Override
        public void onFalseMsg(YDPSmsVerificationCodeReq request, YDPSmsVerificationCodeRes result) {

        }
    };

    /**
     * 发送短信验证码请求
     */
    private void getSmsVerifyCodeByHttp() {
        YDPSmsVerificationCodeReq request = new YDPSmsVerificationCodeReq();
        YDPSmsVerificationCodeReq.Request content = new YDPSmsVerificationCodeReq.Request();
        content.setPhone(et_phone.getText().toString().trim());
        // The phone is read from the field again rather than from mPhone, so any edit made after
        // the screen opened is the number that gets the code.
        content.setType("message_Request01");
        request.setData(content);
        request.setAction("capp.account.requestValiCode");
        request.setVersion("V1.0");
        //展示加载框
        mSmsVerificationCodeTask.initDialog(mContext);
        mSmsVerificationCodeTask.postStringAsync(request, false);
    }

    /**
     * 忘记密码
     */
    public YDPCHttpTask mforgetPasswordTask = new YDPCHttpTask<YDPForgetPasswordReq, YDPForgetPasswordRes>() {

        // Closes this screen when the server accepts the reset; on a failed reply the screen stays
        // open with the inputs unchanged.
        @Override
        public void onTrueMsg(YDPForgetPasswordReq request, YDPForgetPasswordRes result) {
            //关闭修改密码界面
            finish();
        }

        @Override
        public void onFalseMsg(YDPForgetPasswordReq request, YDPForgetPasswordRes result) {

        }
    };

    private void forgetPasswordByHttp() {
        YDPForgetPasswordReq request = new YDPForgetPasswordReq();
        YDPForgetPasswordReq.Request content = new YDPForgetPasswordReq.Request();
        content.setPhone(et_phone.getText().toString().trim());
        content.setCode(et_msg_verify_code.getText().toString().trim());
        content.setPassword(et_new_password.getText().toString().trim());
        // The confirmation is sent as well as the password. The two already match after trimming,
        // because this runs only after checkInputDataValid passes.
        content.setConfirmPwd(et_confirm_password.getText().toString().trim());
        request.setData(content);
        request.setAction("capp.account.findChPwd");
        request.setVersion("V1.0");
        //展示加载框
        mforgetPasswordTask.initDialog(mContext);
        mforgetPasswordTask.postStringAsync(request, false);

    }

    /**
     * 按钮点击事件处理
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // The enter and exit trace calls bracket the whole switch, so clicks on any other view
            // are still recorded even though they do nothing.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.tv_forget_password:
                    if (checkInputDataValid(et_phone, et_msg_verify_code, et_new_password, et_confirm_password)) {
                        forgetPasswordByHttp();
                    }
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Guards against a second destroy call, or against the view never having been bound.
        // Nulling the field afterwards means a late code-request callback that reaches
        // startToCountDown would hit null rather than a destroyed view.
        if (vcv_get_verify_code != null) {
            vcv_get_verify_code.destroy();
            vcv_get_verify_code = null;
        }
    }
}

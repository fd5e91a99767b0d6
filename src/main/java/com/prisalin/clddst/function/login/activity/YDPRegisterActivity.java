/*
 * Runs a registration screen with phone, password, picture-code and SMS-code fields, plus an
 * agreement checkbox. initView binds the views and sends the register, reset and get-code clicks
 * to one listener, which tells them apart by view id. Register runs checkInputDataValid and calls
 * registerByHttp only when every field passes, while get-code calls getVerifyCodeByHttp without
 * checking any input.
 */
package com.prisalin.clddst.function.login.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;

/**
 * 描述：	  注册页面
 */
public class YDPRegisterActivity extends YDPBaseActivity {

    private EditText et_phone;//手机号	必填

    private EditText et_password;//密码	必填

    private EditText et_pic_verify_code;//图形验证码	必填

    private EditText et_msg_verify_code;//手机验证码	必填

    private CheckBox cb_agree_rules;//同意协议

    private TextView tv_register;//注册

    private TextView tv_reset;//重置

    private TextView tv_get_verify_code;//获取验证码

    private ImageView iv_pic_verify_code;//图形验证码


    @Override
    protected void init() {
        super.init();
        // Installs the layout whose ids initView looks up.
        setContentView(R.layout.ydp_activity_register);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        // Uses a literal title string, whereas the login screen takes its title from a string
        // resource.
        setTopTitle("注册");
    }

    @Override
    protected void initView() {
        et_phone = (EditText) findViewById(R.id.et_phone);
        et_password = (EditText) findViewById(R.id.et_password);
        et_pic_verify_code = (EditText) findViewById(R.id.et_pic_verify_code);
        et_msg_verify_code = (EditText) findViewById(R.id.et_msg_verify_code);

        iv_pic_verify_code = (ImageView) findViewById(R.id.iv_pic_verify_code);

        tv_get_verify_code = (TextView) findViewById(R.id.tv_get_verify_code);

        cb_agree_rules = (CheckBox) findViewById(R.id.cb_agree_rules);

        tv_register = (TextView) findViewById(R.id.tv_register);
        tv_reset = (TextView) findViewById(R.id.tv_reset);

        // These three views share one listener; the checkbox gets its own change listener instead.
        tv_register.setOnClickListener(mClickListener);
        tv_reset.setOnClickListener(mClickListener);
        tv_get_verify_code.setOnClickListener(mClickListener);
        cb_agree_rules.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    /**通过网络请求注册信息*/
    private void registerByHttp(){
    }

    /**获取验证码*/
    private void getVerifyCodeByHttp(){
    }

    /**
     * 校验注册输入信息
     */
    private boolean checkInputDataValid(EditText phone, EditText pic_verify, EditText msg_verify, EditText password) {
        // Tests the phone, picture code, SMS code and password in that order for emptiness after
        // trimming, and stops at the first failure with a toast and focus on that field. There is
        // no phone-format test, unlike the login screen, and null fields are skipped. For example,
        // a phone field of spaces fails first even when every other field is blank.
        boolean isVaild = false;
        if (null != phone) {
            String phone_no = phone.getText().toString().trim();
            if (YDPStringUtils.isEmpty(phone_no)) {
                YDPUIUtils.showToastSafe("手机不能为空");
                phone.requestFocus();
                return isVaild;
            }
        }
        if (null != pic_verify) {
            String verifycode_no = pic_verify.getText().toString().trim();
            if (YDPStringUtils.isEmpty(verifycode_no)) {
                YDPUIUtils.showToastSafe("图片验证码不能为空");
                pic_verify.requestFocus();
                return isVaild;
            }
        }
        if (null != msg_verify) {
            String verifycode_no = msg_verify.getText().toString().trim();
            if (YDPStringUtils.isEmpty(verifycode_no)) {
                YDPUIUtils.showToastSafe("短信验证码不能为空");
                msg_verify.requestFocus();
                return isVaild;
            }
        }
        if (null != password) {
            String password_no = password.getText().toString().trim();
            if (YDPStringUtils.isEmpty(password_no)) {
                YDPUIUtils.showToastSafe("密码不能为空");
                password.requestFocus();
                return isVaild;
            }
        }
        isVaild = true;
        return isVaild;
    }

    /**
     * 点击事件监听
     */
    private View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Each early return calls onClickEventExit before leaving, so every enter is paired
            // with one exit.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                // Get-code goes straight to the request, without the phone check that the login
                // screen runs before sending.
                case R.id.tv_get_verify_code:
                    getVerifyCodeByHttp();
                    break;
                case R.id.tv_register:
                    //注册信息校验
                    if (!checkInputDataValid(et_phone, et_pic_verify_code, et_msg_verify_code, et_password)) {
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    registerByHttp();
                    break;
                case R.id.tv_reset:

                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
}

/*
 * Lets the user set a new password after an SMS step. init reads mobile, smsType, sms_code and
 * token from the launching Intent, and initView wires the commit button to doResetPassword.
 * doResetPassword validates both fields, hashes the confirmation entry and posts it through
 * mResetPwdTask. Each of the task's callbacks closes the loading dialog shown before the request.
 * The activity is finished only when the response body reports success; other outcomes in
 * onTrueMsg and onFalseMsg show a toast instead.
 */
package com.prisalin.ralvodex.function.user.activity;

import android.view.View;
import android.widget.EditText;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.user.net.ResetPwdReq;
import com.prisalin.ralvodex.function.user.net.ResetPwdRes;

public class InputPasswordActivity extends BaseActivity {
    private EditText et_pwd;
    private EditText et_pwd_again;
    private String mobile = ""; // 手机号
    private String smsType = "";
    private String sms_code = ""; // 短信验证码
    private String token = "";

    /**
     * 初始化
     */
    @Override
    protected void init() {
        super.init();
        // 获取传递的数据
        mobile = getIntent().getStringExtra("mobile");
        smsType = getIntent().getStringExtra("smsType");
        sms_code = getIntent().getStringExtra("sms_code");
        token = getIntent().getStringExtra("token");
        // 设置布局文件
        setContentView(R.layout.activity_input_password);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("输入新密码");
    }

    @Override
    protected void initView() {
        super.initView();
        et_pwd = (EditText) findViewById(R.id.et_pwd);
        et_pwd_again = (EditText) findViewById(R.id.et_pwd_again);

        findViewById(R.id.btn_commit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Monitoring hooks bracket the real handler (enter before, end after), then the
                // analytics SDK records the click.
                MethodInfo.onClickEventEnter(v, InputPasswordActivity.class);
                doResetPassword();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * 提交新密码
     */
    public void doResetPassword() {
        hideKeyBoard();
        // 检验输入信息
        if (!checkInput()) {
            return;
        }
        // 显示加载框
        showDialog(ToastTip.TIP_VALIDATING);

        //构造入参数据实体
        ResetPwdReq reqData = new ResetPwdReq();
        // Only the confirmation field is hashed and sent. checkInput has already required it to
        // equal the first field after trimming, so either field would give the same value.
        reqData.setData(new ResetPwdReq.ResetPwdRequest(mobile, encryptPassword(et_pwd_again.getText().toString().trim()),
                sms_code, smsType, token));
        // 发送请求
        mResetPwdTask.sendPostJsonAsyncRequest("C005", reqData, false);
    }

    /**
     * 请求事件
     */
    private HttpTask<ResetPwdReq, ResetPwdRes> mResetPwdTask = new HttpTask<ResetPwdReq, ResetPwdRes>(this) {

        @Override
        public void onTrueMsg(ResetPwdReq requestData, ResetPwdRes result) {
            hideDialog();
            ResetPwdRes.ResetPwdResponse response = result.getBody();
            // Even a successful result with a body still depends on the body's result flag. The
            // remark is toasted in both branches, and only a true flag closes the screen.
            if (result.isSuccess() && CommonUtil.notNull(response)) {
                if (response.isResult()) {
                    UIUtils.showToastSafe(response.getRemark());
                    finish();
                } else {
                    UIUtils.showToastSafe(response.getRemark());
                }
            } else {
                UIUtils.showToastSafe(result.getMsg());
            }
        }

        @Override
        public void onFalseMsg(ResetPwdReq requestData, ResetPwdRes result) {
            hideDialog();
            // Falls back to a fixed failure message when the server message is empty.
            UIUtils.showToastSafe((StringUtils.isEmpty(result.getMsg()) ?
                    "重置密码失败" : result.getMsg()));
        }

        @Override
        public void onErrorMsg(ResetPwdReq request) {
            hideDialog();
            super.onErrorMsg(request);
        }
    };

    /**
     * 检验输入信息
     */
    private boolean checkInput() {
        // 新密码
        String pwd = et_pwd.getText().toString().trim();
        // 重复输入的新密码
        String pwdAgain = et_pwd_again.getText().toString().trim();
        // 验证新密码和重复输入的新密码
        if (StringUtils.isEmpty(pwd)) {
            UIUtils.showToastSafe("新密码不能为空");
            return false;
        }
        if (StringUtils.isEmpty(pwdAgain)) {
            UIUtils.showToastSafe("新密码的确认密码不能为空");
            return false;
        }

        // 判断新密码的格式是否正确
        if (!CheckHelper.checkPassword(pwd)) {
            // A format failure clears both fields and returns false without a toast from this
            // method.
            et_pwd.setText("");
            et_pwd_again.setText("");
            return false;
        }
        // 比对两次密码
        if (!pwd.equals(pwdAgain)) {
            UIUtils.showToastSafe(ToastTip.TIP_TWO_PASSWORD_NOT_EQUAL);
            // A mismatch also clears both fields, so the user must type the password twice again.
            et_pwd.setText("");
            et_pwd_again.setText("");
            return false;
        }
        return true;
    }

    /**
     * 加密密码
     */
    private String encryptPassword(String pwd) {
        // 密码加密 md5（sha1（md5（密码）））
        return CommonUtil.doMD5X32Encrypt(CommonUtil
                .doSHAR1Encrypt(CommonUtil.doMD5X32Encrypt(pwd)));
    }

}

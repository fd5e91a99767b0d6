/*
 * Changes the signed-in user's password through request C018 and then decides which screen comes
 * next. initData2 reads the intent extra initial, and when it is "true" the old-password field is
 * filled from the passwordsyn setting. doUpdatePassword validates the three fields, hashes the old
 * and new passwords with encryptPassword and sends them with the mobile number. OnTrigger handles
 * only category 2 events whose id matches. On success, an initial login turns on auto upload and
 * opens gesture-lock setup or the home screen; an ordinary change clears the stored gesture
 * pattern, turns off auto login and returns to the login screen.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.comm.message.ResponseWrapper;
import com.prisalin.ralvodex.base.comm.net.RequestCaller;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.common.PrefsHelper;
import com.prisalin.ralvodex.io.account.ModifyPwdReq;
import com.prisalin.ralvodex.io.account.ModifyPwdRes;
import com.prisalin.ralvodex.user.UserInfo;

/**
 * 修改密码
 */

public class UpdatePwdActivity extends ActivityBase {
    protected EditText phoneInput, oldPasswordInput, newPasswordInput, confirmPasswordInput;

    private UserInfo currentUser;

    private int requestId;

    /**
     * Only the exact string "true" in the initial extra counts; a missing extra leaves this false.
     */
    private boolean initialLogin = false;// 是否为初始登录

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_updatepsw);

        currentUser = CommonUtils.getCurrentUser();

        initialLogin = "true".equals(getIntent().getStringExtra("initial"));

        initViews();
    }

    private void initViews() {
        phoneInput = (EditText) findViewById(R.id.id_phone);
        oldPasswordInput = (EditText) findViewById(R.id.id_old_password);
        newPasswordInput = (EditText) findViewById(R.id.id_new_password1);
        confirmPasswordInput = (EditText) findViewById(R.id.id_new_password2);

        // The phone field is only for display; the request takes the mobile number from
        // currentUser, not from this field.
        phoneInput.setText(currentUser.getMobile());
        if (initialLogin) {
            oldPasswordInput.setText(SettingsStore.getInstance().getValue("passwordsyn", ""));
        }
    }

    /**
     * 修改密码
     * <p>
     * 输入新密码两次，输入旧密码，修改密码
     */
    public void doUpdatePassword(View view) {
        hideKeyBoard();
        // When validation fails it has already shown a message, and no request is sent.
        if (validateInput()) {// 修改密码输入校验
            showDialog(Constants.r);

            ModifyPwdReq request = new ModifyPwdReq();
            // Only the old and new passwords are sent; the confirmation field is compared locally
            // in validateInput.
            ModifyPwdReq.ModifyPwdRequest requestBody = new ModifyPwdReq.ModifyPwdRequest(currentUser.getMobile(),
                    encryptPassword(oldPasswordInput.getText().toString().trim()), encryptPassword(newPasswordInput
                            .getText().toString().trim()));
            request.setData(requestBody);
            // 发送C018，修改密码
            requestId = RequestCaller.getCaller().call("C018", request, true);
        }
    }

    /**
     * 修改密码输入校验
     */
    private boolean validateInput() {
        boolean result = false;
        String oldPass = oldPasswordInput.getText().toString().trim();
        String newPass1 = newPasswordInput.getText().toString().trim();
        String newPass2 = confirmPasswordInput.getText().toString().trim();

        // Checks run in order and the first failure wins. For example, "abc" and "abd" fail the
        // match check and clear both new fields without reaching checkPassword, while the old
        // password stays in place.
        if (("".equals(oldPass) || ("".equals(newPass1)) || ("".equals(newPass2)))) {
            showToast(Constants.e, Toast.LENGTH_LONG);
        } else if (!newPass1.equals(newPass2)) {
            showToast(Constants.f, Toast.LENGTH_LONG);
            newPasswordInput.setText("");
            confirmPasswordInput.setText("");
        } else if (!BarCodeUtils.checkPassword(newPass1)) {
            showToast(Constants.g, Toast.LENGTH_LONG);
            newPasswordInput.setText("");
            confirmPasswordInput.setText("");
        } else {
            result = true;
        }

        return result;
    }

    /**
     * 密码加密<br>
     */
    private String encryptPassword(String password) {
        // Old and new passwords go through the same chain, so the request holds only the derived
        // strings, never the typed text.
        String md5Encrypt = CommonUtils.doMD5X32Encrypt(password);// 先md5加密
        return CommonUtils.doMD5X32Encrypt(CommonUtils.doSHAR1Encrypt(md5Encrypt));// sha加密后再通过md5加密
    }

    @Override
    public void OnTrigger(int eventCategroy, TriggerEvent event) {
        // Events of other categories are ignored.
        if (eventCategroy == 2) {
            ResponseWrapper wrapper = (ResponseWrapper) event.getObjParam();
            if (requestId == wrapper.getReqID()) {
                // The dialog is hidden before any result check, so every matching reply closes it.
                hideDialog();
                // 判断是否成功获取服务器应答信息
                if ((wrapper.getParam() == null) || !(wrapper.getParam().isSuccess())) {
                    showToast(Constants.v, Toast.LENGTH_LONG);
                    return;
                }
                // 取返回参数
                ModifyPwdRes response = (ModifyPwdRes) wrapper.getParam();
                ModifyPwdRes.ModifyPwdResponse responseBody = response.getBody();

                // 服务端返回信息是否有效
                if ((responseBody != null) && responseBody.getRes().isResult()) {
                    showToast(Constants.u, Toast.LENGTH_LONG);

                    if (initialLogin) {// 若为初始登录,则开启自动上传
                        CommonUtils.setEnableAutoUpload(true);
                        // 手势密码为空，先进入手势密码设置界面
                        if ("[]".equals(PrefsHelper.readShaPre(CommonUtils.getCurrentUser().getMobile(),
                                "gesture_password", this, "[]"))) {
                            // "[]" is both the stored value for no pattern and the default when
                            // nothing is saved, so a user with no saved pattern is sent to gesture
                            // setup.
                            Intent intent = new Intent(this, GestureLockActivity.class);
                            startActivity(intent);
                        } else {
                            // Auto login is turned on only on the path straight to the home
                            // screen.
                            SettingsStore.getInstance().setBooleanValue("autologin", true);
                            Intent intent = new Intent(this, HomeActivity.class);
                            startActivity(intent);
                        }
                        // Finishing after either start keeps Back from returning to this screen.
                        finish();
                        return;
                    }
                    // 清空手势密码，返回登陆界面
                    PrefsHelper.writeShaPre(CommonUtils.getCurrentUser().getMobile(), "gesture_password", "[]",
                            this);
                    // 修改密码后不自动登录
                    SettingsStore.getInstance().setBooleanValue("autologin", false);
                    // The "[]" written above matches the empty value tested in the initial-login
                    // branch, so the stored gesture pattern now counts as unset.
                    Intent intent = new Intent(this, LoginActivity.class);
                    startActivity(intent);
                    finish();
                } else if (responseBody == null) {
                    showToast(Constants.v, Toast.LENGTH_LONG);
                } else {
                    showToast(responseBody.getRes().getMsg(), Toast.LENGTH_LONG);
                }
            }
        }
    }
}

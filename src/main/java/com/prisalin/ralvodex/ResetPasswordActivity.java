/*
 * Resets the password for the mobile number passed in the "mobile" extra. Requesting an SMS code
 * goes through ImageVerifyActivity, and a RESULT_OK from it disables the send button and starts a
 * 60-second countdown. CountdownThread posts message 1 to the handler every second, and the
 * handler updates the button on the main thread, decrementing countdown until it reaches 0.
 * doResetPassword validates the inputs, hashes the new password and sends request C006. OnTrigger
 * then handles the response whose id matches requestId.
 */
package com.prisalin.ralvodex;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.account.ResetPwdReq;
import com.prisalin.ralvodex.io.account.ResetPwdRes;

public class ResetPasswordActivity extends ActivityBase {
    private EditText phoneEdit, newPasswordEdit, confirmPasswordEdit, vcodeEdit;
    private Button sendCodeButton;
    private int requestId;
    private String mobile;
    /**
     * Seconds left before the code button is re-enabled; 0 means idle.
     */
    private int countdown = 0;
    /**
     * Created during activity construction, so messages are handled on the main thread where the
     * views can be changed.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    // Each tick shows the value and then decrements it. Starting at 60, the label
                    // runs "剩余60秒" down to "剩余1秒", and the next tick at 0 restores the label and
                    // enables the button.
                    if (countdown == 0) {
                        sendCodeButton.setText(R.string.get_vcode);
                        sendCodeButton.setEnabled(true);
                    } else {
                        sendCodeButton.setText("剩余" + countdown + "秒");
                        countdown--;
                    }
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.reset_password);

        mobile = getIntent().getStringExtra("mobile");

        initViews();
        fillPhone();

        // One ticker thread is started per activity creation, and it ticks every second whether or
        // not a countdown is running.
        new CountdownThread().start();
    }

    private void initViews() {
        phoneEdit = (EditText) findViewById(R.id.id_phone);
        newPasswordEdit = (EditText) findViewById(R.id.id_new_password1);
        confirmPasswordEdit = (EditText) findViewById(R.id.id_new_password2);
        vcodeEdit = (EditText) findViewById(R.id.edit_vcode);
        sendCodeButton = (Button) findViewById(R.id.btn_sms);
    }

    private void fillPhone() {
        phoneEdit.setText(mobile);
    }

    public void doGetSMSCode(View view) {
        Intent intent = new Intent(this, ImageVerifyActivity.class);
        // Uses the mobile number from the intent, not the text in the phone field.
        intent.putExtra("mobile",mobile);
        startActivityForResult(intent,1);
    }

    @Override
    protected void onResumeHook() {
        super.onResumeHook();
    }

    public void doResetPassword(View view) {
        hideKeyBoard();

        if (validateInputs()) {
            showDialog(Constants.MSG_RESETTING_PASSWORD);

            ResetPwdReq req = new ResetPwdReq();
            // The reset request also uses the mobile number from the intent, together with the
            // hashed password and the trimmed code.
            req.setData(new ResetPwdReq.ResetPwdRequest(mobile, encryptPassword(newPasswordEdit.getText().toString().trim()), vcodeEdit.getText().toString().trim()));
            requestId = RequestCaller.getCaller().call("C006", req, false);
        }
    }

    private boolean validateInputs() {
        String pwd1 = newPasswordEdit.getText().toString().trim();
        String pwd2 = confirmPasswordEdit.getText().toString().trim();
        String code = vcodeEdit.getText().toString().trim();

        // Mismatched or invalid passwords clear both password fields, while an invalid code leaves
        // them as typed.
        if ("".equals(pwd1) || "".equals(pwd2) || "".equals(code)) {
            showToast(Constants.MSG_EMPTY_INPUT, Toast.LENGTH_LONG);
        } else if (!pwd1.equals(pwd2)) {
            showToast(Constants.MSG_PASSWORD_MISMATCH, Toast.LENGTH_LONG);
            newPasswordEdit.setText("");
            confirmPasswordEdit.setText("");
        } else if (!BarCodeUtils.checkPassword(pwd1)) {
            showToast(Constants.MSG_INVALID_PASSWORD, Toast.LENGTH_LONG);
            newPasswordEdit.setText("");
            confirmPasswordEdit.setText("");
        } else if (!BarCodeUtils.isCode(code)) {
            showToast(Constants.MSG_INVALID_VCODE, Toast.LENGTH_LONG);
        } else {
            return true;
        }

        return false;
    }

    @Override
    public void OnTrigger(int event, TriggerEvent paras) {
        super.OnTrigger(event, paras);

        ResponseWrapper params = (ResponseWrapper) paras.getObjParam();
        if (requestId != params.getReqID())
            return;
        // The progress dialog is hidden only for the matching response. A failed or empty call
        // then shows no message at all.
        hideDialog();

        if (params.getParam() != null && params.getParam().isSuccess()) {
            ResetPwdRes.ResetPwdResponse resp = (ResetPwdRes.ResetPwdResponse) params.getParam().getBody();
            if (resp.getResult() != null && resp.getResult().isResult()) {
                showToast(resp.getResult().getMsg(), Toast.LENGTH_LONG);
                finish();
            } else {
                showToast("重置密码失败", Toast.LENGTH_LONG);
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (RESULT_OK == resultCode) {
                    Message msg = new Message();
                    msg.what = 1;
                    // The message is queued on the main thread and handled only after this method
                    // returns, so the first tick already sees countdown set to 60.
                    handler.sendMessage(msg);
                    sendCodeButton.setEnabled(false);
                    countdown = 60;
                }
                break;
            default:
                break;
        }
    }

    private String encryptPassword(String password) {
        // Three nested CommonUtils calls: doMD5X32Encrypt, then doSHAR1Encrypt of that, then
        // doMD5X32Encrypt of the trimmed input.
        return CommonUtils.doMD5X32Encrypt(CommonUtils.doSHAR1Encrypt(CommonUtils.doMD5X32Encrypt(password)));
    }

    private class CountdownThread extends Thread {
        public void run() {
            while (true) {
                try {
                    Thread.sleep(1000);
                    Message msg = new Message();
                    msg.what = 1;
                    handler.sendMessage(msg);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}

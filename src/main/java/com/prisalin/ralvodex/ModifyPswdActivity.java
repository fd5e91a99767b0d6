/*
 * Sets a new six-character numeric security password in one of two modes chosen by the
 * ActivityFlag intent extra: 11 changes it using a ticket passed in the intent, and 13 resets it
 * using identity data held in IdentityTestBean. The text watcher enables the confirm button only
 * when both entries have six characters, and onClick checks that they match before sending the
 * hashed password. OnTrigger matches each reply by request id. On success it opens
 * AccountInfoActivity and finishes the activities tracked by MyApplication, which this activity
 * joins in initData.
 */
package com.prisalin.ralvodex;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.prisalin.ralvodex.identity.IdentityTestBean;
import com.prisalin.ralvodex.app.MyApplication;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.http.message.ResponseWrapper;
import com.prisalin.ralvodex.base.http.net.RequestCaller;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.io.modifypsw.ModifyPswReq;
import com.prisalin.ralvodex.io.modifypsw.ModifyPswRes;
import com.prisalin.ralvodex.io.resetpswd.ResetPswdReq;
import com.prisalin.ralvodex.io.resetpswd.ResetPswdRes;
import com.prisalin.ralvodex.view.TopBar;

/**
 * Serves as the text watcher for both password fields and as the click listener for the confirm
 * button.
 */
public class ModifyPswdActivity extends ActivityBase implements TextWatcher ,View.OnClickListener{
    @Bind(R.id.topbar)
    TopBar topbar;

    /**
     * Fallback for the ActivityFlag extra; with 0, onClick sends no request at all.
     */
    public static int defaultActivityFlag = 0;
    /**
     * Mode flag, where 11 means change with a ticket and 13 means reset; initData overwrites it
     * from the intent.
     */
    public int activityFlag = 1;
    private Intent intent;
    private EditText newPasswordInput, confirmPasswordInput;
    private Button confirmButton;
    /**
     * Ids of the last reset and change calls, compared with each reply's id in OnTrigger.
     */
    private int resetRequestId, modifyRequestId;
    private String ticket;
    private UserInfo currentUser;
    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        setContentView(R.layout.activity_modify_password);
        // Binding must come first, and initViews must run before initData, because initData sets
        // the top bar title and the button text.
        ButterKnife.bind(this);
        initViews();
        initData();
    }
    private void initViews() {
        // Both fields are found through the same inner id inside two included layouts, and each is
        // then given its own id.
        newPasswordInput = (EditText) findViewById(R.id.et_input_newpass).findViewById(R.id.et_common);
        newPasswordInput.setId(6);
        newPasswordInput.requestFocus();
        newPasswordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        newPasswordInput.addTextChangedListener(this);

        confirmPasswordInput = (EditText) findViewById(R.id.et_sure_newpass).findViewById(R.id.et_common);
        confirmPasswordInput.setId(7);
        confirmPasswordInput.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_VARIATION_PASSWORD);
        confirmPasswordInput.addTextChangedListener(this);

        confirmButton = (Button) findViewById(R.id.bt_reset_next).findViewById(R.id.btn_common);
        confirmButton.setOnClickListener(this);
        // setOnClickListener makes a view clickable, so disabling it has to come after that call;
        // the watcher enables it again later.
        confirmButton.setClickable(false);
    }

    private void initData() {
        MyApplication.getInstance().addActivity(this);

        topbar.setTitle("重置安全密码");
        confirmButton.setText("确定");
        currentUser = CommonUtils.getCurrentUser();
        activityFlag = getIntent().getIntExtra("ActivityFlag", defaultActivityFlag);
        ticket = getIntent().getStringExtra("ticket");

    }

    @Override
    public void onClick(View v) {
        // Both entries are compared after trimming; on a match the flag picks the request, and any
        // flag other than 11 or 13 sends nothing.
        if (newPasswordInput.getText().toString().trim().equals(confirmPasswordInput.getText().toString().trim())){
            switch (activityFlag) {
                case 11:
                    modifyPassword();
                    break;
                case 13:
                    resetPassword();
                    break;
            }
        }else {
            Toast.makeText(ModifyPswdActivity.this,"两次密码输入不一致,请重新输入",Toast.LENGTH_LONG).show();
        }
        Log.i("--", "---forgetPhttpReq:onClick");
    }
    /**
     * 对密码依次进行MD5、SHA1、MD5加密
     */
    private String encryptPassword(String password) {
        return CommonUtils.doMD5X32Encrypt(CommonUtils.doSHAR1Encrypt(CommonUtils.doMD5X32Encrypt(password)));
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The button becomes clickable only when both fields hold exactly six characters; whether
        // they are equal is checked in onClick, not here.
        if (6 == newPasswordInput.getText().toString().length() && 6 == confirmPasswordInput.getText().toString().length()) {
            confirmButton.setBackground(getResources().getDrawable(R.drawable.shape_sure_press));
            confirmButton.setClickable(true);
        } else {
            confirmButton.setBackground(getResources().getDrawable(R.drawable.shape_sure_nopress));
            confirmButton.setClickable(false);
        }
    }

    private void resetPassword() {
        ResetPswdReq reqBean = new ResetPswdReq();
        Log.i("--", "---IdentityTestForgetBean.bankCardNum：***");
        Log.i("--", "---IdentityTestForgetBean.idNum：***");
        Log.i("--", "---IdentityTestForgetBean.testCode：***");
        // Card number, id number and verification code are read from static fields of
        // IdentityTestBean, so whatever was last stored there is sent; the password sent is the
        // hashed confirm entry.
        reqBean.setData(new ResetPswdReq.ResetPswdReqBean(IdentityTestBean.bankCardNum, currentUser.getCompany(),
                currentUser.getEmpid(), currentUser.getMobile(), currentUser.getName(),
                IdentityTestBean.idNum, IdentityTestBean.testCode, encryptPassword(confirmPasswordInput.getText().toString().trim()), currentUser.getNoteAccountId()));
        resetRequestId = RequestCaller.getCaller().call("C116", reqBean, true);
        Log.i("--", "---forgetPhttpReq");
    }

    private void modifyPassword() {
        ModifyPswReq reqBean = new ModifyPswReq();
        reqBean.setData(new ModifyPswReq.ModifyPswReqBean(currentUser.getCompany(),
                currentUser.getEmpid(), currentUser.getMobile(), ticket, encryptPassword(confirmPasswordInput.getText().toString().trim()), currentUser.getNoteAccountId()));
        modifyRequestId = RequestCaller.getCaller().call("C117", reqBean, true);
        Log.i("--", "--- modifyPswHttpReq");
    }

    @Override
    public void OnTrigger(int eventType, TriggerEvent caller) {
        super.OnTrigger(eventType, caller);
        // Every event is read as a response and routed by request id, without checking the event
        // type.
        ResponseWrapper wrapper = (ResponseWrapper) caller.getObjParam();
        if (resetRequestId == wrapper.getReqID()) {
            if (wrapper.getParam() != null) {
                if (wrapper.getParam().isSuccess()) {
                    ResetPswdRes.ResetPswdResBean resBean = (ResetPswdRes.ResetPswdResBean) wrapper.getParam().getBody();
                    // On success the user is taken to AccountInfoActivity, and all activities
                    // registered with MyApplication, this one included, are finished.
                    if (resBean.isResult()) {
                        Log.i("---", "---ForgetResetId:true");
                        Toast.makeText(this ,"修改密码成功",Toast.LENGTH_LONG).show();
                        intent = new Intent(this, AccountInfoActivity.class);
                        startActivity(intent);
                        MyApplication.getInstance().finishActivitys();
                    } else {
                        String errorCode = resBean.getCode();//错误码
                        // For fin.e01 the server's remark is shown, the dialog closes after 1500
                        // ms, and this screen finishes once it is dismissed.
                        if ("fin.e01".equals(errorCode)) {//弹出errorMessage，finish()
                            Dialog dialog = CommonUtils.showDialog(this, resBean.getRemark());
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                    finish();
                                }
                            });
                            CommonUtils.autoCloseDialog(1500);
                        } else if ("fin.e07".equals(errorCode)) {//弹出errorMessage，转到IdentityTestForget
                            Dialog dialog = CommonUtils.showDialog(this, resBean.getRemark());
                            CommonUtils.autoCloseDialog(1500);
                            dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                                @Override
                                public void onDismiss(DialogInterface arg0) {
                                    intent = new Intent(ModifyPswdActivity.this, IdentityTestForget.class);
                                    startActivity(intent);
                                    MyApplication.getInstance().finishActivitys();
                                }
                            });
                        } else {
                            // Other error codes only show the remark as a toast, so the user stays
                            // here and can try again.
                            Toast.makeText(this ,resBean.getRemark(),Toast.LENGTH_LONG).show();
                        }
                        Log.i("---", "---ForgetResetId");
                    }
                }
            }
        } else if (modifyRequestId == wrapper.getReqID()) {
            if (wrapper.getParam() != null) {
                if (wrapper.getParam().isSuccess()) {
                    ModifyPswRes.ModifyPswResBean resBean = (ModifyPswRes.ModifyPswResBean) wrapper.getParam().getBody();
                    // Change mode has no special error codes; any failure shows the remark as a
                    // toast.
                    if (resBean.isResult()) {
                        Toast.makeText(this ,"修改密码成功",Toast.LENGTH_LONG).show();
                        intent = new Intent(this, AccountInfoActivity.class);
                        startActivity(intent);
                        MyApplication.getInstance().finishActivitys();
                        Log.i("---", "---modifyPswId :true");
                    } else {
                        Toast.makeText(this ,resBean.getRemark(),Toast.LENGTH_LONG).show();
                    }
                }
            }
        }
    }
}

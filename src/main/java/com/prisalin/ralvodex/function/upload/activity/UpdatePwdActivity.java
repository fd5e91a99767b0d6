/*
 * Lets the signed-in user change their password. Three input fields are read, checked locally,
 * hashed and posted as one JSON request, and the reply decides whether the user is sent back to
 * the login screen. BaseActivity's hooks assign the views before onCreate attaches a watcher to
 * the confirm field. A click on the submit button runs doUpdatePassword, which validates through
 * checkInput, hashes both passwords with encryptPassword and sends the request through
 * mModifyPwdTask. The task's callbacks report each outcome with a toast; on a successful result
 * the progress dialog is hidden and the login screen is started.
 */
package com.prisalin.ralvodex.function.upload.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.Button;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.simplelistener.SimpleTextWatcher;
import com.prisalin.ralvodex.common.ui.view.NullMenuEditText;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.upload.net.ModifyPwdReq;
import com.prisalin.ralvodex.function.upload.net.ModifyPwdRes;
import com.prisalin.ralvodex.function.user.activity.LoginActivity;

import java.util.List;

/**
 * 修改密码
 */
public class UpdatePwdActivity extends BaseActivity {
    
    private NullMenuEditText et_pass_word_old, et_pass_word_new1, et_pass_word_new2;
    private Button btn_go;
    
    /**
     * Taken once in init and read in doUpdatePassword, where its mobile, company, empid and dev1
     * values fill the request body.
     */
    private UserInfo userInfo;
    
    /**
     * Callbacks for the request sent from doUpdatePassword; every path reports through a toast,
     * and only a true result in the body leaves this screen.
     */
    private final HttpTask<ModifyPwdReq, ModifyPwdRes> mModifyPwdTask = new HttpTask<ModifyPwdReq, ModifyPwdRes>(this) {
        @Override
        public void onTrueMsg(ModifyPwdReq req, ModifyPwdRes res) {
            // An empty body ends handling here with the no-data toast, before any success flag is
            // read.
            if (!CommonUtil.notNull(res.getBody())) {
                UIUtils.showToastSafe(ToastTip.SERVER_NO_DATA);
                return;
            }
            ModifyPwdRes.ModifyPwdResponse response = res.getBody();
            if (res.isSuccess() && CommonUtil.notNull(response)) {
                // Both the envelope success flag and the body's own result must hold; a false
                // result shows the server's remark text instead.
                if (response.isResult()) {
                    UpdatePwdActivity.this.hideDialog();
                    UIUtils.showToastSafe(ToastTip.TIP_RESET_SUCCESS);
                    // The login screen is started before UIUtils.finishAll is called.
                    UpdatePwdActivity.this.startActivity(new Intent(UpdatePwdActivity.this, LoginActivity.class));
                    List<Activity> activities = UIUtils.activities;
                    UIUtils.finishAll();
                } else {
                    UIUtils.showToastSafe(response.getRemark());
                    UpdatePwdActivity.this.hideDialog();
                }
            } else {
                UIUtils.showToastSafe(res.getMsg());
            }
        }
        
        @Override
        public void onFalseMsg(ModifyPwdReq req, ModifyPwdRes res) {
            // Falls back to the generic network error text when CommonUtil.notNull rejects the
            // reply message.
            String msg = res.getMsg();
            UIUtils.showToastSafe(CommonUtil.notNull(msg) ? msg : ToastTip.NETWORK_ERROR);
        }
    };
    
    private boolean initial = false;
    
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.changepassword_new);
        userInfo = CommonUtil.getCurrentUser();
        // Only the exact extra value "true" sets initial; a missing extra or "TRUE" leaves it
        // false.
        String init = getIntent().getStringExtra("initial");
        initial = "true".equals(init) ? true : false;
    }
    
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("");
    }
    
    @Override
    protected void initView() {
        super.initView();
        et_pass_word_old = (NullMenuEditText) findViewById(R.id.id_old_password);
        et_pass_word_new1 = (NullMenuEditText) findViewById(R.id.id_new_password1);
        et_pass_word_new2 = (NullMenuEditText) findViewById(R.id.id_new_password2);
        btn_go = (Button) findViewById(R.id.btn_go);
        
        // When opened with initial set, the old-password field is prefilled from the stored
        // "passwordsyn" preference, or an empty string if nothing is stored.
        if (initial) {
            et_pass_word_old.setText(SPController.getInstance().getValue("passwordsyn", ""));
        }
        
        btn_go.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, UpdatePwdActivity.class);
                doUpdatePassword();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        // et_pass_word_new2 must already be assigned by initView when super.onCreate returns, or
        // this line throws. Only the confirm field is watched, so typing in the other two fields
        // alone does not change the button state.
        et_pass_word_new2.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The button is marked selected only when all three fields are non-empty, but the
                // text colour below is switched on every change of the confirm field.
                if ((et_pass_word_old.getText().toString().length() > 0) && (et_pass_word_new1.getText().toString().length() > 0)
                        && (et_pass_word_new2.getText().toString().length() > 0)) {
                    btn_go.setSelected(true);
                }
                
                int color = getResources().getColor(R.color.prisalin_text_new);
                btn_go.setTextColor(color);
            }
            
            @Override
            public void afterTextChanged(Editable s) {
                // Clearing the confirm field is the only case that resets the button to unselected
                // with grey text.
                if ("".equals(s.toString())) {
                    btn_go.setSelected(false);
                    int color = getResources().getColor(R.color.prisalin_text_gray);
                    btn_go.setTextColor(color);
                }
            }
        });
        ActivityInfo.endTraceActivity(getClass().getName());
    }
    
    public void doUpdatePassword() {
        hideKeyBoard();
        
        if (!checkInput()) {
            return;
        }
        
        // The dialog is shown only after validation passes, so rejected input never opens it.
        showDialog(ToastTip.TIP_VALIDATING);
        ModifyPwdReq req = new ModifyPwdReq();
        String telNumber = userInfo.getMobile();
        String company = userInfo.getCompany();
        String jobNumber = userInfo.getEmpid();
        String deliveryId = userInfo.getDev1();
        String oldPassword = et_pass_word_old.getText().toString().trim();
        String newPassword = et_pass_word_new1.getText().toString().trim();
        
        // The body carries only the hashed old and new passwords, never the typed text.
        ModifyPwdReq.ModifyPwdRequest body = new ModifyPwdReq.ModifyPwdRequest(telNumber, company, jobNumber, deliveryId, encryptPassword(oldPassword), encryptPassword(newPassword));
        req.setData(body);
        // Sent asynchronously under request code "C011"; the reply arrives in mModifyPwdTask's
        // callbacks.
        mModifyPwdTask.sendPostJsonAsyncRequest("C011", req, true);
    }
    
    private boolean checkInput() {
        // All three values are trimmed, so " abc " and "abc" count as the same password.
        String oldPassword = et_pass_word_old.getText().toString().trim();
        String newPassword1 = et_pass_word_new1.getText().toString().trim();
        String newPassword2 = et_pass_word_new2.getText().toString().trim();
        
        // Checks run in order: blanks first, then a mismatch, then CheckHelper's password rule.
        // For example, new "abc1" and confirm "abc2" show the mismatch toast and clear both new
        // fields, while the old password is kept.
        if (("".equals(oldPassword)) || ("".equals(newPassword1)) || ("".equals(newPassword2))) {
            UIUtils.showToastSafe(ToastTip.TIP_NO_BLANK_ALLOWED);
            return false;
        } else if (!newPassword1.equals(newPassword2)) {
            UIUtils.showToastSafe(ToastTip.TIP_TWO_PASSWORD_NOT_EQUAL);
            et_pass_word_new1.setText("");
            et_pass_word_new2.setText("");
            return false;
        }

        // A rejected new password also clears both new fields; no toast is shown from this method
        // in that case.
        if (!CheckHelper.checkPassword(newPassword1)) {
            et_pass_word_new1.setText("");
            et_pass_word_new2.setText("");
            return false;
        }
        return true;
    }
    
    /**
     * MD5-SHA1-MD5密码算法
     */
    private String encryptPassword(String password) {
        // Applied the same way to the old and new password: input p becomes MD5(SHA1(MD5(p))),
        // each step taking the previous step's output string.
        return CommonUtil.doMD5X32Encrypt(CommonUtil.doSHAR1Encrypt(CommonUtil.doMD5X32Encrypt(password)));
    }
}

/*
 * Collects a grid password and, as soon as input completes, hashes it and submits a bank-card
 * binding request. The request combines the current user's profile, the static OpenAccountInfo
 * fields and the testcode intent extra. The confirm button is hidden, so completing the input is
 * the path that sends the request. bindCardCallback then shows a result dialog that closes itself
 * after 1500 ms. Its dismiss listener picks the next step: open MyBankCardActivity on success,
 * finish on code fin.e01, or open FillBankActivity on fin.e02. showResultDialog, the callback, the
 * delayed dismiss and onDestroy all share the dialog field.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.OpenAccountInfo;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.io.bindbankcard.BindBankCardReq;
import com.prisalin.ralvodex.common.net.io.bindbankcard.BindBankCardRes;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.SafeHandler;
import com.prisalin.ralvodex.common.util.ToastUtils;

/**
 * @desc {设置支付密码}
 */
@NBSInstrumented
public class SetPayPasswordActivity extends BaseActivity implements View.OnClickListener {

    private Button btnSure;

    private GridPasswordView psw;
    /**
     * Holds the hashed value from the latest completed input. submitBindCard sends this field, so
     * it must be set before any submit.
     */
    private String encryPassword;

    private UserInfo userInfo;
    /**
     * The most recently shown result dialog. Each showResultDialog call replaces it, and onDestroy
     * clears it so the delayed dismiss finds null.
     */
    private Dialog dialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initiView reads btnSure, so it must run after initView has assigned the views;
        // initListener likewise needs psw to be assigned.
        initiView();
        initListener();
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_set_pay_password);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("设置安全密码");
    }

    @Override
    protected void initView() {
        super.initView();
        btnSure = (Button) this.findViewById(R.id.btn_sure_pass).findViewById(R.id.btn_common);
        psw = (GridPasswordView) this.findViewById(R.id.pswView);
    }

    private void initListener() {
        // 实时监听输入框密码
        psw.setOnPasswordChangedListener(new GridPasswordView.OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                // Any edit, including deleting a digit, greys out and disables the button until
                // the input is complete again.
                btnSure.setClickable(false);
                btnSure.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sure_nopress));
            }

            @Override
            public void onInputFinish(String psw) {          // 最后一个
                btnSure.setBackgroundDrawable(getResources().getDrawable(R.drawable.shape_sure_press));
                btnSure.setClickable(true);

                // Hash first, then submit: submitBindCard reads encryPassword from the field, not
                // from this argument.
                encryPassword = encryptPassword(psw);
                submitBindCard();
            }
        });
    }

    /********
     * 加密密码后发送到服务器
     * 6位密码加密步骤：
     * 1 md5(pwd)
     * 2 sha1(1)
     * 3 md5(2)
     *********/
    private String encryptPassword(String psw) {
        return CommonUtils2.doMD5X32Encrypt(CommonUtils2.doSHAR1Encrypt(CommonUtils2.doMD5X32Encrypt(psw)));
    }

    private void initiView() {
        // setOnClickListener makes a view clickable, so the setClickable(false) below must come
        // after it to leave the button disabled.
        btnSure.setOnClickListener(this);
        //开始设为false，当密码输入完成后，设为true
        btnSure.setClickable(false);
        // With the button gone, onInputFinish is the path that submits; onClick still handles the
        // btn_common id.
        btnSure.setVisibility(View.GONE);

        // This is the only place userInfo is set, and submitBindCard reads it on every request.
        userInfo = CommonUtils2.getCurrentUser();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_common:
                // 提交绑定银行卡
                submitBindCard();
                break;
        }
    }

    /*************
     * 提交绑定银行卡
     *************/
    private void submitBindCard() {

        BindBankCardReq bindBankCardReq = new BindBankCardReq();
        // The argument order must match the bean constructor's parameter order. Every value is
        // read at call time, so a resubmit picks up the current OpenAccountInfo values and the
        // newest encryPassword.
        BindBankCardReq.BindBankCardReqBean bankCardReqBean = new BindBankCardReq.BindBankCardReqBean(
                userInfo.getNoteAccountId(),                   // 通知单位代码
                userInfo.getMobile(),                          // 手机号码
                userInfo.getCompany(),                         // 公司
                userInfo.getEmpid(),                           // 员工工号
                userInfo.getName(),                            // 姓名
                OpenAccountInfo.idcard,                        // 身份证号
                OpenAccountInfo.bankid,                        // 银行id
                OpenAccountInfo.cardno,                        // 银行卡号
                OpenAccountInfo.cardmobile,                    // 银行卡手机号
                OpenAccountInfo.province,                      // 银行所属省份
                OpenAccountInfo.city,                          // 银行所属城市
                getIntent().getStringExtra("testcode"),        // 验证码
                encryPassword);                                // 密码
        bindBankCardReq.setData(bankCardReqBean);
        // Sent asynchronously; the outcome arrives in one of bindCardCallback's three methods.
        bindCardCallback.sendPostStringAsyncRequest("C113", bindBankCardReq, true);        // 绑定银行卡
        LogUtils2.i("--", "--- httpReq()");

    }


    private final HttpTask2<BindBankCardReq, BindBankCardRes> bindCardCallback = new HttpTask2<BindBankCardReq, BindBankCardRes>(this) {

        @Override
        public void onTrueMsg(BindBankCardReq req, BindBankCardRes res) {
            BindBankCardRes.BindBankCardResBean bindBankCardResBean = res.getBody();

            if (bindBankCardResBean.isResult()) {
                LogUtils2.i("--", "---bindBankCardId1:" + bindBankCardResBean.isResult());

                // showResultDialog assigns the dialog field, so the listener set next attaches to
                // this new dialog. It fires whether the dialog closes by the 1500 ms timer or by a
                // touch outside.
                showResultDialog(0, "银行卡添加成功");

                dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        startActivity(new Intent(SetPayPasswordActivity.this, MyBankCardActivity.class));
                    }
                });

            } else {
                // Every failed result shows the server remark as a toast. Only the two codes below
                // add a dialog; any other code stops at the toast and stays on this screen.
                ToastUtils.showToastSafe(bindBankCardResBean.getRemark());

                String code = bindBankCardResBean.getCode();

                if ("fin.e01".equals(code)) {            // 重新设置密码
                    showResultDialog(1, "  " + bindBankCardResBean.getRemark());

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            // Closing this screen returns to the activity beneath it in the back
                            // stack.
                            finish();
                        }
                    });

                } else if ("fin.e02".equals(code)) {    // 重新填写
                    showResultDialog(1, bindBankCardResBean.getRemark());

                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialog) {
                            startActivity(new Intent(SetPayPasswordActivity.this, FillBankActivity.class));
                        }
                    });
                }
            }

        }

        @Override
        public void onFalseMsg(BindBankCardReq req, BindBankCardRes res) {
            // onFalseMsg and onErrorMsg only toast and show no dialog, so the user stays here and
            // can retype the password to send again.
            ToastUtils.showToastSafe("获取绑定银行卡请求失败!");
        }

        @Override
        public void onErrorMsg(BindBankCardReq request) {
            ToastUtils.showToastSafe(UiMessages.networkError);
        }
    };


    /**
     * flag 0 shows the success view and flag 1 the failure view; any other value leaves both as
     * the layout declares. msg is written to both views, so whichever one is visible shows it.
     */
    private void showResultDialog(int flag, String msg) {       // flag == 1 时为绑定失败

        dialog = new Dialog(SetPayPasswordActivity.this, R.style.Theme_dialog);
        LayoutInflater inflater = LayoutInflater.from(this);
        View v = inflater.inflate(R.layout.pop_mine_account, null);
        TextView tvSuc = (TextView) v.findViewById(R.id.tv_pop_sucess);
        TextView tvFail = (TextView) v.findViewById(R.id.tv_pop_fail);
        if (flag == 0) {
            tvSuc.setVisibility(View.VISIBLE);
            tvFail.setVisibility(View.GONE);
        } else if (1 == flag) {
            tvSuc.setVisibility(View.GONE);
            tvFail.setVisibility(View.VISIBLE);
        }
        tvSuc.setText(msg);
        tvFail.setText(msg);
        dialog.setContentView(v);
        dialog.setCanceledOnTouchOutside(true);
        dialog.show();
        // The runnable reads the dialog field when it runs, not when it is posted. If a newer
        // dialog replaced it within 1500 ms, that newer one is dismissed; if onDestroy has nulled
        // it, nothing happens.
        delayHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (CommonUtils2.notNull(dialog) && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, 1500L);

    }

    /**********
     * 1500毫秒后取消Dialog
     **********/
    private final SafeHandler delayHandler = new SafeHandler() {
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clearing the field makes any pending dismiss runnable skip its work through the notNull
        // check.
        dialog = null;
    }
}

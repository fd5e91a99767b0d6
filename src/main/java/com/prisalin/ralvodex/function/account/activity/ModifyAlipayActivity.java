/*
 * Lets the user rebind the payment account shown in an editable field. The field starts with the
 * "pay_account" value from SharedPrefs. A click shows a loading dialog and asks
 * AliPayAccountBinder for an authorization. Its success callback writes the returned account into
 * the field, and both success and failure close the dialog. A text watcher switches the button's
 * selected state, background and text colour depending on whether the field is empty.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SharedPrefs;
import com.prisalin.ralvodex.common.ui.view.CustomDialog2;
import com.prisalin.ralvodex.common.util.ToastUtils;

public class ModifyAlipayActivity extends BaseActivity {
    private Button modifyButton;
    private EditText accountEdit;
    /**
     * A new dialog is created on each click, and this field then refers to the newest one.
     */
    private CustomDialog2 loadingDialog;
    private Context context;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_bind_alipay);
    }

    @Override
    protected void initViews() {
        super.initViews();
        accountEdit = (EditText) findViewById(R.id.tv_apliy_account);
        modifyButton = (Button) findViewById(R.id.btn_modify);
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(ToastUtils.getString(R.string.modify_pay));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        bindListeners();
    }

    private void bindListeners() {
        context = this;
        modifyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                loadingDialog = new CustomDialog2(ModifyAlipayActivity.this);
                loadingDialog.setMessage("正在绑定中.....");
                // The user can dismiss the dialog by touching outside it; a later callback calls
                // dismiss on the same instance.
                loadingDialog.setCanceledOnTouchOutside(true);
                loadingDialog.show();
                new AliPayAccountBinder(ModifyAlipayActivity.this).getAliPayAuthCodeFromNet(new AliPayAccountBinder.BindCallback() {
                    @Override
                    public void bindSuccess(String alipayAccount, String alipayAuthcode) {
                        // Setting the text fires the watcher below, so the button restyles to
                        // match the new account.
                        accountEdit.setText(alipayAccount);
                        loadingDialog.dismiss();
                    }

                    @Override
                    public void bindFailed() {
                        loadingDialog.dismiss();
                    }

                    // The raw auth-code body is ignored; only the account from bindSuccess is
                    // used.
                    @Override
                    public void callBackAuthcode(String body) {
                    }
                });
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        accountEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // onTextChanged only switches the button on and afterTextChanged only switches it
                // off. Example: typing "a" selects the button, and deleting back to "" deselects
                // it. A single space trims to empty, so it never selects the button and is
                // deselected.
                if (accountEdit.getText().toString().trim().length() > 0) {
                    modifyButton.setSelected(true);
                    modifyButton.setBackgroundResource(R.drawable.btn_new_pressed);
                    modifyButton.setTextColor(Color.parseColor("#744c22"));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                if ("".equals(accountEdit.getText().toString().trim())) {
                    modifyButton.setSelected(false);
                    modifyButton.setBackgroundResource(R.drawable.btn_new_normal);
                    modifyButton.setTextColor(Color.parseColor("#999999"));
                }
            }
        });
        //显示已保存的 pay_account
        String payAccount = SharedPrefs.getInstance().getValue("pay_account", "");
        accountEdit.setText(payAccount);
    }
}

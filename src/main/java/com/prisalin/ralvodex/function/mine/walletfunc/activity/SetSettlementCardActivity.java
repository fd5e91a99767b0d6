/*
 * Collects a bank card number and phone number for the wallet's settlement card, checks them as
 * the user types, and sends either an add-card or a replace-card request depending on the title
 * passed in the launching intent. initActionBar reads the title, init builds the bank list adapter
 * and the two text watchers, and initView attaches them to the views, so all three must have run
 * before typing starts. Each change to a field updates a shared field and re-runs the
 * confirm-button check. A confirm click sends the request through one shared HTTP task, whose
 * callbacks show a result dialog that closes itself after one second; on success the activity
 * returns result 101 and finishes.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.GetUserWalletInfoManager;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayBaseInfoReq;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayHttpTask;

import java.util.ArrayList;
import java.util.List;

/**
 * 设置结算卡（直接结算 / 更换结算卡）
 */
public class SetSettlementCardActivity extends WalletBaseActivity implements View.OnClickListener {

    /**
     * Read from the "settle_name" extra. It sets the screen title and also chooses which request
     * the confirm button sends, so a missing or unknown value makes the button do nothing.
     */
    private String titleName; // 跳转该页面时传递过来的标题名称
    /**
     * Created in onCreate and used to post the one-second auto-dismiss of the result dialog;
     * onStop removes that posting.
     */
    private Handler handler;


    private List<String> data_list;
    private ArrayAdapter<String> arr_adapter;
    private EditText bank_card_num_edit; // 填写银行卡号
    private EditText phone_num_edit; // 填写手机号码
    private TextWatcher bank_card_num_edit_listener;
    private TextWatcher phone_num_edit_listener;
    private TextView confirm_btn; // 添加银行卡
    private String currentPhoneNum; // 当前输入的手机号码
    private String currentOpenBank; // 当前选中的银行 中国XX银行
    /**
     * Set only from a successful server response; the result intent is sent only when both this
     * and currentOpenBankNum are non-empty.
     */
    private String currentOpenBankCode; // 当前选中的银行 code
    /**
     * Written by the card-number watcher on every change. After a successful response it is
     * replaced by the number the server returns, and that value is what gets masked into the
     * result intent.
     */
    private String currentOpenBankNum; // 当前输入的银行卡号
    private Spinner spinnerBank; // 所属银行卡类型
    private TextView userName;// 绑卡人姓名
    private TextView userIdCardNum;// 绑卡人身份证号码

    AlertDialog mAlertDialog;
    /**
     * The latest pending auto-dismiss, kept so onStop can cancel it before it fires on a stopped
     * activity.
     */
    DialogRunnable runnable;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(this.getClass().getName());
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the calling thread's looper, here the main thread, so
        // the delayed dismiss runs where dialog calls are allowed.
        handler = new Handler();
        ActivityInfo.endTraceActivity(this.getClass().getName());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        // Without this extra titleName stays null, and onClick then ignores confirm clicks.
        if (getIntent() != null && getIntent().hasExtra("settle_name")) {
            titleName = getIntent().getStringExtra("settle_name");
            LogUtils.d(TAG, "onCreate: settle_name  == input");
        }
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_set_settlement_card);

        //创建数据源
        data_list = new ArrayList<String>();
        data_list.add("\u4e2d\u56fd\u94f6\u884c");// 中国银行
        data_list.add("\u4e2d\u56fd\u519c\u4e1a\u94f6\u884c");//中国农业银行
        data_list.add("\u4e2d\u56fd\u5de5\u5546\u94f6\u884c");// 中国工商银行
        data_list.add("\u4e2d\u56fd\u5efa\u8bbe\u94f6\u884c");//中国建设银行
        data_list.add("\u4e2d\u56fd\u4ea4\u901a\u94f6\u884c");// 中国交通银行
        data_list.add("\u4e2d\u56fd\u90ae\u653f\u50a8\u84c4\u94f6\u884c");// 中国邮政储蓄银行
        arr_adapter = new ArrayAdapter<String>(SetSettlementCardActivity.this, R.layout.spinner_dropdown_item, data_list);

        // Only onTextChanged acts. It copies the whole current text, not just the changed span,
        // and revalidates, so pasting and deleting are handled the same as typing.
        bank_card_num_edit_listener = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtils.d(TAG, "bank_card_num change: " + charSequence.toString());
                currentOpenBankNum = charSequence.toString();
                uodateConfirmBtnVaildate();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };

        phone_num_edit_listener = new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                LogUtils.d(TAG, "phone_num_edit change: " + charSequence.toString());
                currentPhoneNum = charSequence.toString();
                uodateConfirmBtnVaildate();
            }

            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        };
    }

    /**
     * Enables the confirm button only when both fields are non-empty, the phone matches the
     * pattern and the card passes isBankCardValid. Every failing branch dims the button to 0.4
     * alpha and disables it, so its look always matches its state.
     */
    private void uodateConfirmBtnVaildate() {
        if (!StringUtils.isEmpty(currentPhoneNum) &&
                !StringUtils.isEmpty(currentOpenBankNum)) {
            // Accepts an optional leading 0, then 1, a second digit from 3 to 9, then nine more
            // digits. For example "13812345678" (11 digits) passes, while "12812345678" fails on
            // its second digit.
            if (!currentPhoneNum.matches("^0?1[3456789][0-9]\\d{8}$")) { // 判断手机号码
                confirm_btn.setAlpha(0.4f);
                confirm_btn.setEnabled(false);
                return;
            }
            if (!isBankCardValid(currentOpenBankNum)) {
                confirm_btn.setAlpha(0.4f);
                confirm_btn.setEnabled(false);
                return;
            }
            confirm_btn.setAlpha(1f);
            confirm_btn.setEnabled(true);
        } else {
            confirm_btn.setAlpha(0.4f);
            confirm_btn.setEnabled(false);
        }
    }

    /**
     * Looks only at length and the first two characters. Lengths 16, 17 and 19 pass and 18 is
     * rejected, so a 19-digit number starting "62" is accepted, while one starting "12" fails
     * because "12" is not in the prefix list.
     */
    private boolean isBankCardValid(String cardNum) {
        if (cardNum.length() < 16 || cardNum.length() > 19 || cardNum.length() == 18) {
            LogUtils.d(TAG, "isBankCardValid length is abnormal");
            return false;
        } else if (!"10,18,30,35,37,40,41,42,43,44,45,46,47,48,49,50,51,52,53,54,55,56,58,60,62,65,68,69,84,87,88,94,95,98,99".contains(cardNum.substring(0, 2))) {
            LogUtils.d(TAG, "isBankCardValid cardNum 0 -2  is abnormal");
            return false;
        } else {
            return true;
        }
    }

    @Override
    protected void initView() {
        super.initView();
        // titleName must already have been set by initActionBar.
        setCenterTitle(titleName);
        spinnerBank = (Spinner) findViewById(R.id.spinner_bank);
        // arr_adapter is built in init, which must run before this.
        spinnerBank.setAdapter(arr_adapter);
        spinnerBank.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                MethodInfo.onItemSelectedEnter(view, i, SetSettlementCardActivity.class);
                LogUtils.d(TAG, "onItemSelected: " + i);
                // Index i maps straight into data_list because the adapter is backed by that same
                // list.
                currentOpenBank = data_list.get(i);
                MethodInfo.onItemSelectedEnd();
                SensorsDataAutoTrackHelper.trackListView(adapterView, view, i);
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                LogUtils.d(TAG, "onNothingSelected: ");
            }
        });
        // Makes the fourth entry the starting choice, so onItemSelected sets currentOpenBank
        // before the user touches the spinner.
        spinnerBank.setSelection(3);

        bank_card_num_edit = (EditText) findViewById(R.id.bank_card_edit_input);
        bank_card_num_edit.addTextChangedListener(bank_card_num_edit_listener);

        phone_num_edit = (EditText) findViewById(R.id.phone_num_edit_input);
        phone_num_edit.addTextChangedListener(phone_num_edit_listener);

        userName = (TextView) findViewById(R.id.user_name_txt);
        // Name and ID number are only shown here; the requests read them from
        // GetUserWalletInfoManager again, not from these views.
        userName.setText(GetUserWalletInfoManager.getInstance().getUserName());
        userIdCardNum = (TextView) findViewById(R.id.user_idcard_txt);
        userIdCardNum.setText(GetUserWalletInfoManager.getInstance().getUserIDCard());

        confirm_btn = (TextView) findViewById(R.id.confirm_btn);
        confirm_btn.setOnClickListener(this);
        // Starts disabled because both fields are empty; only uodateConfirmBtnVaildate enables it.
        confirm_btn.setAlpha(0.4f);
        confirm_btn.setEnabled(false);
    }

    /**
     * result 0 means failure: the fail image is shown and dismissal leaves the form open. Any
     * other value means success. The 240 by 145 dp size is converted to pixels for the window.
     */
    private void showDirectSettleResultDialog(int result, String tips) {
        LogUtils.d(TAG, "showDirectSettleResultDialog: " + result);
        // An answer that comes after the screen was left has no window to show it on.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        int width = Utils.dip2px(SetSettlementCardActivity.this, 240);
        int height = Utils.dip2px(SetSettlementCardActivity.this, 145);

        mAlertDialog = new AlertDialog.Builder(this).create();
        // AlertDialog installs its own layout when first shown, so the size and custom content
        // view are applied after show(); set earlier, they would be replaced.
        mAlertDialog.show();
        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = width;
        params.height = height;
        mAlertDialog.getWindow().setAttributes(params);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        mAlertDialog.setContentView(R.layout.dialog_direct_settle_result);
        // If the layout has no dialog_root, the dialog still shows and dismisses, only without its
        // image and text.
        View root = mAlertDialog.getWindow().getDecorView().findViewById(R.id.dialog_root);
        if (root != null) {
            ImageView resultImg = (ImageView) root.findViewById(R.id.direct_settle_result_img);
            int resultImgSrc = result == 0 ? R.drawable.apply_direct_settle_fail : R.drawable.apply_direct_settle_success;
            resultImg.setImageResource(resultImgSrc);
            TextView resultTxt = (TextView) root.findViewById(R.id.direct_settle_result_txt);
            resultTxt.setText(tips);
        }
        mAlertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // On failure the dialog just closes and the user stays on the form to try again.
                if (result == 0) {  // 直接结算申请 操作失败

                } else {  // 操作成功
                    if (!StringUtils.isEmpty(currentOpenBankCode) && !StringUtils.isEmpty(currentOpenBankNum)) {
                        Intent i = new Intent();
                        i.putExtra("currentOpenBankCode", currentOpenBankCode);
                        // Keeps the first four characters and the last three around a fixed mask.
                        // For example "6222021234567890123" becomes "6222 **** **** **** 123".
                        i.putExtra("currentOpenBankNum", currentOpenBankNum.substring(0, 4) + " **** **** **** "
                                + currentOpenBankNum.substring(currentOpenBankNum.length() - 3, currentOpenBankNum.length()));
                        // The caller gets result 101 with these extras only when both values are
                        // present, but finish() runs on every success.
                        setResult(101, i);
                    }
                    finish();
                }
            }
        });
        runnable = new DialogRunnable(mAlertDialog);
        // Closes the dialog after 1000 ms. Dismissing fires the OnDismissListener above, so a
        // success finishes the activity without a tap.
        handler.postDelayed(runnable, 1000);
    }

    /**
     * One task serves both the add and the replace request; both of its callbacks end in
     * showDirectSettleResultDialog.
     */
    private final YDPayHttpTask mSetSettleCard = new YDPayHttpTask() {

        @Override
        public void onTrueResponse(String message) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mSetSettleCard response : " + message);
            // Only the exact string "true" counts as success; any other status shows the failure
            // dialog with the parsed message as its text.
            final String status = GetUserWalletInfoManager.getInstance().getChangeDirectSettleCardStatus(message);
            String tips = GetUserWalletInfoManager.getInstance().getChangeDirectSettleCardMessage(message);
            if (status.equals("true")) {
                // Replaces the typed values with the code and number from the response, so the
                // result intent carries what the server returned.
                currentOpenBankCode = GetUserWalletInfoManager.getInstance().getChangeDirectSettleCardCode(message);
                currentOpenBankNum = GetUserWalletInfoManager.getInstance().getChangeDirectSettleCardNum(message);
            }
            LogUtils.d("YDPayHttpTask", "onTrueResponse status : " + status);
            final String tipsTemp = tips;
            // The dialog is built through runOnUiThread because view and window calls must happen
            // on the UI thread.
            SetSettlementCardActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    if (status.equals("true")) {
                        showDirectSettleResultDialog(1, tipsTemp);
                    } else {
                        showDirectSettleResultDialog(0, tipsTemp);
                    }
                }
            });
        }

        @Override
        public void onErrorMsg(final String msg) {
            LogUtils.d("YDPayHttpTask", "onErrorMsg mSetSettleCard, msg: " + msg);
            SetSettlementCardActivity.this.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    // Request errors show the failure dialog with the error message as its text.
                    showDirectSettleResultDialog(0, msg);
                }
            });
        }
    };

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        LogUtils.d("onClick ");
        if (v.getId() == R.id.confirm_btn) {
            // The title picks the request: "直接结算" adds a new card and "更换结算卡" replaces the current
            // one. Any other title leaves the click without effect.
            if (!StringUtils.isEmpty(titleName)) {
                if (titleName.equals("直接结算")) {
                    doAddSettleCard();
                } else if (titleName.equals("更换结算卡")) {
                    doReplaceSettleCard();
                }
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    @Override
    protected void onRestart() {
        ActivityInfo.onReStartTrace(this.getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(this.getClass().getName());
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(this.getClass().getName());
        super.onStart();
        LogUtils.d(TAG, "onStart");
        ActivityInfo.endStartTrace(this.getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(this.getClass().getName());
        super.onResume();
        LogUtils.d(TAG, "onResume");
        ActivityInfo.endResumeTrace(this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(this.getClass().getName());
        super.onPause();
        LogUtils.d(TAG, "onPause");
        ActivityInfo.endPauseActivity(this.getClass().getName());
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        LogUtils.d(TAG, "onStop");
        // Cancels the pending auto-dismiss so it cannot run after the activity stops.
        if (runnable != null) {
            handler.removeCallbacks(runnable);
        }

    }

    /**
     * Being static, the posted runnable holds only the dialog, not the activity. The isShowing
     * check skips a dialog the user has already closed.
     */
    private static class DialogRunnable implements Runnable {
        private AlertDialog dialog;

        public DialogRunnable(AlertDialog dialog) {
            this.dialog = dialog;
        }

        @Override
        public void run() {
            if (dialog != null && dialog.isShowing()) {
                dialog.dismiss();
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Detaches the watchers. This relies on initView having found both views, since the fields
        // are used without a null check.
        bank_card_num_edit.removeTextChangedListener(bank_card_num_edit_listener);
        phone_num_edit.removeTextChangedListener(phone_num_edit_listener);
    }

    /**
     * Sends the same card, phone and user fields as the add request, but without the four-element
     * authentication and source fields, and with the replace action name.
     */
    private void doReplaceSettleCard() {
        LogUtils.d(TAG, "doReplaceSettleCard");
        YDPayBaseInfoReq data = new YDPayBaseInfoReq();
        data.setCardNo(currentOpenBankNum);
        data.setUserName(GetUserWalletInfoManager.getInstance().getUserName());
        data.setUserIdNo(GetUserWalletInfoManager.getInstance().getUserIDCard());
        data.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        data.setUserPhone(currentPhoneNum);
        data.setAppId("YOUR_APP_ID");
        data.setAction("ydUserApi.user.replaceCardByDirectSettle");
        data.setVersion("V1.0");
        mSetSettleCard.newPostStringAsync(data);
    }

    /**
     * Sends the typed card and phone number plus name, ID number and customer ID from
     * GetUserWalletInfoManager, with fourAuthentication "true" and source "SETTLE".
     */
    private void doAddSettleCard() {
        LogUtils.d(TAG, "doAddSettleCard");
        YDPayBaseInfoReq data = new YDPayBaseInfoReq();
        data.setCardNo(currentOpenBankNum);
        data.setUserName(GetUserWalletInfoManager.getInstance().getUserName());
        data.setUserIdNo(GetUserWalletInfoManager.getInstance().getUserIDCard());
        data.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        data.setUserPhone(currentPhoneNum);
        data.setFourAuthentication("true");
        data.setSource("SETTLE");
        data.setAppId("YOUR_APP_ID");
        data.setAction("ydUserApi.user.addBankCard");
        data.setVersion("V1.0");
        // The call returns at once; the outcome arrives later in mSetSettleCard's callbacks.
        mSetSettleCard.newPostStringAsync(data);
    }
}

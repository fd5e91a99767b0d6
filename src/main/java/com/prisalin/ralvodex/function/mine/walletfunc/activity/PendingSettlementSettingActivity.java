/*
 * Lets the user pick which wallet or bank receives pending settlement funds and sends that choice
 * to the server. Each time the screen starts, updateUserWalletList requests the user's wallet
 * list; mGetSettleWaysList has GetUserWalletInfoManager parse it, then reveals the matching radio
 * buttons on the main thread and preselects the entry the server flags. current_select,
 * bankSelectStatus and current_bank are shared state: the radio listener and the list callback set
 * current_select, and updateRadioGroup turns it into per-button flags, a bank code and redrawn
 * icons. The confirm button shows a loading dialog, then posts current_bank; mSetDefaultWallet
 * dismisses that dialog and shows a result toast, closing the screen on success.
 */
package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.app.AlertDialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.louiscustomcamerademo.Utils;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mine.walletfunc.GetUserWalletInfoManager;
import com.prisalin.ralvodex.function.mine.walletfunc.UserEntrySettingsData;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayBaseInfoReq;
import com.prisalin.ralvodex.function.mine.walletfunc.YDPayHttpTask;

import java.util.List;
import java.util.concurrent.TimeUnit;

public class PendingSettlementSettingActivity   extends WalletBaseActivity implements View.OnClickListener {

    /**
     * Selection codes kept in current_select; code N matches index N-1 of bankSelectStatus and the
     * literal values that updateRadioBtnVisible assigns.
     */
    private final int EAST_ASIA_BANK_WALLET_SET = 1;
    private final int WE_BANK_WALLET_SET = 2;
    private final int CHINA_BANK_WALLET_SET = 3;
    private final int DIRECT_SETTLE_BANK_WALLET_SET = 4;
    private final int NONE_WALLET_SET = 0;

    /**
     * One of the selection codes; 0 means nothing is chosen yet, which makes the list callback
     * skip updateRadioGroup.
     */
    private int current_select;
    /**
     * Bank code sent by the confirm button; it stays null until updateRadioGroup has run with a
     * code from 1 to 4, and updateUserDefaultWallet sends nothing while it is empty.
     */
    private String current_bank;
    /**
     * One flag per button, in the order east asia, we, china, direct settle; after
     * updateRadioGroup runs with 1 to 4, exactly one flag is 1 and only that button gets the
     * selected mark.
     */
    private int[] bankSelectStatus ={1, 0, 0, 0};

    private ConstraintLayout constraintRoot;
    private ScrollView scrollView;
    private RadioGroup radioGroup;
    private RadioButton eastAsiaBankBtn;
    private View eastAsiaBankDivider;
    private RadioButton weBankBtn;
    private View weBankDivider;
    private RadioButton chinaBankBtn;
    private View chinaBankDivider;
    private RadioButton directSettleBankBtn;
    private View directSettleBankDivider;

    private Drawable eastAisaBankLeftdrawable;
    private Drawable weBankLeftdrawable;
    private Drawable chinaBankLeftdrawable;
    private Drawable directSettleBankLeftdrawable;

    private Drawable bankRadioSelect;
    private Drawable bankRadioUnselect;

    private Toast mToastMsg;
    private AlertDialog mAlertDialog;

    private TextView confirmBtn;


    /**
     * Handles the reply to the set-default request; both paths dismiss mAlertDialog, which
     * showSettingLoadDialog created before the request was sent.
     */
    private final YDPayHttpTask mSetDefaultWallet = new YDPayHttpTask() {
        @Override
        public void onTrueResponse(String str) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mSetDefaultWallet response : " + str);
            mAlertDialog.dismiss();

            // A parsed result of "0" counts as success and any other value as failure; the toast
            // text chosen here also decides whether the screen closes.
            if (GetUserWalletInfoManager.getInstance().parseUserDefaultWalletSetting(str).equals("0")) {
                showSettingResultToast("设置成功");
            } else {
                showSettingResultToast("设置失败");
            }
        }

        @Override
        public void onErrorMsg(String error_msg) {
            LogUtils.d("YDPayHttpTask", "onErrorMsg mSetDefaultWallet msg: " + error_msg);
            mAlertDialog.dismiss();
            showSettingResultToast("设置失败");
        }
    };

    /**
     * Handles the wallet-list reply; a failure is only logged, so the buttons keep the visibility
     * they had in the layout.
     */
    private final YDPayHttpTask mGetSettleWaysList = new YDPayHttpTask() {

        @Override
        public void onTrueResponse(String response) {
            LogUtils.d("YDPayHttpTask", "onTrueResponse mGetDefaultWalletList response : " + response);
            // The parsed list is kept in the manager singleton, and updateRadioBtnVisible reads it
            // back from there.
            GetUserWalletInfoManager.getInstance().parseSettleWaysInfo(response);
            // Posts the view changes so the buttons are only touched on the main thread, whatever
            // thread delivers the response.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    updateRadioBtnVisible();
                    // current_select is still 0 only when no entry had check "1" and the user had
                    // not picked anything, so there is no button to mark.
                    if (current_select != 0)  {
                        updateRadioGroup(current_select);
                    }  else {
                        LogUtils.d("YDPayHttpTask","updateRadioGroup is error, current_select: " + current_select);
                    }
                }
            });
        }

        @Override
        public void onErrorMsg(String error_msg) {
            LogUtils.d("YDPayHttpTask", "onErrorMsg mGetDefaultWalletList msg : " + error_msg);
        }
    };

    @Override
    protected void onCreate(Bundle bundle) {
        // The tracing start and end calls wrap super.onCreate so the work done inside it is timed.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_pending_settlement_setting);
        // Clears any earlier choice, so a server-flagged entry or a user tap must set a code
        // before confirm can send a bank.
        current_select = NONE_WALLET_SET;
        initBankDrawable();

    }

    /**
     * setCompoundDrawables draws each drawable with the bounds it already has, so every icon is
     * given bounds equal to its minimum size here; without them the icons would draw at zero size.
     */
    private void initBankDrawable() {
        eastAisaBankLeftdrawable  = getResources().getDrawable(R.drawable.bank_east_radio_icon);
        eastAisaBankLeftdrawable.setBounds(0, 0, eastAisaBankLeftdrawable.getMinimumWidth(), eastAisaBankLeftdrawable.getMinimumHeight());
        weBankLeftdrawable  = getResources().getDrawable(R.drawable.bank_we_radio_icon);
        weBankLeftdrawable.setBounds(0, 0, weBankLeftdrawable.getMinimumWidth(), weBankLeftdrawable.getMinimumHeight());
        chinaBankLeftdrawable  = getResources().getDrawable(R.drawable.bank_china_radio_icon);
        chinaBankLeftdrawable.setBounds(0, 0, chinaBankLeftdrawable.getMinimumWidth(), chinaBankLeftdrawable.getMinimumHeight());
        directSettleBankLeftdrawable  = getResources().getDrawable(R.drawable.bank_direct_common_radio_icon);
        directSettleBankLeftdrawable.setBounds(0, 0, directSettleBankLeftdrawable.getMinimumWidth(), directSettleBankLeftdrawable.getMinimumHeight());
        bankRadioSelect = getResources().getDrawable(R.drawable.settle_amount_select);
        bankRadioSelect.setBounds(0, 0, bankRadioSelect.getMinimumWidth(), bankRadioSelect.getMinimumHeight());
        bankRadioUnselect = getResources().getDrawable(R.drawable.settle_amount_unselect);
        bankRadioUnselect.setBounds(0, 0, bankRadioUnselect.getMinimumWidth(), bankRadioUnselect.getMinimumHeight());
    }

    @Override
    protected void initView() {
        super.initView();
        setCenterTitle("待结算资金入账设置");
        scrollView = findViewById(R.id.scroll_root);
        // If either container is missing, setup stops here, before any listener, button field or
        // toast is assigned.
        if (scrollView == null) {
            LogUtils.d(TAG, "scrollView is null, return");
            return ;
        }
        constraintRoot = scrollView.findViewById(R.id.constraint_root);
        if (constraintRoot == null) {
            LogUtils.d(TAG, "constraintRoot is null, return");
            return ;
        }
        radioGroup = constraintRoot.findViewById(R.id.radio_group);
        radioGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int id) {
                // Maps the checked button's id to its selection code; an id that matches no case
                // leaves current_select as it was, and updateRadioGroup just redraws that state.
                // For example, checking bank_we_option gives 2, so the flags become {0,1,0,0} and
                // current_bank becomes "WeBank".
                switch (radioGroup.getCheckedRadioButtonId()) {
                    case R.id.bank_east_asia_option:
                        current_select = EAST_ASIA_BANK_WALLET_SET;
                        break;
                    case R.id.bank_we_option:
                        current_select = WE_BANK_WALLET_SET;
                        break;
                    case R.id.bank_china_option:
                        current_select = CHINA_BANK_WALLET_SET;
                        break;
                    case R.id.bank_direct_settle_option:
                        current_select = DIRECT_SETTLE_BANK_WALLET_SET;
                        break;
                }
                updateRadioGroup(current_select);
                // Reports the checked change to the analytics tracker after the local state is
                // updated.
                SensorsDataAutoTrackHelper.trackRadioGroup(radioGroup, id);
            }
        });

        eastAsiaBankBtn = radioGroup.findViewById(R.id.bank_east_asia_option);
        eastAsiaBankDivider = radioGroup.findViewById(R.id.bank_east_asia_divider);
        weBankBtn = radioGroup.findViewById(R.id.bank_we_option);
        weBankDivider = radioGroup.findViewById(R.id.bank_we_divider);
        chinaBankBtn = radioGroup.findViewById(R.id.bank_china_option);
        chinaBankDivider = radioGroup.findViewById(R.id.bank_china_divider);
        directSettleBankBtn = radioGroup.findViewById(R.id.bank_direct_settle_option);
        directSettleBankDivider = radioGroup.findViewById(R.id.bank_direct_divider);


        confirmBtn = constraintRoot.findViewById(R.id.confirm_btn);
        // Routes confirm-button taps to this activity's onClick through a method reference.
        confirmBtn.setOnClickListener(this::onClick);

        // A single Toast is reused; showSettingResultToast swaps in a new content view on each
        // call and shows it centred, moved down by 300 pixels.
        mToastMsg = new Toast(PendingSettlementSettingActivity.this);
        mToastMsg.setGravity(Gravity.CENTER, 0, 300);
        mToastMsg.setDuration(Toast.LENGTH_SHORT);

    }

    /**
     * For every entry in the parsed list, shows that bank's button and divider; buttons with no
     * matching entry keep their layout visibility. Unknown names are ignored. Several bank codes,
     * plus "other", all map to the one direct-settle button.
     */
    private void updateRadioBtnVisible() {
        LogUtils.d(TAG, "updateRadioBtnVisible: ");
        List<UserEntrySettingsData> list = GetUserWalletInfoManager.getInstance().getSettleWaysList();
        for (UserEntrySettingsData data : list){
            String bank_str = data.getBankName();
            switch (bank_str) {
                case "BC": case "ABC": case "BOC": case "ICBC": case "PSBC": case "CCB": case "other":
                    directSettleBankBtn.setVisibility(View.VISIBLE);
                    directSettleBankDivider.setVisibility(View.VISIBLE);
                    // The entry whose check value is "1" becomes the preselected code; if several
                    // entries carry "1", the last one in the list wins.
                    if (data.getBankCheck().equals("1")) {
                        current_select = 4;
                    }
                    break;
                case "中国银行钱包":
                    chinaBankBtn.setVisibility(View.VISIBLE);
                    chinaBankDivider.setVisibility(View.VISIBLE);
                    if(data.getBankCheck().equals("1")) {
                        current_select = 3;
                    }
                    break;
                case "微众银行钱包":
                    weBankBtn.setVisibility(View.VISIBLE);
                    weBankDivider.setVisibility(View.VISIBLE);
                    if (data.getBankCheck().equals("1")) {
                        current_select = 2;
                    }
                    break;
                case "东亚银行钱包":
                    eastAsiaBankBtn.setVisibility(View.VISIBLE);
                    eastAsiaBankDivider.setVisibility(View.VISIBLE);
                    if (data.getBankCheck().equals("1")) {
                        current_select = 1;
                    }
                    break;
                default:
                    break;
            }
        }

    }

    /**
     * Codes 1 to 4 rewrite the flags and the bank code; any other value, such as 0, falls through
     * and changes neither, but the four buttons are still redrawn from the current flags.
     */
    private void updateRadioGroup(int select) {
        LogUtils.d(TAG, "updateRadioGroup: " + select);
        switch (select) {
            case 1:
                bankSelectStatus[0] = 1;
                bankSelectStatus[1] = 0;
                bankSelectStatus[2] = 0;
                bankSelectStatus[3] = 0;
                current_bank = "BEA";
                break;
            case 2:
                bankSelectStatus[0] = 0;
                bankSelectStatus[1] = 1;
                bankSelectStatus[2] = 0;
                bankSelectStatus[3] = 0;
                current_bank = "WeBank";

                break;
            case 3:
                bankSelectStatus[0] = 0;
                bankSelectStatus[1] = 0;
                bankSelectStatus[2] = 1;
                bankSelectStatus[3] = 0;
                current_bank = "BOC";

                break;
            case 4:
                bankSelectStatus[0] = 0;
                bankSelectStatus[1] = 0;
                bankSelectStatus[2] = 0;
                bankSelectStatus[3] = 1;
                current_bank = "DirectBank";
                break;

        }

        // Each button keeps its bank icon on the left and gets the selected or unselected mark on
        // the right, depending on its flag.
        eastAsiaBankBtn.setCompoundDrawables(eastAisaBankLeftdrawable, null, bankSelectStatus[0] == 0 ? bankRadioUnselect : bankRadioSelect, null);
        weBankBtn.setCompoundDrawables(weBankLeftdrawable, null, bankSelectStatus[1] == 0 ? bankRadioUnselect : bankRadioSelect, null);
        chinaBankBtn.setCompoundDrawables(chinaBankLeftdrawable, null, bankSelectStatus[2] == 0 ? bankRadioUnselect : bankRadioSelect, null);
        directSettleBankBtn.setCompoundDrawables(directSettleBankLeftdrawable, null, bankSelectStatus[3] == 0 ? bankRadioUnselect : bankRadioSelect, null);
    }


    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, PendingSettlementSettingActivity.this);
        // Only the confirm button is handled. The loading dialog is shown before the request, so
        // both callbacks have a dialog to dismiss.
        switch (v.getId()) {
            case R.id.confirm_btn:
                LogUtils.d(TAG, "confirm_btn is click");
                if (StringUtils.isEmpty(current_bank)) {
                    break;
                }
                showSettingLoadDialog();
                // Sends the bank code from the last updateRadioGroup run, which may come from the
                // server-flagged entry or from the user's own tap.
                updateUserDefaultWallet(current_bank);
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private void showSettingLoadDialog() {
        // Dialog size is 300 by 88 dp, turned into pixels for the window layout parameters.
        int dialogWidth = Utils.dip2px(this, 300);
        int dialogHeight = Utils.dip2px(this, 88);

        mAlertDialog = new AlertDialog.Builder(this).create();
        mAlertDialog.show();

        // The window size is applied after show(), and setContentView then replaces the dialog's
        // default content with the loading layout.
        WindowManager.LayoutParams params = mAlertDialog.getWindow().getAttributes();
        params.width = dialogWidth;
        params.height = dialogHeight;
        mAlertDialog.getWindow().setAttributes(params);
        mAlertDialog.getWindow().setGravity(Gravity.CENTER);
        mAlertDialog.setCancelable(true);
        mAlertDialog.setCanceledOnTouchOutside(true);
        // A transparent background so that only the loading layout is visible, with no default
        // dialog frame around it.
        mAlertDialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));

        mAlertDialog.setContentView(R.layout.dialog_setting_loading);
    }


    /**
     * Builds the toast view, with padding in dp, a bordered background and an icon picked by
     * comparing msg with the success text, so callers must pass exactly that string for the
     * success icon to appear.
     */
    private void showSettingResultToast(String msg) {
        LogUtils.d(TAG, "showSettingResultToast : " + msg );
        TextView textView = new TextView(this);
        int pad_h = Utils.dip2px(this, 25);
        int pad_v = Utils.dip2px(this, 13);
        textView.setTextColor(Color.parseColor("#FF666666"));
        textView.setText(msg);
        textView.setTextSize(16);
        textView.setPadding(pad_h, pad_v, pad_h, pad_v);
        textView.setBackground(getResources().getDrawable(R.drawable.btn_bg_white_border_gray));
        Drawable drawable;
        if(msg.equals("设置成功")) {
            drawable = getResources().getDrawable(R.drawable.settle_set_success);
        } else {
            drawable = getResources().getDrawable(R.drawable.settle_set_fail);
        }
        drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
        textView.setCompoundDrawables(drawable, null, null, null);

        mToastMsg.setView(textView);
        mToastMsg.show();
        // On success it closes the activity 2100 ms after showing the toast, without blocking the
        // main thread.
        if (msg.equals("设置成功")) {
            new Handler(Looper.getMainLooper()).postDelayed(this::finish, 2100);
        }
    }

    @Override
    protected void onRestart() {
        // Same tracing pattern as onCreate, wrapped around the restart callback.
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        // Requests the wallet list each time the activity becomes visible, so coming back to this
        // screen reloads the buttons and the preselection.
        updateUserWalletList();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a set request with the customer id from the manager, the chosen bank code and the
     * setOpenAcctStatus action; the reply goes to mSetDefaultWallet.
     */
    private void updateUserDefaultWallet( String wallet) {
        LogUtils.d(TAG,"updateUserDefaultWallet:");
        // With an empty code no request is sent, so neither callback runs.
        if (StringUtils.isEmpty(wallet)) {
            LogUtils.d(TAG,"updateUserDefaultWallet wallet is empty, return");
            return ;
        }
        YDPayBaseInfoReq req = new YDPayBaseInfoReq();
        req.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        req.setAppId("YOUR_APP_ID");
        req.setBankCode(wallet);
        req.setAction("ydAccountApi.api.account.dy.setOpenAcctStatus");
        req.setVersion("V1.0");
        mSetDefaultWallet.newPostStringAsync(req);
    }

    /**
     * Builds the list request the same way but with no bank code and the getOpenWalletList action;
     * the reply goes to mGetSettleWaysList.
     */
    private void updateUserWalletList() {
        LogUtils.d(TAG,"updateUserWalletList:  newPostStringAsync");
        YDPayBaseInfoReq req = new YDPayBaseInfoReq();

        req.setUserId(GetUserWalletInfoManager.getInstance().getCustId());
        req.setAppId("YOUR_APP_ID");
        req.setAction("ydAccountApi.api.account.dy.getOpenWalletList");
        req.setVersion("V1.0");
        mGetSettleWaysList.newPostStringAsync(req);
    }
}

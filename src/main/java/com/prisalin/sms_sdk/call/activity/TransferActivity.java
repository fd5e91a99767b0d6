/*
 * Runs a two-step balance transfer. When the views are set up it loads the user's wallet balance
 * into tv_money. The first tap on tv_confirm_transfer checks the target account and amount and
 * asks the SDK for a transfer preview. If the preview succeeds, the screen stores the returned
 * values and switches to a verify-code step. The second tap sends those stored values with the SMS
 * code and opens TransferResultActivity. The back key and the top-left button leave the verify
 * step rather than the screen. The resend button asks for a new code and starts a 60-second
 * countdown: a Timer posts ticks to mHandler, which updates the button.
 */
package com.prisalin.sms_sdk.call.activity;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.WeakHandler;
import com.prisalin.sms_sdk.msg.view.DecimalInputTextWatcher;
import com.prisalin.yysmsnewsdk.bean.BalanceTransferReq;
import com.prisalin.yysmsnewsdk.bean.BalanceTransferRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.bean.GetBalanceTransferReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceTransferRes;
import com.prisalin.yysmsnewsdk.bean.VerifyCodeReq;
import com.prisalin.yysmsnewsdk.bean.VerifyCodeRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.Timer;
import java.util.TimerTask;

public class TransferActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_trasfered_balance, tv_top_tips, tv_confirm_transfer, tv_consider, tv_verify_resend, tv_money;
    private LinearLayout ll_verify, ll_transfer_info, ll_transfer_reciever;
    private TextView tv_transfer_reciever;
    private EditText et_transfer_loginname, et_transfer_money, et_verify_code;

    /**
     * False means step one, where the user enters an account and an amount; true means a preview
     * was received and the verify step is showing. Only refreshLayout assigns it, and the confirm
     * button, the top-left button and the back key all branch on it.
     */
    private boolean getTransferTag = false;

    /**
     * transferMoney, afterTransferMoney, targetUserName and account are filled only from a
     * successful preview response. confirmTransfer sends these values, not the current text of the
     * input fields. wallet comes from getBalance and is written back into tv_money when the screen
     * returns to step one.
     */
    private String transferMoney, afterTransferMoney, wallet;
    private String targetUserName, account;

    private static final int BTN = 1;
    /**
     * Seconds left on the resend countdown. It is set to 60 when a code is sent and counts down by
     * one on each handler tick.
     */
    private int sec = 0;
    /**
     * One Timer is shared by every countdown. Before each new task is scheduled, the previous
     * MyTimerTask is cancelled, so only the newest task keeps ticking.
     */
    private Timer timer = new Timer();
    private MyTimerTask task;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeftAndRight("余额转让");
        setTopRightText("转让记录");
        mTopRightText.setOnClickListener(this);
        mTopLeft.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, TransferActivity.class);
                // Does the same as the back key in onKeyDown: in step two it returns to step one,
                // otherwise it closes the screen.
                if (getTransferTag) {
                    refreshLayout(false);
                } else {
                    finish();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_account_transfer);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_top_tips = (TextView) findViewById(R.id.tv_top_tips);
        tv_confirm_transfer = (TextView) findViewById(R.id.tv_confirm_transfer);
        tv_consider = (TextView) findViewById(R.id.tv_consider);
        ll_verify = (LinearLayout) findViewById(R.id.ll_verify);
        et_verify_code = (EditText) findViewById(R.id.et_verify_code);
        tv_verify_resend = (TextView) findViewById(R.id.tv_verify_resend);
        et_transfer_money = (EditText) findViewById(R.id.et_transfer_money);
        et_transfer_money.addTextChangedListener(new DecimalInputTextWatcher(et_transfer_money, 15, 3));
        et_transfer_loginname = (EditText) findViewById(R.id.et_transfer_loginname);
        ll_transfer_info = (LinearLayout) findViewById(R.id.ll_transfer_info);
        tv_trasfered_balance = (TextView) findViewById(R.id.tv_trasfered_balance);
        tv_money = (TextView) findViewById(R.id.tv_money);
        tv_transfer_reciever = (TextView) findViewById(R.id.tv_transfer_reciever);
        ll_transfer_reciever = (LinearLayout) findViewById(R.id.ll_transfer_reciever);
        tv_confirm_transfer.setOnClickListener(this);
        tv_consider.setOnClickListener(this);
        tv_verify_resend.setOnClickListener(this);

        // The balance is requested here, so tv_money shows the wallet before any transfer is
        // attempted.
        getBalance();
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, TransferActivity.class);
        int id = v.getId();
        if (id == R.id.tv_right) {//转让记录
            startActivity(new Intent(mContext, TransferRecordActivity.class));
        } else if (id == R.id.tv_confirm_transfer) {//确认转让

            // One button drives both steps, so getTransferTag decides whether this tap asks for a
            // preview or completes the transfer.
            if (getTransferTag) {
                confirmTransfer();
            } else {//第一步
                requestTransferInfo();
            }

        } else if (id == R.id.tv_consider) {
            refreshLayout(false);
        } else if (id == R.id.tv_verify_resend) {//重新获取验证码
            VerifyCodeReq.Request request = new VerifyCodeReq.Request();
            request.setCodeType("1");
            request.setReceiverMobile(CommonUtil.getCurrentUser().getMobile());
            YYSmsSdk.getInstance().verifyCode(mContext, request, new YYSmsResultListener<VerifyCodeRes.Response>() {
                @Override
                public void onSuccess(VerifyCodeRes.Response response) {
                    // The countdown starts only when the response reports success. onError and
                    // onFalse leave the button enabled and its text unchanged.
                    if (response.isResult()) {
                        UIUtils.showToastSafe("验证码已发送");
                        sec = 60;
                        if (timer != null) {
                            if (task != null) {
                                task.cancel();
                            }
                            task = new MyTimerTask();
                            // The first run has no delay and then repeats every 1000 ms. The first
                            // tick therefore shows "剩余60秒" at once, the ticks count down to 1, and
                            // about 60 seconds later the tick that finds sec at 0 re-enables the
                            // button.
                            timer.schedule(task, 0, 1000);
                            tv_verify_resend.setEnabled(false);
                        }
                    }
                }

                @Override
                public void onError(String error) {

                }

                @Override
                public void onFalse(VerifyCodeRes.Response response) {

                }
            });
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    private class MyTimerTask extends TimerTask {
        /**
         * Runs on the Timer's background thread, so it only posts a BTN message and leaves every
         * view update to mHandler.
         */
        public void run() {
            Message message = new Message();
            message.what = BTN;
            mHandler.sendMessage(message);
        }
    }

    private final WeakHandler mHandler = new WeakHandler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case BTN:
                    // At 0 the text is reset and the button is enabled again. sec is not
                    // decremented in this branch, so it stays at 0.
                    if (sec == 0) {
                        if (task != null) {
                            task.cancel();
                        }
                        if (CommonUtil.notNull(timer)) {
                            timer.purge();
                        }
                        tv_verify_resend.setText("重新发送");
                        tv_verify_resend.setEnabled(true);
                    } else {
                        StringBuilder stringBuilder = new StringBuilder();
                        stringBuilder.append("剩余").append(sec).append("秒");
                        tv_verify_resend.setText(stringBuilder);
                        sec--;
                    }
                    break;
            }
            return false;
        }
    });

    /**
     * Builds the balance request from the current user's company, mobile and employee id. On
     * success, tv_money and wallet are updated only when both the response and its data are
     * non-null. A false result or an error shows a toast.
     */
    private void getBalance() {
        final UserInfo currentUser = CommonUtil.getCurrentUser();

        GetBalanceReq.Request request = new GetBalanceReq.Request();
        request.setCompany(currentUser.getCompany());
        request.setDeviceType(0);
        request.setMobile(currentUser.getMobile());
        request.setUser(currentUser.getEmpid());

        YYSmsSdk.getInstance().getBalance(mContext, request, new YYSmsResultListener<GetBalanceRes.Response>() {
            @Override
            public void onSuccess(GetBalanceRes.Response response) {

                if (response != null) {

                    GetBalanceRes.Response.DataBean data = response.getData();
                    if (data != null) {
                        wallet = data.getWallet();
                        tv_money.setText(wallet);
                    }
                }
            }

            @Override
            public void onFalse(GetBalanceRes.Response response) {
                UIUtils.showToastSafe(response.getRemark());
            }

            @Override
            public void onError(String error) {
                UIUtils.showToastSafe(error);
            }
        });
    }

    /**
     * The code must be non-empty; all other request fields come from the stored preview. On
     * success, TransferResultActivity always opens. Its "status" is the response code when the
     * result is true, with a toast if that code is not "200". It is "400" when the result is
     * false. The receiver label and amount from the preview are passed along too. onFalse shows the
     * remark and onError shows the error.
     */
    private void confirmTransfer() {
        String verifyCode = et_verify_code.getText().toString().trim();

        if (TextUtils.isEmpty(verifyCode)) {
            UIUtils.showToastSafe("验证码不能为空");
            return;
        }

        BalanceTransferReq.Request request = new BalanceTransferReq.Request();
        request.setTargetAccount(account);
        request.setTargetUserName(targetUserName);
        request.setTransferMoney(transferMoney);
        request.setSmsCode(verifyCode);

        YYSmsSdk.getInstance().balanceTransfer(mContext, request, new YYSmsResultListener<BalanceTransferRes.Response>() {

            @Override
            public void onSuccess(BalanceTransferRes.Response response) {
                Intent intent = new Intent(mContext, TransferResultActivity.class);

                if (response.isResult()) {
                    if (!TextUtils.equals(response.getCode(), "200")) {

                        UIUtils.showToastSafe(response.getRemark());
                    }

                    intent.putExtra("status", response.getCode());
                } else {
                    UIUtils.showToastSafe(response.getRemark());

                    intent.putExtra("status", "400");
                }

                intent.putExtra("reciever", tv_transfer_reciever.getText().toString());
                intent.putExtra("money", transferMoney);
                startActivity(intent);
            }

            @Override
            public void onFalse(BalanceTransferRes.Response response) {
                UIUtils.showToastSafe(response.getRemark());
            }

            @Override
            public void onError(String error) {
                UIUtils.showToastSafe(error);
            }
        });
    }

    private void requestTransferInfo() {

        final String targetAccount = et_transfer_loginname.getText().toString().trim();
        final String money = et_transfer_money.getText().toString().trim();

        // If the amount cannot be parsed, it becomes 0 so the amount check below rejects it. For
        // example, "" or "." throws NumberFormatException and gives 0, and "-5" parses to -5. Both
        // then get "请输入正确金额".
        double doubleMoney;
        try {
            doubleMoney = Double.parseDouble(money);
        } catch (NumberFormatException e) {
            // empty or incomplete amount counts as invalid
            doubleMoney = 0;
        }

        if (TextUtils.isEmpty(targetAccount)) {
            UIUtils.showToastSafe("受让人账号不能为空");
            return;
        }

        // Transfers to oneself are blocked by comparing the typed account with the current user's
        // mobile number.
        if (TextUtils.equals(targetAccount, CommonUtil.getCurrentUser().getMobile())) {
            UIUtils.showToastSafe("请勿转让给自己！");
            return;
        }

        if (TextUtils.isEmpty(targetAccount) || doubleMoney <= 0) {
            UIUtils.showToastSafe("请输入正确金额");
            return;
        }

        GetBalanceTransferReq.Request request = new GetBalanceTransferReq.Request();

        request.setTargetAccount(targetAccount);
        // The amount is sent as the trimmed text, not the parsed double.
        request.setTransferMoney(money);

        YYSmsSdk.getInstance().getBalanceTransferInfo(mContext, request, new YYSmsResultListener<GetBalanceTransferRes.Response>() {
            @Override
            public void onSuccess(GetBalanceTransferRes.Response response) {

                // The screen moves to step two only when the result is true and the code is "200".
                // Any other response shows its remark, and the screen stays on step one.
                if (response.isResult()) {
                    if (TextUtils.equals(response.getCode(), "200")) {
                        GetBalanceTransferRes.Response.DataBean data = response.getData();
                        afterTransferMoney = data.getAfterTransferMoney();//转让后余额
                        transferMoney = data.getTransferMoney();//转让金额
                        targetUserName = data.getTargetUserName();
                        account = data.getTargetAccount();

                        tv_trasfered_balance.setText("转让后余额" + afterTransferMoney + "元");
                        tv_transfer_reciever.setText(targetUserName + "(" + account + ")");
                        // tv_money now shows the typed amount instead of the wallet balance until
                        // refreshLayout(false) puts the wallet back.
                        tv_money.setText(money);
                        refreshLayout(true);
                    } else {
                        UIUtils.showToastSafe(response.getRemark());
                    }
                } else {
                    UIUtils.showToastSafe(response.getRemark());
                }
            }

            @Override
            public void onFalse(GetBalanceTransferRes.Response response) {
                UIUtils.showToastSafe(response.getRemark());
            }

            @Override
            public void onError(String error) {
                UIUtils.showToastSafe(error);
            }
        });
    }

    /**
     * Stores the step flag and swaps two groups of views. Step one shows the tips and the input
     * block. Step two shows the balance after the transfer, the code input, the receiver and the
     * tv_consider button, which goes back.
     */
    private void refreshLayout(boolean getTransferTag) {
        this.getTransferTag = getTransferTag;

        // Only a return to step one restores the balance. In step two, requestTransferInfo has
        // already put the amount in tv_money.
        if (!getTransferTag) {
            tv_money.setText(wallet);
        }

        tv_top_tips.setVisibility(this.getTransferTag ? View.GONE : View.VISIBLE);
        ll_transfer_info.setVisibility(this.getTransferTag ? View.GONE : View.VISIBLE);
        tv_trasfered_balance.setVisibility(this.getTransferTag ? View.VISIBLE : View.GONE);
        ll_verify.setVisibility(this.getTransferTag ? View.VISIBLE : View.GONE);
        ll_transfer_reciever.setVisibility(this.getTransferTag ? View.VISIBLE : View.GONE);
        tv_consider.setVisibility(this.getTransferTag ? View.VISIBLE : View.GONE);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

        // The back key is always consumed here. In step two it only returns to step one, and
        // otherwise it finishes the screen. All other keys go to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (getTransferTag) {
                refreshLayout(false);
            } else {
                finish();
            }

            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}

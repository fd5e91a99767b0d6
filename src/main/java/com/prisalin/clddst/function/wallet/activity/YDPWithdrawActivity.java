/*
 * Runs a withdrawal screen where the user moves money from either a wallet balance or a deposit to
 * a bound bank card. Loading is chained: the wallet request fills balance and deposit and selects
 * the wallet source, and either wallet reply then triggers the bank-card request that sets card_no
 * and the card label. The confirm handler checks these shared fields before calling
 * withdrawByHttp. Success opens a result screen and closes this one. A rules popup makes its own
 * request to fill its text, and a "bind_success" bus event re-fetches the card after the bank
 * screen binds one.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.function.home.event.YDPMessageEvent;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.wallet.net.YDPGetBindInfoReq;
import com.prisalin.clddst.function.wallet.net.YDPGetBindInfoRes;
import com.prisalin.clddst.function.wallet.net.YDPGetWithdrawlRulesReq;
import com.prisalin.clddst.function.wallet.net.YDPGetWithdrawlRulesRes;
import com.prisalin.clddst.function.wallet.net.YDPMyWalletReq;
import com.prisalin.clddst.function.wallet.net.YDPMyWalletRes;
import com.prisalin.clddst.function.wallet.net.YDPWithdrawReq;
import com.prisalin.clddst.function.wallet.net.YDPWithdrawRes;

import java.text.DecimalFormat;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 类描述：提现
 */
public class YDPWithdrawActivity extends YDPBaseActivity {
    private TextView tv_confirm_withdrawal;
    private EditText et_withdraw_deposit_or_balance;
    private TextView tv_alipay_account_yes;
    private ImageView iv_deposited_selector;
    private ImageView iv_balance_selector;
    private TextView et_current_withdraw_deposit;
    private LinearLayout ll_balance_withdraw;
    private LinearLayout ll_deposit_withdraw;
    /**
     * Holds the latest wallet reply body, or null when the reply carried no data.
     */
    private YDPMyWalletRes.Response data;
    private String TradeType;//交易类型 0，钱包，1，保证金
    /**
     * Set only by a successful bank-card reply; while it is empty the confirm handler refuses to
     * withdraw.
     */
    private String card_no;
    /**
     * Stays 0 until the wallet reply arrives, and both are reset to 0 when that reply has no data,
     * so the zero checks in the confirm handler also block withdrawals before loading finishes.
     */
    private double balance;
    private double deposit;
    private YDPUserInfo userInfo;
    private TextView tv_service_charge;
    private TextView tv_rules_info;
    private TextView tv_rules;
    private TextView tv_money_cycle;
    /**
     * Replaced by a new PopupWindow on each tap of the rules label; the dismiss button always
     * closes the latest one.
     */
    private PopupWindow pop;
    private TextView tv_rules_one;
    private TextView tv_rules_three;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_withdraw);
        // Registration here is paired with the unregister in onDestroy so the bus does not keep
        // delivering events to a destroyed activity.
        EventBus.getDefault().register(this);
        // Read once here; every request builder below takes the delivery-man id from this object,
        // so it must be set before initView starts the first request.
        userInfo = YDPSPManager.getInstance().getUser();
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.ydp_withdraw));
    }


    @Override
    protected void initView() {
        super.initView();
        tv_confirm_withdrawal = (TextView) findViewById(R.id.tv_confirm_withdrawal);
        et_withdraw_deposit_or_balance = (EditText) findViewById(R.id.et_withdraw_deposit_or_balance);
        tv_alipay_account_yes = (TextView) findViewById(R.id.tv_alipay_account_yes);
        iv_deposited_selector = (ImageView) findViewById(R.id.iv_deposited_selector);
        iv_balance_selector = (ImageView) findViewById(R.id.iv_balance_selector);
        et_current_withdraw_deposit = (TextView) findViewById(R.id.et_current_withdraw_deposit);
        ll_balance_withdraw = (LinearLayout) findViewById(R.id.ll_balance_withdraw);
        ll_deposit_withdraw = (LinearLayout) findViewById(R.id.ll_deposit_withdraw);
        tv_service_charge = (TextView) findViewById(R.id.tv_service_charge);
        // When the "free" extra is empty, the fee label gets an empty string instead of the raw
        // extra.
        String free = YDPStringUtils.isEmpty(getIntent().getStringExtra("free")) ? "" : getIntent().getStringExtra("free");
        tv_service_charge.setText(free);
        tv_rules = (TextView) findViewById(R.id.tv_rules);

        // Starts the load chain (wallet, then bank card). The click handlers are attached right
        // after, so a tap can arrive before either reply; the zero and empty-card checks cover
        // that case.
        myWalletByHttp();
        initEvent();
    }

    /**
     * 获取充值跟钱包金额
     */
    private void myWalletByHttp() {
        YDPMyWalletReq req = new YDPMyWalletReq();
        YDPMyWalletReq.Request request = new YDPMyWalletReq.Request();
        request.setDeliveryManId(userInfo.getDeliveryManId());
        req.setData(request);
        req.setVersion("V1.0");
        req.setAction("capp.wxBank.myWalletSDK");
        // Asynchronous; the result comes back through mMyWalletTask below.
        mMyWalletTask.postStringAsync(req, true);
    }

    /**
     * Wallet callback: fills balance and deposit, sets wallet as the default source, then chains
     * the bank-card request.
     */
    public YDPCHttpTask<YDPMyWalletReq, YDPMyWalletRes> mMyWalletTask = new YDPCHttpTask<YDPMyWalletReq, YDPMyWalletRes>() {
        @Override
        public void onTrueMsg(YDPMyWalletReq request, YDPMyWalletRes response) {
            data = response.getBody().getData();
            if (data != null) {
                balance = data.getAccount_amount();
                deposit = data.getDeposit_amount();
            } else {
                balance = 0;
                deposit = 0;
            }

            // Selects wallet as the source on every successful load, matching TradeType "0" below.
            // The amount is shown by double concatenation, so a balance of 12.5 shows "12.5元" and
            // 10 shows "10.0元".
            iv_balance_selector.setSelected(true);
            et_current_withdraw_deposit.setText(balance + "元");
            TradeType = "0";
            getBindInfoByHttp();
        }

        @Override
        public void onFalseMsg(YDPMyWalletReq request, YDPMyWalletRes response) {
            // A failed wallet call still loads the bank card, but balance and deposit stay 0 and
            // TradeType stays null until the user taps a source row.
            getBindInfoByHttp();
        }
    };


    private void initEvent() {
        tv_confirm_withdrawal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // While TradeType is null this falls into the deposit branch, and deposit is still
                // 0, so the handler stops here before the later TradeType.equals call.
                if ("0".equals(TradeType)) {
                    if (balance == 0) {
                        YDPUIUtils.showToastSafe("余额为0不可提现");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                } else {
                    if (deposit == 0) {
                        YDPUIUtils.showToastSafe("押金为0不可提现");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                }
                // The checks run in this order: zero amount for the chosen source, empty input,
                // the "set a bank card" prompt still showing, empty card_no, unparsable amount,
                // then amount above the chosen source's total. The first check that fails shows a
                // toast and returns.
                if (YDPStringUtils.isEmpty(et_withdraw_deposit_or_balance.getText().toString().trim())) {
                    YDPUIUtils.showToastSafe("请输入提现金额");
                    NBSEventTraceEngine.onClickEventExit();
                } else if (tv_alipay_account_yes.getText().toString().trim().equals("请设置提现银行卡")) {
                    YDPUIUtils.showToastSafe("未绑定银行卡");
                    NBSEventTraceEngine.onClickEventExit();
                } else if (YDPStringUtils.isEmpty(card_no)) {
                    YDPUIUtils.showToastSafe("未绑定银行卡");
                    NBSEventTraceEngine.onClickEventExit();
                } else {
                    double amount;
                    try {
                        // Input such as "abc" or "." throws here and gets the same toast as empty
                        // input.
                        amount = Double.parseDouble(et_withdraw_deposit_or_balance.getText().toString().trim());
                    } catch (NumberFormatException e) {
                        YDPUIUtils.showToastSafe("请输入提现金额");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // Example: with balance 50 and wallet selected, "60" is rejected and "50"
                    // passes. Only the upper bound is checked here.
                    if (TradeType.equals("0")) {
                        if (amount > balance) {
                            YDPUIUtils.showToastSafe("超出最大可提现金额");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                    } else {
                        if (amount > deposit) {
                            YDPUIUtils.showToastSafe("超出最大可提现金额");
                            NBSEventTraceEngine.onClickEventExit();
                            return;
                        }
                    }
                    // The request sends the trimmed text itself, not the parsed double, so "050"
                    // is sent as typed.
                    withdrawByHttp();
                    NBSEventTraceEngine.onClickEventExit();
                }
            }
        });

        // Switching the source updates both selector icons, the shown maximum and TradeType
        // together. The confirm checks read only TradeType, so these must stay in step.
        ll_balance_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                iv_balance_selector.setSelected(true);
                iv_deposited_selector.setSelected(false);
                et_current_withdraw_deposit.setText(balance + "元");
                TradeType = "0";
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        ll_deposit_withdraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                iv_balance_selector.setSelected(false);
                iv_deposited_selector.setSelected(true);
                et_current_withdraw_deposit.setText(deposit + "元");
                TradeType = "1";
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        tv_rules.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                showRulesPop();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        // Opens the bank-card screen; a bind there comes back through onEvent as "bind_success".
        tv_alipay_account_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                startActivity(new Intent(YDPWithdrawActivity.this, YDPBankActivity.class));
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    private void showRulesPop() {
        View view = LayoutInflater.from(this).inflate(R.layout.ydp_pop_rules, null);

        // The popup sizes itself to the inflated layout's content.
        pop = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // An empty background drawable is set together with setOutsideTouchable below so that taps
        // outside can dismiss the popup.
        pop.setBackgroundDrawable(new BitmapDrawable());
        // These fields are rebound to the new popup's views before the rules request is sent, so
        // the rules callback writes into the popup now on screen.
        tv_rules_info = (TextView) view.findViewById(R.id.tv_rules_info);
        tv_money_cycle = (TextView) view.findViewById(R.id.tv_money_cycle);
        tv_rules_one = (TextView) view.findViewById(R.id.tv_rules_one);
        tv_rules_three = (TextView) view.findViewById(R.id.tv_rules_three);
        ImageView ivKnown = (ImageView) view.findViewById(R.id.iv_i_known);
        // Every dismissal path (the button, an outside tap, back) restores full background alpha,
        // undoing the 0.7 set after the popup is shown.
        pop.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                backgroundAlpha(1.0f);
            }
        });
        getWithdrawlRulesByHttp();
        ivKnown.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                pop.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        pop.setOutsideTouchable(true);
        pop.setFocusable(true);
        // The popup is centered, and the negative y offset, converted from 30 dp to pixels, shifts
        // it upward.
        pop.showAtLocation(view, Gravity.CENTER, 0, YDPUIUtils.dip2px(mContext, -30));
        backgroundAlpha(0.7f);
    }

    //提现规则
    private void getWithdrawlRulesByHttp() {
        YDPGetWithdrawlRulesReq req = new YDPGetWithdrawlRulesReq();
        YDPGetWithdrawlRulesReq.Request request = new YDPGetWithdrawlRulesReq.Request();
        request.setDeliveryManId(userInfo.getDeliveryManId());
        req.setData(request);
        req.setVersion("V1.0");
        req.setAction("capp.wxBank.getWithdrawRuleSDK");
        // The reply is handled by mGetWithdrawRulesTask, which fills the popup's text fields.
        mGetWithdrawRulesTask.postStringAsync(req, true);
    }

    /**
     * Rules callback: writes four numbered lines into the popup views bound in showRulesPop.
     */
    public YDPCHttpTask<YDPGetWithdrawlRulesReq, YDPGetWithdrawlRulesRes> mGetWithdrawRulesTask = new YDPCHttpTask<YDPGetWithdrawlRulesReq, YDPGetWithdrawlRulesRes>() {
        @Override
        public void onTrueMsg(YDPGetWithdrawlRulesReq request, YDPGetWithdrawlRulesRes response) {
            // When the reply has no data, the popup keeps its layout's default text.
            YDPGetWithdrawlRulesRes.Response data = response.getBody().getData();
            if (data != null) {
                tv_rules_one.setText("1、提现前先设置本人银行借记卡");
                // Amounts go through m2, so a minimum of 5 reads "5.00" and a maximum of 0.5 reads
                // "0.50". The daily count is concatenated as returned.
                tv_rules_info.setText("2、最低提现金额" + m2(data.getMoney_min()) + "元，上限" + m2(data.getMoney_max()) + "元，每天可提现" + data.getWithdrawal_num() + "次。");
                tv_rules_three.setText("3、手续费：每笔提现手续费" + m2(data.getService_charge()) + "元。");
                // The returned value becomes the upper end of the working-day range, so "3" reads
                // "1-3".
                tv_money_cycle.setText("4、提现打款周期如下：申请提现后预计\n1-" + data.getAccount_time_info() + "个工作日进行打款(不含提现当天)，\n打款后会有1-2天延迟，请耐心等待。");
            }
        }

        @Override
        public void onFalseMsg(YDPGetWithdrawlRulesReq request, YDPGetWithdrawlRulesRes response) {
            // Shows the server's remark text as a toast on failure.
            YDPUIUtils.showToastSafe(response.getBody().getRemark());
        }
    };


    /**
     * 提现
     */
    private void withdrawByHttp() {
        YDPWithdrawReq req = new YDPWithdrawReq();
        YDPWithdrawReq.Request request = new YDPWithdrawReq.Request();
        request.setDeliveryManId(userInfo.getDeliveryManId());
        // The amount is read from the field again, so it is the text that passed validation unless
        // the field was edited in the meantime.
        request.setAmount(et_withdraw_deposit_or_balance.getText().toString().trim());
        request.setCardNo(card_no);
        request.setDeliveryId(userInfo.getDeliveryId());
        request.setTradeType(TradeType);
        req.setData(request);
        req.setAction("capp.wxBank.withdrawSDK");
        req.setVersion("V1.0");
        // Of the four requests in this screen, only the withdraw request is given this activity
        // through initDialog before posting.
        mWithdrawTask.initDialog(this);
        mWithdrawTask.postStringAsync(req, true);
    }

    public YDPCHttpTask<YDPWithdrawReq, YDPWithdrawRes> mWithdrawTask = new YDPCHttpTask<YDPWithdrawReq, YDPWithdrawRes>() {
        @Override
        public void onTrueMsg(YDPWithdrawReq request, YDPWithdrawRes response) {
            //跳转到提现成功页面并关闭当前页面
            Intent intent = new Intent(YDPWithdrawActivity.this, YDPWithDrawSuccessActivity.class);
            // Passes the amount text, not a number, to the success screen as the "money" extra.
            intent.putExtra("money", et_withdraw_deposit_or_balance.getText().toString().trim());
            startActivity(intent);
            // Finishing removes this screen from the back stack, so going back from the success
            // screen does not reach it.
            finish();
        }

        @Override
        public void onFalseMsg(YDPWithdrawReq request, YDPWithdrawRes response) {

        }
    };

    /**
     * 获取绑定银行卡信息
     */
    private void getBindInfoByHttp() {
        // Called after each wallet reply and again on each "bind_success" event; each success
        // overwrites card_no and the label.
        YDPGetBindInfoReq req = new YDPGetBindInfoReq();
        YDPGetBindInfoReq.Request request = new YDPGetBindInfoReq.Request();
        request.setDeliveryManId(userInfo.getDeliveryManId());
        req.setData(request);
        req.setVersion("V1.0");
        req.setAction("capp.wxBank.getBindInfoSDK");
        mGetBindInfoTask.postStringAsync(req, true);
    }

    public YDPCHttpTask<YDPGetBindInfoReq, YDPGetBindInfoRes> mGetBindInfoTask = new YDPCHttpTask<YDPGetBindInfoReq, YDPGetBindInfoRes>() {
        @Override
        public void onTrueMsg(YDPGetBindInfoReq request, YDPGetBindInfoRes response) {
            YDPGetBindInfoRes.Response data  = response.getBody().getData();
            if (data != null){
                // card_no and the label are set together from the same reply, so the confirm
                // handler's label and card_no checks agree after a successful load.
                card_no = data.getCardNo();
                tv_alipay_account_yes.setText("卡号：" + data.getCardNo());
            }
        }

        @Override
        public void onFalseMsg(YDPGetBindInfoReq request, YDPGetBindInfoRes response) {
            // Only code -7012 changes the label. With other failure codes the label and card_no
            // stay as they were, and an empty card_no still blocks withdrawal.
            if (response.getBody().getCode().equals("-7012")){
                tv_alipay_account_yes.setText("请设置提现银行卡");
            }
        }
    };

    /**
     * Formats with two fixed decimals and at least one integer digit: 5 gives "5.00", 0.5 gives
     * "0.50", 1234.5 gives "1234.50". The "0.00" fallback is used only when YDPStringUtils.notNull
     * rejects the value.
     */
    public String m2(double money) {
        if (YDPStringUtils.notNull(money)) {
            DecimalFormat df = new DecimalFormat("#0.00");
            return df.format(money);
        }
        return "0.00";
    }

    /**
     * Delivered on the main thread, so the bank-card callback that follows can update the label
     * directly. Events with other titles are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPMessageEvent event) {
        if (YDPUIUtils.notNull(event) && "bind_success".equals(event.getTitle())) {
            getBindInfoByHttp();
        }
    }

    @Override
    protected void onDestroy() {
        // Unregisters before the base class tears down, balancing the register call in init.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

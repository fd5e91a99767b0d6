/*
 * Shows a recharge screen with two modes, a deposit top-up and a balance top-up, and sends the
 * user either to a signing screen or to a payment confirmation screen. The amounts and the sign
 * flag come from the launching intent, and initView draws the deposit mode as the default, starts
 * a bank binding request and attaches the click handlers. The binding response overwrites card_no,
 * sign_flag and phone, which the next button passes on. A tap before the response arrives sends
 * empty card and phone strings and the intent's sign flag. The screen stays registered on the
 * event bus until onDestroy, and a "sign_success" event repeats the binding request.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 充值
 */
public class YDPRechargeActivity extends YDPBaseActivity {
    /**
     * 押金标识 0押金 1余额
     */
    private String type = "0";
    /**
     * 用户的签约状态，为0时未签约，需要先签约
     */
    private String sign_flag;
    /**
     * The selected state of the two selector icons shows which mode type holds; each row handler
     * sets one icon and clears the other.
     */
    private ImageView iv_deposited_selector;
    private LinearLayout ll_deposit_recharge;
    private ImageView iv_balance_selector;
    private LinearLayout ll_balance_recharge;
    /**
     * 账户余额或是保证金
     */
    private TextView tv_recharge_or_deposit_balance;
    /**
     * 账户余额或是保证金文字
     */
    private TextView tv_tv_recharge_or_deposit_balance_text;
    /**
     * 所需保证金
     */
    private TextView tv_recharge_deposited;

    /**
     * Shown only in balance mode; deposit mode hides it and uses the fixed amount in
     * tv_recharge_deposited instead.
     */
    private EditText et_recharge_balance;
    private TextView tv_next;
    private TextView tv_union_pay;
    private ImageView iv_sign;
    /**
     * Loaded in init and dereferenced without a check by initView and getBindInfoByHttp, so a
     * stored user must exist when this screen opens.
     */
    private YDPUserInfo userInfo;
    /**
     * 可提现金额
     */
    private double available_amount;
    /**
     * 当前保证金
     */
    private double deposit;
    /**
     * 需要保证金
     */
    private double need_deposit;

    /**
     * 银行卡号
     */
    private String card_no = "";

    /**
     * 手机号码
     */
    private String phone = "";


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_recharge);
        // Registered here and unregistered in onDestroy, so onEvent receives sign events for the
        // whole life of the screen.
        EventBus.getDefault().register(this);
        // Missing extras default to 0, so a launch without need_deposit shows the state where no
        // top-up is needed.
        need_deposit = getIntent().getDoubleExtra("need_deposit", 0);
        deposit = getIntent().getDoubleExtra("deposit", 0);
        available_amount=getIntent().getDoubleExtra("available_amount", 0);
        sign_flag = YDPStringUtils.isEmpty(getIntent().getStringExtra("sign_flag")) ? "" : getIntent().getStringExtra("sign_flag");
        userInfo = YDPSPManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.recharge));
    }

    @Override
    protected void initView() {
        super.initView();
        iv_deposited_selector = (ImageView) findViewById(R.id.iv_deposited_selector);
        ll_deposit_recharge = (LinearLayout) findViewById(R.id.ll_deposit_recharge);
        iv_balance_selector = (ImageView) findViewById(R.id.iv_balance_selector);
        ll_balance_recharge = (LinearLayout) findViewById(R.id.ll_balance_recharge);
        tv_recharge_or_deposit_balance = (TextView) findViewById(R.id.tv_recharge_or_deposit_balance);
        tv_tv_recharge_or_deposit_balance_text = (TextView) findViewById(R.id.tv_tv_recharge_or_deposit_balance_text);
        tv_recharge_deposited = (TextView) findViewById(R.id.tv_recharge_deposited);
        et_recharge_balance = (EditText) findViewById(R.id.et_recharge_balance);
        tv_next = (TextView) findViewById(R.id.tv_next);
        tv_union_pay = (TextView) findViewById(R.id.tv_union_pay);
        iv_sign = (ImageView) findViewById(R.id.iv_sign);
        ((TextView) findViewById(R.id.tv_recharge_phone)).setText(userInfo.getPhone());

        // Deposit mode is the default, matching the initial type "0"; this block draws the same
        // states as the deposit row handler.
        iv_deposited_selector.setSelected(true);
        tv_recharge_or_deposit_balance.setText(deposit + "");
        tv_tv_recharge_or_deposit_balance_text.setText("押金金额");
       
        // Exact comparison with 0: only a required deposit of exactly 0.0 disables the button,
        // while 0.01 still shows the amount and the active style.
        if (need_deposit == 0)//不需要充押金
        {
        	tv_recharge_deposited.setText("押金已符合要求，无需充值");
            tv_recharge_deposited.setVisibility(View.VISIBLE);
            et_recharge_balance.setVisibility(View.GONE);
            tv_next.setSelected(false);
            tv_next.setBackgroundResource(R.drawable.ydp_btn_next_border_gray_circle_five);
            tv_next.setTextColor(getResources().getColor(R.color.bg_my_slide));
        } else {//需要补押金或者押金不足
            // Java's double formatting prints 200 as "200.0", and the next button later reads this
            // text as the payment amount.
            tv_recharge_deposited.setText(need_deposit + "");
            tv_recharge_deposited.setVisibility(View.VISIBLE);
            et_recharge_balance.setVisibility(View.GONE);
            tv_next.setSelected(true);
            tv_next.setBackgroundResource(R.drawable.ydp_btn_ok_border_circle_five);
            tv_next.setTextColor(getResources().getColor(R.color.text_white));
        }

        // Icon based on the intent value; it is replaced once the binding response arrives.
        if (sign_flag.equals("0")) {
            iv_sign.setImageResource(R.drawable.ydp_account_rechange_unsigned_icon);
        } else {
            iv_sign.setImageResource(R.drawable.ydp_account_rechange_signed_icon);
        }


        // The asynchronous result is handled in mGetBindInfoTask.onTrueMsg.
        getBindInfoByHttp();

        initEvent();
    }

    /**
     * The two mode rows write type and redraw the form, and the next button reads type to choose
     * its checks and target screen.
     */
    private void initEvent() {


        // Switches to mode "0" and repeats the need_deposit states from initView.
        ll_deposit_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                type = "0";
                iv_deposited_selector.setSelected(true);
                iv_balance_selector.setSelected(false);
                tv_recharge_or_deposit_balance.setText(deposit + "");
                tv_tv_recharge_or_deposit_balance_text.setText("押金金额");
                // Clearing the field means a later switch back to balance mode starts with an
                // empty amount.
                et_recharge_balance.setText("");

                if (need_deposit == 0)//不需要充押金
                {
                	tv_recharge_deposited.setText("押金已符合要求，无需充值");
                    tv_recharge_deposited.setVisibility(View.VISIBLE);
                    et_recharge_balance.setVisibility(View.GONE);
                    tv_next.setSelected(false);
                    tv_next.setBackgroundResource(R.drawable.ydp_btn_next_border_gray_circle_five);
                  tv_next.setTextColor(getResources().getColor(R.color.bg_my_slide));
                } else {//需要补押金或者押金不足
                    tv_recharge_deposited.setText(need_deposit + "");
                    tv_recharge_deposited.setVisibility(View.VISIBLE);
                    et_recharge_balance.setVisibility(View.GONE);
                    tv_next.setSelected(true);
                    tv_next.setBackgroundResource(R.drawable.ydp_btn_ok_border_circle_five);
                    tv_next.setTextColor(getResources().getColor(R.color.text_white));
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        // Switches to mode "1", shows the available amount and the entry field, and always enables
        // the button because the amount is checked only on tap.
        ll_balance_recharge.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                type = "1";
                iv_deposited_selector.setSelected(false);
                iv_balance_selector.setSelected(true);
                tv_tv_recharge_or_deposit_balance_text.setText("账户余额");
                tv_recharge_or_deposit_balance.setText(available_amount + "");
                tv_recharge_deposited.setVisibility(View.GONE);
                et_recharge_balance.setVisibility(View.VISIBLE);
                tv_next.setSelected(true);
                tv_next.setBackgroundResource(R.drawable.ydp_btn_ok_border_circle_five);
              tv_next.setTextColor(getResources().getColor(R.color.text_white));
                NBSEventTraceEngine.onClickEventExit();
            }
        });

        tv_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);

                if (type.equals("0"))//押金
                {
                    // With nothing owed only a toast shows; the exit call comes before the early
                    // return so each tracing enter has a matching exit.
                    if(need_deposit==0)//不需要充押金
                    {
                    	YDPUIUtils.showToastSafe("押金已符合要求，无需充值");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    
                	// The null check is needed because onTrueMsg may copy a null flag from the
                	// response; both null and "0" route to the signing screen.
                	if(sign_flag == null || sign_flag.equals("0"))//未签约，则需要先签约
                    {
                        startActivity(new Intent(YDPRechargeActivity.this, YDPRechargeSignActivity.class));
                    } else {
                        Intent intent = new Intent(YDPRechargeActivity.this, YDPConfirmPaymentActivity.class);
                        // The amount is the label text, for example "200.0"; "isDesposited"
                        // carries the mode, "0" here and "1" for balance.
                        intent.putExtra("money", tv_recharge_deposited.getText().toString().trim());
                        intent.putExtra("cardNo", card_no);
                        intent.putExtra("isDesposited", "0");
                        intent.putExtra("phone",phone);
                        startActivity(intent);
                    }

                } else {
                    // Checks run in order: empty text, below 1, then above 5000. Non-numeric text
                    // such as "abc" reads as -1 and gets the range toast, "0.5" also fails, and
                    // "5000" passes because only values greater than 5000 fail.
                    if (YDPStringUtils.isEmpty(et_recharge_balance.getText().toString().trim())) {
                        YDPUIUtils.showToastSafe("提现金额不能为空");

                    } else if (parseAmount(et_recharge_balance.getText().toString().trim()) < 1) {
                        YDPUIUtils.showToastSafe("充值金额范围1-5000元");
                    } else if (Double.parseDouble(et_recharge_balance.getText().toString().trim()) > 5000) {
                        YDPUIUtils.showToastSafe("充值金额范围1-5000元");
                    } else {
                        if (sign_flag == null || sign_flag.equals("0"))//未签约，则需要先签约
                        {
                            startActivity(new Intent(YDPRechargeActivity.this, YDPRechargeSignActivity.class));
                        } else {
                            Intent intent = new Intent(YDPRechargeActivity.this, YDPConfirmPaymentActivity.class);
                            // The trimmed text is passed unchanged, so "1" and "1.00" reach the
                            // confirmation screen as typed.
                            intent.putExtra("money", et_recharge_balance.getText().toString().trim());
                            intent.putExtra("cardNo", card_no);
                            intent.putExtra("isDesposited", "1");
                            intent.putExtra("phone",phone);
                            startActivity(intent);
                        }
                    }
                }

                NBSEventTraceEngine.onClickEventExit();
            }
        });
        
    }

    /**
     * 获取签约信息
     */
    public YDPCHttpTask mGetBindInfoTask = new YDPCHttpTask<YDPGetBindInfoReq, YDPGetBindInfoRes>() {

        // Copies the card number, sign flag and phone into the fields that the next button sends
        // on, then redraws the sign icon. A null data object leaves the earlier values in place.
        @Override
        public void onTrueMsg(YDPGetBindInfoReq ydpGetBindInfoReq, YDPGetBindInfoRes ydpGetBindInfoRes) {

            YDPGetBindInfoRes.Response response = ydpGetBindInfoRes.getBody().getData();
            if (response != null) {
            	
            	card_no = response.getCardNo();
            	sign_flag = response.getSignFlag();
            	phone = response.getPhone();
            	
                // Null and "0" both show the unsigned icon; any other value shows the signed one.
                if (sign_flag == null) {
                    iv_sign.setImageResource(R.drawable.ydp_account_rechange_unsigned_icon);
                } else {
                    if (sign_flag.equals("0")) {
                        iv_sign.setImageResource(R.drawable.ydp_account_rechange_unsigned_icon);
                    } else {
                        iv_sign.setImageResource(R.drawable.ydp_account_rechange_signed_icon);
                    }
                }
            }
        }

        // Failures change nothing, so the fields keep their earlier values: empty card and phone
        // and the intent's sign flag, or the results of an earlier successful response.
        @Override
        public void onFalseMsg(YDPGetBindInfoReq ydpGetBindInfoReq, YDPGetBindInfoRes ydpGetBindInfoRes) {
        }
    };

    
    /**
     * Text that is not a number reads as -1, which is below the allowed range.
     */
    private double parseAmount(String text) {
        // Double.parseDouble also accepts forms such as "1e3", which reads as 1000 and passes the
        // range check.
        try {
            return Double.parseDouble(text);
        } catch (NumberFormatException e) {
            return -1;
        }
    }

    /**
     * Called from initView and again after each sign_success event; every successful reply
     * overwrites the binding fields through onTrueMsg.
     */
    private void getBindInfoByHttp() {
        YDPGetBindInfoReq mGetBindInfoReq = new YDPGetBindInfoReq();
        YDPGetBindInfoReq.Request request = new YDPGetBindInfoReq.Request();
        request.setDeliveryManId(userInfo.getDeliveryManId());

        mGetBindInfoReq.setData(request);
        mGetBindInfoReq.setVersion("V1.0");
        mGetBindInfoReq.setAction("capp.wxBank.getBindInfoSDK");
        mGetBindInfoTask.postStringAsync(mGetBindInfoReq, true);
    }



    /**
     * Runs on the main thread, as the annotation asks, so the views can be updated safely. Only
     * events titled "sign_success" start a new request, so the next tap after signing uses the new
     * flag and card data.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(YDPMessageEvent event) {
        if (YDPUIUtils.notNull(event)) {
            if ("sign_success".equals(event.getTitle())) {
                getBindInfoByHttp();
            }
        }
    }


    @Override
    protected void onDestroy() {
        // Unregistering before super.onDestroy stops the bus from holding this finished screen and
        // from delivering further events to it.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }
}

/*
 * Confirms a bank recharge. It receives the amount, card number and a deposit flag through the
 * launching intent, lets the user request an SMS code for that amount, and submits the recharge
 * with the typed code. The views must be bound by the base onCreate, because onCreate fills them
 * right after it returns. The code countdown starts only after the server accepts the send
 * request. Submitting derives the trade type from the flag, and a successful recharge opens the
 * success screen with the amount and closes this one.
 */
package com.prisalin.clddst.function.wallet.activity;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPKeyBoardUtils;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.basecommon.utils.YDPUIUtils;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.common.ui.widget.YDPVerifyCodeView;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeReq;
import com.prisalin.clddst.function.login.net.YDPSmsVerificationCodeRes;
import com.prisalin.clddst.function.wallet.net.YDPPayBankReq;
import com.prisalin.clddst.function.wallet.net.YDPPayBankRes;
import com.calvorio.appset.util.StringUtils;

/**
 * 功能：确认付款页面
 */

public class YDPConfirmPaymentActivity extends YDPBaseActivity {
    /**
     * Set in onCreate from the intent. money defaults to "0.0" and phone to a single space when
     * their extras are empty; cardNo and type are taken as given.
     */
    private String money,phone,cardNo,type;
    private YDPUserInfo mUserInfo;
    private EditText et_msg;
    private TextView tv_recharge_info,tv_card_no,tv_money;
    private YDPVerifyCodeView vcv_get_verify_code;
    private TextView tv_feed_back;
    private LinearLayout ll_card;
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ydp_confirm_payment);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight("确认付款");
    }

    @Override
    protected void initView() {
        super.initView();
        et_msg = (EditText) findViewById(R.id.et_msg);
        tv_recharge_info = (TextView) findViewById(R.id.tv_recharge_info);
        tv_card_no = (TextView) findViewById(R.id.tv_card_no);
        vcv_get_verify_code = (YDPVerifyCodeView) findViewById(R.id.vcv_get_verify_code);
        tv_feed_back = (TextView) findViewById(R.id.tv_feed_back);
        ll_card = (LinearLayout) findViewById(R.id.ll_card);
        // The watcher is a field initialised at construction, so it already exists when it is
        // attached here.
        et_msg.addTextChangedListener(mTextWatcher);
        tv_money = (TextView) findViewById(R.id.tv_money);
        initEvent();
        initVerifyCodeView();
    }

    /**
     * 功能：初始化事件
     */
    private void initEvent(){
        tv_feed_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // An empty trimmed code only shows a toast. Otherwise the flag is inverted into
                // the trade type: isDesposited "0" sends "1", and any other value sends "0".
                if (YDPStringUtils.isEmpty(et_msg.getText().toString().trim())) {
                    YDPUIUtils.showToastSafe("请输入验证码");
                } else {
                    //调用充值接口
                    if (type.equals("0")){
                        getdeliveryManAccountPayBankByHttp("1");
                    }else {
                        getdeliveryManAccountPayBankByHttp("0");
                    }
                }
                NBSEventTraceEngine.onClickEventExit();
            }
        });

    }

    /**
     * 功能：初始化验证码控件
     */
    private void initVerifyCodeView(){
        // onStartSend moves focus to the code field, hides the keyboard and refreshes the button
        // style before requesting the SMS.
        vcv_get_verify_code.setMaxTime(60);
        vcv_get_verify_code.setSendCodeListener(new YDPVerifyCodeView.OnSendCodeListener() {
            @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
            @Override
            public void onStartSend() {
                et_msg.requestFocus();
                YDPKeyBoardUtils.hideKeyboard(getWindow());
                checkIsLight();
                //发送短信验证码
                getSmsVerifyCodeByHttp();
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mUserInfo = YDPSPManager.getInstance().getUser();
        // Falls back when the extra is missing or empty. An intent without money shows "0.0" and
        // submits the recharge for "0.0".
        money = YDPStringUtils.isEmpty(getIntent().getStringExtra("money"))?"0.0":getIntent().getStringExtra("money");
        phone = YDPStringUtils.isEmpty(getIntent().getStringExtra("phone"))?" ":getIntent().getStringExtra("phone");
        cardNo = getIntent().getStringExtra("cardNo");
        type = getIntent().getStringExtra("isDesposited");
        // These views must already be bound here, which relies on initView having run inside
        // super.onCreate.
        tv_money.setText(money);
        // Builds the summary from the raw amount string; for example, money "50" gives
        // "Android充值50元".
        tv_recharge_info.setText("Android充值"+ money + "元");
        tv_card_no.setText(cardNo);
    }

    /**
     * 功能：发送短信验证码
     */
    private void getSmsVerifyCodeByHttp(){
        YDPSmsVerificationCodeReq req = new YDPSmsVerificationCodeReq();
        YDPSmsVerificationCodeReq.Request request = new YDPSmsVerificationCodeReq.Request();
        // The code goes to the stored user's phone, not the phone extra, and the amount is sent as
        // the mark.
        request.setPhone(mUserInfo.getPhone());
        request.setType("message_Request06");
        request.setMark(money+"");
        req.setData(request);
        req.setAction("capp.account.requestValiCode");
        req.setVersion("V1.0");
        mSmsVerificationCodeTask.initDialog(mContext);
        mSmsVerificationCodeTask.postStringAsync(req,false);
    }

    public YDPCHttpTask mSmsVerificationCodeTask = new YDPCHttpTask<YDPSmsVerificationCodeReq, YDPSmsVerificationCodeRes>() {

        @Override
        public void onTrueMsg(YDPSmsVerificationCodeReq req, YDPSmsVerificationCodeRes result) {
            YDPUIUtils.showToastSafe("验证码发送成功");
            // The countdown starts only here on success. A rejected request or a transport error
            // gives a failure toast and does not start it.
            vcv_get_verify_code.startToCountDown();
        }

        @Override
        public void onFalseMsg(YDPSmsVerificationCodeReq req, YDPSmsVerificationCodeRes result) {
            YDPUIUtils.showToastSafe("验证码发送失败");
        }

        @Override
        public void onErrorMsg(String errorCode) {
            super.onErrorMsg(errorCode);
            YDPUIUtils.showToastSafe("验证码发送失败");
        }
    };
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Switches the submit button between its active and grey border styles as soon as the
            // field has a character. The trimmed check on click still rejects whitespace-only
            // input.
            if (et_msg.getText().length() > 0){
                tv_feed_back.setBackgroundResource(R.drawable.ydp_btn_ok_border_circle_five);
                tv_feed_back.setTextColor(ContextCompat.getColor(mContext,R.color.bg_white));
            }else{
                tv_feed_back.setBackgroundResource(R.drawable.ydp_btn_next_border_gray_circle_five);
                tv_feed_back.setTextColor(ContextCompat.getColor(mContext,R.color.text_main_gray));
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * 功能：充值接口
     */
    private void getdeliveryManAccountPayBankByHttp(String tradeType){
        YDPPayBankReq req = new YDPPayBankReq();
        YDPPayBankReq.Request request = new YDPPayBankReq.Request();
        // The card number is read back from tv_card_no, which onCreate filled from the cardNo
        // extra. The amount is the same money string shown on the page.
        request.setCardNo(tv_card_no.getText().toString());
        request.setDeliveryManId(mUserInfo.getDeliveryManId());
        request.setAmount(money);
        request.setDeliveryId(mUserInfo.getDeliveryId());
        request.setTradeType(tradeType);
        request.setPhone(mUserInfo.getPhone());
        request.setMsgCode(et_msg.getText().toString().trim());
        req.setData(request);
        req.setAction("capp.wxBank.rechargeSDK");
        req.setVersion("V1.0");
        mPayBankTask.initDialog(mContext);
        mPayBankTask.postStringAsync(req,true);
    }

    public YDPCHttpTask mPayBankTask = new YDPCHttpTask<YDPPayBankReq, YDPPayBankRes>() {

        @Override
        public void onTrueMsg(YDPPayBankReq req, YDPPayBankRes result) {
            //进入充值成功的页面
          Intent intent = new Intent(YDPConfirmPaymentActivity.this,YDPRechargeSuccessActivity.class);
            intent.putExtra("money", money+"");
          startActivity(intent);
          finish();
        }

        @Override
        public void onFalseMsg(YDPPayBankReq req, YDPPayBankRes result) {
        }
    };


    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    private void checkIsLight(){
        // Picks the blue or grey shape drawable depending on whether the trimmed code is
        // non-empty. It is called only when a code send starts.
        if (!StringUtils.isEmpty(et_msg.getText().toString().trim())){
            tv_feed_back.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button_allblue));
            tv_feed_back.setTextColor(getResources().getColor(R.color.bg_main_white));
        }else{
            tv_feed_back.setBackground(ContextCompat.getDrawable(mContext, R.drawable.shape_button_gray));
            tv_feed_back.setTextColor(getResources().getColor(R.color.prisalin_text_gray_dark));
        }
    }

}

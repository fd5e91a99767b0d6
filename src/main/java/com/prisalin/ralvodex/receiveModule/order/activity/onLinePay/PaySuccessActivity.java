/*
 * Shows the result screen after an order's online payment, built from a ReceiveModel and a status
 * string passed in the Intent. init reads the extras and derives four flags from the model through
 * CommonUtil. initActionBar and initView read those flags to pick the title, the status text,
 * which rows are visible and which settlement wording to use. A rules button opens a dialog whose
 * text depends on the same flags, and the complete button closes the screen.
 */
package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;

/**
 * <p>
 *     支付成功 界面
 * </p>
 * */
public class PaySuccessActivity extends BaseActivity {

    private TextView tv_pay_status, tv_expend_name, tv_income_name, tv_expend_address;
    private TextView tv_income_address, tv_complete, tv_describe, tv_remind, tv_rule;
    private LinearLayout ll_address;
    private ReceiveModel mReceiveModel;
    /**
     * Set once in init and only read afterwards; isPaymentPoints picks between the payment-points
     * layout and the address layout, while the other three pick the wording.
     */
    private boolean isPaymentPoints, merchantMail, isWechatScore, isAlipayScore;
    private String messagedata, totalNum;


    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_qr_code_pay_success);
        // The model is needed later: setData dereferences it for the names and addresses, so
        // callers must put a ReceiveModel under this key.
        mReceiveModel = this.getIntent().getParcelableExtra("mReceiveModel");
        messagedata = this.getIntent().getStringExtra("messagedata");
        totalNum = this.getIntent().getStringExtra("totalNum");

        // All four flags come from the same model, so more than one can be true at once; the
        // if/else chains below decide which one wins.
        isPaymentPoints = CommonUtil.isPaymentPoints(mReceiveModel); // 判断 是否是支付分业务
        merchantMail = CommonUtil.isMerchantMail(mReceiveModel);
        isWechatScore = CommonUtil.isWechatScore(mReceiveModel);  // 微信信用分
        isAlipayScore = CommonUtil.isAlipayScore(mReceiveModel);  // 支付宝信用分
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        // Depends on isPaymentPoints already having been set in init.
        setTopTitleAndLeftAndRight(isPaymentPoints ? "收款结果": "支付结果");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_pay_status = findViewById(R.id.tv_pay_status);
        tv_expend_name = findViewById(R.id.tv_expend_name);
        tv_income_name =  findViewById(R.id.tv_income_name);
        tv_expend_address = findViewById(R.id.tv_expend_address);
        tv_income_address = findViewById(R.id.tv_income_address);
        tv_complete = findViewById(R.id.tv_complete);
        tv_describe = findViewById(R.id.tv_describe);
        tv_remind = findViewById(R.id.tv_remind);
        tv_rule = findViewById(R.id.tv_rule);
        ll_address = findViewById(R.id.ll_address);
        // Runs after every findViewById above, because it writes to all of these views.
        setData();
    }

    // 设置 数据
    private void setData(){
        // Only the exact string "1" counts as success; any other value shows the failure text.
        if(StringUtils.equals("1", messagedata)){
            tv_pay_status.setText(isPaymentPoints ? "已向客户发起自动扣款" : "支付成功");
        }else{
            tv_pay_status.setText("支付失败");
        }

        // The three payment-points views and the address block are always shown the opposite way,
        // so only one of the two groups is visible.
        tv_describe.setVisibility(isPaymentPoints ? View.VISIBLE : View.GONE);  // 支付分业务文案
        tv_remind.setVisibility(isPaymentPoints ? View.VISIBLE : View.GONE);
        tv_rule.setVisibility(isPaymentPoints ? View.VISIBLE : View.GONE);
        ll_address.setVisibility(isPaymentPoints ? View.GONE : View.VISIBLE);

        tv_expend_name.setText(mReceiveModel.getSenderName());
        tv_income_name.setText(mReceiveModel.getReceiverName());
        // City and address are joined with no separator, so a city of "A" and an address of "B"
        // display as "AB".
        tv_expend_address.setText(mReceiveModel.getSenderCity()+mReceiveModel.getSenderAddress());
        tv_income_address.setText(mReceiveModel.getReceiverCity()+mReceiveModel.getReceiverAddress());

        // merchantMail is tested first, so a model where merchantMail and isWechatScore are both
        // true gets the merchant wording. When no flag is true, tv_describe and tv_remind keep
        // whatever text the layout gives them.
        if (merchantMail){
            // The font tags colour the middle phrase red (#ff0000) and the rest black, so the
            // next-day settlement stands out.
            tv_describe.setText(Html.fromHtml("<font color='#000000'>商家优惠寄订单，揽件后运费根据揽件量进行折扣。客户通过支付分支付，</font>" +
                    "<font color='#ff0000'>次日自动结算</font>" +
                    "<font color='#000000'>到星驿钱包！</font>"));
            tv_remind.setText("请勿重复收费！");
        }else if (isWechatScore || isAlipayScore){
            tv_describe.setText("揽件扫描后运费自动结算到星驿钱包");
            tv_remind.setText("请勿重复收费！");
        }

        // Closing the screen is the only action the complete button has.
        tv_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 关闭当前页面
                finish();
            }
        });

        tv_rule.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 弹窗显示结算规则
                showSettlementRules();
            }
        });
    }

    /** 信用分 结算规则 文案信息  显示 */
    private void showSettlementRules(){
        // Stays null when none of the three flags is true, and in that case no dialog opens.
        Spanned remind = null;
        // Uses the same precedence as setData (merchant, then WeChat score, then Alipay score), so
        // the rules match the description already on screen.
        if (merchantMail){
            remind =Html.fromHtml("<font color='#000000'>1、支付分支付：基于微信支付分用户先寄件后自动扣款的支付方式。商家寄优惠寄订单，揽件量越大，折扣越大，" +
                    "运费将在</font><font color='#ff0000'>揽件扫描后次日</font><font color='#000000'>自动结算到星驿钱包。</font><br/><br/>" +
                    "<font color='#000000'>" +
                    "2、现金结算：客户使用</font><font color='#ff0000'>现金</font><font color='#000000'>或者通过</font><font color='#ff0000'>微信、支付宝转账</font>" +
                    "<font color='#000000'>到您的</font><font color='#ff0000'>个人账号</font><font color='#000000'>。" +
                    "如客户使用优惠券下单，则现金收款后，优惠金额不会打款业务员，请与客户核对后再选择</font>");
        }else if (isWechatScore){
            remind = Html.fromHtml("<font color='#000000'>1、微信支付分支付：基于微信支付分用户先寄件后自动扣款的支付方式。运费将在</font>" +
                    "<font color='#ff0000'>揽件扫描后</font>" +
                    "<font color='#000000'>结算到星驿钱包。</font><br/><br/>" +
                    "<font color='#000000'>2、现金结算：客户使用</font><font color='#ff0000'>现金</font><font color='#000000'>或者通过</font><font color='#ff0000'>微信、支付宝转账</font>" +
                    "<font color='#000000'>到您的</font><font color='#ff0000'>个人账号</font><font color='#000000'>。" +
                    "如客户使用优惠券下单，则现金收款后，优惠金额不会打款业务员，请与客户核对后再选择。</font>");
        }else if (isAlipayScore){
            remind = Html.fromHtml("<font color='#000000'>1、芝麻先寄后付：基于蚂蚁分信用的用户先寄件后自动扣款的支付方式。运费将在</font>" +
                    "<font color='#ff0000'>揽件扫描后</font>" +
                    "<font color='#000000'>结算到星驿钱包。</font><br/><br/>" +
                    "<font color='#000000'>2、现金结算：客户使用</font><font color='#ff0000'>现金</font><font color='#000000'>或者通过</font><font color='#ff0000'>微信、支付宝转账</font>" +
                    "<font color='#000000'>到您的</font><font color='#ff0000'>个人账号</font><font color='#000000'>。" +
                    "如客户使用优惠券下单，则现金收款后，优惠金额不会打款业务员，请与客户核对后再选择。</font>");
        }
        if (remind != null ){
            // The item click callback is empty, so pressing the button only does what DialogUtils
            // itself does with the dialog.
            DialogUtils.showCancerDialog(mContext, "规则说明", remind, "知道了", null, new CenterWindow.OnCenterItemClickListener() {
                @Override
                public void OnCenterItemClick(CenterWindow dialog, View view) {

                }
            });
        }
    }

    /**
     * 弹窗显示 信息
     * */
    private void showPayDialog() {
        // merchantMail picks the merchant discount wording; every other case gets the generic
        // already-charged warning.
        String dailogRemind = merchantMail ? "商家优惠寄订单，揽件后根据揽件量对应的折扣，次日自动结算至星驿钱包。请勿向顾客现场收费" :
                "已发起扣款，请勿向客户重复收费！运费将在揽件扫描后结算到星驿钱包";
        // The confirm listener is empty, so the button triggers no extra action.
        DialogUtils.createDialog(mContext, "提示", dailogRemind, "确定", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        }).show();
    }
}

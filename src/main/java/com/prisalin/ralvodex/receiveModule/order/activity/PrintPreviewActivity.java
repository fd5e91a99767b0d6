/*
 * Shows a read-only preview of a waybill before printing and reports the user's choice back to the
 * calling screen. init reads the extras in one of two modes chosen by flag: a pair of
 * CustomerAddressInfo records for a new shipment, or a stored ReceiveModel order plus a remark.
 * initView finds every TextView and then calls setData, which fills the views from whichever mode
 * was loaded. Goods name, weight and freight come from extras in both modes. Confirm returns
 * RESULT_OK with a "print" extra, and return just closes the screen.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.address.info.CustomerAddressInfo;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.utils.OrderType;

public class PrintPreviewActivity extends BaseActivity implements View.OnClickListener {
    /**
     * 1, which is also the default when the extra is missing, selects the address-pair mode; any
     * other value selects the ReceiveModel mode.
     */
    private int flag;
    /**
     * Only set when flag is not 1, while mSenderInfo, mReceiverInfo and orderType are only set
     * when flag is 1; setData reads the matching set.
     */
    private ReceiveModel mReceiveModel;
    //订单类型
    private String orderType;
    private String remark;
    private TextView tv_send_name;
    private TextView tv_send_phone;
    private TextView tv_send_address;
    private TextView tv_receive_name;
    private TextView tv_receive_phone;
    private TextView tv_receive_address;
    private TextView tv_good_name;
    private TextView tv_good_weight;
    private TextView tv_good_remark;
    private TextView tv_good_type;
    private TextView tv_good_money;
    private TextView tv_order_number;
    private TextView tv_order_time;
    private TextView tv_order_source;
    private Button bt_return;
    private Button bt_confirm;
    /**
     * Read in both modes and shown unchanged. A missing extra is concatenated as the text "null".
     */
    private String weight;
    private String freight;
    private String goodsName;

    //寄件人信息
    private CustomerAddressInfo mSenderInfo;
    //收件人信息
    private CustomerAddressInfo mReceiverInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_print_preview);
        flag = getIntent().getIntExtra("flag", 1);
        if (1 == flag) {
            mSenderInfo = getIntent().getParcelableExtra("mSenderInfo");
            mReceiverInfo = getIntent().getParcelableExtra("mReceiverInfo");
            orderType = getIntent().getStringExtra("orderType");
        } else {
            mReceiveModel = getIntent().getParcelableExtra("receiveModel");
            remark = getIntent().getStringExtra("remark");
        }
        weight = getIntent().getStringExtra("weight");
        freight = getIntent().getStringExtra("freight");
        goodsName = getIntent().getStringExtra("goodsName");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("打印预览");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_send_name = (TextView) findViewById(R.id.tv_send_name);
        tv_send_phone = (TextView) findViewById(R.id.tv_send_phone);
        tv_send_address = (TextView) findViewById(R.id.tv_send_address);
        tv_receive_name = (TextView) findViewById(R.id.tv_receive_name);
        tv_receive_phone = (TextView) findViewById(R.id.tv_receive_phone);
        tv_receive_address = (TextView) findViewById(R.id.tv_receive_address);
        tv_good_name = (TextView) findViewById(R.id.tv_good_name);
        tv_good_weight = (TextView) findViewById(R.id.tv_good_weight);
        tv_good_type = (TextView) findViewById(R.id.tv_good_type);
        tv_good_remark = (TextView) findViewById(R.id.tv_good_remark);
        tv_good_money = (TextView) findViewById(R.id.tv_good_money);
        tv_order_number = (TextView) findViewById(R.id.tv_order_number);
        tv_order_time = (TextView) findViewById(R.id.tv_order_time);
        tv_order_source = (TextView) findViewById(R.id.tv_order_source);
        bt_return = (Button) findViewById(R.id.bt_return);
        bt_confirm = (Button) findViewById(R.id.bt_confirm);

        // Must follow all the findViewById calls, since setData writes to every TextView except
        // the buttons.
        setData();
        initClickLister();
    }

    private void setData() {
        // In this mode the remark, order number, order time and order source keep their layout
        // text.
        if (1 == flag) {
            tv_send_name.setText("寄件人: " + mSenderInfo.getName());
            tv_send_phone.setText("寄件电话: " + mSenderInfo.getPhone());
            tv_send_address.setText("寄件地址: " + mSenderInfo.getAddress() + mSenderInfo.getDetailAddress());
            tv_receive_name.setText("收件人: " + mReceiverInfo.getName());
            tv_receive_phone.setText("收件电话: " + mReceiverInfo.getPhone());
            tv_receive_address.setText("收件地址: " + mReceiverInfo.getAddress() + mReceiverInfo.getDetailAddress());
            tv_good_type.setText("订单类型: " + OrderType.getDes(orderType));
        } else {
            // Uses the real name when one is present and falls back to the sender name when it is
            // empty.
            tv_send_name.setText("寄件人: " + (StringUtils.isEmpty(mReceiveModel.getRealName()) ? mReceiveModel.getSenderName() : mReceiveModel.getRealName()));
            tv_send_phone.setText("寄件电话: " + mReceiveModel.getSenderMobile());
            tv_send_address.setText("寄件地址: " + mReceiveModel.getSenderCity() + mReceiveModel.getSenderAddress());
            tv_receive_name.setText("收件人: " + mReceiveModel.getReceiverName());
            tv_receive_phone.setText("收件电话: " + mReceiveModel.getReceiverMobile());
            // The address is the city followed by the address as returned by removerRepeatAddress
            // given that same city.
            tv_receive_address.setText("收件地址: " + mReceiveModel.getReceiverCity() + StringUtils.removerRepeatAddress(mReceiveModel.getReceiverCity(), mReceiveModel.getReceiverAddress()));
            tv_good_type.setText("订单类型: " + OrderType.getDes(mReceiveModel.getOrderType()));
            tv_good_remark.setText("备注: " + remark);
            tv_order_number.setText("订单号: " + mReceiveModel.getOrderId());
            tv_order_time.setText("下单时间: " + mReceiveModel.getCreateTime());
            // The checks run in order and the first match wins, so the WeChat test takes
            // precedence over every partner ID. If nothing matches, the source view is left
            // unchanged.
            if (CommonUtil.isWeChatBoolean(mReceiveModel)) {
                tv_order_source.setText("订单来源: 微信");
            } else if (StringUtils.equals(mReceiveModel.getPartnerId(), "tydmd") || StringUtils.equals(mReceiveModel.getPartnerId(), "nationexport")) {
                tv_order_source.setText("订单来源: 会员平台");
            } else if (StringUtils.equals(mReceiveModel.getPartnerId(), "member_hdcode") || StringUtils.equals(mReceiveModel.getPartnerId(), "member_hdcode_ywy")) {
                tv_order_source.setText("订单来源: 交接码");
            } else if (StringUtils.equals(mReceiveModel.getPartnerId(), "ywyapp")) {
                tv_order_source.setText("订单来源: 代客单");
            } else if (StringUtils.equals(mReceiveModel.getPartnerId(), "201199900064") || StringUtils.equals(mReceiveModel.getPartnerId(), "201199900071")) {
                tv_order_source.setText("订单来源: 唯品会");
            }
        }
        tv_good_name.setText("所寄物品: " + goodsName);
        // Weight "2.5" shows as "重量: 2.5 kg"; freight "12" shows as "运费预估: 12 元".
        tv_good_weight.setText("重量: " + weight + " kg");
        tv_good_money.setText("运费预估: " + freight + " 元");
    }

    protected void initClickLister() {
        bt_return.setOnClickListener(this);
        bt_confirm.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, PrintPreviewActivity.this);
        switch (v.getId()) {
            case R.id.bt_return:
                finish();
                break;
            case R.id.bt_confirm:
                MobclickAgent.onEvent(mContext,"printconfirm_click");
                // The caller receives RESULT_OK with "print" set to -1. The return button finishes
                // without setResult, so the caller sees RESULT_CANCELED.
                Intent intent = new Intent();
                intent.putExtra("print", -1);
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
        // Runs for every click, including one whose ID matches neither case.
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

/*
 * Shows a read-only detail screen for an abnormal pickup order passed in through the intent extra
 * extra_abnormal_info. init loads the layout and the OrderInfo, initView binds every widget, and
 * populateViews copies order fields into them. populateViews is called from onCreate after the
 * base call and uses both the widgets and orderInfo, so those must already be assigned. Reason,
 * order type and object type codes are turned into text through their enums, and the weight is
 * shortened by trimWeight. The only action is the left top-bar layout, which closes the screen.
 */
package com.prisalin.ralvodex.function.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.AbnormalReason;
import com.prisalin.ralvodex.common.app.enumeration.ObjectType;
import com.prisalin.ralvodex.common.app.enumeration.OrderType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.OrderInfo;
import com.prisalin.ralvodex.common.util.StringUtils2;

/**
 * 类描述：异常揽件订单详情<br>
 */
@NBSInstrumented
public class AbnormalEmbraceDetails extends BaseActivity implements View.OnClickListener {

    /**
     * Left area of the top bar; populateViews registers this activity as its click listener, so a
     * tap there ends the screen.
     */
    private LinearLayout leftLayout;

    /** 运单号 */
    private TextView orderNum;

    /** 寄件人姓名 */
    private TextView senderName;

    /** 寄件人市 */
    private TextView senderCity;

    /** 寄件人街道 */
    private TextView senderStreet;

    /** 收件人姓名 */
    private TextView receiverName;

    /** 收件人市 */
    private TextView receiverCity;

    /** 收件人街道 */
    private TextView receiverStreet;

    /** 异常原因 */
    private TextView embraceType;

    /** 包裹重量 */
    private TextView orderWeight;

    /** 单据类型 */
    private TextView orderType;

    /** 物品类型 */
    private TextView expressType;

    /** 物品 */
    private TextView orderGoods;

    /** 提交 */
    private TextView commitText;

    /** 单据编号标题 */
    private TextView orderNumLabel;

    /** 下单时间 */
    private TextView receiveTime;

    /** 下单时间 */
    private LinearLayout uploadTimeLayout;

    /** 下单时间 */
    private TextView uploadTime;

    /**
     * Order shown on this screen, read from the intent in init; every value in populateViews comes
     * from it, and trimWeight may write a shortened weight back into it.
     */
    private OrderInfo orderInfo;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_single_face_make_up_new);
        orderInfo = new OrderInfo();
        // The intent must carry this extra, because populateViews reads orderInfo fields without a
        // null check.
        orderInfo = getIntent().getParcelableExtra("extra_abnormal_info");
    }

    @Override
    protected void initTopBar() {
        super.initTopBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.title_order_detail));
    }

    @Override
    protected void initView() {
        super.initView();
        leftLayout = (LinearLayout) findViewById(R.id.left);
        orderNum = (TextView) findViewById(R.id.tv_order_num);
        senderName = (TextView) findViewById(R.id.tv_sender_name);
        senderCity = (TextView) findViewById(R.id.tv_sender_address_city);
        senderStreet = (TextView) findViewById(R.id.tv_sender_address_street);
        receiverName = (TextView) findViewById(R.id.tv_receiver_name);
        receiverCity = (TextView) findViewById(R.id.tv_receiver_address_city);
        receiverStreet = (TextView) findViewById(R.id.tv_receiver_address_street);
        embraceType = (TextView) findViewById(R.id.tv_embracetype);
        orderWeight = (TextView) findViewById(R.id.tv_order_weight);
        orderType = (TextView) findViewById(R.id.tv_order_type);
        expressType = (TextView) findViewById(R.id.tv_express_type);
        orderGoods = (TextView) findViewById(R.id.tv_order_goods);
        commitText = (TextView) findViewById(R.id.tv_commit);
        orderNumLabel = (TextView) findViewById(R.id.tv_num);
        receiveTime = (TextView) findViewById(R.id.tv_receivetime);
        uploadTimeLayout = (LinearLayout) findViewById(R.id.ll_upload_time);
        uploadTime = (TextView) findViewById(R.id.tv_uploadtime);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate and expects the widgets and orderInfo to be assigned already.
        populateViews();
    }

    private void populateViews() {
        // The layout's submit control is hidden and its upload-time row shown, since this screen
        // only displays data.
        commitText.setVisibility(View.GONE);
        uploadTimeLayout.setVisibility(View.VISIBLE);
        orderNum.setText(orderInfo.orderID);
        // Appending an empty string turns the name into a String, so a null name appears as the
        // text null instead of an empty field.
        senderName.setText(orderInfo.senderAddressInfo.name + "");
        senderCity.setText(orderInfo.senderAddressInfo.address);
        senderStreet.setText(orderInfo.senderAddressInfo.detailAddress);
        receiverName.setText(orderInfo.receiverAddressInfo.name + "");
        receiverCity.setText(orderInfo.receiverAddressInfo.address);
        receiverStreet.setText(orderInfo.receiverAddressInfo.detailAddress);
        orderNumLabel.setText(getResources().getText(R.string.order_no));
        // Both time fields show the pickup time when present and otherwise fall back to the
        // creation time, so they always display the same value.
        receiveTime.setText(orderInfo.subscribeEmbracePartsTime == null ? orderInfo.subscribeCreateTime
                : orderInfo.subscribeEmbracePartsTime);
        uploadTime.setText(orderInfo.subscribeEmbracePartsTime == null ? orderInfo.subscribeCreateTime
                : orderInfo.subscribeEmbracePartsTime);

        // When the reason code maps to the localized other-reasons text, the free-text description
        // stored with the order is shown instead of that generic label.
        String des = AbnormalReason.getDes(orderInfo.abnormalReasonCode);
        if (des.equals(getResources().getText(R.string.other_reasons))) {
            embraceType.setText(orderInfo.abnormalReasonDesc);
        } else {
            embraceType.setText(des);
        }
        // An empty weight leaves the weight view at its layout default; otherwise the trimmed
        // value gets a unit suffix, so 2.5 becomes 2.5 kg.
        if (!StringUtils2.isEmpty(orderInfo.weight)) {
            orderWeight.setText(trimWeight(orderInfo.weight) + " kg");
        }
        String des1 = OrderType.getDes(orderInfo.OrderType);
        orderType.setText(des1);
        // objectType is converted with String.valueOf because ObjectType.getDes is called here
        // with a String key.
        expressType.setText(ObjectType.getDes(String.valueOf(orderInfo.objectType)));
        orderGoods.setText(orderInfo.orderGoods);

        leftLayout.setOnClickListener(this);
    }

    /**
     * 小数位超过两位时去掉最后一位，并写回订单信息.
     */
    private String trimWeight(String weightStr) {
        // Splits on a literal dot. With 1.234 the parts are 1 and 234, and the fraction has more
        // than two digits, so one character is dropped to give 1.23, which is also stored in
        // orderInfo.weight. Only one character is removed per call, so 1.2345 gives 1.234, while
        // 12 and 1.5 come back unchanged.
        String[] temp = weightStr.split("\\.");
        if (1 < temp.length && 2 < temp[1].length()) {
            weightStr = weightStr.substring(0, weightStr.length() - 1);
            orderInfo.weight = weightStr;
        }
        return weightStr;
    }

    @Override
    public void onClick(View view) {
        // The trace engine calls bracket the handler, so the exit call has to stay after the
        // switch.
        NBSEventTraceEngine.onClickEventEnter(view, this);
        switch (view.getId()) {
            // 左键
            case R.id.left:
                finish();
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }
}

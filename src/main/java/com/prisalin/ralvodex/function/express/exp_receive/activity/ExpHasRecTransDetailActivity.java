/*
 * Shows the stored details of one received express order and lets the courier call its sender or
 * go on to printing. init reads the order id from the intent and creates the local
 * ExpReceiveService, and initView binds the views. onCreate queries the record only after
 * super.onCreate returns, so it relies on those fields and views already being set. The print
 * button asks the server for print info when the stored record has none; the callback writes one
 * sub-ship row per sub-ship id and then updates the main record. A successful call marks the
 * record as notified and posts a change event.
 */
package com.prisalin.ralvodex.function.express.exp_receive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;
import com.prisalin.ralvodex.function.express.exp_receive.db.GetPrintInfoReq;
import com.prisalin.ralvodex.function.express.exp_receive.db.GetPrintInfoRes;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipModel;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 已收详情
 */
public class ExpHasRecTransDetailActivity extends BaseActivity {
    private TextView mainNoText;
    private TextView printTimeText;
    private TextView senderNameText;
    private TextView sendCompanyText;
    private TextView senderCityText;
    private TextView senderAddressText;
    private LinearLayout callLayout;
    private TextView receiverNameText;
    private TextView receiverCompanyText;
    private TextView receiverCityText;
    private TextView receiverAddressText;
    private TextView goodsNameText;
    private TextView goodsCountText;
    private TextView goodsWeightText;
    private TextView serviceModeText;
    private ImageView signReceiptIcon;
    private TextView signReceiptText;
    private TextView payModeText;
    private TextView priceText;
    private TextView guidePriceText;
    private TextView deliveryCostText;
    private TextView receiptCostText;
    private TextView receiverButton;
    private TextView guidePriceUpstairsText;

    /**
     * Local store for the receive records, used for every query and update here and released in
     * onDestroy.
     */
    private ExpReceiveService receiveService;
    /**
     * Read from the "extra_exp_order_id" extra and passed on to the print screen under the same
     * key.
     */
    private String orderId;
    /**
     * Loaded once in onCreate and stays null when no record matches, in which case the views keep
     * their layout defaults and callReceiver does nothing; printInfoCallback writes the server's
     * print info into this object.
     */
    private ExpReceiveModel receiveModel;
    /**
     * Supplies the employee id, company and mobile sent in the print-info request.
     */
    private UserInfo userInfo;

    @Override
    protected void init() {
        super.init();
        userInfo = CommonUtils2.getCurrentUser();
        setContentView(R.layout.exp_activity_has_rec_trans_detail);
        receiveService = new ExpReceiveService();
        orderId = getIntent().getStringExtra("extra_exp_order_id");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getString(R.string.order_detail));
    }

    @Override
    protected void initView() {
        //initview
        mainNoText = (TextView) findViewById(R.id.tv_main_no);
        printTimeText = (TextView) findViewById(R.id.tv_print_time);
        senderNameText = (TextView) findViewById(R.id.tv_sender_name);
        sendCompanyText = (TextView) findViewById(R.id.tv_send_company);
        senderCityText = (TextView) findViewById(R.id.tv_sender_city);
        senderAddressText = (TextView) findViewById(R.id.tv_sender_address);
        callLayout = (LinearLayout) findViewById(R.id.ll_call);
        receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
        receiverCompanyText = (TextView) findViewById(R.id.tv_receiver_company);
        receiverCityText = (TextView) findViewById(R.id.tv_receiver_city);
        receiverAddressText = (TextView) findViewById(R.id.tv_receiver_address);
        goodsNameText = (TextView) findViewById(R.id.tv_goods_name);
        goodsWeightText = (TextView) findViewById(R.id.tv_goods_weight);
        goodsCountText = (TextView) findViewById(R.id.tv_goods_count);
        serviceModeText = (TextView) findViewById(R.id.tv_service_mode);
        signReceiptIcon = (ImageView) findViewById(R.id.iv_isSignReceipt);
        signReceiptText = (TextView) findViewById(R.id.tv_isSignReceipt);
        payModeText = (TextView) findViewById(R.id.tv_pay_mode);
        priceText = (TextView) findViewById(R.id.tv_price);
        guidePriceText = (TextView) findViewById(R.id.tv_guide_price);
        deliveryCostText = (TextView) findViewById(R.id.tv_delivery_cost);
        receiptCostText = (TextView) findViewById(R.id.tv_receipt_cost);
        receiverButton = (TextView) findViewById(R.id.tv_btn_has_receiver);
        guidePriceUpstairsText = (TextView) findViewById(R.id.tv_guide_price_upstairs);
        //click listener
        callLayout.setOnClickListener(clickListener);
        receiverButton.setOnClickListener(clickListener);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A null result skips fillDetails, so the screen shows no order data.
        receiveModel = receiveService.queryReceiveDetailByOrderId(orderId);
        //数据显示到控件上
        if (receiveModel != null)
            fillDetails(receiveModel);
    }

    /**
     * 将收件信息填充到控件上
     */
    private void fillDetails(ExpReceiveModel rsp) {
        // Each line is a string-resource label followed by the raw value from the record.
        mainNoText.setText(getString(R.string.main_order_id) + rsp.getMainShipID());
        printTimeText.setText(getString(R.string.exp_receive_time) + rsp.getSignedTime());

        //寄件人信息
        senderNameText.setText(rsp.getSendName());
        sendCompanyText.setText(rsp.getSendCompany());
        senderCityText.setText(rsp.getSendCity());
        senderAddressText.setText(rsp.getSendAddress());

        //收件人信息
        receiverNameText.setText(rsp.getRecName());
        receiverCompanyText.setText(rsp.getRecCompany());
        receiverCityText.setText(rsp.getRecCity());
        receiverAddressText.setText(rsp.getRecAddress());

        //货物信息
        goodsNameText.setText(getString(R.string.goods_name) + rsp.getGoodsName());
        // Count and weight get fixed unit suffixes; a count of 3 and a weight of 12.5 show as the
        // label plus "3件" and the label plus "12.5kg".
        goodsCountText.setText(getString(R.string.goods_amount) + rsp.getGoodsTotalAmount() + "件");
        goodsWeightText.setText(getString(R.string.total_weight) + rsp.getGoodsTotalWeight() + "kg");

        //服务信息
        switch (rsp.getIsSignReceipt()){
            case 0:
                signReceiptIcon.setVisibility(View.GONE);
                signReceiptText.setVisibility(View.GONE);
                break;
            case 1:
                signReceiptIcon.setVisibility(View.VISIBLE);
                signReceiptText.setVisibility(View.VISIBLE);
                break;
        }
        //上门取件 或 网点自提
        switch (rsp.getSendType()) {
            case 2:
                serviceModeText.setText(R.string.outlets_withdraw);
                break;
            case 3:
                serviceModeText.setText(R.string.send_not_upstairs);
                break;
            case 4:
                serviceModeText.setText(R.string.send_upstairs);
                break;
            default:
                serviceModeText.setText(R.string.unknow_send_method);
                break;
        }

        // Payment codes outside 0 to 2 leave payModeText unchanged.
        switch (rsp.getPaymentMethod()) {
            case 0:
                payModeText.setText(R.string.cash_payment);
                break;
            case 1:
                payModeText.setText(R.string.cash_on_delivery);
                break;
            case 2:
                payModeText.setText(R.string.pay_monthly);
                break;

            default:
                break;
        }
        // An empty cost string is shown as "0"; TextUtils.equals does not match null against "",
        // so a null value is passed through unchanged.
        priceText.setText(TextUtils.equals(rsp.getTotalCost(), "") ? "0" : rsp.getTotalCost());
        guidePriceUpstairsText.setText(getString(R.string.upstairs_cost) + (TextUtils.equals(rsp.getGuidePriceUpstairs(), "") ? "0" : rsp.getGuidePriceUpstairs()));
        // Unlike the two lines above, freight has no fallback, so an empty value shows only the
        // label.
        deliveryCostText.setText(getString(R.string.freight) + rsp.getGuidePriceFreight());

    }

    /**
     * Every exit from onClick, including the early return for a too-fast tap, calls
     * onClickEventExit so that each enter call has a matching exit.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.ll_call:
                    // The call button uses a 5000 ms window under its own key; a tap inside the
                    // window only shows a toast.
                    if (!CommonUtils2.isFastDoubleClick(5000, "ll_call")) {
                        callReceiver();
                    }else{
                        ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                    }
                    break;
                case R.id.tv_btn_has_receiver:
                    //双击过滤
                    if (CommonUtils2.isFastDoubleClick(3000,"tv_btn_has_receiver")) {
                        ToastUtils.showToastSafe(UiMessages.tapTooFast);
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    //jump 2 printActivity
                    ExpReceiveModel receiveModel = receiveService.queryReceiveDetailByOrderId(orderId);
                    if (CommonUtils2.notNull(receiveModel)) {
                        int printCount = receiveModel.getPrintCount();
                        // requestPrintInfo only sends an asynchronous request, so the print screen
                        // opens straight away with the count read above, and the callback's writes
                        // reach the store afterwards.
                        if (receiveModel.getIsHasPrintInfo() == 0) requestPrintInfo();
                        openPrintActivity(printCount);
                    }
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    //请求(打印信息)回调
    private final HttpTask2<GetPrintInfoReq, GetPrintInfoRes> printInfoCallback = new HttpTask2<GetPrintInfoReq, GetPrintInfoRes>(this) {
        // Overwritten for every sub-ship id, so after the loops it holds the package of the last
        // group that had at least one id; with no such group it keeps whatever value it had
        // before.
        private String goodsPackage;

        @Override
        public boolean isShowLoading() {
            return true;
        }

        @Override
        public String setDialogTitle() {
            return "正在获取主单和子单";
        }

        @Override
        public void onTrueMsg(GetPrintInfoReq gsp, GetPrintInfoRes rsp) {
            // A null body or null data shows the data-empty toast, while a null pdf_info ends the
            // method without any message.
            GetPrintInfoRes.QuerysitefuncResponse responseBean = rsp.getBody();
            LogUtils2.i("ExpOrderDetailActivity", "responseBean" + responseBean);
            if (CommonUtils2.notNull(responseBean)) {
                GetPrintInfoRes.QuerysitefuncResponse.DataBean data = responseBean.getData();
                if (CommonUtils2.notNull(data)) {
                    // One timestamp is shared by every sub-ship row and the main-record update
                    // from this response.
                    String currentTimeString = DateUtils.getCurrentDate(DateUtils.dateFormat);
                    GetPrintInfoRes.QuerysitefuncResponse.DataBean.PdfInfoBean pdfInfoBean = data.getPdf_info();
                    if (CommonUtils2.notNull(pdfInfoBean)) {
                        // 子单信息
                        List<GetPrintInfoRes.QuerysitefuncResponse.DataBean.PdfInfoBean.GroupsBean> groups = pdfInfoBean.getGroups();
                        // Each sub-ship id in each group becomes its own row, passed by index; two
                        // groups with 3 and 1 ids give 4 addorUpdateSubShipIdModel calls.
                        for (int group = 0; group < groups.size(); group++) {
                            GetPrintInfoRes.QuerysitefuncResponse.DataBean.PdfInfoBean.GroupsBean groupsBean = groups.get(group);
                            List<String> subShipIdsList = groupsBean.getSubShipIds();
                            for (int sip = 0; sip < subShipIdsList.size(); sip++) {
                                goodsPackage = groupsBean.getGoodsPackage();
                                SubShipModel printSubShipModel = receiveService.convertPrintInfoToSubModel(orderId,
                                        goodsPackage, pdfInfoBean, subShipIdsList, sip, currentTimeString,groupsBean);
                                receiveService.addorUpdateSubShipIdModel(printSubShipModel);
                            }
                        }
                        // Updates the record loaded in onCreate, not the copy read in the click
                        // handler, and then saves it under orderId.
                        receiveService.convertPrintInfoToModel(receiveModel, pdfInfoBean, goodsPackage);
                        receiveService.updateReceiveByModel(orderId, receiveModel, currentTimeString);
                    }

                } else {
                    ToastUtils.showToastSafe(ExpHasRecTransDetailActivity.this.getString(R.string.data_is_empty));
                }

            } else {
                ToastUtils.showToastSafe(ExpHasRecTransDetailActivity.this.getString(R.string.data_is_empty));
            }

        }

        @Override
        public void onFalseMsg(GetPrintInfoReq gsp, GetPrintInfoRes rsl) {
            // Shows the server's message when it has one, otherwise the generic request-failed
            // text.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(rsl.getMsg()) ? UiMessages.requestDataFailed : rsl.getMsg());
        }

        @Override
        public void onErrorMsg(GetPrintInfoReq gsp) {
            ToastUtils.showToastSafe(ExpHasRecTransDetailActivity.this.getString(R.string.net_error));
        }
    };

    /**
     * 请求(打印信息)接口
     */
    private void requestPrintInfo() {
        GetPrintInfoReq printInfoReq = new GetPrintInfoReq();
        // The request carries a fixed first argument, the current user's employee id, company and
        // mobile, and this order's id.
        GetPrintInfoReq.QuerysitefuncRequest printInfoRequest = new GetPrintInfoReq.QuerysitefuncRequest("ralvodex", userInfo.getEmpid(), userInfo.getCompany(), userInfo.getMobile(), orderId);
        printInfoReq.setData(printInfoRequest);
        LogUtils2.i("ExpOrderDetailActivity", "request" + printInfoRequest.toString());
        // The response arrives later in printInfoCallback's onTrueMsg, onFalseMsg or onErrorMsg.
        printInfoCallback.sendPostStringAsyncRequest("C200", printInfoReq, true);
    }

    //start ExpressPrintActivity
    private void openPrintActivity(int printFlag) {
        // The print flag passed here is the record's print count, not a boolean.
        Intent intent = new Intent(this, ExpressPrintActivity.class);
        intent.putExtra("extra_exp_order_id", orderId);
        intent.putExtra("exp_print_flag", printFlag);
        startActivity(intent);
    }

    //呼叫寄件人
    private void callReceiver() {
        // Without a loaded record there is no number to dial.
        if (receiveModel == null) return;
        /** 执行拨号操作 */
        CallHelper.callPhone(context, receiveModel.getOrderID(), "0", TextUtils.isEmpty(receiveModel.getSendMobile()) ? receiveModel.getSendPhone() : receiveModel.getSendMobile(), "pick", "kuaiyun", new CallHelper.CallCallback() {
            @Override
            public void callSuccess() {
                //success
                String currentTimeString = DateUtils.getCurrentDate(DateUtils.dateFormat);
                // Reads the stored record afresh and saves it with the notify state set to 1 and
                // the current time, then posts a change event with the "expreceivedatachange" key
                // and the value 2.
                ExpReceiveModel returnModel = receiveService.queryReceiveDetailByOrderId(orderId);
                if (returnModel != null) {
                    returnModel.setNotifyState(1);
                    receiveService.addOrUpdateReceiveModel(returnModel, currentTimeString);
                    EventBus.getDefault().post(new TitledContent<>("expreceivedatachange", 2));
                }
            }

            @Override
            public void callFailed() {
                //fail
            }
        });
    }


    @Override
    protected void onDestroy() {
        // The service is released before the base class's own teardown runs.
        CommonUtils2.release(receiveService);
        super.onDestroy();
    }
}

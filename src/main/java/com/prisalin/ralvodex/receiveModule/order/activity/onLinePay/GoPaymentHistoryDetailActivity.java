/*
 * Shows one online-payment bill record passed in by the caller and lets the courier act on it
 * according to its pay status. The record and its list position come from the launching intent in
 * init, initView binds the views, and then initData fills them and wires the buttons. Pending or
 * failed bills can be reopened on the QR-code payment screen or settled offline through
 * PayHistoryManager. Paid bills can be refunded over HTTP. Results go back to other screens as
 * sticky "PayDetail" events on EventBus.
 */
package com.prisalin.ralvodex.receiveModule.order.activity.onLinePay;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CallPhone;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.DialogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.utils.RebuildDialogUtils;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.order.activity.onLinePay.rebuild.PayHistoryManager;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.request.RefundReq;
import com.prisalin.ralvodex.receiveModule.order.response.PaymentHistoryRes;
import com.prisalin.ralvodex.receiveModule.order.response.RefundRes;
import com.prisalin.ralvodex.receiveModule.utils.UIUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts as the PayHistoryManager result listener, so the manager's offline-payment callback can
 * close this screen.
 */
public class GoPaymentHistoryDetailActivity extends BaseActivity implements PayHistoryManager.OnResultListener {

    private TextView tv_money, tv_status, tv_sender_city, tv_send_info, tv_create_time, tv_pay_time, tv_order_id, tv_partner_num,
            tv_serial_num, tv_pay_time_, tv_init_amount_, tv_init_amount;
    private Button btn_refund, btn_out_line;
    private ImageButton iv_call_phone;
    private MaterialDialog dialog;
    /**
     * The bill being shown, read once from the intent; every label, button decision and request in
     * this screen reads from it.
     */
    private PaymentHistoryRes.PaymentHistoryResponse.DataBean mContent;
    /**
     * Index of this bill in the caller's list, or -1 when the intent has none; it is sent back
     * with the refund-success event.
     */
    private int position;
    private UserInfo userInfo;

    /**
     * Order ids handed to freightMeasureHttp; it is replaced with a new list before each offline
     * confirmation, so each request carries this bill's order id once.
     */
    private List<String> mChooseDataList = new ArrayList<>();
    private PayHistoryManager payHistoryManager;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.item_detail_stay_pay);

        userInfo = CommonUtil.getCurrentUser();
        // Precondition: the caller must put a DataBean under "content", because initData uses
        // mContent without a null check.
        mContent = (PaymentHistoryRes.PaymentHistoryResponse.DataBean) getIntent().getSerializableExtra("content");
        position = getIntent().getIntExtra("position", -1);
        // Created with this activity as listener, so payOutLine below is called on the manager's
        // result.
        payHistoryManager = new PayHistoryManager(mContext, this);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("账单详情");
    }

    @Override
    protected void initView() {
        super.initView();

        tv_money = findViewById(R.id.tv_money);
        tv_status = findViewById(R.id.tv_status);
        tv_sender_city = findViewById(R.id.tv_sender_city);
        iv_call_phone = findViewById(R.id.iv_call_phone);
        tv_send_info = findViewById(R.id.tv_send_info);
        tv_create_time = findViewById(R.id.tv_create_time);
        tv_pay_time_ = findViewById(R.id.tv_pay_time_);
        tv_pay_time = findViewById(R.id.tv_pay_time);
        tv_order_id = findViewById(R.id.tv_order_id);
        tv_partner_num = findViewById(R.id.tv_partner_num);
        tv_serial_num = findViewById(R.id.tv_serial_num);
        btn_refund = findViewById(R.id.btn_refund);
        btn_out_line = findViewById(R.id.btn_out_line);

        //原始金额
        tv_init_amount_ = findViewById(R.id.tv_init_amount_);
        tv_init_amount = findViewById(R.id.tv_init_amount);
        // initData runs only after every findViewById above, because it sets text and visibility
        // on all of these views.
        initData();
    }

    private void initData() {
        tv_money.setText(String.valueOf(mContent.getAmount()));
        // Also captured by the refund button's click handler, so that handler acts on the status
        // as it was when the screen was filled.
        String payStatus = mContent.getPayStatus();
        // Status codes map as follows: 0 pending and 2 failed offer the QR code and offline
        // payment, 1 paid and 5 refund failed offer a refund, 3 and 4 offer no action. Any other
        // value leaves the status text and both buttons untouched.
        if (StringUtils.equals("0", payStatus)) {
            tv_status.setText("待收款");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
            btn_refund.setText("收款码");
            btn_refund.setVisibility(View.VISIBLE);
            btn_out_line.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals("1", payStatus)) {
            tv_status.setText("已收款");
            btn_refund.setText("发起退款");
            btn_refund.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals("2", payStatus)) {
            tv_status.setText("支付失败");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_red));
            btn_refund.setText("收款码");
            btn_refund.setVisibility(View.VISIBLE);
            btn_out_line.setVisibility(View.VISIBLE);
        } else if (StringUtils.equals("3", payStatus)) {
            tv_status.setText("退款中");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_orange));
        } else if (StringUtils.equals("4", payStatus)) {
            tv_status.setText("已退款");
        } else if (StringUtils.equals("5", payStatus)) {
            tv_status.setText("退款失败");
            tv_status.setTextColor(mContext.getResources().getColor(R.color.bg_red));
            btn_refund.setText("发起退款");
            btn_refund.setVisibility(View.VISIBLE);
        }

        //已支付时间
        if (CommonUtil.notNull(mContent.getPayCompleteTime())) {
            tv_pay_time_.setVisibility(View.VISIBLE);
            tv_pay_time.setVisibility(View.VISIBLE);
        } else {
            tv_pay_time_.setVisibility(View.GONE);
            tv_pay_time.setVisibility(View.GONE);
        }

        //该合作方的单不显示发起退款
        if (StringUtils.equals("20119910029", mContent.getPartnerId()) &&
                StringUtils.equals("发起退款", btn_refund.getText().toString())) {
            btn_refund.setVisibility(View.GONE);
        }

        //如果originalAmount不为空并且merchantsExpress是1则显示，否则隐藏
        if (CommonUtil.notNull(mContent.getOriginalAmount()) && "1".equals(mContent.getMerchantsExpress())) {
            tv_init_amount_.setVisibility(View.VISIBLE);
            tv_init_amount.setVisibility(View.VISIBLE);
            tv_init_amount.setText(mContent.getOriginalAmount() + " 元");
        } else {
            tv_init_amount_.setVisibility(View.GONE);
            tv_init_amount.setVisibility(View.GONE);
        }

        // Renders the address in black and the sender name in orange, joined by "-". Empty parts
        // become "", so the dash always appears.
        tv_sender_city.setText(Html.fromHtml("<font color='#000000'>" +
                (StringUtils.isEmpty(mContent.getSenderAddress()) ? "" : mContent.getSenderAddress()) + "-</font>" +
                "<font color='#fc9026'>" + (StringUtils.isEmpty(mContent.getSenderName()) ? "" : mContent.getSenderName()) + "</font>"));
        // With sender city "A", receiver city "B" and weight w, this gives "A-B wkg". An empty
        // receiver city drops the dash too, giving "A wkg".
        tv_send_info.setText((StringUtils.isEmpty(mContent.getSenderCity()) ? "" : mContent.getSenderCity())
                + (StringUtils.isEmpty(mContent.getReceiverCity()) ? "" : "-" + mContent.getReceiverCity())
                + " " + mContent.getWeight() + "kg");

        tv_create_time.setText(mContent.getPayCreateTime());
        tv_pay_time.setText(mContent.getPayCompleteTime());
        tv_order_id.setText(mContent.getOrderId());
        tv_partner_num.setText(mContent.getOrderCode());
        tv_serial_num.setText(mContent.getPayBusinessNo());

        iv_call_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each click handler brackets its work with MethodInfo enter/end and a Sensors
                // track call. Every early return below repeats the end and track calls so the
                // bracket is always closed.
                MethodInfo.onClickEventEnter(v, GoPaymentHistoryDetailActivity.class);
                toCallPhone();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        btn_refund.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GoPaymentHistoryDetailActivity.class);
                // Ignores a second tap within 2500 ms under its own key. The call-phone path uses
                // a separate key, so it is debounced on its own.
                if (CommonUtil.isFastDoubleClick(2500, "lv_find")) {
                    UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // For this partner, a pending bill is not turned into a QR code. The user only
                // gets a reminder dialog whose call button goes through toCallPhone.
                if (StringUtils.equals("20119910029", mContent.getPartnerId())
                        && StringUtils.equals("0", mContent.getPayStatus())) {
                    RebuildDialogUtils.creatDialog(mContext, "温馨提示",
                            "快手逆向单，请电话提醒用户通过快手在线支付！切勿额外收款！",
                            "打电话", "取消", v1 -> {
                                toCallPhone();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v1);
                            }, null).show();
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }

                // Compares with the payStatus captured in initData, not with a fresh read of
                // mContent.
                if ("0".equals(payStatus) || StringUtils.equals("2", payStatus)) {

                    //待收款或支付失败时跳转至收款码页面
                    ReceiveModel receiveModel = new ReceiveModel();
                    receiveModel.setOrderId(mContent.getOrderId());
                    receiveModel.setReceiveOrderId(mContent.getOrderId());
                    receiveModel.setFreight(String.valueOf(mContent.getAmount()));
                    receiveModel.setWeight(String.valueOf(mContent.getWeight()));
                    receiveModel.setMailNo(mContent.getMailNo());
                    receiveModel.setCreateTime(mContent.getPayCreateTime());
                    receiveModel.setSenderCity(mContent.getSenderCity());
                    receiveModel.setReceiverCity(mContent.getReceiverCity());
                    // The monthly-settlement id is blank because the model is built from a single
                    // history record, not from an order.
                    receiveModel.setMonthClearId("");
                    Intent intent = new Intent(mContext, QRCodePayActivity.class);
                    intent.putExtra("comeFrom", "PaymentHistory");
                    intent.putExtra("receiveModel", receiveModel);
                    startActivity(intent);

                    // Posts with position -1, unlike the refund-success event, then closes this
                    // screen so the QR page replaces it.
                    EventBus.getDefault().postSticky(new EventCenter<>("PayDetail", -1));
                    finish();

                } else {
                    // The non-null listener sits in the slot that matches the "确定" label. In the
                    // offline dialog below, the labels and listener slots are swapped in the same
                    // way.
                    dialog = DialogUtils.createDialog(mContext,
                            "确定退款？",
                            "退款后，运费将原路退回",
                            "取消", "确定",
                            null,
                            new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    MethodInfo.onClickEventEnter(v, GoPaymentHistoryDetailActivity.class);
                                    getReFundResult();
                                    MethodInfo.onClickEventEnd();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                }
                            });
                    dialog.show();
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_out_line.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, GoPaymentHistoryDetailActivity.class);
                DialogUtils.createDialog(mContext,
                        "确定线下收款？",
                        "请确认客户未进行线上支付，避免重复收款！",
                        "确定", "取消",
                        new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                MethodInfo.onClickEventEnter(v, GoPaymentHistoryDetailActivity.class);
                                // The order id is appended before the request, so the request
                                // always carries at least this bill. When the manager reports
                                // success, payOutLine closes the screen.
                                mChooseDataList = new ArrayList<>();
                                mChooseDataList.add(mContent.getOrderId());
                                payHistoryManager.freightMeasureHttp(mChooseDataList);
                                MethodInfo.onClickEventEnd();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                        },
                        null).show();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Starts a call to the sender's phone, tagged with this bill's order id and mail number. The
     * success and failure callbacks do nothing, so the screen does not change after a call.
     */
    private void toCallPhone() {
        if (CommonUtil.isFastDoubleClick(2500, "iv_call_phone")) {
            UIUtils.showToastSafe(ToastTip.FAST_DOUBLE_CLICK);
            return;
        }
        CallPhone.callPhone(mContext, "", mContent.getOrderId(), mContent.getMailNo(),
                mContent.getSenderPhone(), "1", "1", new CallPhone.PhoneStateListener() {
                    @Override
                    public void callSuccess() {

                    }

                    @Override
                    public void callFailed() {

                    }
                });
    }

    /**
     * Sends a refund request for this bill. The loading indicator shown first is hidden again in
     * every callback, including the false-message and error paths.
     */
    private void getReFundResult() {
        showLoading();
        RefundReq req = new RefundReq();
        RefundReq.RefundRequest data = new RefundReq.RefundRequest();

        // Identifies the refunding user from the current login. The bill's order id fills both the
        // receive-order id and the order id.
        data.setCompanyNo(userInfo.getCompany());
        data.setMobile(userInfo.getMobile());
        data.setUserNo(userInfo.getEmpid());
        data.setDeviceNo(userInfo.getDev1());
        data.setReceiveOrderId(mContent.getOrderId());
        data.setOrderId(mContent.getOrderId());

        req.setData(data);
        new HttpTask<RefundReq, RefundRes>(mContext) {
            @Override
            public void onTrueMsg(RefundReq req, RefundRes result) {
                hideLoading();
                // A missing result or body is reported as a failed refund, the same as a rejected
                // one, but without the server's remark.
                if (!CommonUtil.notNull(result)) {
                    UIUtils.showToastSafe("退款失败");
                    return;
                }
                RefundRes.RefundResponse body = result.getBody();
                if (!CommonUtil.notNull(body)) {
                    UIUtils.showToastSafe("退款失败");
                    return;
                }

                // On success the refund button is hidden to stop a second request, and the list
                // position is posted so the caller can update that row. On a rejection only the
                // remark is shown and the button stays for another try.
                if (body.isResult()) {//退款成功
                    UIUtils.showToastSafe(body.getRemark());
                    btn_refund.setVisibility(View.GONE);
                    EventBus.getDefault().postSticky(new EventCenter<>("PayDetail", position));
                } else {
                    UIUtils.showToastSafe(body.getRemark());
                }
            }

            @Override
            public void onFalseMsg(RefundReq req, RefundRes result) {
                hideLoading();
            }

            @Override
            public void onErrorMsg(RefundReq r) {
                hideLoading();
            }
        }.sendPostJsonAsyncRequest("C358", req, true);
    }

    @Override
    public void payHistoryResult(List<PaymentHistoryRes.PaymentHistoryResponse.DataBean> bean) {

    }

    @Override
    public void payOutLine() {
        finish();
    }

    @Override
    public void payFail() {

    }

}

/*
 * Shows the binding, order and waybill details of a scanned handover code, and lets the logged-in
 * salesman refresh them, bind or rebind the code, or open the order for printing. The details
 * arrive in the launching Intent, and initView calls initData to draw them into three sections.
 * Clicks go to RefreshInterface, BindTransferCode, ChangeBindMaterialDialog or
 * TransferCodeQRCode_Print. Each network call has its own HttpTask field, whose onTrueMsg handles
 * the reply. A refresh replaces mHandoverCodeInfo and redraws the screen, while bind and rebind
 * replies show a toast and close the screen; every request reuses the raw scanned content in
 * mScanHandoverCodeContent.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.io.ResponseBean;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.ui.view.MaterialDialog;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.JsonUtils;
import com.prisalin.ralvodex.common.utils.ListUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.main.info.HandoverCodeInfo;
import com.prisalin.ralvodex.function.main.net.BindTransferReq;
import com.prisalin.ralvodex.function.main.net.BindTransferRes;
import com.prisalin.ralvodex.function.main.net.GetTransferCodeDataReq;
import com.prisalin.ralvodex.function.order.db.OrderReceiveService;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.db.prenster.WaitPrintModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.order.db.ReceiveModel;
import com.prisalin.ralvodex.receiveModule.order.db.WaitPrintListModel;
import com.prisalin.ralvodex.receiveModule.order.request.MultiqrCodeReq;
import com.prisalin.ralvodex.receiveModule.order.response.NotPrintOrderListRes;
import com.prisalin.ralvodex.receiveModule.rebuild.activity.RebuildReceiveOrderDetailActivity;

import java.util.List;

/**
 * 交接码识别绑定
 */
public class HandoverCodeActivity extends BaseActivity implements View.OnClickListener {
    private TextView tv_transfer_code_no;//交接码码号
    private TextView tv_bind_site;//交接码绑定网点
    private TextView tv_bind_salesman;//交接码绑定业务员
    private TextView tv_order_id;//订单号
    private TextView tv_sender;//寄件人
    private TextView tv_phone;//寄件人手机号
    private TextView tv_sender_address;//寄件人地址
    private TextView tv_bind_bill_site;//运单绑定网点
    private TextView tv_bind_bill_salesman;//运单绑定业务员
    private TextView tv_bind_bill;//运单绑定运单
    private TextView tv_bind_info_no;//未绑定信息
    private TextView tv_order_info_no;//无订单信息
    private TextView tv_bind_bill_info_no;//未绑定运单信息
    private RelativeLayout rl_bind_info;//绑定信息
    private RelativeLayout rl_order_info;//订单信息
    private RelativeLayout rl_bind_bill_info;//运单绑定信息

    private TextView tv_mailno;//运单号

    private UserInfo mUserInfo;//登录个人信息

    private Context mContext;
    /**
     * Raw scanned content, not the parsed Hdcode; it is the value every refresh, bind and rebind
     * request sends, and it is the only state kept in the saved-instance bundle.
     */
    private String mScanHandoverCodeContent;//交接码条形码

    /**
     * Every section of the screen and every click decision reads this object, so it must be
     * non-null before initData runs; a successful refresh swaps in the new data.
     */
    private HandoverCodeInfo.DataBean mHandoverCodeInfo;
    private ReceiveModelDaoUtils mReceiveModelDaoUtils;
    /**
     * Wait-print table access, used to merge orders that share a receiver hash into one row with a
     * count.
     */
    private WaitPrintModelDaoUtils mWaitPrintModelDaoUtils;
    private OrderReceiveService mOrderReceiveService;
    /**
     * Becomes true once transferCodeData has written orders to the local tables, after which
     * getHandoverDetail refuses to send again; init resets it.
     */
    private boolean isSync = false;

    @Override
    protected void init() {
        super.init();
        isSync = false;
        setContentView(R.layout.activity_transfer_code);
        mContext = this;
        mUserInfo = CommonUtil.getCurrentUser();
        mOrderReceiveService = new OrderReceiveService();
        // Both extra keys must match those set by the screen that starts this one; initData
        // dereferences mHandoverCodeInfo without a null check.
        mScanHandoverCodeContent = getIntent().getStringExtra("multiqr_code_scan_content");
        mHandoverCodeInfo = getIntent().getParcelableExtra("handover_code_info");
        mReceiveModelDaoUtils = new ReceiveModelDaoUtils(this);
        mWaitPrintModelDaoUtils = new WaitPrintModelDaoUtils(this);
    }



    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Only the scan content is saved; the details object is read again from the Intent when
        // the activity is recreated.
        outState.putString("qrContent", mScanHandoverCodeContent);
        super.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        // Android calls this after onCreate, so the saved scan content replaces any value read
        // from the Intent during setup.
        mScanHandoverCodeContent = savedInstanceState.getString("qrContent");
        super.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("交接码");
    }

    @Override
    protected void initView() {
        super.initView();

        tv_transfer_code_no = (TextView) findViewById(R.id.tv_transfer_code_no);//交接码码号
        tv_bind_site = (TextView) findViewById(R.id.tv_bind_site);//交接码绑定网点
        tv_bind_salesman = (TextView) findViewById(R.id.tv_bind_salesman);//交接码绑定业务员
        tv_order_id = (TextView) findViewById(R.id.tv_order_id);//订单号
        tv_sender = (TextView) findViewById(R.id.tv_sender);//寄件人
        tv_phone = (TextView) findViewById(R.id.tv_phone);//寄件人手机号
        tv_sender_address = (TextView) findViewById(R.id.tv_sender_address);//寄件人地址
        tv_bind_bill_site = (TextView) findViewById(R.id.tv_bind_bill_site);//运单绑定网点
        tv_bind_bill_salesman = (TextView) findViewById(R.id.tv_bind_bill_salesman);//运单绑定业务员
        tv_bind_bill = (TextView) findViewById(R.id.tv_bind_bill);//运单绑定运单
        tv_bind_info_no = (TextView) findViewById(R.id.tv_bind_info_no);//未绑定信息
        rl_bind_info = (RelativeLayout) findViewById(R.id.rl_bind_info);//绑定信息
        tv_order_info_no = (TextView) findViewById(R.id.tv_order_info_no);//无订单信息
        rl_order_info = (RelativeLayout) findViewById(R.id.rl_order_info);//订单信息
        tv_bind_bill_info_no = (TextView) findViewById(R.id.tv_bind_bill_info_no);//未绑定运单信息
        rl_bind_bill_info = (RelativeLayout) findViewById(R.id.rl_bind_bill_info);//运单绑定信息
        tv_mailno = findViewById(R.id.tv_mailno);//运单号
        TextView tvRefresh = (TextView) findViewById(R.id.tv_refresh);
        Button btnBill = (Button) findViewById(R.id.btn_bill);
        Button btnPrint = (Button) findViewById(R.id.btn_print);
        tvRefresh.setOnClickListener(this);
        btnBill.setOnClickListener(this);
        btnPrint.setOnClickListener(this);

        // Runs last because it writes into the views that were just looked up.
        initData();
    }

    /**
     * Fills each of the three sections from mHandoverCodeInfo, and shows a section's "none" label
     * in its place only when all of that section's fields are empty.
     */
    private void initData() {
        tv_mailno.setText(mHandoverCodeInfo.getMailNo());//运单号
        tv_transfer_code_no.setText(mHandoverCodeInfo.getHdcode());//交接码码号
        //绑定网点/业务员
        if (StringUtils.isEmpty(mHandoverCodeInfo.getYwyGsHdcode()) && StringUtils.isEmpty(mHandoverCodeInfo.getGsNameHdcode()) && StringUtils.isEmpty(mHandoverCodeInfo.getYwyCodeHdcode()) && StringUtils.isEmpty(mHandoverCodeInfo.getYwyNameHdcode())) {
            // Reached only when the site code, site name, salesman code and salesman name of the
            // code binding are all empty; any one non-empty field shows the full section.
            tv_bind_info_no.setVisibility(View.VISIBLE);
            rl_bind_info.setVisibility(View.GONE);
        } else {
            tv_bind_info_no.setVisibility(View.GONE);
            rl_bind_info.setVisibility(View.VISIBLE);
            // Code and name are joined with a slash, so code A1 and name Site display as A1/Site.
            tv_bind_site.setText(mHandoverCodeInfo.getYwyGsHdcode() + "/" + mHandoverCodeInfo.getGsNameHdcode());//绑定网点
            tv_bind_salesman.setText(mHandoverCodeInfo.getYwyCodeHdcode() + "/" + mHandoverCodeInfo.getYwyNameHdcode());//绑定业务员
        }

        //订单信息
        if (StringUtils.isEmpty(mHandoverCodeInfo.getOrderId()) && StringUtils.isEmpty(mHandoverCodeInfo.getSendName()) && StringUtils.isEmpty(mHandoverCodeInfo.getSendPhone()) && StringUtils.isEmpty(mHandoverCodeInfo.getDestination())) {
            // The order section is hidden only when the order id, sender name, phone and
            // destination are all empty.
            tv_order_info_no.setVisibility(View.VISIBLE);
            rl_order_info.setVisibility(View.GONE);
        } else {
            tv_order_info_no.setVisibility(View.GONE);
            rl_order_info.setVisibility(View.VISIBLE);
            tv_order_id.setText(mHandoverCodeInfo.getOrderId());//订单号
            tv_sender.setText(mHandoverCodeInfo.getSendName());//寄件人
            tv_phone.setText(mHandoverCodeInfo.getSendPhone());//电话
            tv_sender_address.setText(mHandoverCodeInfo.getDestination());//地址
        }

        //运单信息
        if (StringUtils.isEmpty(mHandoverCodeInfo.getYwyGsOrder()) && StringUtils.isEmpty(mHandoverCodeInfo.getGsNameOrder()) && StringUtils.isEmpty(mHandoverCodeInfo.getYwyCodeOrder()) && StringUtils.isEmpty(mHandoverCodeInfo.getYwyNameOrder()) && StringUtils.isEmpty(mHandoverCodeInfo.getMailNo())) {
            // The mail number also counts, so a code that has only a mail number still shows this
            // section, with the site and salesman lines built from their empty parts.
            tv_bind_bill_info_no.setVisibility(View.VISIBLE);
            rl_bind_bill_info.setVisibility(View.GONE);
        } else {
            tv_bind_bill_info_no.setVisibility(View.GONE);
            rl_bind_bill_info.setVisibility(View.VISIBLE);
            tv_bind_bill_site.setText(mHandoverCodeInfo.getYwyGsOrder() + "/" + mHandoverCodeInfo.getGsNameOrder());//运单绑定网点
            tv_bind_bill_salesman.setText(mHandoverCodeInfo.getYwyCodeOrder() + "/" + mHandoverCodeInfo.getYwyNameOrder());//运单绑定业务员
            tv_bind_bill.setText(mHandoverCodeInfo.getMailNo());//运单绑定运单
        }

    }

    @Override
    public void onClick(View v) {
        // The MethodInfo and SensorsDataAutoTrackHelper calls bracket the whole switch for click
        // tracking, so every branch, including the toasts, runs between them.
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.tv_refresh:
                RefreshInterface();//调用二维码扫描解析接口
                break;
            case R.id.btn_bill://绑定运单
                // Binding is offered only while the code or the order id is missing; once both
                // exist, the user is told to print instead.
                if (StringUtils.isEmpty(mHandoverCodeInfo.getHdcode()) || StringUtils.isEmpty(mHandoverCodeInfo.getOrderId())) {
                    //判断当前用户是否为绑定该交接码业务员
                    if (mUserInfo.getCompany().equals(mHandoverCodeInfo.getYwyGsHdcode()) && mUserInfo.getEmpid().equals(mHandoverCodeInfo.getYwyCodeHdcode())) {
                        // The same company and employee id as the code's current binder means
                        // there is nothing to change, so no request is sent.
                        UIUtils.showToastSafe("已被您自己绑定");
                    } else {
                        // With no bound salesman the code is bound directly; otherwise a
                        // confirmation dialog comes before the rebind request.
                        if (StringUtils.isEmpty(mHandoverCodeInfo.getYwyCodeHdcode())) {
                            BindTransferCode();//绑定交接码
                        } else {
                            ChangeBindMaterialDialog();//更换业务员绑定确认弹窗
                        }
                    }
                } else {
                    UIUtils.showToastSafe("该交接码用户已下单，请直接点击打印");
                }
                break;
            case R.id.btn_print://打单
                // Printing checks the waybill's site and salesman (the Order fields), not the
                // handover-code binder, so a user who bound the code may still be refused here.
                if (mUserInfo.getCompany().equals(mHandoverCodeInfo.getYwyGsOrder()) && mUserInfo.getEmpid().equals(mHandoverCodeInfo.getYwyCodeOrder())) {
                    TransferCodeQRCode_Print(mHandoverCodeInfo.getOrderId());//交接码相关需求
                } else {
                    UIUtils.showToastSafe("无法打单");
                }

                break;

            default:
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 交接码扫描回调
     */
    private final HttpTask mMultiqrCodeTask = new HttpTask<MultiqrCodeReq, ResponseBean>(this) {
        @Override
        public void onTrueMsg(MultiqrCodeReq request, ResponseBean response) {
            // A null body ends the handler with no message.
            if (!CommonUtil.notNull(response.getBody())) {
                return;
            }
            Gson gson = new Gson();
            try {
                // The body is turned into JSON with Gson and parsed again with fastjson, so its
                // fields can be read by key whatever the body's declared type.
                JSONObject jsonObject = JSONObject.parseObject(gson.toJson(response.getBody()));
                // getBoolean returns a Boolean, so a missing result key fails on unboxing and ends
                // in the catch block's parse-error toast.
                boolean result = jsonObject.getBoolean("result");
                String resultMes;
                // The remark, or this fallback when the remark is empty, is the message for every
                // failure branch below.
                if (StringUtils.isEmpty(jsonObject.getString("remark"))) {
                    resultMes = "错误条形码";
                } else {
                    resultMes = jsonObject.getString("remark");
                }

                if (result) {
                    // The data value is itself JSON text that holds a type and an info string.
                    String data = jsonObject.getString("data");
                    if (!StringUtils.isEmpty(data)) {
                        JSONObject jsonData = JSONObject.parseObject(data);
                        String type = jsonData.getString("type");//条码类型
                        String info = jsonData.getString("info");
                        if (!StringUtils.isEmpty(type)) {
                            switch (type) {
                                // Only type "6" is handled; any other non-empty type ends without
                                // a message.
                                case "6":
                                    // The info text becomes a HandoverCodeInfo, which
                                    // HandoverCodeQRCode then checks before anything is shown.
                                    HandoverCodeInfo handoverInfo = JsonUtils.parseJson(info, HandoverCodeInfo.class);
                                    HandoverCodeQRCode(handoverInfo);//交接码相关需求
                                    break;
                            }
                        } else {
                            UIUtils.showToastSafe(resultMes);
                        }
                    } else {
                        UIUtils.showToastSafe(resultMes);
                    }
                } else {
                    UIUtils.showToastSafe(resultMes);
                }
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure while reading the reply, including missing keys or malformed data
                // text, ends in this generic toast.
                UIUtils.showToastSafe("二维码接口返回信息解析异常");
            }
        }

        @Override
        public void onErrorMsg(MultiqrCodeReq multiqrCodeReq) {
            super.onErrorMsg(multiqrCodeReq);
        }

        @Override
        public void onFalseMsg(MultiqrCodeReq request, ResponseBean response) {
            super.onFalseMsg(request, response);
        }
    };

    /**
     * 重新解析交接码
     */
    private void RefreshInterface() {
        // Without the original scan content there is nothing to resend, so the refresh stops here.
        if (StringUtils.isEmpty(mScanHandoverCodeContent)) {
            UIUtils.showToastSafe("无效条码");
            return;
        }
        MultiqrCodeReq req = new MultiqrCodeReq();
        MultiqrCodeReq.MultiqrCodeRequest request = new MultiqrCodeReq.MultiqrCodeRequest();
        // The request carries the user's employee id, company, device, mobile and pass from
        // UserInfo together with the raw scanned content.
        request.setEmpCode(mUserInfo.getEmpid());
        request.setCompanyCode(mUserInfo.getCompany());
        request.setContent(mScanHandoverCodeContent);
        request.setDevsn(mUserInfo.getDev1());
        request.setMobile(mUserInfo.getMobile());
        request.setPass(mUserInfo.getPass());
        req.setData(request);
        // Sent under the identifier C255; the reply is handled asynchronously in
        // mMultiqrCodeTask.onTrueMsg.
        mMultiqrCodeTask.sendPostJsonAsyncRequest("C255", req, true);
    }


    /**
     * 交接码相关需求
     *
     * @param info 交接码信息
     */
    private void HandoverCodeQRCode(HandoverCodeInfo info) {
        // A null object gets a toast, an empty code returns without one, and a false result or
        // null data shows the server remark.
        if (!CommonUtil.notNull(info)) {
            UIUtils.showToastSafe("无交接码信息");
            return;
        }
        if (StringUtils.isEmpty(info.getCode()))
            return;
        if (info.isResult()) {
            HandoverCodeInfo.DataBean data = info.getData();
            if (CommonUtil.notNull(data)) {
                // The field must be replaced before initData runs, because initData reads only
                // mHandoverCodeInfo; later bind and print clicks also use this new data.
                mHandoverCodeInfo = data;
                initData();
            } else {
                UIUtils.showToastSafe(info.getRemark());
            }
        } else {
            UIUtils.showToastSafe(info.getRemark());
        }
    }

    /**
     * 更换绑定确认弹框
     */
    private void ChangeBindMaterialDialog() {
        // The dialog only asks for confirmation; the rebind request is sent from its positive
        // button.
        final MaterialDialog dialog = new MaterialDialog(mContext);
        dialog.setTitle("更换绑定？");
        // The message names the current binder's site name and salesman name, taken from the
        // code-binding fields.
        dialog.setMessage(Html.fromHtml("该交接码已被“" + "<font color='#3a67ff'>" + mHandoverCodeInfo.getGsNameHdcode() + "/" + mHandoverCodeInfo.getYwyNameHdcode() + "</font>" + "”绑定，是否更换绑定？"));

        dialog.setPositiveButton("更换", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HandoverCodeActivity.class);
                // ChangeTransferCode sends the request asynchronously, so the dialog closes before
                // any reply arrives.
                ChangeTransferCode();
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, HandoverCodeActivity.class);
                dialog.dismiss();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        dialog.show();
    }

    /**
     * 更换绑定交接码
     */
    private final HttpTask mChangeTransferCodeTask = new HttpTask<BindTransferReq, BindTransferRes>(this) {
        @Override
        public void onTrueMsg(BindTransferReq request, BindTransferRes response) {
            // Both outcomes show the server remark when there is one, or a default text otherwise,
            // and then close the activity; a null body leaves the screen open with no message.
            if (CommonUtil.notNull(response.getBody())) {
                if (CommonUtil.notNull(response.getBody().isResult()) && response.getBody().isResult()) {
                    UIUtils.showToastSafe(CommonUtil.notNull(response.getBody().getRemark()) ? response.getBody().getRemark() : "绑定成功!");
                } else {
                    UIUtils.showToastSafe(CommonUtil.notNull(response.getBody().getRemark()) ? response.getBody().getRemark() : "绑定失败!");
                }
                HandoverCodeActivity.this.finish();
            }
        }

        @Override
        public void onErrorMsg(BindTransferReq bindTransferReq) {
            super.onErrorMsg(bindTransferReq);
        }

        @Override
        public void onFalseMsg(BindTransferReq request, BindTransferRes response) {
            super.onFalseMsg(request, response);
        }
    };


    /**
     * 立即更换绑定接口调用
     */
    private void ChangeTransferCode() {
        // Builds the same request as BindTransferCode; only the identifier C179 and the task that
        // handles the reply differ.
        BindTransferReq req = new BindTransferReq();
        BindTransferReq.BindTransferRequest request = new BindTransferReq.BindTransferRequest();
        request.setCompanyNo(mUserInfo.getCompany());//当前用户公司网点简称
        request.setDeviceNo(mUserInfo.getDev1());//设备码
        // The handover code field carries the raw scanned content, not the parsed Hdcode.
        request.setHandoverCode(mScanHandoverCodeContent);//条码
        request.setMobile(mUserInfo.getMobile());
        request.setUserNo(mUserInfo.getEmpid());//当前登陆人员工号
        req.setData(request);
        mChangeTransferCodeTask.sendPostJsonAsyncRequest("C179", req, true);
    }


    /**
     * 绑定交接码
     */
    private final HttpTask mBindTransferCodeTask = new HttpTask<BindTransferReq, BindTransferRes>(this) {
        @Override
        public void onTrueMsg(BindTransferReq request, BindTransferRes response) {
            // Same handling as the rebind reply: toast the remark or a default text, then finish
            // the activity; a null body does nothing.
            if (CommonUtil.notNull(response.getBody())) {
                if (CommonUtil.notNull(response.getBody().isResult()) && response.getBody().isResult()) {
                    UIUtils.showToastSafe(CommonUtil.notNull(response.getBody().getRemark()) ? response.getBody().getRemark() : "绑定成功!");
                } else {
                    UIUtils.showToastSafe(CommonUtil.notNull(response.getBody().getRemark()) ? response.getBody().getRemark() : "绑定失败!");
                }
                HandoverCodeActivity.this.finish();
            }
        }

        @Override
        public void onErrorMsg(BindTransferReq bindTransferReq) {
            super.onErrorMsg(bindTransferReq);
        }

        @Override
        public void onFalseMsg(BindTransferReq request, BindTransferRes response) {
            super.onFalseMsg(request, response);
        }
    };

    /**
     * 立即绑定接口调用
     */
    private void BindTransferCode() {
        // Fields match ChangeTransferCode; this request is sent under C178 and answered in
        // mBindTransferCodeTask.
        BindTransferReq req = new BindTransferReq();
        BindTransferReq.BindTransferRequest request = new BindTransferReq.BindTransferRequest();
        request.setCompanyNo(mUserInfo.getCompany());//当前用户公司网点简称
        request.setDeviceNo(mUserInfo.getDev1());//设备码
        request.setHandoverCode(mScanHandoverCodeContent);//条码
        request.setMobile(mUserInfo.getMobile());
        request.setUserNo(mUserInfo.getEmpid());//当前登陆人员工号
        req.setData(request);
        mBindTransferCodeTask.sendPostJsonAsyncRequest("C178", req, true);
    }


    /**
     * Opens the order detail screen for the given order id, with the id in the receiveOrderId
     * extra; an empty id shows a toast instead.
     */
    private void TransferCodeQRCode_Print(String orderId) {
        if (StringUtils.isEmpty(orderId)) {
            UIUtils.showToastSafe("订单号不存在");
            return;
        }
        Intent intent = new Intent(mContext, RebuildReceiveOrderDetailActivity.class);
        intent.putExtra("receiveOrderId", orderId);
        startActivity(intent);
    }

    /**
     * Stores the orders returned for this handover code in the local receive table and, when they
     * are waiting to print, in the wait-print table.
     */
    private HttpTask transferCodeData = new HttpTask<GetTransferCodeDataReq, NotPrintOrderListRes>(HandoverCodeActivity.this) {
        @Override
        public void onTrueMsg(GetTransferCodeDataReq request, NotPrintOrderListRes response) {
            if (response != null && response.getBody() != null) {
                if (response.getBody().isResult()) {
                    NotPrintOrderListRes.NotPrintOrderListResponse body = response.getBody();
                    List<NotPrintOrderListRes.NotPrintOrderListResponse.DataBean> data = body.getData();
                    if (ListUtils.isEmpty(data)) {
                        UIUtils.showToastSafe("订单号不存在");
                    } else {
                        // Set before the tables are written, so getHandoverDetail will not send
                        // again after a non-empty reply.
                        isSync = true;
                        //批量插入收件库
                        for (int i = 0; i < data.size(); i++) {
                            NotPrintOrderListRes.NotPrintOrderListResponse.DataBean bean = data.get(i);
                            // Every order from this reply is marked as a dispersed bill ("1")
                            // before it is converted to a ReceiveModel.
                            bean.setIsDispersedBill("1");
                            //所有的从此接口查询的交接码数据，都是分散接件订单。
                            ReceiveModel transfromData = mReceiveModelDaoUtils.transfromData(new ReceiveModel(), bean, "handover_detail");
                            // The hash of receiver name, mobile and address means that orders to
                            // the same receiver share one remark id.
                            String multiOrderHashRemarkId = StringUtils.getHash(transfromData.getReceiverName() + transfromData.getReceiverMobile() + transfromData.getReceiverAddress());
                            //如果是待打印订单，就将其插入打印表
                            if (StringUtils.equals("accept", transfromData.getStatus()) && StringUtils.equals("0", transfromData.getIsBind()) && StringUtils.equals("0", transfromData.getIsPrinted()) && "".equals(transfromData.getExceptionStatus())) {
                                // For an order that is accepted, unbound ("0"), unprinted ("0")
                                // and has an empty exception status, an existing wait-print row
                                // with the same remark id gets its count raised by one; otherwise
                                // a new row is inserted. Two such orders to one receiver leave a
                                // single row with receiveNumber 2.
                                WaitPrintListModel waitPrintListModel = mWaitPrintModelDaoUtils.selectOrderInfoByRemarkId(multiOrderHashRemarkId);
                                if (CommonUtil.notNull(waitPrintListModel)) {
                                    waitPrintListModel.setReceiveNumber(waitPrintListModel.getReceiveNumber() + 1);
                                    mWaitPrintModelDaoUtils.update(waitPrintListModel);
                                } else {
                                    mWaitPrintModelDaoUtils.insertOrReReplace(getWaitPrintListModel(transfromData, multiOrderHashRemarkId));
                                }
                            }
                            // The remark id is set on the receive record after the wait-print
                            // step, then the record is saved with insertOrReReplace.
                            transfromData.setRemarkId(multiOrderHashRemarkId);
                            mReceiveModelDaoUtils.insertOrReReplace(transfromData);
                            // Called inside the loop, so TransferCodeQRCode_Print runs once for
                            // each returned order, with that order's own code.
                            TransferCodeQRCode_Print(bean.getOrderCode());//交接码相关需求

                        }
                    }
                } else {
                    UIUtils.showToastSafe(response.getBody().getRemark());
                }
            } else {
                UIUtils.showToastSafe("无交接码信息");
            }
        }

        @Override
        public void onErrorMsg(GetTransferCodeDataReq getTransferCodeDataReq) {
            // Network errors and false replies both end in the same toast, and nothing is written.
            UIUtils.showToastSafe("获取数据失败");
        }

        @Override
        public void onFalseMsg(GetTransferCodeDataReq request, NotPrintOrderListRes response) {
            UIUtils.showToastSafe("获取数据失败");
        }
    };

    /**
     * Asks the server for the order behind the current code; once isSync is true it shows a toast
     * and sends nothing.
     */
    private void getHandoverDetail() {
        if (isSync) {
            UIUtils.showToastSafe("揽件信息未同步");
            return;
        }
        GetTransferCodeDataReq getTransferCodeDataReq = new GetTransferCodeDataReq();
        GetTransferCodeDataReq.Request request = new GetTransferCodeDataReq.Request();
        request.setEmpCode(mUserInfo.getEmpid());//登陆员工号码
        request.setCompanyCode(mUserInfo.getCompany());//登陆公司网点简称
        request.setMobile(mUserInfo.getMobile());//登陆电话号码
        // The order id and partner id come from the current mHandoverCodeInfo, so a refresh
        // changes what is requested.
        request.setOrderCode(mHandoverCodeInfo.getOrderId());//订单号
        request.setPartnerId(mHandoverCodeInfo.getPartnerId());//分点网点标识
        getTransferCodeDataReq.setData(request);
        // Sent under C194, with the reply handled by transferCodeData.
        transferCodeData.sendPostJsonAsyncRequest("C194", getTransferCodeDataReq, true);
    }


    /**
     * 获取待打单列表实体数据(未打单列表)
     *
     * @param transfromData        收件库表模型
     * @param multiOrderHashRemark id(hashRemarkId值)
     */
    private WaitPrintListModel getWaitPrintListModel(ReceiveModel transfromData, String multiOrderHashRemark) {
        // Copies the sender's name, mobile, address and city from the receive record into the
        // wait-print row's receive fields, along with the real-name status and name.
        WaitPrintListModel waitPrintListModel = new WaitPrintListModel();
        waitPrintListModel.setReceiveName(transfromData.getSenderName());
        waitPrintListModel.setReceiveMobile(transfromData.getSenderMobile());
        waitPrintListModel.setReceiveAddress(transfromData.getSenderAddress());
        waitPrintListModel.setReceiveCity(transfromData.getSenderCity());
        waitPrintListModel.setIsRealName(transfromData.getRealnameStatues());
        waitPrintListModel.setRealName(transfromData.getRealName());
        // Starts at 1 for the single order that created the row; later orders with the same remark
        // id add to it in transferCodeData.
        waitPrintListModel.setReceiveNumber(1);
        waitPrintListModel.setAgingThingNumber(0);
        waitPrintListModel.setRemarkId(multiOrderHashRemark);
        // The origin is set to the fixed tag wait_handle.
        waitPrintListModel.setOrderFrom("wait_handle");
        return waitPrintListModel;
    }
}

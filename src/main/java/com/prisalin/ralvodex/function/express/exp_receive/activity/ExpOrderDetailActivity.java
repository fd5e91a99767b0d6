/*
 * Shows one express pickup order, keeps its local database copy in step with the server, and sends
 * the courier either to edit screens or to label printing. Each onResume sends the C202 detail
 * request. Its success callback stores the order and its goods groups on a pool thread, reloads
 * the row into receiveModel, renders it on the main thread, and then clears isDataLoading. Clicks
 * are refused until that first render, and the four edit screens are refused once the server
 * reports that print info exists. The receive button opens the print preview straight from the
 * database when print info is already stored; otherwise it first fetches and stores that info with
 * C200.
 */
package com.prisalin.ralvodex.function.express.exp_receive.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.manager.ThreadPoolManager;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.DateUtils;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.RequestTimeUtils;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpGroupModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpMonthlyClientDao;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveModel;
import com.prisalin.ralvodex.function.express.exp_receive.db.ExpReceiveService;
import com.prisalin.ralvodex.function.express.exp_receive.db.GetPrintInfoReq;
import com.prisalin.ralvodex.function.express.exp_receive.db.GetPrintInfoRes;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpOrderDetailReq;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpOrderDetailRes;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpOrderDetailRes.GetOrderDetailResponse;
import com.prisalin.ralvodex.function.express.exp_receive.net.GetExpOrderDetailRes.GetOrderDetailResponse.DataBean.OrderBean;
import com.prisalin.ralvodex.function.express.exp_receive.placeholder.ExpReceivePlaceholder;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipModel;

import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Screen state lives in the fields below: orderId and userInfo feed both server requests,
 * receiveModel is the stored row that the sub-screens receive, and the two flags gate the click
 * handler.
 */
public class ExpOrderDetailActivity extends BaseActivity {
    /**
     * Read once from the extra_exp_order_id extra; it keys both server requests and every local
     * query, and it is passed on to the print screen under the same key.
     */
    private String                  orderId;
    private UserInfo                userInfo;
    private RelativeLayout          receiverDetailLayout;
    private LinearLayout            payModeLayout;
    private LinearLayout            serviceLayout;
    private LinearLayout            goodsInfoLayout;
    private LinearLayout            callLayout;
    private TextView                payModeView;
    private TextView                orderNoView;
    private TextView                orderTimeView;
    private TextView                senderNameView;
    private TextView                sendCompanyView;
    private TextView                senderCityView;
    private TextView                senderAddressView;
    private TextView                receiverNameView;
    private TextView                receiverCompanyView;
    private TextView                receiverCityView;
    private TextView                receiverAddressView;
    private TextView                goodsNameView;
    private TextView                goodsWeightView;
    private TextView                goodsCountView;
    private TextView                serviceModeView;
    private TextView                signReceiptView;
    private TextView                priceView;
    private TextView                guidePriceView;
    private TextView                deliveryCostView;
    private TextView                receiptCostView;
    private TextView                guidePriceUpstairsView;
    private ImageView               signReceiptImage;
    private TextView                receiveView;//开单
    /**
     * Copied from the detail response flag; while true, the receiver, goods, service and pay-mode
     * edit screens are refused with a toast.
     */
    private boolean                 hasPrintInfo = false;
    /**
     * Starts true, so every click is turned away with a toast until the first detail response has
     * been stored and shown; nothing sets it back to true, so later reloads on resume do not block
     * clicks.
     */
    private boolean                 isDataLoading = true;
    /**
     * Does all local database reads and writes for the order, its goods groups and its
     * sub-shipments; released in onDestroy.
     */
    private ExpReceiveService       receiveService;
    private ExpMonthlyClientDao     monthlyClientDao;
    /**
     * Null until the first detail load finishes; it is reassigned on a pool thread and then read
     * on the main thread for rendering, calls and intent extras.
     */
    private ExpReceiveModel         receiveModel;//本地db实体

    @Override
    protected void init() {
        super.init();
        // The current user supplies the employee code and company for both requests, and the
        // mobile for C200.
        userInfo = CommonUtils2.getCurrentUser();
        // The layout must be set before any findViewById lookup in initViews.
        setContentView(R.layout.exp_activity_order_detail);
        orderId = getIntent().getStringExtra("extra_exp_order_id");
        receiveService = new ExpReceiveService();
        monthlyClientDao = new ExpMonthlyClientDao();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft(getString(R.string.order_details));
    }

    @Override
    protected void initViews() {
        // 订单号
        orderNoView = (TextView) findViewById(R.id.tv_order_no);
        // 下单时间
        orderTimeView = (TextView) findViewById(R.id.tv_order_time);
        // 寄件人
        senderNameView = (TextView) findViewById(R.id.tv_sender_name);
        // 寄件单位
        sendCompanyView = (TextView) findViewById(R.id.tv_send_company);
        // 寄件地址
        senderCityView = (TextView) findViewById(R.id.tv_sender_city);
        senderAddressView = (TextView) findViewById(R.id.tv_sender_address);
        // 拨打按钮
        callLayout = (LinearLayout) findViewById(R.id.ll_call);
        // 收件人
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        // 收件单位
        receiverCompanyView = (TextView) findViewById(R.id.tv_receiver_company);
        // 收件地址
        receiverCityView = (TextView) findViewById(R.id.tv_receiver_city);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        // 物品名称
        goodsNameView = (TextView) findViewById(R.id.tv_goods_name);
        // 重量
        goodsWeightView = (TextView) findViewById(R.id.tv_goods_weight);
        // 数量
        goodsCountView = (TextView) findViewById(R.id.tv_goods_count);
        // 物品信息
        goodsInfoLayout = (LinearLayout) findViewById(R.id.ll_goods_info);
        // 服务方式
        serviceModeView = (TextView) findViewById(R.id.tv_service_mode);
        // 签单返还
        signReceiptImage = (ImageView) findViewById(R.id.iv_isSignReceipt);
        signReceiptView = (TextView) findViewById(R.id.tv_isSignReceipt);
        // 服务信息
        serviceLayout = (LinearLayout) findViewById(R.id.ll_service);
        // 支付方式
        payModeView = (TextView) findViewById(R.id.tv_pay_mode);
        // 费用合计
        priceView = (TextView) findViewById(R.id.tv_price);
        // 付款方式
        payModeLayout = (LinearLayout) findViewById(R.id.ll_pay_mode);
        // 指导价
        guidePriceView = (TextView) findViewById(R.id.tv_guide_price);
        // 运费
        deliveryCostView = (TextView) findViewById(R.id.tv_delivery_cost);
        //  回单费用
        receiptCostView = (TextView) findViewById(R.id.tv_receipt_cost);
        //上楼费
        guidePriceUpstairsView = (TextView) findViewById(R.id.tv_guide_price_upstairs);
        // 收件人信息
        receiverDetailLayout = (RelativeLayout) findViewById(R.id.rl_receiver_detail);
        // One shared listener handles all six clickable views and dispatches on the view id.
        callLayout.setOnClickListener(clickListener);
        receiverDetailLayout.setOnClickListener(clickListener);
        goodsInfoLayout.setOnClickListener(clickListener);
        serviceLayout.setOnClickListener(clickListener);
        payModeLayout.setOnClickListener(clickListener);
        // 开单
        receiveView = (TextView) findViewById(R.id.tv_receive);
        receiveView.setOnClickListener(clickListener);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registers for the ExpReceivePlaceholder event handled by onEvent; onDestroy unregisters,
        // so the two calls must stay paired.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads on every resume, so returning from an edit screen fetches the server's current
        // order and rewrites the local copy.
        requestOrderDetail();

    }


    /**
     * Builds the C202 detail request from orderId and the user's employee and company codes; the
     * answer arrives in orderDetailRequest, which shows no loading dialog.
     */
    private void requestOrderDetail() {
        GetExpOrderDetailReq orderDetailReq = new GetExpOrderDetailReq();
        GetExpOrderDetailReq.GetExpOrderDetailRequest detailRequest = new GetExpOrderDetailReq.GetExpOrderDetailRequest();
        detailRequest.setOrderID(orderId);
        detailRequest.setEmpCode(userInfo.getEmpid());
        detailRequest.setCompanyCode(userInfo.getCompany());
        orderDetailReq.setData(detailRequest);
        orderDetailRequest.sendPostStringAsyncRequest("C202", orderDetailReq, true);
    }

    /**
     * Runs on a pool thread and writes the server order into the local database. Re-reading it is
     * left to the caller, because the model built here is a local variable that shadows the
     * receiveModel field. isShowPrintPC is the response flag, handed unchanged to the conversion.
     */
    private void saveOrderDetail(OrderBean orderBean, boolean isShowPrintPC) {
        if (orderBean != null) {
            // 记录揽件提货单的最后刷新时间
            RequestTimeUtils.updateRequestTime("key_exp_embrace_parts_list_request_time", orderBean.getModifiedTime());
            // 更新订单主体
            String date = DateUtils.getCurrentDate(DateUtils.DEFAULT_FORMAT);
            ExpReceiveModel receiveModel = receiveService.convertNetDetailDataToDBModel(orderBean, isShowPrintPC);
            receiveModel.setIsHasDetail(1);
            receiveService.addOrUpdateReceiveModel(receiveModel, date);
            // 更新物品分组信息
            receiveService.deleteGroupsByOrderId(orderId);
            List<OrderBean.GoodsInfoBean.GroupsBean> netGroupModelList = orderBean.getGoodsInfo().getGroups();
            if (!ListUtils2.isEmpty(netGroupModelList)) {
                for (OrderBean.GoodsInfoBean.GroupsBean netGroupModel : netGroupModelList) {
                    ExpGroupModel receiveGroupModel = receiveService.convertNetGroupDataToDBModel(netGroupModel);
                    receiveGroupModel.setOrderID(orderId);
                    receiveGroupModel.setGoodsAmount(netGroupModel.getGoodsAmount());

                    // The server group id becomes the local row id, so it must be a decimal
                    // integer string; for example "12" gives 12, and Integer.parseInt throws on
                    // anything else.
                    receiveGroupModel.setId(Integer.parseInt(netGroupModel.getGroupID()));
                    receiveGroupModel.setGoodsType(netGroupModel.getGoodsType());
                    receiveGroupModel.setGoodsWeight(netGroupModel.getGoodsWeight());
                    receiveGroupModel.setGoodsSize(netGroupModel.getGoodsSize());
                    receiveGroupModel.setGoodsName(netGroupModel.getGoodsName());

                    // Each group row gets the same date stamp as the order row saved above.
                    receiveService.addGroupsInfoModel(receiveGroupModel, date);
                }
            }
        }
    }

    /**
     * Renders the stored row into the views. The order number shown is this screen's orderId
     * rather than a model field, and the order time comes from the settlement time.
     */
    private void showOrderInfo(ExpReceiveModel receiveModel) {

        orderNoView.setText("订单号：" + orderId);
        orderTimeView.setText("下单时间：" + receiveModel.getSettlementTime());

        // 寄件人信息
        senderNameView.setText(receiveModel.getSendName());
        sendCompanyView.setText(receiveModel.getSendCompany());
        senderCityView.setText(receiveModel.getSendCity());
        senderAddressView.setText(receiveModel.getSendAddress());
        // 收件人信息
        receiverNameView.setText(receiveModel.getRecName());
        receiverCompanyView.setText(receiveModel.getRecCompany());
        receiverCityView.setText(receiveModel.getRecCity());
        receiverAddressView.setText(receiveModel.getRecAddress());
        // 物品信息
        goodsNameView.setText("物品名称：" + receiveModel.getGoodsName());
        goodsCountView.setText("数量：" + receiveModel.getGoodsTotalAmount() + "件");
        goodsWeightView.setText("总重量：" + receiveModel.getGoodsTotalWeight() + "kg");

        // Only 0 and 1 are handled: 0 hides the sign-receipt icon and text, 1 shows them, and any
        // other value leaves their current visibility unchanged.
        switch (receiveModel.getIsSignReceipt()) {
            case 0:
                signReceiptImage.setVisibility(View.GONE);
                signReceiptView.setVisibility(View.GONE);
                break;
            case 1:
                signReceiptImage.setVisibility(View.VISIBLE);
                signReceiptView.setVisibility(View.VISIBLE);
                break;
        }

        // 服务方式
        switch (receiveModel.getSendType()) {
            case 4:
                serviceModeView.setText(getString(R.string.send_upstairs));// 送货上楼
                break;
            case 3:
                serviceModeView.setText(getString(R.string.send_not_upstairs));// 送货不上楼
                break;
            case 2:
                serviceModeView.setText(getString(R.string.outlets_withdraw));// 网点自取
                break;
            default:
                serviceModeView.setText(getString(R.string.unknow_send_method));// 未知送货方式
                break;
        }

        // 付款方式
        switch (receiveModel.getPaymentMethod()) {
            case 0:
                payModeView.setText(getString(R.string.cash_payment));//现结
                break;
            case 1:
                payModeView.setText(getString(R.string.cash_on_delivery));//到付
                break;
            case 2:
                payModeView.setText(getString(R.string.pay_monthly));//月结
                break;
            default:

        }
        // 费用合计
        String totalCost = receiveModel.getTotalCost();
        // An empty total shows as 0. A null total is not caught by the equals check, and TextView
        // renders null as empty text, which the receive button then rejects.
        priceView.setText(TextUtils.equals(receiveModel.getTotalCost(), "") ? "0" : receiveModel.getTotalCost());
        // 上楼费
        guidePriceUpstairsView.setText("上楼费：" + (TextUtils.equals(receiveModel.getGuidePriceUpstairs(), "") ? "0" : receiveModel.getGuidePriceUpstairs()));
        // 运费
        deliveryCostView.setText("运费：" + receiveModel.getGuidePriceFreight());
    }

    /**
     * 点击事件监听
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Every exit path, including each early return below, calls onClickEventExit once to
            // pair with this enter call.
            NBSEventTraceEngine.onClickEventEnter(v, this);

            // Before the first detail load has rendered, receiveModel is still null, so every
            // button is refused here.
            if (isDataLoading) {
                ToastUtils.showToastSafe("数据加载中");
                NBSEventTraceEngine.onClickEventExit();
                return;
            }
            switch (v.getId()) {
                // 拨打按钮
                case R.id.ll_call:
                    // 5秒内不允许重复点击
                    if (CommonUtils2.isFastDoubleClick(5000, "ll_call")) {
                        ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    callSender();
                    break;
                // 收货人信息按钮
                case R.id.rl_receiver_detail:
                    // Once the server reports that print info exists, the order's details are
                    // locked; the same check guards the goods, service and pay-mode buttons.
                    if (hasPrintInfo) {
                        ToastUtils.showToastSafe(getString(R.string.PC_has_print_info));
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    openReceiverDetail();
                    break;
                // 物品信息按钮
                case R.id.ll_goods_info:
                    if (hasPrintInfo) {
                        ToastUtils.showToastSafe(getString(R.string.PC_has_print_info));
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    openGoodsInfo();
                    break;
                // 服务信息按钮
                case R.id.ll_service:
                    if (hasPrintInfo) {
                        ToastUtils.showToastSafe(getString(R.string.PC_has_print_info));
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    openService();
                    break;
                // 付款方式按钮
                case R.id.ll_pay_mode:
                    if (hasPrintInfo) {
                        ToastUtils.showToastSafe(getString(R.string.PC_has_print_info));
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    openPayMode();
                    break;
                // 收货按钮
                case R.id.tv_receive:
                    // The total cost text is empty only when the stored total was null, since
                    // showOrderInfo turns an empty string into 0.
                    if (TextUtils.equals(priceView.getText().toString().trim(), "")){
                        ToastUtils.showToastSafe("请先确认费用合计");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                    // The stored isHasPrintInfo flag decides the path: 1 opens the preview without
                    // calling the server, and anything else, or no row, requests C200 first.
                    ExpReceiveModel recModel = receiveService.queryReceiveDetailByOrderId(orderId);//本地database获取预览信息
                    if (CommonUtils2.notNull(recModel) && 1 == recModel.getIsHasPrintInfo()) {
                        openPrintPreview();
                    } else {
                        requestPrintInfo();
                    }
                    break;
                default:
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 拨打电话
     */
    private void callSender() {
        // The mobile number is preferred. The fixed phone is used only when the mobile is absent
        // or an empty string.
        String noticePhone = TextUtils.isEmpty(receiveModel.getSendMobile()) ? receiveModel
                .getSendPhone() : receiveModel.getSendMobile();
        // Dials noticePhone for this order; only the success callback has an effect, and a failure
        // is ignored.
        CallHelper.callPhone(mContext, receiveModel.getOrderID(), "0", noticePhone, "pick", "kuaiyun",
                new CallHelper.CallCallback() {

                    @Override
                    public void callSuccess() {
                        String date = DateUtils.getCurrentDate(DateUtils.DEFAULT_FORMAT);
                        // Re-reads the stored row instead of using the receiveModel field, so only
                        // the notify state changes on the latest stored copy, which is then saved
                        // with the current date.
                        ExpReceiveModel model = receiveService.queryReceiveDetailByOrderId(orderId);
                        if (model != null) {
                            model.setNotifyState(1);
                            receiveService.addOrUpdateReceiveModel(model, date);
                            //通知收件数据变更
                            EventBus.getDefault().post(new TitledContent<>("expreceivedatachange", 1));
                            EventBus.getDefault().post(new TitledContent<>("expreceivedatachange", 3));
                        }
                    }

                    @Override
                    public void callFailed() {

                    }
                });

    }

    /**
     * 打开收件人信息界面
     */
    private void openReceiverDetail() {
        // Each edit screen receives receiveModel under the extra_exp_order_model key.
        Intent intent = new Intent(ExpOrderDetailActivity.this, ExpRecInfoActivity.class);
        intent.putExtra("extra_exp_order_model", receiveModel);
        startActivity(intent);
    }

    /**
     * 打开物品信息界面
     */
    private void openGoodsInfo() {
        List<ExpGroupModel> groupModelList = receiveService.queryGoodsGroupsListByOrderId(orderId);
        // More than one stored group opens the multi-group editor with the orderDetail flag, while
        // zero or one group opens the single goods screen; for example, 2 groups go to
        // ExpModifyGoodsActivity and 1 goes to ExpGoodsDetailActivity.
        if (groupModelList.size() > 1) {
            Intent modifyGoodsIntent = new Intent(ExpOrderDetailActivity.this, ExpModifyGoodsActivity.class);
            modifyGoodsIntent.putExtra("extra_exp_order_model", receiveModel);
            modifyGoodsIntent.putExtra("extra_group_flag", "orderDetail");
            startActivity(modifyGoodsIntent);
        } else {
            Intent intent = new Intent(ExpOrderDetailActivity.this, ExpGoodsDetailActivity.class);
            intent.putExtra("extra_exp_order_model", receiveModel);
            startActivity(intent);
        }
    }

    /**
     * 打开服务信息界面
     */
    private void openService() {
        Intent intent = new Intent(ExpOrderDetailActivity.this, ExpModifyServeActivity.class);
        intent.putExtra("extra_exp_order_model", receiveModel);
        startActivity(intent);
    }

    /**
     * 打开付款方式界面
     */
    private void openPayMode() {
        Intent intent = new Intent(ExpOrderDetailActivity.this, ExpModifyPayModeActivity.class);
        intent.putExtra("extra_exp_order_model", receiveModel);
        startActivity(intent);
    }

    /**
     * 请求C200获得主单子单一体的打印信息
     */
    private void requestPrintInfo() {
        // Builds C200 from the user's employee code, company and mobile plus orderId; the reply is
        // handled by printInfoRequest, which shows a loading dialog.
        final GetPrintInfoReq printInfoReq = new GetPrintInfoReq();
        GetPrintInfoReq.QuerysitefuncRequest printInfoData = new GetPrintInfoReq.QuerysitefuncRequest(
                "ralvodex",
                userInfo.getEmpid(),
                userInfo.getCompany(),
                userInfo.getMobile(),
                orderId);
        printInfoReq.setData(printInfoData);

        printInfoRequest.sendPostStringAsyncRequest("C200", printInfoReq, true);
    }

    /**
     *收货打印接口
     */
    private final HttpTask2<GetPrintInfoReq, GetPrintInfoRes> printInfoRequest = new HttpTask2<GetPrintInfoReq, GetPrintInfoRes>(this) {

        // Lives on the task rather than on each call. It ends up holding the package of the last
        // group that had at least one sub-shipment id, keeps that value into later responses, and
        // is null before any such group.
        private String goodsPackage = null;

        @Override
        public boolean isShowLoading() {
            return true;
        }

        @Override
        public String setDialogTitle() {
            return "正在获取主单和子单";
        }

        @Override
        public void onTrueMsg(GetPrintInfoReq timeReqS, GetPrintInfoRes timeRespS) {
            // A null body shows the empty-data toast; a null data bean is passed over with no
            // message.
            GetPrintInfoRes.QuerysitefuncResponse querysitefunc = timeRespS.getBody();
            if (CommonUtils2.notNull(querysitefunc)) {
                GetPrintInfoRes.QuerysitefuncResponse.DataBean dataBean = querysitefunc.getData();

                if (CommonUtils2.notNull(dataBean)) {

                    String date = DateUtils.getCurrentDate(DateUtils.DEFAULT_FORMAT);

                    GetPrintInfoRes.QuerysitefuncResponse.DataBean.PdfInfoBean pdf_info = dataBean.getPdf_info();

                    // With pdf_info present, sub-shipments are stored first, then the main row is
                    // updated from pdf_info and goodsPackage, and only then does the preview open,
                    // which finishes this screen. Without pdf_info the server remark is toasted,
                    // or empty text when there is none.
                    if (CommonUtils2.notNull(pdf_info)) {
                        //获取子单打印的信息
                        List<GetPrintInfoRes.QuerysitefuncResponse.DataBean.PdfInfoBean.GroupsBean> groups = pdf_info.getGroups();

                        // Each group's sub-shipment ids are saved as one row per id.
                        for (int count = 0; count < groups.size(); count++) {

                            GetPrintInfoRes.QuerysitefuncResponse.DataBean.PdfInfoBean.GroupsBean group = groups.get(count);

                            List<String> subShipIds = group.getSubShipIds();//获取子单信息数组
                            // Sorts the response's id list in place in natural String order, so
                            // the index i handed to the converter follows that order. For example,
                            // ["B2","B1"] becomes ["B1","B2"] and B1 is index 0; string order also
                            // puts "A10" before "A9".
                            Collections.sort(subShipIds);

                            for (int i = 0; i < subShipIds.size(); i++) {

                                goodsPackage = group.getGoodsPackage();

                                // The converter gets the whole sorted list plus the index, the
                                // group and the shared date stamp.
                                SubShipModel subShipIdModel = receiveService.convertPrintInfoToSubModel(orderId, goodsPackage, pdf_info, subShipIds, i, date, group);

                                //将子单信息存储到本地DB中
                                receiveService.addorUpdateSubShipIdModel(subShipIdModel);

                            }

                        }

                        //将C200接口获取的主单信息转换到本地实体中
                        receiveService.convertPrintInfoToModel(receiveModel, pdf_info, goodsPackage);

                        //更新ExpReceiveModel本地存储表
                        receiveService.updateReceiveByModel(orderId, receiveModel, date);

                        //跳转至收货打印界面
                        openPrintPreview();

                    } else {
                        String remark = querysitefunc.getRemark();
                        ToastUtils.showToastSafe(StringUtils2.isEmpty(remark) ? "" : remark);
                    }
                }
            }else {
                ToastUtils.showToastSafe(getString(R.string.data_is_empty));
            }
        }

        @Override
        public void onFalseMsg(GetPrintInfoReq timeReqF, GetPrintInfoRes timeRespF) {
            // Server-side rejection of C200: toasts the server message, or 请求错误 when it is empty.
            ToastUtils.showToastSafe(StringUtils2.isEmpty(timeRespF.getMsg()) ? "请求错误" : timeRespF.getMsg());
        }

        @Override
        public void onErrorMsg(GetPrintInfoReq timeReqE) {
            // A transport failure only toasts and changes no state, so the receive button can be
            // tapped again.
            ToastUtils.showToastSafe(getString(R.string.net_error));
        }
    };

    /**
     * 打开打印预览界面
     */
    private void openPrintPreview() {
        // Passes orderId under the same key this screen reads, with print flag 0.
        Intent printIntent = new Intent(this, ExpressPrintActivity.class);
        printIntent.putExtra("extra_exp_order_id", orderId);
        printIntent.putExtra("exp_print_flag", "0");
        startActivity(printIntent);
        // finish removes this screen, so backing out of the preview does not return here.
        finish();

    }

    /**
     * 请求详情接口
     */
    private final HttpTask2<GetExpOrderDetailReq, GetExpOrderDetailRes> orderDetailRequest =
            new HttpTask2<GetExpOrderDetailReq, GetExpOrderDetailRes>(mContext) {

                @Override
                public boolean isShowLoading() {
                    // No dialog is shown for the detail load; on the first load, isDataLoading is
                    // what keeps the buttons inactive meanwhile.
                    return false;
                }

                @Override
                public void onTrueMsg(GetExpOrderDetailReq req, GetExpOrderDetailRes res) {

                    final GetOrderDetailResponse response = res.getBody();
                    // Three guards stop processing with a toast: no body, a false result (the
                    // remark or a default failure message), and no data.
                    if (response == null) {
                        ToastUtils.showToastSafe(getString(R.string.data_is_empty));
                        return;
                    }
                    if (!response.isResult()) {
                        String msg = response.getRemark();
                        ToastUtils.showToastSafe(StringUtils2.isEmpty(msg) ? UiMessages.requestDataFailed : msg);
                        return;
                    }

                    final GetOrderDetailResponse.DataBean orderData = response.getData();
                    if (orderData == null) {
                        ToastUtils.showToastSafe(getString(R.string.data_is_empty));
                        return;
                    }
                    // Set on the callback before the background save, so the edit-screen lock
                    // applies as soon as the response is accepted.
                    hasPrintInfo = response.isFlag();
                    final OrderBean orderBean = orderData.getOrder();

                    // 在子线程中更新数据库
                    ThreadPoolManager.getShortPool().execute(new Runnable() {
                        @Override
                        public void run() {
                            saveOrderDetail(orderBean, response.isFlag());
                            // The field is replaced with the freshly stored row, which the buttons
                            // and sub-screens use from then on.
                            receiveModel = receiveService.queryReceiveDetailByOrderId(orderId);
                            // 在主线程中更新UI
                            ToastUtils.runInMainThread(new Runnable() {
                                @Override
                                public void run() {
                                    showOrderInfo(receiveModel);
                                    // Cleared only after rendering, so the first accepted click
                                    // cannot see a null receiveModel.
                                    isDataLoading = false;
                                }
                            });
                        }
                    });

                }

                @Override
                public void onFalseMsg(GetExpOrderDetailReq timeReqF, GetExpOrderDetailRes timeRespF) {
                    // Server-side rejection of C202: toasts the server message, with 请求错误 as the
                    // fallback when it is empty.
                    ToastUtils.showToastSafe(StringUtils2.isEmpty(timeRespF.getMsg()) ? "请求错误" : timeRespF.getMsg());
                }

                @Override
                public void onErrorMsg(GetExpOrderDetailReq timeReqE) {
                    // Only toasts; the next onResume sends the detail request again.
                    ToastUtils.showToastSafe(getString(R.string.net_error));
                }
            };

    /**
     * events通知刷新UI
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ExpReceivePlaceholder event) {
        // 显示页面信息
        showOrderInfo(receiveModel);
    }

    @Override
    protected void onDestroy() {
        // Unregisters to match onCreate, then releases both database helpers before the base
        // teardown.
        EventBus.getDefault().unregister(this);
        CommonUtils2.release(receiveService);
        CommonUtils2.release(monthlyClientDao);
        super.onDestroy();
    }
}

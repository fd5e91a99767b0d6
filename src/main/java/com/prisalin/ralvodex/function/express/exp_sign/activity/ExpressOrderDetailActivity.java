/*
 * Shows one express waybill, identified by the "dispatchNO" extra, and lets the courier call the
 * receiver or open the scan-sign and sign-all screens. initView reads the extras and calls
 * loadOrderDetail. If the local record is already flagged as having sign detail, it renders that
 * record and fills the sub-ship grid straight away. Otherwise it posts request "C199" through
 * signDetailRequest, whose success callback stores the returned sub-ships and order detail and
 * then renders them. A result code of 100 from either child screen is passed back to the caller,
 * which closes this screen. The two DAOs are created in init and released in onDestroy.
 */
package com.prisalin.ralvodex.function.express.exp_sign.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.event.TitledContent;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.function.express.exp_sign.adapter.SubShipAdapter;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryModel;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipModel;
import com.prisalin.ralvodex.function.express.exp_sign.net.SignDetailInfoReq;
import com.prisalin.ralvodex.function.express.exp_sign.net.SignDetailInfoRes;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

/*******************************************
 * 类的功能描述 快运运单详情
 */
@NBSInstrumented
public class ExpressOrderDetailActivity extends BaseActivity implements View.OnClickListener{
    private TextView mainShipIdText;            //主单号
    private TextView goodsTotalText;            //货物总件数
    private TextView sendTimeText;              //分发时间
    private TextView senderNameText;            //发件人姓名
    private TextView senderCompanyText;         //发件公司
    private TextView senderCityText;            //发件所在城市
    private TextView senderAddressText;         //发件地址
    private TextView receiverNameText;          //收件人姓名
    private TextView receiverCompanyText;       //收件公司
    private TextView receiverCityText;          //收件所在城市
    private TextView receiverAddressText;       //收件地址
    private TextView goodsNameText;             //货物名称
    private TextView goodsCountText;            //货物数量
    private TextView goodsWeightText;           //货物总重量
    private TextView serverMethodText;          //服务方式
    private TextView paymentMethodText;         //付款方式
    private TextView priceText;                 //价格
    private LinearLayout callLayout;            //呼叫
    private GridView orderNumGrid;              //分单号显示列表
    private RelativeLayout signListExpandLayout;//分单号显示列表的展开关闭
    /**
     * Tracks whether the sub-ship grid is shown; it starts false and each tap on the toggle row
     * flips it, so the first tap shows the grid.
     */
    private boolean signListExpanded = false;   //分单号列表展开状态，默认为false
    private UserInfo currentUser;               //当前用户
    private ExpressDeliveryDao expressDeliveryDao;
    private SubShipDao subShipDao;
    /**
     * Assigned only in loadOrderDetail from the local table; the call button reads it later, so it
     * must be non-null before any click on ll_call.
     */
    private ExpressDeliveryModel orderModel;    //快运运单对象
    private String dispatchNO;                  //运单号
    private String mainShipId;                  //快运主单号
    private ImageView signReceiptIcon;          //签回单图标
    /**
     * Echoed back in the EventBus event posted when the call button is tapped; it is 100 when the
     * caller passed no "fromPage" extra.
     */
    private int fromPage;                       //来源列表页面
    private ImageView showBranchIcon;           //分单号展开图标

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("运单详情");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.exp_activity_express_order);
        expressDeliveryDao = new ExpressDeliveryDao();
        subShipDao = new SubShipDao();
        currentUser = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        mainShipIdText = (TextView) findViewById(R.id.tv_main_ship_id);
        goodsTotalText = (TextView) findViewById(R.id.tv_count_total);
        sendTimeText = (TextView) findViewById(R.id.tv_send_time);
        senderNameText = (TextView) findViewById(R.id.tv_sender_name);
        senderCompanyText = (TextView) findViewById(R.id.tv_sender_company);
        senderCityText = (TextView) findViewById(R.id.tv_sender_city);
        senderAddressText = (TextView) findViewById(R.id.tv_sender_address);
        receiverNameText = (TextView) findViewById(R.id.tv_receiver_name);
        receiverCompanyText = (TextView) findViewById(R.id.tv_receiver_company);
        receiverCityText = (TextView) findViewById(R.id.tv_receiver_city);
        receiverAddressText = (TextView) findViewById(R.id.tv_receiver_address);
        goodsNameText = (TextView) findViewById(R.id.tv_goods_name);
        goodsCountText = (TextView) findViewById(R.id.tv_goods_count);
        goodsWeightText = (TextView) findViewById(R.id.tv_goods_weight);
        serverMethodText = (TextView) findViewById(R.id.tv_server_method);
        paymentMethodText = (TextView) findViewById(R.id.tv_payment_method);
        priceText = (TextView) findViewById(R.id.tv_price);
        showBranchIcon = (ImageView) findViewById(R.id.iv_show_branch);

        orderNumGrid = (GridView) findViewById(R.id.gv_order_num);//运单号列表
        signListExpandLayout = (RelativeLayout) findViewById(R.id.rl_sign_list_expand);//运单号列表的展开关闭布局
        // A ColorDrawable with color 0 is fully transparent, which removes the pressed highlight
        // from grid cells.
        orderNumGrid.setSelector(new ColorDrawable(0));
        signReceiptIcon = (ImageView) findViewById(R.id.iv_isSignReceipt);
        callLayout = (LinearLayout) findViewById(R.id.ll_call);
        LinearLayout scanBtn = (LinearLayout) findViewById(R.id.tv_sign_scan);
        TextView signBtn = (TextView) findViewById(R.id.tv_sign_once);
        //监听
        signListExpandLayout.setOnClickListener(this);
        scanBtn.setOnClickListener(this);
        signBtn.setOnClickListener(this);
        callLayout.setOnClickListener(this);

        // loadOrderDetail depends on these extras. dispatchNO is the key for both local tables,
        // while mainShipId is only sent in the network request and to the sign-all screen.
        dispatchNO = getIntent().getStringExtra("dispatchNO");
        mainShipId = getIntent().getStringExtra("mainShipID");
        fromPage = getIntent().getIntExtra("fromPage", 100);
        loadOrderDetail();
    }

    /*******************************************
     * 功能描述  加载运单详情
     * <p/>
     */
    private void loadOrderDetail() {
        // The returned record is dereferenced at once, so a row for dispatchNO must already exist
        // locally before this screen opens.
        orderModel = expressDeliveryDao.findOrderDetailByDispatchNo(dispatchNO);
        // Only the value 1 counts as cached detail; any other flag value sends the network request
        // instead.
        if (orderModel.getIsHasSignDetail() == 1) {//有签收明细
            showOrderDetail(orderModel);
            loadSubShips();
        } else {//没有签收明细，访问网络
            SignDetailInfoReq request = new SignDetailInfoReq();
            request.setData(new SignDetailInfoReq.SignDetailInfoRequest(currentUser.getEmpid(), currentUser.getCompany(), mainShipId, dispatchNO));
            // The reply arrives asynchronously in signDetailRequest.onTrueMsg. Until then the text
            // views and the grid keep their layout defaults.
            signDetailRequest.sendPostStringAsyncRequest("C199", request, true);
        }
    }

    /*******************************************
     * 功能描述  加载子单号列表
     * <p/>
     */
    private void loadSubShips() {
        // Reads from the local sub-ship table only. On the network path this must run after
        // subShipDao.addList, or the grid would miss the fetched rows.
        List<SubShipModel> subShipList = subShipDao.findSubShipListByDispatchNO(dispatchNO);
        SubShipAdapter subShipAdapter = new SubShipAdapter(this, subShipList);
        orderNumGrid.setAdapter(subShipAdapter);
    }

    /*******************************************
     * 功能描述  显示运单详情
     * <p/>
     */
    private void showOrderDetail(ExpressDeliveryModel orderModel) {
        //主单号
        mainShipIdText.setText("主单号：" + orderModel.getMainShipID());
        //件数
        goodsTotalText.setText("(共计" + orderModel.getGoodsTotalAmount() + "件 本批" + orderModel.getSubShipIDCount() +"件)");
        //分发时间
        sendTimeText.setText("分发时间：" + orderModel.getDistriTime());
        //发件人姓名
        senderNameText.setText(orderModel.getSendName());
        //发件公司
        senderCompanyText.setText(orderModel.getSendCompany());
        //发件城市
        senderCityText.setText(orderModel.getSendCity());
        //发件地址
        senderAddressText.setText(orderModel.getSendAddress());
        //收件人姓名
        receiverNameText.setText(orderModel.getRecName());
        //收件公司
        receiverCompanyText.setText(orderModel.getRecCompany());
        //收件城市
        receiverCityText.setText(orderModel.getRecCity());
        //收件地址
        receiverAddressText.setText(orderModel.getRecAddress());
        //货物名称
        goodsNameText.setText("物品名称：" + orderModel.getGoodsName());
        //货物数量
        goodsCountText.setText("数量：" + orderModel.getGoodsTotalAmount() + "件");
        //货物总重量
        goodsWeightText.setText("总重量：" + orderModel.getGoodsTotalWeight() + "kg");
        // Codes 2, 3 and 4 map to the three shipping strings, and every other code, for example 0
        // or 1, shows the unknown-method string.
        switch (orderModel.getShippingMethod()) {
            case 2:
                serverMethodText.setText(getString(R.string.outlets_withdraw));
                break;
            case 3:
                serverMethodText.setText(getString(R.string.send_not_upstairs));
                break;
            case 4:
                serverMethodText.setText(getString(R.string.send_upstairs));
                break;
            default:
                serverMethodText.setText(getString(R.string.unknow_send_method));
                break;
        }
        // Codes 0 to 2 map to cash, cash on delivery and monthly billing. Any other code, for
        // example 5, leaves the view's existing text unchanged, unlike the shipping switch above.
        switch (orderModel.getPaymentMethod()) {
            case 0:
                paymentMethodText.setText(getString(R.string.cash_payment));
                break;
            case 1:
                paymentMethodText.setText(getString(R.string.cash_on_delivery));
                break;
            case 2:
                paymentMethodText.setText(getString(R.string.pay_monthly));
                break;
            default:
                break;
        }
        // The cost value is concatenated as it is, so whatever form getTotalCostNew returns is
        // shown with the yuan sign appended.
        priceText.setText(orderModel.getTotalCostNew() + "元");

    }

    @Override
    public void onClick(View v) {
        // Every exit from this method, including the early return in the throttled call branch,
        // must be matched by onClickEventExit.
        NBSEventTraceEngine.onClickEventEnter(v,this);
        switch (v.getId()) {
            case R.id.rl_sign_list_expand://分单号展开/关闭
                if (signListExpanded) {    //分单号列表展开清况下点击，关闭列表
                    orderNumGrid.setVisibility(View.GONE);
                    showBranchIcon.setImageResource(R.drawable.express_closed_icon);
                } else {                    //打开分单号列表
                    orderNumGrid.setVisibility(View.VISIBLE);
                    showBranchIcon.setImageResource(R.drawable.express_open_icon);
                }
                signListExpanded = !signListExpanded;
                break;
            case R.id.ll_call:
                // These three steps run before the double-click check. A throttled tap therefore
                // still marks the notice state, posts the event and sets result 101.
                expressDeliveryDao.updateNoticeStateByDispatchNO(orderModel.getDispatchNO()); //将此条运单的通知按钮状态改为通知状态
                // The event carries the key "fromPage" with this screen's fromPage value, so a
                // subscriber can tell which list page opened the detail.
                EventBus.getDefault().post(new TitledContent<>("fromPage",fromPage));
                // 101 is only the pending result. It is overwritten by 100 if a child screen later
                // reports completion in onActivityResult.
                setResult(101);
                //如果是重复点击
                if (CommonUtils2.isFastDoubleClick(5000, "ll_call")) {
                    // Calls are throttled with a 5000 ms window under the key "ll_call". A second
                    // tap inside that window shows the toast and makes no call.
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                String recMobile;
                // Falls back to the landline when the mobile number is null or empty.
                if (TextUtils.isEmpty(orderModel.getRecMobile())) {
                    recMobile = orderModel.getRecPhone();
                } else {
                    recMobile = orderModel.getRecMobile();
                }
                // Both callbacks are empty, so a failed or successful call leaves the screen
                // unchanged. The "pick" and "kuaiyun" tags are passed through as they are.
                CallHelper.callPhone(context, orderModel.getOrderID(), orderModel
                        .getMainShipID(), recMobile, "pick",
                        "kuaiyun", new CallHelper.CallCallback() {
                            @Override
                            public void callSuccess() {
                            }

                            @Override
                            public void callFailed() {
                            }
                        });
                break;
            case R.id.tv_sign_scan://扫描签收
                Intent scanIntent = new Intent(this, OrderSignActivity.class);
                scanIntent.putExtra("dispatchNO", dispatchNO);
                // Both child screens use request code 1. onActivityResult ignores the request code
                // and acts only on the result code.
                startActivityForResult(scanIntent, 1);
                break;
            case R.id.tv_sign_once://一键全签
                Intent onceIntent = new Intent(this, SignOnceActivity.class);
                onceIntent.putExtra("dispatchNO", dispatchNO);
                onceIntent.putExtra("mainShipID", mainShipId);
                startActivityForResult(onceIntent, 1);
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result 100 from either child is forwarded to this screen's caller and closes this
        // screen. Any other code, such as a cancel, keeps it open with its earlier result.
        switch (resultCode) {
            case 100:
                setResult(100);
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * Handles the "C199" reply for loadOrderDetail's network branch, with the loading indicator
     * turned off.
     */
    private HttpTask2 signDetailRequest = new HttpTask2<SignDetailInfoReq, SignDetailInfoRes>(context) {
        @Override
        public boolean isShowLoading() {
            return false;
        }

        @Override
        public void onTrueMsg(SignDetailInfoReq request, SignDetailInfoRes response) {
            SignDetailInfoRes.SignDetailInfoResponse data = response.getBody();
            // An empty body ends the callback silently, leaving the views unfilled and nothing
            // stored.
            if (!CommonUtils2.notNull(data)) {
                return;
            }
            SignDetailInfoRes.SignDetailInfoResponse.DataBean dataBean = data.getData();
            //插入子单号表和快运运单表
            subShipDao.addList(dataBean);//插入子单号表
            // This local variable shadows the field, so the field keeps the record read in
            // loadOrderDetail, which the call button uses later.
            ExpressDeliveryModel orderModel = expressDeliveryDao.updateOrderDetailByDispatchNO(dataBean);
            showOrderDetail(orderModel);
            loadSubShips();
        }

        @Override
        public void onFalseMsg(SignDetailInfoReq request, SignDetailInfoRes response) {
            // Both failure paths fall back to HttpTask2's default handling, and the screen stays
            // unfilled.
            super.onFalseMsg(request, response);
        }

        @Override
        public void onErrorMsg(SignDetailInfoReq request) {
            super.onErrorMsg(request);
        }
    };

    @Override
    protected void onDestroy() {
        // Releases the DAOs created in init before the base class tears down the activity.
        CommonUtils2.release(expressDeliveryDao);
        CommonUtils2.release(subShipDao);
        super.onDestroy();
    }
}

/*
 * Shows a read-only detail view of a delivered waybill, built only from the local tables keyed by
 * the "dispatchNO" extra. init reads that extra and creates the DAOs. initView binds the views and
 * calls loadOrderDetail, which fills the text fields and sub-ship grid and attaches both click
 * listeners. The call button reaches the receiver's mobile or landline and is throttled. The
 * expand row is handled by onClick, which toggles the grid. Nothing is fetched from the network
 * and no result is returned to the caller.
 */
package com.prisalin.ralvodex.function.express.exp_sign.activity;

import android.graphics.drawable.ColorDrawable;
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
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.express.exp_sign.adapter.SubShipAdapter;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.ExpressDeliveryModel;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipDao;
import com.prisalin.ralvodex.function.express.exp_sign.db.SubShipModel;

import java.util.List;

/*******************************************
 * 类的功能描述  已交货快件详情
 */
@NBSInstrumented
public class HasDeliveryDetailActivity extends BaseActivity implements View.OnClickListener {

    private TextView mainShipIdText;            //主单号
    private TextView goodsTotalText;            //货物总件数
    private TextView sendTimeText;              //签收时间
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
    /**
     * Receives the raw sign time with no label, while sendTimeText shows the same value behind a
     * "签收时间：" prefix.
     */
    private TextView signTimeText;              //签收时间
    private ImageView signReceiptIcon;          //签回单图标
    private LinearLayout callLayout;            //呼叫
    private GridView subShipGrid;               //分单号显示列表
    private RelativeLayout signListExpandLayout;//分单号显示列表的展开关闭
    private boolean signListExpanded = false;   //分单号列表展开状态，默认为false
    private UserInfo currentUser;               //当前用户
    private ExpressDeliveryDao expressDeliveryDao;
    private SubShipDao subShipDao;
    /**
     * Set in init, so it must be populated before initView runs loadOrderDetail.
     */
    private String dispatchNO;
    private ImageView showBranchIcon;           //分单号展开图标

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight(getString(R.string.exp_order_detail));
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.exp_activity_has_delivery);
        expressDeliveryDao = new ExpressDeliveryDao();
        subShipDao = new SubShipDao();
        currentUser = CommonUtils2.getCurrentUser();
        // Unlike the order-detail screen, the extra is read here in init rather than in initView.
        dispatchNO = getIntent().getStringExtra("dispatchNO");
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
        callLayout = (LinearLayout) findViewById(R.id.ll_call);
        signTimeText = (TextView) findViewById(R.id.tv_sign_time);
        priceText = (TextView) findViewById(R.id.tv_price);

        subShipGrid = (GridView) findViewById(R.id.gv_order_num);//运单号列表
        // A transparent ColorDrawable (color 0) stops grid cells from drawing a pressed highlight.
        subShipGrid.setSelector(new ColorDrawable(0));
        signReceiptIcon = (ImageView) findViewById(R.id.iv_isSignReceipt);
        signListExpandLayout = (RelativeLayout) findViewById(R.id.rl_sign_list_expand);//运单号列表的展开关闭布局
        showBranchIcon = (ImageView) findViewById(R.id.iv_show_branch);
        
        // loadOrderDetail also attaches the expand and call listeners, so if no local record
        // exists and it fails, neither button responds.
        loadOrderDetail();
    }

    /*******************************************
     * 功能描述  加载运单详情
     * <p/>
     */
    private void loadOrderDetail() {
        // Declared final because the anonymous call listener below captures it. A row for
        // dispatchNO must exist, since the value is dereferenced without a check.
        final ExpressDeliveryModel orderModel = expressDeliveryDao.findOrderDetailByDispatchNo(
                dispatchNO);//根据运单号找到快运运单对象
        //加载子单号列表
        List<SubShipModel> subShipList = subShipDao.findSubShipListByDispatchNO(dispatchNO);
        // The grid is filled only from the local sub-ship table; this screen never fetches
        // sub-ships from the network.
        SubShipAdapter subShipAdapter = new SubShipAdapter(HasDeliveryDetailActivity.this, subShipList);
        subShipGrid.setAdapter(subShipAdapter);
        //分单号展开/关闭
        signListExpandLayout.setOnClickListener(this);

        //主单号
        mainShipIdText.setText("主单号：" + orderModel.getMainShipID());
        //货物总件数
        goodsTotalText.setText("(共计" + orderModel.getGoodsTotalAmount() + "件 本批" + orderModel
                .getSubShipIDCount() + "件)");
        //签收时间
        sendTimeText.setText("签收时间：" + orderModel.getSignTime());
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
        //服务方式
        switch (orderModel.getShippingMethod()) {
            // Codes 2, 3 and 4 select the shipping strings, and any other code shows the
            // unknown-method string.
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
        //付款方式
        switch (orderModel.getPaymentMethod()) {
            // Codes 0 to 2 select a payment string. Other codes leave the view's existing text in
            // place.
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
        //价格
        priceText.setText(orderModel.getTotalCostNew() + "元");
        //签收时间
        signTimeText.setText(orderModel.getSignTime());

        // This call listener is attached directly here instead of going through onClick. Unlike
        // the order-detail screen, it does not update the notice state, post an event or set a
        // result.
        callLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here `this` is the anonymous listener, not the activity, so the trace is
                // recorded against the listener.
                NBSEventTraceEngine.onClickEventEnter(v,this);
                //如果是重复点击
                if (CommonUtils2.isFastDoubleClick(5000, "ll_call")) {
                    // A second tap within 5000 ms under the key "ll_call" shows this toast and
                    // places no call.
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                String recMobile;
                // Uses the landline when the mobile number is null or empty.
                if (TextUtils.isEmpty(orderModel.getRecMobile())) {
                    recMobile = orderModel.getRecPhone();
                } else {
                    recMobile = orderModel.getRecMobile();
                }
                // Both callbacks are empty, so the call's outcome does not affect the screen.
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
                // Closes the trace opened at the top of this listener on the normal path; the
                // throttled path closes it before returning.
                NBSEventTraceEngine.onClickEventExit();
            }
        });
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v,this);
        // Only the expand row is routed here; any other id falls to the default case and does
        // nothing.
        switch (v.getId()) {
            case R.id.rl_sign_list_expand://分单号展开/关闭
                if (signListExpanded) {    //分单号列表展开清况下点击，关闭列表
                    subShipGrid.setVisibility(View.GONE);
                    showBranchIcon.setImageResource(R.drawable.express_closed_icon);
                } else {                    //打开分单号列表
                    subShipGrid.setVisibility(View.VISIBLE);
                    showBranchIcon.setImageResource(R.drawable.express_open_icon);
                }
                // The flag flips after each tap, so the grid alternates between visible and gone,
                // starting from hidden.
                signListExpanded = !signListExpanded;
                break;
            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    @Override
    protected void onDestroy() {
        // Releases the DAOs created in init before the base class finishes destruction.
        CommonUtils2.release(expressDeliveryDao);
        CommonUtils2.release(subShipDao);
        super.onDestroy();
    }
}

/*
 * Shows the detail of a complaint whose appeal failed, for the order number passed in the intent
 * extra "extra_order_no". onCreate reads that number, creates empty picture lists and posts one
 * asynchronous request; the success callback stores the response in mData, and showData fills the
 * text views and the two nine-photo grids from it. showData reads the views found in initView and
 * the user loaded in init, so both must be set before a response arrives. Clicks are routed by
 * view id through mClickListener: the call text dials the sender phone, and the top-right text
 * opens an order detail screen picked by order status.
 */
package com.prisalin.clddst.function.complaint.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.manager.YDPSystemFunctionManager;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.basecommon.utils.YDPStringUtils;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPSPManager;
import com.prisalin.clddst.common.net.YDPCHttpTask;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintDetailReq;
import com.prisalin.clddst.function.complaint.net.YDPNotComplaintDetailRes;
import com.prisalin.clddst.function.login.bean.YDPUserInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * @description 投诉失败详情界面
 */
public class YDPComplaintFailDetailActivity extends YDPBaseActivity {

    /**
     * Created in onCreate and used only to dial mSenderPhone from the call text.
     */
    private YDPSystemFunctionManager mSystemFunctionManager; // 系统功能管理器
    /**
     * Stays null until showData copies it from the response.
     */
    private String mSenderPhone;
    /**
     * Never null: onCreate falls back to "" when the extra is reported empty.
     */
    private String orderId;
    /**
     * Starts as an empty list in onCreate and is replaced by the response's complaint picture list
     * in showData when that list is present.
     */
    private ArrayList<String> mComplaintPicList;
    /**
     * Same lifecycle as mComplaintPicList, filled from the response's appeal list.
     */
    private ArrayList<String> mArbitrationPicList;
    /**
     * Null until a successful response carries non-null data; the order-detail click checks it
     * before reading the order status.
     */
    private YDPNotComplaintDetailRes.Response mData;
    private TextView tv_count_price, // 物品价格
            tv_delivered, // 订单状态
            tv_order_num, // 订单编号
            tv_Complaints_of_time, // 下单时间
            tv_shop,// 物品信息
            tv_pick_up_shop_name,// 商户名称
            tv_phone,// 联系电话
            tv_address,// 商家地址
            tv_call_phone,// 拨打电话
            tv_claim_amount,// 索赔金额
            tv_reason_complaint,  // 投诉原因
            tv_complaint_remark, // 备注信息
            tv_complaints_time,  // 申诉时间
            tv_knight,  // 骑士姓名
            tv_knight_name,  // 骑士所属团队
            tv_knight_phone,  //骑士联系电话
            tv_appeal_remark,  // 申诉备注
            tv_complaints_result_time,  // 申诉结果时间
            tv_complaints_success,// 申诉结果
            tv_compensation, // 赔偿金
            tv_amount_of_fine, // 罚款总额
            tv_arbitration_remark, // 备注信息
            tv_arbiter, // 仲裁对象
            tv_order_remark; // 订单备注
    /**
     * The first grid shows the complaint pictures, the second the appeal pictures; each delegate
     * reassigns its field to the layout that reported the click.
     */
    private BGANinePhotoLayout bga_complaint_evidence, bga_complaint_evidence_next;
    /**
     * Read once in init; showData takes the knight name and phone from here, not from the
     * response.
     */
    private YDPUserInfo mUserInfo;

    /**
     * 设置布局并读取当前用户信息
     *
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_complaint_fail_detail);
        // Cached user profile; showData dereferences it, so it must be set before the response is
        // shown.
        mUserInfo = YDPSPManager.getInstance().getUser();
    }

    /**
     * 初始化ActionBar
     *
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight("投诉详情");
        mActionBarManager.setTopRightText("订单详情");
        // The top-right view shares mClickListener, which picks its action by view id.
        mActionBarManager.mTopRight.setOnClickListener(mClickListener);
    }

    /**
     * 初始化控件
     *
     */
    @Override
    protected void initView() {
        tv_count_price = (TextView) findViewById(R.id.tv_count_price);
        tv_delivered = (TextView) findViewById(R.id.tv_delivered);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_Complaints_of_time = (TextView) findViewById(R.id.tv_Complaints_of_time);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_pick_up_shop_name = (TextView) findViewById(R.id.tv_pick_upshop_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_call_phone = (TextView) findViewById(R.id.tv_call_phone);
        tv_claim_amount = (TextView) findViewById(R.id.tv_claim_amount);
        tv_reason_complaint = (TextView) findViewById(R.id.tv_reason_complaint);
        tv_complaint_remark = (TextView) findViewById(R.id.tv_complaint_remark);
        tv_complaints_time = (TextView) findViewById(R.id.tv_complaints_time);
        tv_knight = (TextView) findViewById(R.id.tv_knight);
        // This view shows the appeal team name once showData runs.
        tv_knight_name = (TextView) findViewById(R.id.tv_knight_hospitaller);
        tv_knight_phone = (TextView) findViewById(R.id.tv_knight_phone);
        tv_appeal_remark = (TextView) findViewById(R.id.tv_appeal_remark);
        tv_complaints_result_time = (TextView) findViewById(R.id.tv_complaints_result_time);
        // Holds the arbitration result text mapped from the result code in showData.
        tv_complaints_success = (TextView) findViewById(R.id.tv_complaints_result);
        tv_compensation = (TextView) findViewById(R.id.tv_compensation);
        tv_arbitration_remark = (TextView) findViewById(R.id.tv_arbitration_remark);
        tv_arbiter = (TextView) findViewById(R.id.tv_arbiter);
        tv_order_remark = (TextView) findViewById(R.id.tv_order_remark);
        tv_amount_of_fine = (TextView) findViewById(R.id.tv_amount_of_fine);
        tv_call_phone.setOnClickListener(mClickListener);
        bga_complaint_evidence = (BGANinePhotoLayout) findViewById(R.id.bga_complaint_evidence);
        bga_complaint_evidence_next = (BGANinePhotoLayout) findViewById(R.id.bga_complaint_evidence_next);
        tv_call_phone.setOnClickListener(mClickListener);
        // Reassigning the field to the layout that reported the click lets photoPreviewWrapper
        // read the clicked item and position from it.
        bga_complaint_evidence.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                bga_complaint_evidence = ninePhotoLayout;
                photoPreviewWrapper();
            }
        });
        bga_complaint_evidence_next.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                bga_complaint_evidence_next = ninePhotoLayout;
                photoPreviewNextWrapper();
            }
        });
    }

    /**
     * Opens a preview for the complaint grid: with one picture only the clicked picture is shown;
     * with more, the whole list opens at the clicked position, e.g. tapping the second of three
     * passes the three-item list and position 1; with no pictures nothing opens.
     */
    private void photoPreviewWrapper() {
        if (bga_complaint_evidence != null) {
            if (bga_complaint_evidence.getItemCount() == 1) {
                startActivity(BGAPhotoPreviewActivity.newIntent(this, null, bga_complaint_evidence.getCurrentClickItem()));
            } else if (bga_complaint_evidence.getItemCount() > 1) {
                startActivity(BGAPhotoPreviewActivity.newIntent(this, null, bga_complaint_evidence.getData(), bga_complaint_evidence.getCurrentClickItemPosition()));
            }
        }
    }

    /**
     * Same preview logic as photoPreviewWrapper, for the appeal picture grid.
     */
    private void photoPreviewNextWrapper() {
        if (bga_complaint_evidence_next != null) {
            if (bga_complaint_evidence_next.getItemCount() == 1) {
                startActivity(BGAPhotoPreviewActivity.newIntent(this, null, bga_complaint_evidence_next.getCurrentClickItem()));
            } else if (bga_complaint_evidence_next.getItemCount() > 1) {
                startActivity(BGAPhotoPreviewActivity.newIntent(this, null, bga_complaint_evidence_next
                        .getData(), bga_complaint_evidence_next.getCurrentClickItemPosition()));
            }
        }
    }

    /**
     * 系统发起的生命周期调用,用以初始化私有变量,获取外部参数
     *
     * @param savedInstanceState
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSystemFunctionManager = new YDPSystemFunctionManager(mContext);
        // The extra is read twice; when isEmpty reports it empty, "" is used, so the request
        // always gets a non-null order id.
        orderId = YDPStringUtils.isEmpty(getIntent().getStringExtra("extra_order_no")) ? "" : getIntent().getStringExtra("extra_order_no");
        mComplaintPicList = new ArrayList<String>();
        mArbitrationPicList = new ArrayList<>();
        // Sent last, after both lists exist, so showData can fall back to them and onDestroy
        // always has lists to clear.
        getComplaintFailDetailByHttp();
    }

    /**
     * Wraps the order id in a Request inside the request envelope, tags it with the action name
     * and version, ties the task's dialog to this activity and posts it asynchronously.
     */
    private void getComplaintFailDetailByHttp() {
        YDPNotComplaintDetailReq yDPNotComplaintSuccessDetailReq = new YDPNotComplaintDetailReq();
        YDPNotComplaintDetailReq.Request request = new YDPNotComplaintDetailReq.Request();
        request.setOrderId(orderId);
        yDPNotComplaintSuccessDetailReq.setData(request);
        yDPNotComplaintSuccessDetailReq.setAction("capp.appeal.complaintOrder");
        yDPNotComplaintSuccessDetailReq.setVersion("V1.0");
        mComplaintSuccessDetailTask.initDialog(YDPComplaintFailDetailActivity.this);
        mComplaintSuccessDetailTask.postStringAsync(yDPNotComplaintSuccessDetailReq, true);
    }

    /**
     * Created when the activity object is constructed, so it is ready before onCreate posts the
     * request. A failed request or a response with null data leaves mData null and the views
     * unfilled.
     */
    public YDPCHttpTask mComplaintSuccessDetailTask = new YDPCHttpTask<YDPNotComplaintDetailReq, YDPNotComplaintDetailRes>() {
        @Override
        public void onTrueMsg(YDPNotComplaintDetailReq request, YDPNotComplaintDetailRes response) {
            mData = response.getBody().getData();
            if (mData != null) {
                showData();
            }
        }

        @Override
        public void onFalseMsg(YDPNotComplaintDetailReq request, YDPNotComplaintDetailRes response) {

        }
    };

    private void showData() {
        mSenderPhone = mData.getSenderPhone();
        // A missing list keeps the empty one made in onCreate.
        if (mData.getComplainList() != null) {
            // The cast requires the response to hold an ArrayList; the response's own list object
            // is kept, not a copy.
            mComplaintPicList = (ArrayList<String>) mData.getComplainList();
        }
        if (mData.getAppealList() != null) {
            mArbitrationPicList = (ArrayList<String>) mData.getAppealList();
        }
        // Each response value goes through checkString before display; most are then inserted into
        // a string resource template with String.format.
        tv_count_price.setText(YDPStringUtils.checkString(mData.getCargoPrice()));
        tv_delivered.setText(YDPStringUtils.getOrderStatus(mData.getOrderStatus()));
        tv_order_num.setText(String.format(getResources().getString(R.string.complaint_order_no), YDPStringUtils.checkString(mData.getOrderId())));
        tv_Complaints_of_time.setText(String.format(getResources().getString(R.string.complaint_order_time), YDPStringUtils.checkString(mData.getOrderTime())));
        tv_shop.setText(String.format(getResources().getString(R.string.complaint_cargo_info), YDPStringUtils.checkString(mData.getOrderInfm())));
        tv_complaint_remark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(mData.getComplainRemark())));
        tv_pick_up_shop_name.setText(YDPStringUtils.checkString(mData.getSenderName()));
        tv_phone.setText(String.format(getResources().getString(R.string.complaint_phone), YDPStringUtils.checkString(mData.getSenderPhone())));
        tv_address.setText(String.format(getResources().getString(R.string.complaint_address), YDPStringUtils.checkString(mData.getSenderAddress())));
        // Renders the claim amount in red, enlarged text; e.g. a damage value of 50 produces
        // "索赔金额：" followed by a red, big "50" and then "元". String.valueOf turns the value into
        // text before checkString sees it.
        tv_claim_amount.setText(Html.fromHtml("索赔金额：" + "<font color='#ff0000'><big>" + YDPStringUtils.checkString(String.valueOf(mData
                .getDamage())) + "</big></font>" + "元"));
        tv_reason_complaint.setText(String.format(getResources().getString(R.string.complaint_reason), YDPStringUtils.checkString(mData.getComplainType())));
        tv_order_remark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(mData.getOrderRemark())));
        tv_appeal_remark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(mData.getAppealRemark())));
        // The appeal time is converted with String.valueOf before checkString.
        tv_complaints_time.setText(YDPStringUtils.checkString(String.valueOf(mData.getAppealTime())));
        // Knight name here and knight phone below come from the logged-in user, so they show the
        // current user rather than a value from the response.
        tv_knight.setText(String.format(getResources().getString(R.string.complaint_knight), mUserInfo.name));
        tv_knight_name.setText(String.format(getResources().getString(R.string.complaint_knight_team), YDPStringUtils.checkString(mData.getAppealTeamName
                ())));
        tv_knight_phone.setText(String.format(getResources().getString(R.string.complaint_knight_tel), mUserInfo.phone));
        tv_complaints_result_time.setText(YDPStringUtils.checkString(mData.getArbitrationTime()));
        tv_compensation.setText(Html.fromHtml("赔偿金：" + "<font color='#ff0000'>" + YDPStringUtils.checkString(mData.getActualDamage() + "</font>")));
        tv_amount_of_fine.setText(Html.fromHtml("罚款：" + "<font color='#ff0000'>" + YDPStringUtils.checkString(String.valueOf(mData.getActualFines()))
                + "</font>"));
        tv_arbitration_remark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(mData
                .getArbitrationRemark())));
        tv_arbiter.setText(String.format(getResources().getString(R.string.complaint_arbiter), YDPStringUtils.checkString(mData.getArbitrationObject
                ())));
        // The result text comes from getArbitrationStatus, which maps the result code.
        tv_complaints_success.setText(YDPStringUtils.getArbitrationStatus(mData.getArbitrationResult()));
        // The grids receive either the response lists or the empty lists from onCreate when the
        // response had none.
        bga_complaint_evidence.setData(mComplaintPicList);
        bga_complaint_evidence_next.setData(mArbitrationPicList);
    }


    @Override
    protected void onDestroy() {
        // When showData replaced the lists, these are the response's own list objects, so clearing
        // them also empties the lists inside mData.
        mComplaintPicList.clear();
        mArbitrationPicList.clear();
        super.onDestroy();
    }

    //点击监听器
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            // The trace enter and exit calls bracket every click; each branch only breaks out of
            // the switch, so the exit call is reached after every handled or unmatched id.
            NBSEventTraceEngine.onClickEventEnter(view,this);
            switch (view.getId()) {
                case R.id.tv_call_phone:
                    // Before the detail loads, mSenderPhone is still null and is passed to
                    // callPhone as is.
                    mSystemFunctionManager.callPhone(mSenderPhone);
                    break;
                case R.id.right:
                    // 详情尚未加载成功时不跳转
                    if (mData == null) {
                        break;
                    }
                    // Status "3", "4" and "5" each open a different order detail screen for the
                    // same order id with an empty third argument; any other status opens nothing.
                    switch (mData.getOrderStatus()) {
                        case "3":
                            YDPActivityStartManger.goToArriveredOrderDetailActivity(mContext, mData.getOrderId(), "");
                            break;
                        case "4":
                            YDPActivityStartManger.goToCancelOrderDetailActivity(mContext, mData.getOrderId(), "");
                            break;
                        case "5":
                            YDPActivityStartManger.goToAbnormaldOrderDetailActivity(mContext, mData.getOrderId(), "");
                            break;
                    }
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

}

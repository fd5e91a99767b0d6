/*
 * Shows the details of one order's resolved complaint. It reads the order id from the intent extra
 * "extra_order_no" and posts a "capp.appeal.complaintOrder" request. On success it fills the text
 * views and two nine-photo grids from the response. The response also sets two shared fields:
 * mOrderStatus picks which order-detail screen the top-right button opens, and mSenderPhone is the
 * number the call button dials. Tapping a grid photo opens a full-size preview. The views must be
 * bound and mUserInfo loaded before the response reaches showData, because showData writes into
 * them without null checks.
 */
package com.prisalin.clddst.function.complaint.activity;

import android.content.Intent;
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
 * Shows a complaint and its appeal and arbitration outcome side by side. A single listener,
 * mClickListener, serves both the call button and the top-bar button.
 */
public class YDPComplaintSuccessDetailActivity extends YDPBaseActivity {

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_complaint_success_detail);
        mSystemFunctionManager = new YDPSystemFunctionManager(mContext);
        Intent mIntent = getIntent();
        // If the extra is absent, mOrderId stays null. That null is then sent in the request and
        // passed on to the detail screens unchanged.
        mOrderId = mIntent.getStringExtra("extra_order_no");
        // 用户信息
        mUserInfo = YDPSPManager.getInstance().getUser();
    }

    /**
     * 设置头部
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight("投诉详情");
        mActionBarManager.setTopRightText("订单详情");
        // The shared listener sends a view to the order-detail branch only when its id is
        // R.id.right, so this top-right view must carry that id to open an order screen.
        mActionBarManager.mTopRight.setOnClickListener(mClickListener);
    }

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
        tv_knight_name = (TextView) findViewById(R.id.tv_knight_hospitaller);
        tv_knight_phone = (TextView) findViewById(R.id.tv_knight_phone);
        tv_appeal_remark = (TextView) findViewById(R.id.tv_appeal_remark);
        tv_complaints_result_time = (TextView) findViewById(R.id.tv_complaints_result_time);
        tv_complaints_result = (TextView) findViewById(R.id.tv_complaints_result);
        tv_compensation = (TextView) findViewById(R.id.tv_compensation);
        tv_arbitration_remark = (TextView) findViewById(R.id.tv_arbitration_remark);
        tv_arbiter = (TextView) findViewById(R.id.tv_arbiter);
        tv_amount_of_fine = (TextView) findViewById(R.id.tv_amount_of_fine);
        tv_order_remark = (TextView) findViewById(R.id.tv_order_remark);
        tv_call_phone.setOnClickListener(mClickListener);
        bga_complaint_evidence = (BGANinePhotoLayout) findViewById(R.id.bga_complaint_evidence);
        bga_complaint_evidence_next = (BGANinePhotoLayout) findViewById(R.id.bga_complaint_evidence_next);
        tv_call_phone.setOnClickListener(mClickListener);
        // Each grid has its own delegate so the two preview paths stay separate. Complaint
        // evidence previews through photoPreviewWrapper, and arbitration evidence through
        // photoPreviewNextWrapper.
        bga_complaint_evidence.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                // The preview method reads the clicked item from the field, not from the callback
                // arguments. So the field is set to the layout that reported the click before the
                // call.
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
     * 点击投诉凭证大图预览
     */
    private void photoPreviewWrapper() {
        if (bga_complaint_evidence == null) {
            return;
        }
        // Chooses the preview form from the item count. With one item, only the clicked image is
        // passed. With several, the whole list and the clicked position are passed, so tapping the
        // second of three photos opens the list at position 1. An empty grid opens nothing.
        if (bga_complaint_evidence.getItemCount() == 1) {
            // 预览单张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, bga_complaint_evidence.getCurrentClickItem()));
        } else if (bga_complaint_evidence.getItemCount() > 1) {
            // 预览多张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, bga_complaint_evidence.getData(), bga_complaint_evidence.getCurrentClickItemPosition()));
        }
    }

    /**
     * 点击仲裁凭证大图预览
     */
    private void photoPreviewNextWrapper() {
        if (bga_complaint_evidence_next == null) {
            return;
        }
        // Uses the same count rule as the complaint grid, applied to the arbitration evidence
        // grid.
        if (bga_complaint_evidence_next.getItemCount() == 1) {
            // 预览单张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, bga_complaint_evidence_next.getCurrentClickItem()));
        } else if (bga_complaint_evidence_next.getItemCount() > 1) {
            // 预览多张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, bga_complaint_evidence_next.getData(), bga_complaint_evidence_next.getCurrentClickItemPosition()));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These empty lists are the defaults. They keep setData in showData and clear in onDestroy
        // working on non-null lists when the response lacks a picture list or never arrives.
        mComplaintPicList = new ArrayList<>();
        mArbitrationPicList = new ArrayList<>();
        // The request is sent once per creation. Its result comes back later through
        // mComplaintSuccessDetailTask, not through this call.
        getComplaintSuccessDetailByHttp();
    }

    /**
     * 打电话，订单详情点击监听
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The enter call here and the exit call at the end bracket the handling of every
            // click, whichever branch runs.
            NBSEventTraceEngine.onClickEventEnter(v, this);
            switch (v.getId()) {
                case R.id.tv_call_phone:
                    // mSenderPhone is set only in showData. A tap before the response arrives
                    // passes null to callPhone.
                    mSystemFunctionManager.callPhone(mSenderPhone);
                    break;
                case R.id.right:
                    // Any status other than "3", "4" or "5" matches no case, and so does a status
                    // that has not loaded yet. Then the tap opens nothing. Each branch passes an
                    // empty string as the third argument.
                    switch (YDPStringUtils.checkString(mOrderStatus)) {
                        case "3":
                            // 送达订单详情
                            YDPActivityStartManger.goToArriveredOrderDetailActivity(mContext, mOrderId, "");
                            break;
                        case "4":
                            // 取消订单详情
                            YDPActivityStartManger.goToCancelOrderDetailActivity(mContext, mOrderId, "");
                            break;
                        case "5":
                            // 异常订单详情
                            YDPActivityStartManger.goToAbnormaldOrderDetailActivity(mContext, mOrderId, "");
                            break;
                    }
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };

    /**
     * 获取投诉成功的详情数据
     */
    private void getComplaintSuccessDetailByHttp() {
        // The request wraps the order id in a nested Request object. The action and version
        // strings select the server operation.
        YDPNotComplaintDetailReq complaintDetailReq = new YDPNotComplaintDetailReq();
        YDPNotComplaintDetailReq.Request complaintDetailRequest = new YDPNotComplaintDetailReq.Request();
        complaintDetailRequest.setOrderId(mOrderId);
        complaintDetailReq.setData(complaintDetailRequest);
        complaintDetailReq.setAction("capp.appeal.complaintOrder");
        complaintDetailReq.setVersion("V1.0");
        // The dialog is set up on this activity before the asynchronous post starts.
        mComplaintSuccessDetailTask.initDialog(this);
        mComplaintSuccessDetailTask.postStringAsync(complaintDetailReq, true);
    }

    // 投诉详情
    public YDPCHttpTask mComplaintSuccessDetailTask = new YDPCHttpTask<YDPNotComplaintDetailReq, YDPNotComplaintDetailRes>() {
        @Override
        public void onTrueMsg(YDPNotComplaintDetailReq request, final YDPNotComplaintDetailRes result) {
            // If the response data is null, neither the status nor the display is set. The views
            // then keep their layout defaults, and the order button does nothing.
            final YDPNotComplaintDetailRes.Response response = result.getBody().getData();
            if (response != null) {
                // The status is stored before showData runs, so the top-bar button can route by it
                // once the screen is filled.
                mOrderStatus = response.getOrderStatus();
                // 展示数据
                showData(response);
            }
        }

        @Override
        public void onFalseMsg(YDPNotComplaintDetailReq request, final YDPNotComplaintDetailRes result) {

        }
    };

    /**
     * 展示数据
     *
     * @param result 数据bean类
     */
    private void showData(YDPNotComplaintDetailRes.Response result) {
        // Kept for the call button, which has no other source for the number.
        mSenderPhone = result.getSenderPhone();
        // The cast keeps the response's own list object, not a copy, so the clear in onDestroy
        // empties that list. The list must be an ArrayList; any other List type fails at this
        // cast. A missing list keeps the empty one made in onCreate.
        if (result.getComplainList() != null) {
            mComplaintPicList = (ArrayList) result.getComplainList();
        }
        if (result.getAppealList() != null) {
            mArbitrationPicList = (ArrayList) result.getAppealList();
        }
        tv_count_price.setText(YDPStringUtils.checkString(result.getCargoPrice()));
        tv_delivered.setText(YDPStringUtils.getOrderStatus(result.getOrderStatus()));
        tv_order_num.setText(String.format(getResources().getString(R.string.complaint_order_no), YDPStringUtils.checkString(result.getOrderId())));
        tv_Complaints_of_time.setText(String.format(getResources().getString(R.string.complaint_order_time), YDPStringUtils.checkString(result.getOrderTime())));
        tv_shop.setText(String.format(getResources().getString(R.string.complaint_cargo_info), YDPStringUtils.checkString(result.getOrderInfm())));
        tv_complaint_remark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(result.getComplainRemark())));
        tv_pick_up_shop_name.setText(YDPStringUtils.checkString(result.getSenderName()));
        tv_phone.setText(String.format(getResources().getString(R.string.complaint_phone), YDPStringUtils.checkString(result.getSenderPhone())));
        tv_address.setText(String.format(getResources().getString(R.string.complaint_address), YDPStringUtils.checkString(result.getSenderAddress())));
        // Builds inline HTML so only the amount is shown in red and enlarged. For example, if
        // String.valueOf yields "12.5", the text reads 索赔金额：12.5元 with 12.5 styled.
        tv_claim_amount.setText(Html.fromHtml("索赔金额：<font color='#ff0000'><big>" + YDPStringUtils.checkString(String.valueOf(result.getDamage())) + "</big></font>元"));
        tv_reason_complaint.setText(String.format(getResources().getString(R.string.complaint_reason), YDPStringUtils.checkString(result.getComplainType())));
        tv_order_remark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(result.getOrderRemark())));
        tv_appeal_remark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(result.getAppealRemark())));
        tv_complaints_time.setText(YDPStringUtils.checkString(String.valueOf(result.getAppealTime())));
        // Unlike the other fields, the rider name and phone come from the stored login user, not
        // the response. So mUserInfo must be non-null here, or these lines throw.
        tv_knight.setText(String.format(getResources().getString(R.string.complaint_knight), mUserInfo.name));
        tv_knight_name.setText(String.format(getResources().getString(R.string.complaint_knight_team), YDPStringUtils.checkString(result.getAppealTeamName())));
        tv_knight_phone.setText(String.format(getResources().getString(R.string.complaint_knight_tel), mUserInfo.phone));
        tv_complaints_result_time.setText(YDPStringUtils.checkString(result.getArbitrationTime()));
        tv_compensation.setText(Html.fromHtml("赔偿金：<font color='#ff0000'>" + YDPStringUtils.checkString(result.getActualDamage() + "</font>")));
        // Same red-font markup as the claim amount, but without enlargement. The fine value is
        // converted with String.valueOf before checkString.
        tv_amount_of_fine.setText(Html.fromHtml("罚款：<font color='#ff0000'>" + YDPStringUtils.checkString(String.valueOf(result.getActualFines())) + "</font>"));
        tv_arbitration_remark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(result.getArbitrationRemark())));
        tv_arbiter.setText(String.format(getResources().getString(R.string.complaint_arbiter), YDPStringUtils.checkString(result.getArbitrationObject())));
        // The arbitration result code is turned into display text by a helper, not shown raw.
        tv_complaints_result.setText(YDPStringUtils.getArbitrationStatus(result.getArbitrationResult()));
        // Gets the response's complaint pictures, or the empty list from onCreate when the
        // response has none.
        bga_complaint_evidence.setData(mComplaintPicList);
        bga_complaint_evidence_next.setData(mArbitrationPicList);
    }

    @Override
    protected void onDestroy() {
        // Both lists are always assigned in onCreate, so these clears never see null, even if no
        // response ever arrived.
        mComplaintPicList.clear();
        mArbitrationPicList.clear();
        super.onDestroy();
    }

    private TextView tv_delivered;
    private TextView tv_count_price;
    private TextView tv_order_num;
    private TextView tv_Complaints_of_time;
    private TextView tv_shop;
    private TextView tv_pick_up_shop_name;
    private TextView tv_phone;
    private TextView tv_address;
    private TextView tv_call_phone;
    private TextView tv_claim_amount;
    private TextView tv_reason_complaint;
    private TextView tv_complaint_remark;
    private TextView tv_complaints_time;
    private TextView tv_knight;
    private TextView tv_knight_name;
    private TextView tv_knight_phone;
    private TextView tv_appeal_remark;
    private TextView tv_complaints_result_time;
    private TextView tv_complaints_result;
    private TextView tv_compensation;
    private TextView tv_arbitration_remark;
    private TextView tv_arbiter;
    private TextView tv_amount_of_fine;
    private TextView tv_order_remark;

    /**
     * Set once in init. It is sent in the detail request and handed to whichever order-detail
     * screen the top-bar button opens.
     */
    private String mOrderId;
    // 订单状态
    private String mOrderStatus;
    /**
     * Each grid field is reassigned by its own click delegate before its preview runs.
     */
    private BGANinePhotoLayout bga_complaint_evidence;
    private BGANinePhotoLayout bga_complaint_evidence_next;
    private ArrayList<String> mComplaintPicList;
    // 仲裁凭证
    private ArrayList<String> mArbitrationPicList;
    //  用户信息
    private YDPUserInfo mUserInfo;
    // 寄件人电话
    private String mSenderPhone;

    /**
     * Created in init. It is used only to place the call to the sender's phone.
     */
    private YDPSystemFunctionManager mSystemFunctionManager;
}

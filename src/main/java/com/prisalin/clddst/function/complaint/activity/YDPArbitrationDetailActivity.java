/*
 * Shows the detail of an arbitrated complaint on an order. init reads the order id from the
 * launching intent and loads the saved user, initView binds the text views and the two photo
 * grids, and onCreate creates the two picture lists before sending the detail request. When the
 * request succeeds, the order status is stored and showData fills the views and grids. The action
 * bar's right button later uses that status to open the matching order detail screen, and the call
 * button dials the sender phone taken from the same response.
 */
package com.prisalin.clddst.function.complaint.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import cn.bingoogolapple.photopicker.activity.BGAPhotoPreviewActivity;
import cn.bingoogolapple.photopicker.widget.BGANinePhotoLayout;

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
 * 类描述：仲裁详情
 */

public class YDPArbitrationDetailActivity extends YDPBaseActivity {


    private TextView tv_count_time;    //仲裁时间
    private TextView tv_count_price;   //配送费
    private TextView tv_delivered;     //配送状态
    private TextView tv_order_num;     //订单编号
    private TextView tv_Complaints_of_time;      //索赔时间
    private TextView tv_shop;           //货物信息
    private TextView tv_order_remark;   //订单备注信息
    private TextView tv_pick_up_shop_name; //发货人
    private TextView tv_phone;         //电话
    private TextView tv_address;        //地址
    private TextView tv_call_phone;   //拨打电话
    private TextView tv_knight;         //骑手
    private TextView tv_knight_name;    //骑手team
    private TextView tv_knight_phone;   //骑手电话
    private TextView tv_reason_complaint;  //索赔理由
    private TextView tv_claim_amount;      //索赔金额
    private TextView tv_complaint_remark;  //索赔描述
    private TextView tv_appeal_remark;    //仲裁理由
    /**
     * Holds the order id from the "extra_order_no" extra; it goes into the detail request and is
     * passed on to the order detail screens.
     */
    private String mOrderId;             //配送编号
    /**
     * Set only in showData, so it stays null until the detail response arrives.
     */
    private String mSenderPhone;       //发货人电话
    /**
     * The locally saved user; the rider name and phone shown on screen come from here, not from
     * the response.
     */
    private YDPUserInfo mUserInfo;
    /**
     * Raw status code from the response; the right button acts only on "3", "4" or "5".
     */
    private String mOrderStatus;
    private YDPSystemFunctionManager mSystemFunctionManager;
    /**
     * Image lists for the complaint evidence grid and the arbitration evidence grid; they are
     * created in onCreate, filled in showData and cleared in onDestroy.
     */
    private ArrayList<String> mComplaintPicList;
    private ArrayList<String> mArbitrationPicList;
    private BGANinePhotoLayout bga_complaint_evidence;
    private BGANinePhotoLayout bga_complaint_evidence_next;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_arbitrationing);
        mSystemFunctionManager = new YDPSystemFunctionManager(mContext);
        // A missing extra leaves mOrderId null, and that null is passed into the request.
        mOrderId = getIntent().getStringExtra("extra_order_no");
        mUserInfo = YDPSPManager.getInstance().getUser();
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeftAndRight(getResources().getString(R.string.complaint_detail));
        mActionBarManager.setTopRightText(getResources().getString(R.string.order_detail));
        // The right button shares mClickListener with the call button; the listener tells the two
        // apart by view id.
        mActionBarManager.mTopRight.setOnClickListener(mClickListener);
    }

    @Override
    protected void initView() {
        tv_count_time = (TextView) findViewById(R.id.tv_count_time);
        tv_count_price = (TextView) findViewById(R.id.tv_count_price);
        tv_delivered = (TextView) findViewById(R.id.tv_delivered);
        tv_order_num = (TextView) findViewById(R.id.tv_order_num);
        tv_Complaints_of_time = (TextView) findViewById(R.id.tv_Complaints_of_time);
        tv_shop = (TextView) findViewById(R.id.tv_shop);
        tv_order_remark = (TextView) findViewById(R.id.tv_order_remark);
        tv_pick_up_shop_name = (TextView) findViewById(R.id.tv_pick_upshop_name);
        tv_phone = (TextView) findViewById(R.id.tv_phone);
        tv_address = (TextView) findViewById(R.id.tv_address);
        tv_call_phone = (TextView) findViewById(R.id.tv_call_phone);
        tv_claim_amount = (TextView) findViewById(R.id.tv_claim_amount);
        tv_reason_complaint = (TextView) findViewById(R.id.tv_reason_complaint);
        tv_complaint_remark = (TextView) findViewById(R.id.tv_complaint_remark);
        tv_knight = (TextView) findViewById(R.id.tv_knight);
        tv_knight_name = (TextView) findViewById(R.id.tv_knight_hospitaller);
        tv_knight_phone = (TextView) findViewById(R.id.tv_knight_phone);
        tv_appeal_remark = (TextView) findViewById(R.id.tv_appeal_remark);
        bga_complaint_evidence = (BGANinePhotoLayout) findViewById(R.id.bga_complaint_evidence);
        bga_complaint_evidence_next = (BGANinePhotoLayout) findViewById(R.id.bga_complaint_evidence_next);
        tv_call_phone.setOnClickListener(mClickListener);
        bga_complaint_evidence.setDelegate(new BGANinePhotoLayout.Delegate() {
            @Override
            public void onClickNinePhotoItem(BGANinePhotoLayout ninePhotoLayout, View view, int position, String model, List<String> models) {
                // Points the field at the grid that was tapped before previewing, because the
                // preview reads the clicked item from this field.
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
     * One image opens a single-photo preview of the tapped item; more than one opens the whole
     * list at the tapped position; an empty grid opens nothing.
     */
    private void photoPreviewWrapper() {
        if (bga_complaint_evidence == null) {
            return;
        }
        if (bga_complaint_evidence.getItemCount() == 1) {
            // 预览单张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, bga_complaint_evidence.getCurrentClickItem()));
        } else if (bga_complaint_evidence.getItemCount() > 1) {
            // 预览多张图片
            startActivity(BGAPhotoPreviewActivity.newIntent(this, null, bga_complaint_evidence.getData(), bga_complaint_evidence.getCurrentClickItemPosition()));
        }
    }

    /**
     * Same rules as photoPreviewWrapper, applied to the arbitration evidence grid.
     */
    private void photoPreviewNextWrapper() {
        if (bga_complaint_evidence_next == null) {
            return;
        }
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
        // The lists are created here, before the request is sent, because showData appends to them
        // when the response arrives.
        mComplaintPicList = new ArrayList<>();
        mArbitrationPicList = new ArrayList<>();

        getArbitrationDetailByHttp();
    }


    /**
     * <p>功能描述: 查询仲裁详情 </p>
     */
    public YDPCHttpTask mArbitrationDetailTask = new YDPCHttpTask<YDPNotComplaintDetailReq, YDPNotComplaintDetailRes>() {
        @Override
        public void onTrueMsg(YDPNotComplaintDetailReq mRequest, YDPNotComplaintDetailRes mResponse) {
            // A response without data leaves every view as laid out and the status null.
            YDPNotComplaintDetailRes.Response data = mResponse.getBody().getData();
            if (data != null) {
                mOrderStatus = data.getOrderStatus();
                showData(data);
            }
        }

        // Failures change nothing on this screen; the views keep their layout text.
        @Override
        public void onFalseMsg(YDPNotComplaintDetailReq mRequest, YDPNotComplaintDetailRes mResponse) {
        }
    };


    /**
     * 功能描述：获取仲裁详情
     */
    private void getArbitrationDetailByHttp() {
        YDPNotComplaintDetailReq req = new YDPNotComplaintDetailReq();
        YDPNotComplaintDetailReq.Request request = new YDPNotComplaintDetailReq.Request();
        request.setOrderId(mOrderId);
        req.setData(request);
        req.setAction("capp.appeal.complaintOrder");
        req.setVersion("V1.0");
        // Ties the task's dialog to this activity before the request is posted.
        mArbitrationDetailTask.initDialog(YDPArbitrationDetailActivity.this);
        mArbitrationDetailTask.postStringAsync(req, true);
    }


    /**
     * 功能描述：设置数据显示
     */
    private void showData(YDPNotComplaintDetailRes.Response data) {
        mSenderPhone = data.getSenderPhone();
        // addAll appends; the lists hold only this response's images because they start empty and
        // showData runs once per successful response.
        mComplaintPicList.addAll(data.getComplainList());
        mArbitrationPicList.addAll(data.getAppealList());
        tv_count_price.setText(YDPStringUtils.checkString(data.getCargoPrice()));   //配送费用
        tv_delivered.setText(YDPStringUtils.getOrderStatus(data.getOrderStatus()));   //配送状态
        tv_order_num.setText(String.format(getResources().getString(R.string.complaint_order_no), YDPStringUtils.checkString(data.getOrderId())));  //订单编号
        tv_Complaints_of_time.setText(String.format(getResources().getString(R.string.complaint_order_time), YDPStringUtils.checkString(data.getOrderTime())));   //订单时间
        tv_shop.setText(String.format(getResources().getString(R.string.complaint_cargo_info), YDPStringUtils.checkString(data.getOrderInfm())));    //货物信息
        tv_complaint_remark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(data.getComplainRemark())));  //索赔描述
        tv_pick_up_shop_name.setText(YDPStringUtils.checkString(data.getSenderName()));   //发货人
        tv_phone.setText(String.format(getResources().getString(R.string.complaint_phone), YDPStringUtils.checkString(data.getSenderPhone())));     //发货人电话
        tv_address.setText(String.format(getResources().getString(R.string.complaint_address), YDPStringUtils.checkString(data.getSenderAddress()))); //发货人地址
        // Builds HTML so only the amount is shown red and enlarged; Html.fromHtml turns the font
        // and big tags into styled text, with the fixed label and unit around the amount.
        tv_claim_amount.setText(Html.fromHtml("索赔金额：" + "<font color='#ff0000'>" + "<big>" + YDPStringUtils.checkString(String.valueOf(data.getDamage())) + "</big></font>" + "元"));
        tv_reason_complaint.setText(String.format(getResources().getString(R.string.complaint_reason), YDPStringUtils.checkString(data.getComplainType())));    //索赔理由
        // The same complaint_remark format string is used for the complaint, arbitration and order
        // remarks.
        tv_appeal_remark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(data.getAppealRemark())));  //仲裁理由
        tv_order_remark.setText(String.format(getResources().getString(R.string.complaint_remark), YDPStringUtils.checkString(data.getOrderRemark())));  //订单备注
        tv_count_time.setText(YDPStringUtils.checkString(String.valueOf(data.getAppealTime())));  //仲裁时间
        tv_knight.setText(String.format(getResources().getString(R.string.complaint_knight), mUserInfo.name));  //仲裁骑手
        tv_knight_name.setText(String.format(getResources().getString(R.string.complaint_knight_team), YDPStringUtils.checkString(data.getAppealTeamName())));  //仲裁骑手运营商
        tv_knight_phone.setText(String.format(getResources().getString(R.string.complaint_knight_tel), mUserInfo.phone));  //仲裁骑手电话
        // The grids receive the lists only after both lists have been filled above.
        bga_complaint_evidence.setData(mComplaintPicList);
        bga_complaint_evidence_next.setData(mArbitrationPicList);

    }


    /**
     * 功能描述：Activity的监听事件
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_call_phone:          //发货人电话
                    // Dials mSenderPhone, which is still null if the button is tapped before the
                    // response arrives.
                    mSystemFunctionManager.callPhone(mSenderPhone);
                    break;
                case R.id.right:  //右侧

                    // Each known status opens its own order detail screen with the order id and an
                    // empty second argument; any other value opens nothing.
                    switch (YDPStringUtils.checkString(mOrderStatus)) {
                        case "3":  //已送达
                            //跳转已送达订单详情
                            YDPActivityStartManger.goToArriveredOrderDetailActivity(mContext, mOrderId, "");
                            break;
                        case "4":  //已取消
                            //跳转已取消订单详情
                            YDPActivityStartManger.goToCancelOrderDetailActivity(mContext, mOrderId, "");
                            break;
                        case "5":  //异常单
                            //跳转异常单详情
                            YDPActivityStartManger.goToAbnormaldOrderDetailActivity(mContext, mOrderId, "");
                            break;
                    }

                    break;
            }
        }
    };


    @Override
    protected void onDestroy() {
        // Empties both picture lists as the activity is torn down.
        mComplaintPicList.clear();
        mArbitrationPicList.clear();
        super.onDestroy();
    }
}

/*
 * Shows one insurance delivery order, passed in the "model" extra, in a mode chosen by the
 * "status" extra: 0 for unsigned, 1 for signed, and any other value for abnormal signing.
 * initViews fills the sender, receiver, goods and task rows from the model and the local DAOs.
 * loadTaskList shows each required task row and, once a task's status is "1", marks that row
 * uploaded and makes it unclickable. Task rows open their upload or collection screens, and
 * onResume reloads the tasks so their results show on return. Signing is allowed only when no task
 * still has status "0". It records the order and finishes with result 101, the same code set on
 * every resume and after the feedback screen returns 100.
 */
package com.prisalin.ralvodex.function.guarantee.sign.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.util.CallHelper;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.scan.db.ScanInfoDao;
import com.prisalin.ralvodex.function.guarantee.receive.activity.BusinessNoteActivity;
import com.prisalin.ralvodex.function.guarantee.receive.activity.FeedbackAbnormalActivity;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceGoodsDao;
import com.prisalin.ralvodex.function.guarantee.receive.db.model.PolicyArticleModel;
import com.prisalin.ralvodex.function.guarantee.sign.adapter.InsInsideGoodsAdapter;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryDao;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryModel;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyTaskListDao;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyTaskListModel;
import com.prisalin.ralvodex.function.sign.net.MobileCallReq;

import java.util.List;

/**
 * 保险未签收订单详情
 * 已签收订单详情
 * 签收异常订单详情
 */
@NBSInstrumented
public class InsNotSignDetailActivity extends BaseActivity implements View.OnClickListener {

    private LinearLayout expandMoreLayout;//更多按钮布局
    private LinearLayout expandMoreInfosLayout;//更多控件布局
    private RelativeLayout idcardUploadLayout;//身份证上传布局
    private RelativeLayout orderPhotoLayout;//保单照片上传布局
    private RelativeLayout vehiclePhotoLayout;//车辆照片上传布局
    private RelativeLayout premiumCollectionLayout;//保费收取布局
    private RelativeLayout signFeedbackLayout;//签收回单布局
    private ImageView moreIconView;//更多按钮中的图标
    private TextView signTipsView;// 签收状态提示
    private TextView idcardView;// 身份证上传控件
    private TextView orderPhotoView;// 保单照片上传控件
    private TextView vehiclePhotoView;// 车辆照片上传控件
    private TextView premiumCollectionView;// 保费收取控件
    private TextView signFeedbackView;// 回单绑定控件
    private TextView abnormalFeedbackView;// 异常反馈控件
    private TextView abnormalMessageView;// 展示异常信息的控件
    private TextView senderNameView;// 发件人姓名
    private TextView shipIdView;// 运单号
    private ListView insideGoodsList;// 内件物品列表
    private TextView senderCompanyView;// 发件人公司
    private TextView createTimeView;// 创建时间
    private TextView senderAddressView;// 寄件地址
    private TextView receiverNameView;// 收件人姓名
    private TextView receiverAddressView;// 收件地址
    private TextView callPhoneView;// 拨打电话按钮
    private TextView signConfirmView;// 签收按钮
    /**
     * Right-hand text of the shared top bar, found in mTopBarView rather than in the content
     * layout; tapping it opens the business notes screen.
     */
    private TextView rightTopView;
    /**
     * Order shown by this screen, taken from the "model" extra in init; every view and every child
     * screen reads it, so the extra must be present.
     */
    private PolicyDeliveryModel deliveryModel;

    private PolicyDeliveryDao deliveryDao;
    private InsuranceGoodsDao insuranceGoodsDao;
    private PolicyTaskListDao taskListDao;
    /**
     * Tasks of this order, replaced on each loadTaskList call; the sign button checks this list,
     * so it reflects the state loaded at the latest resume.
     */
    private List<PolicyTaskListModel> taskList;

    /**
     * Receives the ship ID of each order signed on this screen.
     */
    private ScanInfoDao insuranceHelper;
    private UserInfo currentUser;
    /**
     * Whether the extra info block is shown; it starts false, so the first tap on the more row
     * expands the block.
     */
    private boolean expanded = false;
    /**
     * Display mode from the "status" extra, -1 when the extra is absent; 0 means unsigned, 1
     * signed, and any other value abnormal.
     */
    private int signStatus;

    /**
     * Uses the common top bar with the order-details title and a right-hand label for business
     * notes, which onClick handles under tv_right.
     */
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("订单详情");
        setTopRightText("业务说明");
    }

    /**
     * Reads the order and mode from the intent and creates the DAOs; initViews uses all of these,
     * so this must run first.
     */
    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_ins_not_sign_detail);
        deliveryModel = getIntent().getParcelableExtra("model");
        signStatus = getIntent().getIntExtra("status", -1);
        insuranceHelper = new ScanInfoDao(context);
        deliveryDao = new PolicyDeliveryDao();
        taskListDao = new PolicyTaskListDao();
        insuranceGoodsDao = new InsuranceGoodsDao();
        currentUser = CommonUtils2.getCurrentUser();
    }

    @Override
    protected void initViews() {
        super.initViews();

        expandMoreLayout = (LinearLayout) findViewById(R.id.ll_expand_more);
        expandMoreInfosLayout = (LinearLayout) findViewById(R.id.ll_expand_more_infos);
        moreIconView = (ImageView) findViewById(R.id.iv_more_icon);

        idcardUploadLayout = (RelativeLayout) findViewById(R.id.rl_upload_idcard);
        orderPhotoLayout = (RelativeLayout) findViewById(R.id.rl_upload_order_photo);
        vehiclePhotoLayout = (RelativeLayout) findViewById(R.id.rl_upload_vehicle_photo);
        premiumCollectionLayout = (RelativeLayout) findViewById(R.id.rl_premium_collection);
        signFeedbackLayout = (RelativeLayout) findViewById(R.id.rl_sign_feedback);

        abnormalMessageView = (TextView) findViewById(R.id.tv_abnormal_message);

        idcardView = (TextView) findViewById(R.id.tv_idcard);
        orderPhotoView = (TextView) findViewById(R.id.tv_order_photo);
        signTipsView = (TextView) findViewById(R.id.tv_sign_tips);
        vehiclePhotoView = (TextView) findViewById(R.id.tv_vehicle_photo);
        premiumCollectionView = (TextView) findViewById(R.id.tv_premium_collection);
        signFeedbackView = (TextView) findViewById(R.id.tv_sign_feedback);

        shipIdView = (TextView) findViewById(R.id.tv_ship_id);
        abnormalFeedbackView = (TextView) findViewById(R.id.tv_abnormal_feedback);
        senderNameView = (TextView) findViewById(R.id.tv_sender_name);
        callPhoneView = (TextView) findViewById(R.id.tv_call_phone);
        receiverAddressView = (TextView) findViewById(R.id.tv_receiver_address);
        receiverNameView = (TextView) findViewById(R.id.tv_receiver_name);
        senderCompanyView = (TextView) findViewById(R.id.tv_sender_company);
        senderAddressView = (TextView) findViewById(R.id.tv_sender_address);
        createTimeView = (TextView) findViewById(R.id.tv_create_time);
        signConfirmView = (TextView) findViewById(R.id.tv_sign_confirm);
        insideGoodsList = (ListView) findViewById(R.id.lv_inside_goods);
        rightTopView = (TextView) mTopBarView.findViewById(R.id.tv_right);

        // Only unsigned orders keep the abnormal-feedback button and the sign button; in every
        // other mode the status tip shows and signing is hidden.
        if (signStatus == 0) {
            signTipsView.setVisibility(View.GONE);
            abnormalFeedbackView.setVisibility(View.VISIBLE);
            abnormalFeedbackView.setOnClickListener(this);
            abnormalMessageView.setVisibility(View.GONE);
        } else {
            signTipsView.setVisibility(View.VISIBLE);
            abnormalFeedbackView.setVisibility(View.GONE);
            // For signed orders the tip reads signed and the abnormal note is hidden; for any
            // other non-zero mode the tip keeps its layout text and the note keeps its layout
            // visibility.
            if (signStatus == 1) {
                signTipsView.setText("已签收");
                abnormalMessageView.setVisibility(View.GONE);
            }
            signConfirmView.setVisibility(View.GONE);
            // The note text is set in every non-zero mode, even when the note is hidden.
            abnormalMessageView.setText("异常签收备注:" + deliveryModel.getAbnormalMessage());
        }

        rightTopView.setOnClickListener(this);
        expandMoreLayout.setOnClickListener(this);
        idcardUploadLayout.setOnClickListener(this);
        orderPhotoLayout.setOnClickListener(this);
        vehiclePhotoLayout.setOnClickListener(this);
        premiumCollectionLayout.setOnClickListener(this);
        signFeedbackLayout.setOnClickListener(this);
        signConfirmView.setOnClickListener(this);
        callPhoneView.setOnClickListener(this);

        shipIdView.setText("运单号：" + deliveryModel.getShipID());

        senderNameView.setText(deliveryModel.getSender_name());
        senderCompanyView.setText(deliveryModel.getSenderCompany());
        // The address is set only when both city and address are non-null, and
        // removerRepeatAddress gets the city and the full address; otherwise the view keeps its
        // layout text.
        if (deliveryModel.getSenderCity() != null && deliveryModel.getSenderAddress() != null) {
            senderAddressView.setText(StringUtils2.removerRepeatAddress(
                    deliveryModel.getSenderCity(), deliveryModel.getSenderAddress()));
        }
        if (deliveryModel.getRecipientCity() != null && deliveryModel.getRecipientAddress() != null) {
            receiverAddressView.setText(StringUtils2.removerRepeatAddress(
                    deliveryModel.getRecipientCity(), deliveryModel.getRecipientAddress()));
        }
        receiverNameView.setText(deliveryModel.getRecipientName());
        createTimeView.setText("创建时间：" + deliveryModel.getTaskCreateTime());

        // Runs here and again in onResume, so on first start the task query runs twice.
        loadTaskList();

        // Goods are looked up by the ship ID, not the order number, and shown read-only through
        // InsInsideGoodsAdapter.
        List<PolicyArticleModel> goodsList = insuranceGoodsDao.findModelByOrderOrderId(deliveryModel.getShipID());
        InsInsideGoodsAdapter insGoodsAdapter = new InsInsideGoodsAdapter(context);
        insGoodsAdapter.setData(goodsList);
        insideGoodsList.setAdapter(insGoodsAdapter);

    }

    /**
     * Matches each task to its row by the task's Chinese name: ID card image upload, policy image
     * upload, vehicle image upload, premium collection and receipt binding. Any other name is
     * ignored, and a row with no matching task keeps its layout visibility.
     */
    private void loadTaskList() {
        taskList = taskListDao.getTaskListByOrder(deliveryModel.getShipID());

        for (PolicyTaskListModel policyTaskListModel : taskList) {
            switch (policyTaskListModel.getValue()) {
                case "身份证图片上传":
                    showUploadedState(policyTaskListModel, idcardUploadLayout, idcardView);
                    break;
                case "保单图片上传":
                    showUploadedState(policyTaskListModel, orderPhotoLayout, orderPhotoView);
                    break;
                case "车辆图片上传":
                    showUploadedState(policyTaskListModel, vehiclePhotoLayout, vehiclePhotoView);
                    break;
                case "保费收取":
                    showUploadedState(policyTaskListModel, premiumCollectionLayout, premiumCollectionView);
                    break;
                case "回单绑定":
                    showUploadedState(policyTaskListModel, signFeedbackLayout, signFeedbackView);
                    break;
            }
        }
    }

    /**
     * Makes the row visible and, only when the task status is exactly "1", shows it as uploaded in
     * gray and turns off clicks. Other statuses leave the text as it was, and nothing here makes a
     * disabled row clickable again.
     */
    private void showUploadedState(PolicyTaskListModel policyTaskListModel, RelativeLayout
            signFeedbackLayout, TextView signFeedbackView) {
        signFeedbackLayout.setVisibility(View.VISIBLE);
        if (TextUtils.equals(policyTaskListModel.getStatus(), "1")) {
            signFeedbackView.setText("已上传");
            signFeedbackView.setTextColor(getResources().getColor(R.color.bg_gray1));
            signFeedbackLayout.setClickable(false);
        }
    }

    /**
     * Reloads task states after an upload screen returns, and sets result 101 on every resume so
     * the caller gets 101 however this screen is left.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadTaskList();
        setResult(101);
    }

    @Override
    public void onClick(View v) {
        // Every way out of onClick, including both early returns, calls onClickEventExit to pair
        // with this enter call.
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.ll_expand_more:
                if (expanded) {
                    expandMoreInfosLayout.setVisibility(View.GONE);
                    moreIconView.setImageResource(R.drawable.myorder_down);
                } else {
                    expandMoreInfosLayout.setVisibility(View.VISIBLE);
                    moreIconView.setImageResource(R.drawable.myorder_up);
                }
                //切换展开状态
                expanded = !expanded;
                break;

            // Started for result with request code 0, and onActivityResult closes this screen when
            // it reports 100. The extras pass the ship ID, recipient name, insurance type, order
            // number and the flag 1 under feedbackAnbormal.
            case R.id.tv_abnormal_feedback:
                //异常反馈 去异常反馈页面
                Intent intent = new Intent(context, FeedbackAbnormalActivity.class);
                intent.putExtra("shipID", deliveryModel.getShipID());
                intent.putExtra("name", deliveryModel.getRecipientName());
                intent.putExtra("insuranceCoverage", deliveryModel.getInsuranceType());
                intent.putExtra("orderid", deliveryModel.getOrderNumber());
                intent.putExtra("feedbackAnbormal", 1);
                startActivityForResult(intent, 0);
                break;

            case R.id.tv_call_phone:
                //拨打电话
                new MobileCallReq();
                // The recipient phone is split on a literal pipe: "a|b" dials b, a single number
                // dials itself, and three or more parts, such as "a|b|c", dial a.
                String[] phones = deliveryModel.getRecipientPhone().split("\\|");
                // Checked after the split and before dialing, with a 5000 ms window under the
                // tv_call_phone key; when it returns true a toast is shown and no call is made.
                if (CommonUtils2.isFastDoubleClick(5000, "tv_call_phone")) {
                    ToastUtils.showToastSafe("小哥，您点击过快了，请5秒后再试！");
                    NBSEventTraceEngine.onClickEventExit();
                    return;
                }
                // Passes the order number and ship ID with the fixed tags pick and kdpick; both
                // callbacks are empty, so this screen does not react to the call outcome.
                CallHelper.callPhone(context, deliveryModel.getOrderNumber(),
                        deliveryModel.getShipID(), phones.length == 2 ? phones[1] : phones[0],
                        "pick", "kdpick", new CallHelper.CallCallback() {

                            @Override
                            public void callSuccess() {
                            }

                            @Override
                            public void callFailed() {
                            }
                        });
                break;

            // This and the next three task screens open with startActivity and receive the whole
            // order as policyModel; their effects show here only through the task reload in
            // onResume.
            case R.id.rl_upload_idcard:
                //身份证上传
                Intent uploadIdcardIntent = new Intent(context, InsUploadIdcardActivity.class);
                uploadIdcardIntent.putExtra("policyModel", deliveryModel);
                startActivity(uploadIdcardIntent);
                break;

            case R.id.rl_upload_order_photo:
                //保单照片上传
                Intent uploadPhotoIntent = new Intent(context, InsUploadOrderPhotoActivity.class);
                uploadPhotoIntent.putExtra("policyModel", deliveryModel);
                startActivity(uploadPhotoIntent);
                break;

            case R.id.rl_upload_vehicle_photo:
                //车辆照片上传
                Intent uploadVehicleIntent = new Intent(context, InsUploadVehiclePhotoActivity.class);
                uploadVehicleIntent.putExtra("policyModel", deliveryModel);
                startActivity(uploadVehicleIntent);
                break;

            case R.id.rl_premium_collection:
                //保费收取
                Intent collectionIntent = new Intent(context, InsPremiumCollectionActivity.class);
                collectionIntent.putExtra("policyModel", deliveryModel);
                startActivity(collectionIntent);
                break;

            case R.id.rl_sign_feedback:
                //跳转至回单绑定
                Intent feedbackIntent = new Intent(context, InsRecurBindingActivity.class);
                feedbackIntent.putExtra("policyModel", deliveryModel);
                startActivity(feedbackIntent);
                break;

            // Signing is blocked while any task has status exactly "0"; other statuses, and an
            // empty task list, let it through.
            case R.id.tv_sign_confirm:
                // 判断是否全部完成
                for (PolicyTaskListModel policyTaskListModel : taskList) {
                    if (TextUtils.equals(policyTaskListModel.getStatus(), "0")) {
                        ToastUtils.showToastSafe("请先完成全部任务才能进行签收");
                        NBSEventTraceEngine.onClickEventExit();
                        return;
                    }
                }

                // 添加到已签收列表
                insuranceHelper.addInsuranceModel(deliveryModel.getShipID());
                // Sets the order status to "1" only after the ship ID has been added through
                // insuranceHelper, then sets result 101 before closing.
                deliveryDao.updateOrderStatus(deliveryModel.getShipID(), "1", "", "");
                setResult(101);
                finish();
                break;
            // The toast shows first, then the business notes screen opens with receive set to 1.
            case R.id.tv_right:
                ToastUtils.showToastSafe("业务说明");
                Intent businessIntent = new Intent(context, BusinessNoteActivity.class);
                businessIntent.putExtra("receive", 1);
                startActivity(businessIntent);
                break;

            default:
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * Any child result of 100 ends this screen with 101. The request code is not checked, and the
     * feedback screen is the only one started for a result here.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == 100) {
            setResult(101);
            finish();
        }
    }
}

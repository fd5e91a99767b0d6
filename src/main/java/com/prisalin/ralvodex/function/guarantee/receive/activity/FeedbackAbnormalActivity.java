/*
 * Lets a courier report why a delivery or pickup task failed. The courier picks a reason from a
 * popup list, adds an optional remark, and posts both to the server with the order id. The int
 * extra read in init sets the mode and steers every later step: value 1 shows recipient-side
 * reasons and, on confirm, also stores a local scan record, while other values show sender-side
 * reasons. The server reply comes back through feedbackTask, which updates the matching local
 * table for mode 0 or 1 and closes the page. exceptionType and remark are captured when the
 * request is sent and reused in that callback.
 */
package com.prisalin.ralvodex.function.guarantee.receive.activity;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.UiMessages;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.bean.model.ScanModel;
import com.prisalin.ralvodex.common.net.request.HttpTask2;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.common.util.ListUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.function.guarantee.receive.adapter.AbnormalTypeAdapter;
import com.prisalin.ralvodex.function.guarantee.receive.util.CheckableMessage;
import com.prisalin.ralvodex.function.guarantee.receive.db.dao.InsuranceReceiveDao;
import com.prisalin.ralvodex.function.guarantee.receive.event.ReceiveMessage;
import com.prisalin.ralvodex.function.guarantee.receive.net.response.FeedBackRes;
import com.prisalin.ralvodex.function.guarantee.receive.net.rquest.FeedBackReq;
import com.prisalin.ralvodex.function.guarantee.sign.db.PolicyDeliveryDao;
import com.prisalin.ralvodex.function.sign.db.SignListServer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 保单配送任务反馈页面
 */
@NBSInstrumented
public class FeedbackAbnormalActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Shows the chosen reason. Its text, not an index into abnormalTypes, is what gets submitted
     * and what goes into the scan record.
     */
    private TextView abnormalTypeView;
    private EditText tipsEditText;
    private AbnormalTypeAdapter adapter;
    /**
     * Reason options, filled once in init according to the mode. The popup's adapter reads this
     * list, and the adapter's position indexes into it.
     */
    private List<CheckableMessage> abnormalTypes = new ArrayList<CheckableMessage>();
    private PopupWindow popupWindow;
    private String name;
    private String orderId;
    /**
     * Mode from the intent: 1 takes the policy-feedback branches, 0 takes the pickup branch in
     * onTrueMsg, and -1 is the value when the extra is absent.
     */
    private int feedbackType;
    private String shipId;
    private String insuranceCoverage;
    /**
     * Both values are captured in submitFeedback, so onTrueMsg writes locally the same values that
     * were sent, even if the fields change while the request is in flight.
     */
    private String exceptionType;//问题类型
    private String remark;//备注
    private UserInfo currentUser;
    private PolicyDeliveryDao policyDeliveryDao;
    private SignListServer signListService;
    private InsuranceReceiveDao insuranceReceiveDao;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_feedback_abnormal);
        adapter = new AbnormalTypeAdapter(this);
        currentUser = CommonUtils2.getCurrentUser();
        Intent intent = getIntent();
        name = intent.getStringExtra("name");
        shipId = intent.getStringExtra("shipID");
        insuranceCoverage = intent.getStringExtra("insuranceCoverage");
        orderId = intent.getStringExtra("orderid");
        // Any value other than 1, including the -1 default, falls through to the sender-side list
        // below.
        feedbackType = getIntent().getIntExtra("feedbackAnbormal", -1);
        if (1 == feedbackType) {
            // Only the first entry of each list starts checked.
            abnormalTypes.add(new CheckableMessage("长期联系不上收件人", true));
            abnormalTypes.add(new CheckableMessage("收件人长期在异地", false));
            abnormalTypes.add(new CheckableMessage("收件人拒收", false));
            abnormalTypes.add(new CheckableMessage("其他原因", false));
        } else {
            abnormalTypes.add(new CheckableMessage("无法联系上寄件人", true));
            abnormalTypes.add(new CheckableMessage("礼品为禁寄品", false));
            abnormalTypes.add(new CheckableMessage("礼品超规格", false));
            abnormalTypes.add(new CheckableMessage("寄件人临时取消", false));
            abnormalTypes.add(new CheckableMessage("其他原因", false));
        }
        insuranceReceiveDao = new InsuranceReceiveDao();
        policyDeliveryDao = new PolicyDeliveryDao();
        signListService = new SignListServer(context);
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tvName = (TextView) findViewById(R.id.tv_cur_name);
        TextView insuranceType = (TextView) findViewById(R.id.tv_insurance_kind);
        abnormalTypeView = (TextView) findViewById(R.id.tv_abnormal_type);
        tipsEditText = (EditText) findViewById(R.id.et_tips);
        Button btnSure = (Button) findViewById(R.id.btn_sure);

        abnormalTypeView.setOnClickListener(this);
        btnSure.setOnClickListener(this);
        tipsEditText.setOnClickListener(this);
        // Only mode 1 pre-fills the reason, matching its checked first entry. In other modes the
        // view keeps its layout text until a reason is picked, and submitFeedback sends nothing
        // while that text is empty.
        if (1 == feedbackType) {
            abnormalTypeView.setText("长期联系不上收件人");
        }
        tvName.setText(name);
        // The coverage code from the intent is turned into display text by StringUtils2.
        insuranceType.setText(StringUtils2.getInsuranceType(insuranceCoverage));
    }

    @Override
    protected void afterInit() {
        super.afterInit();
        setActionBar(R.layout.common_top_bar);
        if (1 == feedbackType) {//保单异常反馈
            setTopTitleAndLeftAndRight(getResources().getString(R.string.sign_feedback));
        } else {
            setTopTitleAndLeftAndRight(getResources().getString(R.string.receive_feedback));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        NBSEventTraceEngine.onClickEventEnter(v, this);
        switch (v.getId()) {
            // Focus is enabled only on this tap, so the remark box takes keyboard input after it
            // has been tapped.
            case R.id.et_tips://设置可编辑
                tipsEditText.setFocusable(true);
                tipsEditText.setFocusableInTouchMode(true);
                break;
            case R.id.btn_sure://提交
                // The request is only queued here; its reply is handled later in feedbackTask.
                submitFeedback();
                // This record is written right away, without waiting for the server reply. It is
                // also written when submitFeedback returned early because the order id or reason
                // was empty.
                if (1 == feedbackType) {// 异常反馈时，保存扫描记录
                    ScanModel scanModel = new ScanModel();
                    String batchId = CommonUtils2.getBatchID(shipId);
                    scanModel.setShipID(shipId);
                    scanModel.setBtchID(batchId);
                    scanModel.setLoginAccount(currentUser.getMobile());
                    scanModel.setScanType(10);
                    scanModel.setIsUploaded(0);
                    scanModel.setUDF5("保单");
                    scanModel.setScanSite(currentUser.getCompany());
                    scanModel.setScanEmp(currentUser.getEmpid());
                    // One timestamp string feeds all four time fields and the save call, so they
                    // match exactly.
                    String currentTime = formatCurrentTime();
                    scanModel.setUpdateTime(currentTime);
                    scanModel.setUploadTime(scanModel.getUpdateTime());
                    scanModel.setCreateTime(scanModel.getUpdateTime());
                    scanModel.setScanTime(scanModel.getUpdateTime());
                    scanModel.setRmkID("0");
                    // The reason text itself is stored as the remark.
                    scanModel.setRmkInf(abnormalTypeView.getText().toString());
                    scanModel.setDelvEmp(currentUser.getEmpid());
                    scanModel.setTransTyp("12");
                    signListService.addOrUpdateScanModel(scanModel, currentTime);
                }
                break;
            case R.id.tv_abnormal_type:
                showAbnormalTypePopup();
                break;
        }
        NBSEventTraceEngine.onClickEventExit();
    }

    /**
     * 得到当前时间
     *
     * @return 返回yyyy-MM-dd HH:mm:ss
     */
    private String formatCurrentTime() {
        // HH gives a 24-hour clock; the formatter uses the device's default locale and time zone.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return formatter.format(System.currentTimeMillis());
    }

    /**
     * 提交异常信息
     */
    private void submitFeedback() {
        exceptionType = abnormalTypeView.getText().toString();
        remark = tipsEditText.getText().toString();
        // If either value is empty, the submit stops with no message to the user.
        if (StringUtils2.isEmpty(orderId) || StringUtils2.isEmpty(exceptionType)) {
            return;
        }
        FeedBackReq feedBackReq = new FeedBackReq();
        FeedBackReq.FeedBackRequest feedBackRequest = new FeedBackReq.FeedBackRequest();
        feedBackRequest.setOrderid(orderId);
        feedBackRequest.setException_type(exceptionType);
        feedBackRequest.setRemark(remark);
        feedBackReq.setData(feedBackRequest);
        feedbackTask.sendPostStringAsyncRequest("C264", feedBackReq, true);
    }

    /**
     * Handles the feedback reply. Error and false replies go unchanged to the base class handling,
     * and only a true reply whose body reports a result updates local data.
     */
    private final HttpTask2<FeedBackReq, FeedBackRes> feedbackTask = new HttpTask2<FeedBackReq, FeedBackRes>(this) {
        @Override
        public void onErrorMsg(FeedBackReq req) {
            super.onErrorMsg(req);
        }

        @Override
        public void onFalseMsg(FeedBackReq req, FeedBackRes res) {
            super.onFalseMsg(req, res);
        }

        @Override
        public void onTrueMsg(FeedBackReq req, FeedBackRes res) {
            // A missing response or body shows the query-failed toast. A body whose result is
            // false shows nothing and leaves the page open.
            if (!CommonUtils2.notNull(res)) {
                ToastUtils.showToastSafe(UiMessages.queryFailed);
            } else {
                if (!CommonUtils2.notNull(res.getBody())) {
                    ToastUtils.showToastSafe(UiMessages.queryFailed);
                } else {
                    if (res.getBody().isResult()) {//请求成功
                        // Mode 0 marks the pickup record for this order with the reason and status
                        // "2". Only when that local update succeeds is the success toast shown,
                        // EventBus subscribers told, and the page closed.
                        if (feedbackType == 0) {//接件反馈
                            if (insuranceReceiveDao.updateReceiveByOrderID(orderId, exceptionType, "2")) {
                                ToastUtils.showToastSafe("反馈成功");
                                EventBus.getDefault().post(new ReceiveMessage("receive"));
                                FeedbackAbnormalActivity.this.finish();
                            } else {
                                ToastUtils.showToastSafe("反馈失败");
                            }
                        } else if (1 == feedbackType) {// 异常反馈
                            // Mode 1 updates the delivery record keyed by shipId rather than
                            // orderId and does not check the update's outcome. Result code 100
                            // goes back to the activity that started this one.
                            policyDeliveryDao.updateOrderStatus(shipId, "2", exceptionType, remark);
                            ToastUtils.showToastSafe("反馈成功");
                            setResult(100);
                            finish();
                        }
                    }
                }
            }
        }
    };

    /**
     * Builds a new popup window on each tap but reuses the one adapter, whose getPosition supplies
     * the chosen index.
     */
    private void showAbnormalTypePopup() {
        LayoutInflater inflater = getLayoutInflater();
        View popView = inflater.inflate(R.layout.group_list, null);
        popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);
        // Outside touches dismiss the popup; the background drawable set next is what lets that
        // work on older Android versions.
        popupWindow.setOutsideTouchable(true);
        ColorDrawable dw = new ColorDrawable();
        popupWindow.setBackgroundDrawable(dw);
        ListView lvGroupList = (ListView) popView.findViewById(R.id.lv_group);
        ImageView imageCancel = (ImageView) popView.findViewById(R.id.iv_cancel);
        ImageView imageChoose = (ImageView) popView.findViewById(R.id.iv_choose);
        adapter.setData(abnormalTypes);
        lvGroupList.setAdapter(adapter);

        imageCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        imageChoose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NBSEventTraceEngine.onClickEventEnter(v, this);
                // The adapter's checked row index picks the reason text copied into the view.
                int postion = adapter.getPosition();
                abnormalTypeView.setText(abnormalTypes.get(postion).getMsg());
                popupWindow.dismiss();
                NBSEventTraceEngine.onClickEventExit();
            }
        });
        popupWindow.showAtLocation(popView, Gravity.BOTTOM, 0, 0);
        BaseActivity baseActivity = (BaseActivity) context;
        // The dim is undone only in the dismiss listener below, which runs for cancel, choose and
        // outside taps alike.
        baseActivity.backgroundAlpha(0.5f);// 使背景变暗
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                BaseActivity baseActivity = (BaseActivity) context;
                baseActivity.backgroundAlpha(1f);
            }
        });
    }

    @Override
    protected void onDestroy() {
        // Clears the reason list before the base teardown.
        ListUtils2.releaseList(abnormalTypes);
        super.onDestroy();
    }
}

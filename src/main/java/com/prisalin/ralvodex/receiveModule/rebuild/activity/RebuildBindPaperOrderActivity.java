/*
 * Binds a scanned or typed paper waybill number to one receive order passed in under "orderBean",
 * then hands that order to RebuildReceiveManager to complete receiving. A scan that passes
 * ShipIdRuleUtil validation, or a tap on the confirm button while the network is up, fills or
 * reads et_mail_no and calls bindOrder, which posts the current user's identity, the order's
 * receive id and the number as a "C509" request. Only a positive result writes the number into the
 * order and calls toReceive. The manager reports back through toReceiveSuccess, which broadcasts a
 * refresh event and closes the screen. init must run first, because bindOrder reads mUser and
 * orderDataBean without checks.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.constant.ToastTip;
import com.prisalin.ralvodex.common.base.scan.BaseZBarHalfScanCurrentActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.NetWorkUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.mytools.dialog.CenterWindow;
import com.prisalin.ralvodex.function.mytools.net.CancelOrderAbnormalStatusReq;
import com.prisalin.ralvodex.function.mytools.net.CancelOrderAbnormalStatusRes;
import com.prisalin.ralvodex.receiveModule.EventCenter;
import com.prisalin.ralvodex.receiveModule.db.prenster.ReceiveScanModelDaoUtils;
import com.prisalin.ralvodex.receiveModule.rebuild.manager.RebuildReceiveManager;
import com.prisalin.ralvodex.receiveModule.rebuild.net.OrderDataBean;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * @Title: 重构后的  绑定纸质单检查的延伸界面
 */

public class RebuildBindPaperOrderActivity extends BaseZBarHalfScanCurrentActivity implements View.OnClickListener, RebuildReceiveManager.OnReceiveListener {

    private String txtMailno;
    private TextView tv_affirm;
    private TextView et_mail_no;
    private TextView tv_right;
    private CenterWindow centerWindow;
    /**
     * Built with this as both context and listener, so the outcome of toReceive comes back through
     * toReceiveSuccess or toReceiveFail on this activity.
     */
    private RebuildReceiveManager mRebuildReceiveManager;
    /**
     * Read from the launching intent. bindOrder reads its receive order id and, after a successful
     * bind, writes the bound mail number into it before it is passed on to receiving.
     */
    private OrderDataBean orderDataBean;
    private ReceiveScanModelDaoUtils mScanModelDaoUtils;
    private UserInfo mUser;

    @Override
    protected void init() {
        super.init();
        setResultContentView(R.layout.activity_common_receive_scan);
        // The launching intent must carry a parcelable under "orderBean", because bindOrder
        // dereferences this field with no null check.
        orderDataBean = getIntent().getParcelableExtra("orderBean");
        mScanModelDaoUtils = ReceiveScanModelDaoUtils.getInstance();
        // Captured once. Every bind request takes its company, employee id, mobile and device
        // fields from this user.
        mUser = CommonUtil.getCurrentUser();
        mRebuildReceiveManager = new RebuildReceiveManager(this, this);
    }


    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("绑定纸质单");
    }

    @Override
    protected void initView() {
        super.initView();
        tv_affirm = findViewById(R.id.tv_affirm);
        et_mail_no = findViewById(R.id.et_mail_no);
        tv_right = findViewById(R.id.tv_right);
        tv_affirm.setOnClickListener(this);
        tv_right.setOnClickListener(this);
        centerWindow = new CenterWindow(mContext, R.layout.dialog_cod_status,
                new int[]{R.id.btn_cancel, R.id.btn_ok});
    }


    @Override
    protected void processScanResult(String txtCodeStr, boolean scanResult) {
        super.processScanResult(txtCodeStr, scanResult);
        //立即关闭摄像头
        switchOffCamera();
        setProcessing(false);
        // Only a number accepted by ShipIdRuleUtil reaches the field and is bound at once. Unlike
        // the confirm button, this path does not check connectivity first.
        com.calvorio.waybillcenter.common.ValidateRes util = ShipIdRuleUtil.validate(txtCodeStr);
        if (!util.isValidate()) {
            UIUtils.showToastSafe(ToastTip.TIP_MAIL_NO_INVALID);
            return;
        }
        et_mail_no.setText(txtCodeStr);
        bindOrder();
    }

    @Override
    public void onClick(View v) {
        // Every exit from this handler must pair onClickEventEnter with onClickEventEnd and
        // trackViewOnClick, which is why the early return repeats both closing calls.
        MethodInfo.onClickEventEnter(v, this);
        // tv_right is registered as a listener but has no case here, so a tap on it only runs the
        // tracking calls.
        switch (v.getId()) {
            case R.id.tv_affirm:
                if (!NetWorkUtil.isNetworkConnected(RebuildBindPaperOrderActivity.this)) {
                    UIUtils.showToastSafe("网络不可用，请稍后重试");
                    MethodInfo.onClickEventEnd();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                bindOrder();
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 绑定纸质单号
     */
    private void bindOrder() {
        // The number comes from the text field rather than from the scan argument. Both paths
        // therefore send whatever the field shows, trimmed, and an empty field is sent as an empty
        // mail number.
        final String mail_no = et_mail_no.getText().toString().trim();
        CancelOrderAbnormalStatusReq req = new CancelOrderAbnormalStatusReq();
        CancelOrderAbnormalStatusReq.CancelOrderAbnormalStatusRequest request =
                new CancelOrderAbnormalStatusReq.CancelOrderAbnormalStatusRequest();
        request.setCompanyNo(mUser.getCompany());
        request.setUserNo(mUser.getEmpid());
        request.setMobile(mUser.getMobile());
        request.setDeviceNo(mUser.getDev1());
        request.setReceiveOrderId(orderDataBean.getReceiveOrderId());
        request.setMailNo(mail_no);
        req.setData(request);
        new HttpTask<CancelOrderAbnormalStatusReq, CancelOrderAbnormalStatusRes>(mContext) {

            @Override
            public void onTrueMsg(CancelOrderAbnormalStatusReq sentReq, CancelOrderAbnormalStatusRes res) {
                // A true result completes the bind. A false result with a body shows the server's
                // remark, and a null response or body falls through silently.
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody()) && res.getBody().isResult()) {
                    // The number is stored on the order only after the server confirms the bind,
                    // so the receive step always carries the bound number.
                    orderDataBean.setMailno(mail_no);
                    mRebuildReceiveManager.toReceive(orderDataBean);
                } else if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                    UIUtils.showToastSafe(res.getBody().getRemark());
                }
            }

            @Override
            public void onFalseMsg(CancelOrderAbnormalStatusReq req, CancelOrderAbnormalStatusRes res) {
                if (CommonUtil.notNull(res) && CommonUtil.notNull(res.getBody())) {
                    UIUtils.showToastSafe(res.getBody().getRemark());
                }
            }

            @Override
            public void onErrorMsg(CancelOrderAbnormalStatusReq req) {
                // Reached when the request itself fails rather than returning a business result,
                // so no server remark is available and a fixed toast is shown instead.
                UIUtils.showToastSafe("绑定失败");
            }
        }.sendPostJsonAsyncRequest("C509", req, true);
    }

    @Override
    public void toReceiveSuccess() {
        // Posts an EventCenter with the same string as both arguments so that subscribers keyed on
        // it refresh their not-received list before this screen closes.
        EventBus.getDefault().post(new EventCenter<>("RefreshDetailNotReceiveActivity", "RefreshDetailNotReceiveActivity"));
        this.finish();
    }

    /**
     * A failed receive leaves the screen open with the bound number still in the field, so the
     * user can confirm again.
     */
    @Override
    public void toReceiveFail() {
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onCreate(Bundle bundle) {
        // Each lifecycle override brackets the super call with ActivityInfo start and end trace
        // calls. onStop instead reports after super.onStop.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(bundle);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        ActivityInfo.stopActivity();
    }
}

/*
 * Shows one incoming transfer and lets the courier accept or refuse it while a countdown runs.
 * init reads the TransferOfOrderBean passed as the "timeDownBean" extra, loads the current user
 * and builds the timer. initView then fills the labels and starts that timer, so the two must run
 * in that order. Both buttons post a ReceiveReq with the user's identity and the transferId, to
 * "C303" to accept or "C304" to refuse. onDestroy cancels the timer.
 */
package com.prisalin.ralvodex.receiveModule.transferOfOrder.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.bean.info.UserInfo;
import com.prisalin.ralvodex.common.net.okhttp.HttpTask;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.TransferOfOrderBean;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.request.ReceiveReq;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.response.ReceiveRes;

/**
 * 未接转单详情
 */
public class NotAcceptOrderListDetailActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Used without null checks in init, initView and both requests, so the launching intent must
     * supply it.
     */
    private TransferOfOrderBean mTimeDownBean;
    private CountDownTimer mTimer;
    private TextView mTv_time;
    private UserInfo mUserInfo;

    @Override
    public void onClick(View v) {
        MethodInfo.onClickEventEnter(v, this);
        switch (v.getId()) {
            case R.id.btn_confirm://确认接收
                // Taps within the 5000 ms window only show a toast, so one press cannot post the
                // same accept twice. The cancel button uses its own key.
                if (CommonUtil.isFastDoubleClick(5000, "btn_confirm")) {
                    UIUtils.showToastSafe("小哥，您点击过快了");
                } else {
                    receiveOrders();
                }

                break;
            case R.id.btn_cancel://拒绝接收
                if (CommonUtil.isFastDoubleClick(5000, "btn_cancel")) {
                    UIUtils.showToastSafe("小哥，您点击过快了");
                } else {
                    refuseOrders();
                }
                break;
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 拒绝一个转单请求：
     */
    private void refuseOrders() {
        // Built the same way as in receiveOrders. Only the transferId comes from the bean; the
        // other fields identify the current user and device.
        ReceiveReq req = new ReceiveReq();
        ReceiveReq.ReceiveRequest request = new ReceiveReq.ReceiveRequest();
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setMobile(mUserInfo.getMobile());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setTransferId(mTimeDownBean.getTransferId());

        req.setData(request);

        HttpTask httpTask = new HttpTask<ReceiveReq, ReceiveRes>(NotAcceptOrderListDetailActivity.this) {

            @Override
            public void onTrueMsg(ReceiveReq req, ReceiveRes res) {
                // If either the response or its body is null, the method returns early, the screen
                // stays open and no toast appears.
                if (!CommonUtil.notNull(res)) {
                    return;
                }
                ReceiveRes receiveRes = res.getBody();
                if (!CommonUtil.notNull(receiveRes)) {
                    return;
                }
                // Both branches show the server's remark, so the user sees the outcome text
                // whether or not the refusal succeeded.
                if (receiveRes.isResult()) {
                    UIUtils.showToastSafe(receiveRes.getRemark());
                } else {
                    UIUtils.showToastSafe(receiveRes.getRemark());
                }
                // Closes the screen after any non-null body, whatever its result flag.
                NotAcceptOrderListDetailActivity.this.finish();
            }

            @Override
            public void onErrorMsg(ReceiveReq req) {
                super.onErrorMsg(req);
            }

            // A false response only shows its remark and leaves the screen open, so the user can
            // tap again once the click window has passed.
            @Override
            public void onFalseMsg(ReceiveReq req, ReceiveRes res) {
                UIUtils.showToastSafe(res.getRemark());
            }
        };

        // Sends the refusal to "C304". receiveOrders sends the same payload to "C303".
        httpTask.sendPostJsonAsyncRequest("C304", req, true);

    }

    /**
     * 接收一个转单请求：
     */
    private void receiveOrders() {
        ReceiveReq req = new ReceiveReq();
        ReceiveReq.ReceiveRequest request = new ReceiveReq.ReceiveRequest();
        request.setCompanyNo(mUserInfo.getCompany());
        request.setUserNo(mUserInfo.getEmpid());
        request.setMobile(mUserInfo.getMobile());
        request.setDeviceNo(mUserInfo.getDev1());
        request.setTransferId(mTimeDownBean.getTransferId());

        req.setData(request);

        HttpTask httpTask = new HttpTask<ReceiveReq, ReceiveRes>(NotAcceptOrderListDetailActivity.this) {

            @Override
            public void onTrueMsg(ReceiveReq req, ReceiveRes res) {
                if (!CommonUtil.notNull(res)) {
                    return;
                }
                ReceiveRes receiveRes = res.getBody();
                if (!CommonUtil.notNull(receiveRes)) {
                    return;
                }
                if (receiveRes.isResult()) {
                    UIUtils.showToastSafe(receiveRes.getRemark());
                } else {
                    UIUtils.showToastSafe(receiveRes.getRemark());
                }
                NotAcceptOrderListDetailActivity.this.finish();
            }

            @Override
            public void onErrorMsg(ReceiveReq req) {
                super.onErrorMsg(req);
            }

            @Override
            public void onFalseMsg(ReceiveReq req, ReceiveRes res) {
                UIUtils.showToastSafe(res.getRemark());
            }
        };

        httpTask.sendPostJsonAsyncRequest("C303", req, true);

    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_not_accept_order);
        mTimeDownBean = getIntent().getParcelableExtra(
                "timeDownBean");
        mUserInfo = CommonUtil.getCurrentUser();
        // Counts down the bean's time in milliseconds and ticks every 1000 ms. The timer is
        // created here but not started until initView has found mTv_time.
        mTimer = new CountDownTimer(mTimeDownBean.getTime(), 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                // Truncates to whole seconds and shows one second less. For example, 3661 s gives
                // hour 1, minute 1, second 0, which shows 01:01:00. For 3600 s, second becomes -1
                // and borrows down to 00:59:59.
                long times = millisUntilFinished / 1000;
                // Reached when less than one second remains, because the division above truncates.
                if (times <= 0) {
                    mTv_time.setText("00:00:00");
                } else {
                    int hour = (int) (times / 3600);
                    int minute = (int) (times / 60 % 60);
                    int second = (int) (times % 60 - 1);

                    if (second < 0) {
                        second = 59;
                        minute -= 1;
                        if (minute < 0) {
                            minute = 59;
                            hour -= 1;
                        }
                    }

                    // Pads each part to two digits. An hour of 100 or more prints in full.
                    String time = (hour < 10 ? "0" + hour : "" + hour) + ":" + (minute < 10 ? "0" + minute : "" + minute) + ":" +
                            (second < 10 ? "0" + second : "" + second);
                    mTv_time.setText(time);
                }
            }

            // Does nothing, so the last text set by onTick stays on screen when the countdown
            // ends.
            @Override
            public void onFinish() {
            }
        };
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        //设置 TopBar
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("接单详情");
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_send_name = (TextView) findViewById(R.id.tv_send_name);
        TextView tv_send_city = (TextView) findViewById(R.id.tv_send_city);
        TextView tv_send_address = (TextView) findViewById(R.id.tv_send_address);
        mTv_time = (TextView) findViewById(R.id.tv_time);
        TextView tv_company = (TextView) findViewById(R.id.tv_company);
        TextView tv_emp_code = (TextView) findViewById(R.id.tv_emp_code);
        TextView tv_emp_mobile = (TextView) findViewById(R.id.tv_emp_mobile);
        TextView tv_reason = (TextView) findViewById(R.id.tv_reason);

        Button btn_confirm = (Button) findViewById(R.id.btn_confirm);
        Button btn_cancel = (Button) findViewById(R.id.btn_cancel);

        tv_send_name.setText(mTimeDownBean.getSendName());
        tv_send_city.setText(mTimeDownBean.getSendCity());
        tv_send_address.setText(mTimeDownBean.getSendAddress());
        tv_company.setText(mTimeDownBean.getFromEmpCompanyName());
        tv_emp_code.setText(mTimeDownBean.getToEmpName());
        tv_emp_mobile.setText(mTimeDownBean.getToEmpCode());
        tv_reason.setText(mTimeDownBean.getTransferReason());

        btn_confirm.setOnClickListener(this);
        btn_cancel.setOnClickListener(this);
        // Started only after mTv_time is assigned, because the first onTick writes to it.
        mTimer.start();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops further ticks so the timer no longer updates a view of a destroyed activity.
        mTimer.cancel();
    }
}

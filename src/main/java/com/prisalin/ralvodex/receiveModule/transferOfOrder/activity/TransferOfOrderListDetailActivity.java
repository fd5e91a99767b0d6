/*
 * Shows read-only details of a transferred order, carried in a TransferOfOrderBean under
 * "timeDownBean", with the confirm and cancel buttons hidden. initView fills the sender and
 * receiving-employee fields and starts a per-second countdown from the bean's time, shown as
 * HH:MM:SS.
 */
package com.prisalin.ralvodex.receiveModule.transferOfOrder.activity;

import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.receiveModule.transferOfOrder.TransferOfOrderBean;

/*
 * 转入单据列表详情
 * */
public class TransferOfOrderListDetailActivity extends BaseActivity {

    private TextView mTv_time;
    private TransferOfOrderBean mTimeDownBean;
    private CountDownTimer mCountDownTimer;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_not_accept_order);
        mTimeDownBean = getIntent().getParcelableExtra("timeDownBean");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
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
        // The screen only displays data, so both actions are hidden.
        btn_confirm.setVisibility(View.GONE);
        btn_cancel.setVisibility(View.GONE);

        tv_send_name.setText(mTimeDownBean.getSendName());
        tv_send_city.setText(mTimeDownBean.getSendCity());
        tv_send_address.setText(mTimeDownBean.getSendAddress());
        tv_company.setText(mTimeDownBean.getToEmpCompanyCode());
        tv_emp_code.setText(mTimeDownBean.getToEmpName());
        tv_emp_mobile.setText(mTimeDownBean.getToEmpCode());
        tv_reason.setText(mTimeDownBean.getTransferReason());

        // time is in milliseconds and is the timer's total; zero hides the countdown view, though
        // the timer is still started.
        long time = mTimeDownBean.getTime();
        if (time == 0) {
            mTv_time.setVisibility(View.GONE);
        } else {
            mTv_time.setVisibility(View.VISIBLE);
        }
        // Ticks once per second until time has elapsed.
        CountDownTimer countDownTimer = new CountDownTimer(time, 1 * 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                long time = millisUntilFinished / 1000;
                if (time <= 0) {
                    mTv_time.setText("00:00:00");
                } else {
                    // Hours, minutes and seconds come from the whole seconds left, then the
                    // seconds are lowered by one with borrowing. For 3661 s left: h=1, m=1, s=0,
                    // shown as "01:01:00". For 3600 s: s=-1 borrows to s=59, m=-1 borrows to m=59
                    // and h=0, shown as "00:59:59".
                    int h = (int) (time / 3600);
                    int m = (int) (time / 60 % 60);
                    int s = (int) (time % 60) - 1;
                    if (s < 0) {
                        s = 59;
                        m--;
                        if (m < 0) {
                            h--;
                            m = 59;
                        }
                    }
                    // Values under 10 get a leading zero so each part shows two digits.
                    String hh = h < 10 ? "0" + h : h + "";
                    String mm = m < 10 ? "0" + m : m + "";
                    String ss = s < 10 ? "0" + s : s + "";
                    String countDown = hh + ":" + mm + ":" + ss;
                    mTv_time.setText(countDown);
                }
            }

            @Override
            public void onFinish() {
                // At the end the display settles on all zeros.
                mTv_time.setText("00:00:00");
            }
        };
        countDownTimer.start();
        mCountDownTimer = countDownTimer;
    }

    @Override
    protected void onDestroy() {
        if (mCountDownTimer != null) {
            mCountDownTimer.cancel();
        }
        super.onDestroy();
    }
}

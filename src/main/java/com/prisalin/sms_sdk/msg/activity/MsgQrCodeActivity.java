/*
 * Shows a QR code for a payment URL and polls the payment result until the payment completes or a
 * limit is reached. init reads payUrl, money and billNo from the intent, draws a 300 by 300 code,
 * and starts a Timer that calls getPayResult every 5 seconds, beginning at once. A status of "1"
 * or "7" saves the bill under "msg_bill_info" and opens RechargeResultActivity. startResult then
 * cancels the timer and closes this page.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.SPController;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.RechargeBillInfo;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetPayResultReq;
import com.prisalin.yysmsnewsdk.bean.GetPayResultRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 二维码支付
 */
public class MsgQrCodeActivity extends BaseActivity {
    private String billNo;
    private String money;
    private Timer timer;
    /**
     * Counts successful poll responses; once it reaches 60, which is about five minutes of
     * answered polls at the 5-second rate, later ticks do nothing.
     */
    private int reqCount = 0;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("二维码付款");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_qrcode);

        String str = getIntent().getStringExtra("payUrl");
        money = getIntent().getStringExtra("money");
        billNo = getIntent().getStringExtra("billNo");
        ImageView iv_qrcode = (ImageView) this.findViewById(R.id.iv_qrcode);
        TextView tv_money = this.findViewById(R.id.tv_money);
        tv_money.setText(money);
        Bitmap bitmap = UIUtils.createQRCode(str, 300, 300);
        iv_qrcode.setImageBitmap(bitmap);
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Timer runs its tasks on its own background thread, so getPayResult is called off
                // the main thread.
                final Timer t = new Timer();
                timer = t;
                t.schedule(new TimerTask() {
                    @Override
                    public void run() {
                        if (reqCount < 60) {
                            getPayResult();
                        } else {
                            t.cancel();
                        }
                    }
                }, 0, 5 * 1000);
            }
        }).start();
    }

    private void getPayResult() {
        GetPayResultReq.Request request = new GetPayResultReq.Request();
        request.setBillNo(billNo);
        YYSmsSdk.getInstance().getPayResult(mContext, request, new YYSmsResultListener<GetPayResultRes.Response>() {
            @Override
            public void onSuccess(GetPayResultRes.Response response) {
                // Only responses delivered to onSuccess raise the count; failed or errored calls
                // do not.
                reqCount++;
                if (response.isResult()) {
                    GetPayResultRes.Response.DataBean bean = response.getData();
                    String payResult = bean.getPayResult();//支付状态
                    Intent intent = new Intent(mContext, RechargeResultActivity.class);
                    RechargeBillInfo info = new RechargeBillInfo();
                    info.setBillNo(billNo);
                    info.setTotalPay(money);
                    // Status "1" passes 0 as rechage_result and status "7" passes 7; any other
                    // status does nothing, and the next tick polls again.
                    if (TextUtils.equals(payResult, "1")) {
                        SPController.getInstance().setValue("msg_bill_info", JSON.toJSONString(info));
                        intent.putExtra("rechage_result", 0);
                        startResult(intent);
                    } else if (TextUtils.equals(payResult, "7")) {
                        SPController.getInstance().setValue("msg_bill_info", JSON.toJSONString(info));
                        intent.putExtra("rechage_result", 7);
                        startResult(intent);
                    }
                }
            }

            @Override
            public void onFalse(GetPayResultRes.Response response) {

            }

            @Override
            public void onError(String msg) {

            }
        });
    }

    private void startResult(Intent intent) {
        startActivity(intent);
        // Cancelling stops further polls so the result page is not opened again; timer is still
        // null only if the timer thread has not run yet.
        if (null!=timer){
            timer.cancel();
            timer = null;
        }
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != timer) {
            timer.cancel();
            timer = null;
        }
    }
}

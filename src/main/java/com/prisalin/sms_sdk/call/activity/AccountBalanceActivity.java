/*
 * Shows the current user's account balance and what it covers per channel, and links to the
 * recharge and transfer screens. initView binds the views and then calls getBalance. getBalance
 * sends a balance request built from the current user and, on success, writes the returned figures
 * into those views. A rejected or failed request only shows a toast. Clicks on the two links open
 * the matching activity, wrapped in the monitoring enter and end calls and followed by click
 * tracking.
 */
package com.prisalin.sms_sdk.call.activity;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.activity.RechargeActivity;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.db.UserInfo;
import com.prisalin.sms_sdk.msg.util.CommonUtil;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.yysmsnewsdk.bean.GetBalanceReq;
import com.prisalin.yysmsnewsdk.bean.GetBalanceRes;
import com.prisalin.yysmsnewsdk.core.YYSmsSdk;
import com.prisalin.yysmsnewsdk.interfaze.YYSmsResultListener;

public class AccountBalanceActivity extends BaseActivity implements View.OnClickListener {

    private TextView tv_recharge;
    private TextView tv_transfer;
    private TextView tv_msg_count;
    private TextView tv_voice_count;
    private TextView tv_call_count;
    private TextView tv_money;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("账户余额");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_account_balance);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_recharge = findViewById(R.id.tv_recharge);
        tv_transfer = findViewById(R.id.tv_transfer);
        tv_msg_count = findViewById(R.id.tv_msg_count);
        tv_voice_count = findViewById(R.id.tv_voice_count);
        tv_call_count = findViewById(R.id.tv_call_count);
        tv_money = findViewById(R.id.tv_money);
        tv_recharge.setOnClickListener(this);
        tv_transfer.setOnClickListener(this);
        // Called last because the success callback writes into the text views found above, so they
        // must be assigned before the request starts.
        getBalance();
    }

    private void getBalance() {
        UserInfo currentUser = CommonUtil.getCurrentUser();
        // The request carries the current user's company, mobile number and employee id, with
        // device type fixed at 0.
        GetBalanceReq.Request request = new GetBalanceReq.Request();
        request.setCompany(currentUser.getCompany());
        request.setDeviceType(0);
        request.setMobile(currentUser.getMobile());
        request.setUser(currentUser.getEmpid());
        YYSmsSdk.getInstance().getBalance(mContext, request, new YYSmsResultListener<GetBalanceRes.Response>() {
            @Override
            public void onSuccess(GetBalanceRes.Response response) {
                // Both the response and its data are checked, so an empty body leaves the views at
                // their layout defaults without any message.
                if (response != null) {
                    GetBalanceRes.Response.DataBean data = response.getData();
                    if (data != null) {
                        String wallet = data.getWallet();
                        String walletToSms = data.getWalletToSms();//短信
                        String walletToCall = data.getWalletToCall();//电话
                        String walletToVoiceCall = data.getWalletToVoiceCall();//语音
                        // Each figure is shown as returned with a unit appended: an SMS figure of
                        // "12" becomes "12条" and a call figure of "30" becomes "30分钟", while the
                        // wallet amount is shown with no unit.
                        tv_msg_count.setText(walletToSms + "条");
                        tv_voice_count.setText(walletToVoiceCall + "条");
                        tv_call_count.setText(walletToCall + "分钟");
                        tv_money.setText(wallet);
                    }
                }
            }

            @Override
            public void onFalse(GetBalanceRes.Response response) {
                // Shows the server's remark; the balance views keep whatever they showed before.
                UIUtils.showToastSafe(response.getRemark());
            }

            @Override
            public void onError(String error) {
                UIUtils.showToastSafe(error);
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The enter and end calls bracket the dispatch so the click is measured as one event; the
        // tracking call runs after both.
        MethodInfo.onClickEventEnter(v, AccountBalanceActivity.class);
        int id = v.getId();
        if (id == R.id.tv_recharge) {
            startActivity(new Intent(mContext, RechargeActivity.class));
        } else if (id == R.id.tv_transfer) {
            startActivity(new Intent(mContext, TransferActivity.class));
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}

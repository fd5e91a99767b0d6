/*
 * Shows the outcome of a transfer from three Intent extras: status, reciever and money. Any status
 * other than "200", a missing one included, swaps in the failure icon and the 转让失败 text; otherwise
 * the layout's own status display stays. The receiver and the amount are shown as passed.
 */
package com.prisalin.sms_sdk.call.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

/**
 * @description: 转让结果
 */
public class TransferResultActivity extends BaseActivity {
    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("转让结果");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_transfer_result);
    }

    @Override
    protected void initView() {
        super.initView();
        Intent intent = getIntent();
        // Extras are read by their exact keys, including the spelling reciever; a missing key
        // yields null.
        String status = intent.getStringExtra("status");
        String reciever = intent.getStringExtra("reciever");
        String money = intent.getStringExtra("money");
        ImageView iv_status = findViewById(R.id.iv_status);
        TextView tv_status = findViewById(R.id.tv_status);
        TextView tv_transfer_reciever = findViewById(R.id.tv_transfer_reciever);
        TextView tv_money = findViewById(R.id.tv_money);
        TextView tvBackHome = findViewById(R.id.tv_back_home);
        tvBackHome.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, TransferResultActivity.class);
                finish();
                // Finishes this page before opening RhInternetHomeActivity, so pressing back from
                // home does not return to the result.
                startActivity(new Intent(mContext, RhInternetHomeActivity.class));
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // TextUtils.equals treats null as unequal to "200", so a result opened without a status
        // shows as failed.
        if (!TextUtils.equals(status, "200")) {
            iv_status.setImageResource(R.drawable.rh_transfer_fail);
            tv_status.setText("转让失败");
        }
        tv_transfer_reciever.setText(reciever);
        tv_money.setText(money);
    }
}

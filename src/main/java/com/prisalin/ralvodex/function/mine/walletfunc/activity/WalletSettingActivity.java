package com.prisalin.ralvodex.function.mine.walletfunc.activity;

import android.content.Intent;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;

/**
 * 钱包设置：进入待结算资金入账设置。
 */
public class WalletSettingActivity extends WalletBaseActivity {

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.common_webview);
    }

    @Override
    protected void initView() {
        super.initView();
        setCenterTitle("设置");
        FrameLayout container = (FrameLayout) findViewById(R.id.webFrameLayout);
        TextView settleSetting = new TextView(this);
        int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 16, getResources().getDisplayMetrics());
        settleSetting.setPadding(padding, padding, padding, padding);
        settleSetting.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        settleSetting.setText("待结算资金入账设置");
        settleSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, WalletSettingActivity.class);
                startActivity(new Intent(WalletSettingActivity.this, PendingSettlementSettingActivity.class));
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        container.addView(settleSetting, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.TOP));
    }
}

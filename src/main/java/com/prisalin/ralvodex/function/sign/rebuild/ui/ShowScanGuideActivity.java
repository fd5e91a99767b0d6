/*
 * First screen of a two-step guide about the message entry. Tapping the root area opens
 * ShowScanGuideOneActivity and closes this screen.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.content.Intent;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

public class ShowScanGuideActivity extends BaseActivity {
    @Override
    protected void init() {
        super.init();
        setTheme(R.style.Slide_Activity);
        setContentView(R.layout.pop_show_guide_sms);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.rl).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // MethodInfo enter and end bracket the click work for the monitoring agent. The
                // Sensors call then records the click.
                MethodInfo.onClickEventEnter(view, ShowScanGuideActivity.class);
                startActivity(new Intent(ShowScanGuideActivity.this, ShowScanGuideOneActivity.class));
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        TextView tv_content = findViewById(R.id.tv_content);
        // Html.fromHtml colours the first sentence white and the trailing phrase with a highlight
        // colour.
        tv_content.setText(Html.fromHtml("<font color='#ffffff'>这里增加发短信入口啦！勾选运单点击后可直" + "</font><font color='#FABE00'>接跳转至发短信界面了</font>"));
    }
}

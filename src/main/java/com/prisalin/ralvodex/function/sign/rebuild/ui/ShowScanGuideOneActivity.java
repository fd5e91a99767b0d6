/*
 * Second guide screen. Tapping the acknowledge area stores false under IS_SCAN_GUIDE in the shared
 * preferences, then closes this screen.
 */
package com.prisalin.ralvodex.function.sign.rebuild.ui;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.db.SPController;

public class ShowScanGuideOneActivity extends BaseActivity {
    @Override
    protected void init() {
        super.init();
        setTheme(R.style.Slide_Activity);
        setContentView(R.layout.pop_show_guide_sms_one);
    }

    @Override
    protected void initView() {
        super.initView();
        findViewById(R.id.rl_know).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                MethodInfo.onClickEventEnter(view, ShowScanGuideOneActivity.class);
                // The flag is written before finish, so it is stored even though the screen closes
                // right away.
                SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.IS_SCAN_GUIDE, false);
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        TextView tv_content = findViewById(R.id.tv_content);
        // The middle phrase gets the highlight colour, and the text on either side stays white.
        tv_content.setText(Html.fromHtml("<font color='#ffffff'>这里增加自动发短信入口啦，自动发短信</font><font color='#FABE00'>支持设置不同签收类型发送</font><font color='#ffffff'>啦，快去设置试试吧</font>"));
    }
}

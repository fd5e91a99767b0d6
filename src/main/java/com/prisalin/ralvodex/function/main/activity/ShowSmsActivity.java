/*
 * Short-lived notice screen that offers a jump to the message record and closes itself after three
 * seconds. Tapping the notice opens the record view, tapping the other view closes the screen, and
 * a delayed task finishes the screen in any case.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.view.View;
import android.widget.RelativeLayout;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.sms_sdk.msg.MsgUtils;

/**
 * 显示短信通知
 */
public class ShowSmsActivity extends BaseActivity {

    @Override
    protected void init() {
        super.init();
        // The theme is set before the layout is inflated, because a theme applied after
        // setContentView does not restyle views that already exist.
        setTheme(R.style.Slide_Activity1);
        setContentView(R.layout.activity_show_sms_remind);
    }

    @Override
    protected void initView() {
        super.initView();

        ((RelativeLayout) findViewById(R.id.rl_sms)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShowSmsActivity.class);
                // The notice stays open after the jump; only the other view's tap or the timer
                // closes it.
                MsgUtils.JumpMsgRecord(ShowSmsActivity.this, 2);
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        findViewById(R.id.view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, ShowSmsActivity.class);
                finish();
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // 3秒后自动退出
        UIUtils.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The posted task is never removed, so it still runs after a tap has already
                // closed the screen.
                finish();
            }
        }, 3000);

    }
}

/*
 * Shows the settings screen, where initView wires the about, order-setting and reminder-settings
 * rows to one click listener that dispatches on the clicked view's id. The about row goes through
 * YDPActivityStartManger, and the reminder row starts YDPReminderMessage directly.
 */
package com.prisalin.clddst.function.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;

/**
 * <p>Description: [设置界面 ]</p>
 */

public class YDPSettingActivity extends YDPBaseActivity{
    private TextView tv_about, tv_order_to_set,tv_exit,tv_reminder_message_settings;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_setting);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft(getResources().getString(R.string.tab_setting));
    }

    @Override
    protected void initView() {
        super.initView();
        tv_about = (TextView) findViewById(R.id.tv_about);
        tv_about.setOnClickListener(mOnClicker);
        tv_order_to_set = (TextView) findViewById(R.id.tv_order_to_set);
        tv_order_to_set.setOnClickListener(mOnClicker);
        tv_reminder_message_settings = (TextView) findViewById(R.id.tv_reminder_message_settings);
        tv_reminder_message_settings.setOnClickListener(mOnClicker);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Although it is declared below initView, this field initializer runs when the activity object
     * is constructed, so the listener is already non-null when initView registers it.
     */
    private View.OnClickListener mOnClicker=new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            switch (view.getId()){
                case R.id.tv_about:
                    YDPActivityStartManger.goToAboutActivity(mContext);
                    break;
                case R.id.tv_order_to_set:

                    break;
                case R.id.tv_reminder_message_settings:
                    // Uses an explicit Intent built from this activity and the target class, so no
                    // intent filter is involved.
                    startActivity(new Intent(YDPSettingActivity.this, YDPReminderMessage.class));
                    break;
                default:
                    break;
            }
        }
    };
}

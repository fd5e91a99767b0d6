/*
 * Shows a guide screen with a name text and an apply button. Tapping apply saves "is_fail_first"
 * as true in the public shared preferences and opens the join-knightage screen, while tapping the
 * name does nothing. init sets the layout before initView finds the two text views and attaches
 * the shared listener.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;
import com.prisalin.clddst.common.manager.YDPSPManager;

/**
 * 失败引导
 */

public class YDPFailToApplyActivity extends YDPBaseActivity {
    private TextView tv_name;
    private TextView tv_apply;
    /**
     * The flag is written before the next screen starts. This activity is not finished here, so
     * Back from the next screen returns to it.
     */
    private View.OnClickListener mListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.tv_name:
                    break;
                case R.id.tv_apply:
                    YDPSPManager.getPublicSP().putBoolean("is_fail_first", true);
                    YDPActivityStartManger.goToNotToJoinKnightageActivity(mContext);
                    break;
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_fail_to_apply);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        super.initView();
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_name.setOnClickListener(mListener);
        tv_apply = (TextView) findViewById(R.id.tv_apply);
        tv_apply.setOnClickListener(mListener);
    }

}

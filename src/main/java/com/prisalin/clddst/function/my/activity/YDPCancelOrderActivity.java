/*
 * Shows a screen with one button that opens the job summary list for the "cancel_order" key and
 * then closes this screen. init sets the layout under a top bar titled 取消订单, and initView then
 * finds the button in that layout and attaches the listener.
 */
package com.prisalin.clddst.function.my.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.prisalin.clddst.R;
import com.prisalin.clddst.basecommon.ui.activity.YDPBaseActivity;
import com.prisalin.clddst.common.manager.YDPActivityStartManger;

public class YDPCancelOrderActivity extends YDPBaseActivity {

    private TextView tv_go_cancel_order_list;
    /**
     * Only the list button is handled. finish() right after starting the list removes this screen,
     * so Back from the list does not return here.
     */
    private final View.OnClickListener mClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            int id = v.getId();
            if (id == R.id.tv_go_cancel_order_list) {
                YDPActivityStartManger.goToJobSummaryListActivity(mContext, "cancel_order");
                finish();
            }
        }
    };

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.ydp_activity_cancel_order);
    }

    @Override
    protected void initView() {
        tv_go_cancel_order_list = (TextView) findViewById(R.id.tv_go_cancel_order_list);
        tv_go_cancel_order_list.setOnClickListener(mClickListener);

    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.ydp_common_top_bar);
        setTopTitleAndLeft("取消订单");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}

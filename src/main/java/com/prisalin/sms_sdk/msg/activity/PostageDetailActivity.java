/*
 * Static screen that titles the bar 资费详情 (fee details) and shows the postage_detail string
 * resource in a single text view.
 */
package com.prisalin.sms_sdk.msg.activity;

import android.widget.TextView;

import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;

public class PostageDetailActivity extends BaseActivity {

    private TextView tv_detail;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.rh_common_top_bar);
        setTopTitleAndLeft("资费详情");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.rh_activity_postage_detail);
    }


    @Override
    protected void initView() {
        super.initView();
        tv_detail = (TextView) findViewById(R.id.tv_detail);
        // The text is set once from resources, and nothing on this screen changes it afterward.
        tv_detail.setText(getResources().getString(R.string.postage_detail));
    }
}

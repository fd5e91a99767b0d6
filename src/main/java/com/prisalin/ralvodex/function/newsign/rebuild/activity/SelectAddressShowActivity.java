/*
 * A slide-themed picker that returns which of four address-display options was tapped: each option
 * finishes with RESULT_OK and puts the tapped view's id name, such as "tv_two_open", under the
 * extra key "SelectAddressShowActivity". Cancel finishes without setting a result, so by Android's
 * default the caller gets RESULT_CANCELED with no data.
 */
package com.prisalin.ralvodex.function.newsign.rebuild.activity;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

public class SelectAddressShowActivity extends BaseActivity {

    @Override
    protected void init() {
        super.init();
        // The theme is set before setContentView, so the layout is inflated with the slide style.
        setTheme(R.style.Slide_Activity);
        setContentView(R.layout.activity_select_address_show);
    }

    @Override
    protected void initView() {
        super.initView();
        TextView tv_one_open = findViewById(R.id.tv_one_open),
                tv_one_retract = findViewById(R.id.tv_one_retract),
                tv_two_open = findViewById(R.id.tv_two_open),
                tv_two_retract = findViewById(R.id.tv_two_retract),
                tv_cancel = findViewById(R.id.tv_cancel);
        tv_one_open.setOnClickListener((v) -> {
            callBack("tv_one_open");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_one_retract.setOnClickListener((v) -> {
            callBack("tv_one_retract");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_two_open.setOnClickListener((v) -> {
            callBack("tv_two_open");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_two_retract.setOnClickListener((v) -> {
            callBack("tv_two_retract");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        tv_cancel.setOnClickListener((v) -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    private void callBack(String s) {
        Intent intent = new Intent();
        intent.putExtra("SelectAddressShowActivity", s);
        // The result is set before finish so that it reaches the caller's onActivityResult.
        SelectAddressShowActivity.this.setResult(Activity.RESULT_OK, intent);
        finish();
    }
}

/*
 * Shows a four-line explanation page in one of two modes, chosen by the "comeForm" intent extra.
 * "self_mailing_code" selects the self-mailing code title and texts. Any other value, including a
 * missing extra, selects the rich-scan title and the privacy, real-name and QR texts. comeForm is
 * read in init and used by initActionBar and initView, so both of those must run after init.
 */
package com.prisalin.ralvodex.function.main.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.BaseActivity;

/**
 * @类名 RichScanStateActivity
 * @描述 富扫描 / 自寄码说明页面
 */
public class RichScanStateActivity extends BaseActivity {

    private TextView tv4;
    private TextView tv1;
    private TextView tv2;
    private TextView tv3;

    /**
     * Mode key from the launching intent, compared only against "self_mailing_code".
     */
    private String comeForm;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_rich_scan_state);
        // This is null when the extra is absent. The checks below call equals on the literal, so
        // null selects the rich-scan mode instead of throwing.
        comeForm = getIntent().getStringExtra("comeForm");
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("self_mailing_code".equals(comeForm) ? getResources().getString(R.string.self_mailing_code_title) : getResources().getString(R.string.rich_scan_title));
    }

    @Override
    protected void initView() {
        super.initView();
        tv1 = (TextView) findViewById(R.id.tv1);
        tv2 = (TextView) findViewById(R.id.tv2);
        tv3 = (TextView) findViewById(R.id.tv3);
        tv4 = (TextView) findViewById(R.id.tv4);

        // The same condition as the title choice, so the title and the four texts always come from
        // the same mode.
        if ("self_mailing_code".equals(comeForm)) {
            tv1.setText(getResources().getString(R.string.self_mailing_code_des_1));
            tv2.setText(getResources().getString(R.string.self_mailing_code_des_2));
            tv3.setText(getResources().getString(R.string.self_mailing_code_des_3));
            tv4.setText(getResources().getString(R.string.self_mailing_code_des_4));
        } else {
            tv1.setText(getResources().getString(R.string.privacy_order_state));
            tv2.setText(getResources().getString(R.string.real_name_state));
            tv3.setText(getResources().getString(R.string.order_qr_state));
            tv4.setText(getResources().getString(R.string.material_qr_state));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The ActivityInfo calls bracket creation for tracing, and initData runs inside that
        // bracket.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        initData();
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    private void initData() {

    }
}

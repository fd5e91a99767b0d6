/*
 * A scan screen that runs the ZBar scanner in a half-height area inside its own layout, with a tap
 * area that toggles the camera and a container for result views. Each lifecycle override calls the
 * base class first. It then sets the layout, registers the tap views, or sets the half-screen scan
 * type together with the surface and frame view ids.
 */
package com.prisalin.ralvodex.common.base.scan;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.networkbench.agent.impl.instrumentation.NBSEventTraceEngine;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.ZBarScanType;

/**
 * Function：当前界面小型扫描
 */
public class BaseZBarSmallScanCurrentActivity extends BaseZBarScannerActivity {

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.exp_activity_samll_current_scan);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
    }

    @Override
    protected void initView() {
        super.initView();
        setClickScanView(findViewById(R.id.fl_click_view));
        setClickScanTextView(findViewById(R.id.tv_click_scan));
    }

    /**
     * Inflates resId with no parent, so the root's layout_ attributes from XML are ignored, then
     * appends it to ll_result_content; each call adds another view.
     */
    protected void addResultView(int resId) {
        LayoutInflater layoutInflater = LayoutInflater.from(this);
        ViewGroup viewGroup = (ViewGroup) layoutInflater.inflate(resId, null);
        LinearLayout llResultContent = (LinearLayout) findViewById(R.id.ll_result_content);
        llResultContent.addView(viewGroup);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mZBarScanner.setScanType(ZBarScanType.Scan_InCurrent_HALF);
        setScanViewConfig(R.id.sf_surface_view, R.id.rl_scan_view);
    }

    private View.OnClickListener clickListener2 = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            NBSEventTraceEngine.onClickEventEnter(v, this);
            // Only the tap area toggles the camera; clicks on any other view do nothing between
            // the trace enter and exit calls.
            switch (v.getId()) {
                case R.id.fl_click_view:
                    switchCameraStatus();
                    break;
            }
            NBSEventTraceEngine.onClickEventExit();
        }
    };
}

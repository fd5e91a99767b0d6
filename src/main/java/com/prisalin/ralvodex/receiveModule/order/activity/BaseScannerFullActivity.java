/*
 * Runs a full-screen barcode and QR scanner on top of BaseZBarFullScanCurrentActivity. onCreate
 * registers the camera surface and the scan overlay, init sets the layout, and initView wires the
 * tap-to-scan view and the flash toggle before switching the camera on. Each lifecycle override
 * wraps its super call in ActivityInfo trace calls, start before and end after, so every lifecycle
 * phase is timed.
 */
package com.prisalin.ralvodex.receiveModule.order.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.base.scan.BaseZBarFullScanCurrentActivity;
import com.prisalin.ralvodex.common.scanner.camera.CameraManager;
import com.prisalin.ralvodex.common.utils.UIUtils;

/**
 * 扫描功能 Activity
 */
public class BaseScannerFullActivity extends BaseZBarFullScanCurrentActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        /*
         * 设置 SurfaceView 和 扫描View
         */
        setScanViewConfig(R.id.sf_surface_view, R.id.rl_scan_view);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.activity_capture_demo);
    }

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("条形码/二维码");
        // The top-right image becomes the flash button, which initView wires up.
        setTopRightImage(R.drawable.largeamountquery_flash);
    }

    @Override
    protected void initView() {
        super.initView();
        /* 设置点击扫描View 及文字 */
        setClickScanView(findViewById(R.id.fl_click_view));
        setClickScanTextView(findViewById(R.id.tv_click_scan));
        // Toggles the flash through the scanner's camera manager. Both null checks skip the tap
        // while the scanner or its camera is not ready, and any exception only produces a debug
        // toast instead of ending the activity.
        ImageView iv_right = (ImageView) findViewById(R.id.iv_right);
        iv_right.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MethodInfo.onClickEventEnter(v, BaseScannerFullActivity.class);
                try {
                    if (null != mZBarScanner) {
                        CameraManager cameraManager = mZBarScanner.getCameraManager();
                        if (null != cameraManager) {
                            cameraManager.flashHandlers();
                        }
                    }
                } catch (Exception e) {
                    UIUtils.showToastDebug(e.toString());
                }
                MethodInfo.onClickEventEnd();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        // The camera is started last, after the scan views and the flash button are in place.
        switchOnCamera();
    }

    @Override
    public void finish() {
        super.finish();
        // Reported after super.finish, so the trace records the finish once it has been requested.
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public void onPause() {
        ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        ActivityInfo.endPauseActivity(getClass().getName());
    }

    @Override
    public void onRestart() {
        ActivityInfo.onReStartTrace(getClass().getName());
        super.onRestart();
        ActivityInfo.endReStartTrace(getClass().getName());
    }

    @Override
    public void onResume() {
        ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        ActivityInfo.endResumeTrace(getClass().getName());
    }

    @Override
    public void onStart() {
        ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        ActivityInfo.endStartTrace(getClass().getName());
    }

    @Override
    public void onStop() {
        super.onStop();
        // Unlike the other lifecycle overrides, stop is reported only after super.onStop, without
        // a separate start call.
        ActivityInfo.stopActivity();
    }
}

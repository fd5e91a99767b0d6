/*
 * Full-screen continuous-scan base activity: after the parent builds the ZBar scanner, onCreate
 * sets the scan type to ZBarScanType.Scan_InCurrent_FULL and starts the scan-line animation.
 * initView looks up iv_scanner on the whole content view, because this screen has no click-to-scan
 * overlay.
 */
package com.prisalin.ralvodex.common.base.scan;

import android.os.Bundle;
import android.widget.ImageView;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.ZBarScanType;

/**
 * @ClassName BaseZBarFullScanCurrentActivity
 * @Description 全屏续扫
 */
public class BaseZBarFullScanCurrentActivity extends BaseZBarScannerActivity {
    @Override
    protected void initView() {
        super.initView();
        iv_scanner = (ImageView) findViewById(R.id.iv_scanner);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        mZBarScanner.setScanType(ZBarScanType.Scan_InCurrent_FULL);
        startScannerAnim();
        ActivityInfo.endTraceActivity(getClass().getName());
    }
}

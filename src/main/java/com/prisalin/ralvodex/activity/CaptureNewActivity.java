/*
 * Barcode and QR code scanning screen built on BaseZBarFullScanCurrentActivity. The base class
 * calls these hooks to set the layout, fill in the top bar with its title and flash icon, and
 * attach a listener to the right icon that hands taps to the camera manager's flashHandler.
 * onCreate passes the surface and scan-frame view ids to setScanViewConfig.
 */
package com.prisalin.ralvodex.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.base.BaseZBarFullScanCurrentActivity;

/**
 * 扫描界面
 * 
 */
public class CaptureNewActivity extends BaseZBarFullScanCurrentActivity {
    

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, once the base class has set the content view that holds these
        // ids.
        setScanViewConfig(R.id.sf_surface_view, R.id.rl_scan_view);
    }
    
    @Override
    protected void initRootView() {
        super.initRootView();
        setContentView(R.layout.activity_capture_demo);
    }
    
    @Override
    protected void initData() {
        super.initData();
        initTopBar(R.layout.common_top_bar);
        setTopTitleAndLeftAndRight("条形码/二维码");
        setTopRightImage(R.drawable.largeamountquery_flash);
    }
    
    @Override
    protected void initListeners() {
        super.initListeners();
        // iv_right is the right-hand icon of common_top_bar, the same image set by
        // setTopRightImage.
        ImageView right = (ImageView) findViewById(R.id.iv_right);
        right.setOnClickListener(new View.OnClickListener() {
            
            @Override
            public void onClick(View v) {
                scanHelper.getCameraManager().flashHandler();
            }
        });
    }
    
    
}

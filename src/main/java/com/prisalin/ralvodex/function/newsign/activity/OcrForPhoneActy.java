/*
 * Runs the scanner in OCR mode to read a phone number. It hands the text back to the screen that
 * opened it through an EventBus MessageEvent tagged "ocr_phone_result", then closes. The light
 * icon toggles the flashlight, and its selected state tracks whether the light is on.
 */
package com.prisalin.ralvodex.function.newsign.activity;

import android.view.View;
import android.widget.ImageView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.event.MessageEvent;
import com.prisalin.sms_sdk.msg.base.BaseScanActivity;
import com.prisalin.sms_sdk.msg.util.UIDisplayHelper;

import org.greenrobot.eventbus.EventBus;

/**
 * ocr识别：手机号
 */

public class OcrForPhoneActy extends BaseScanActivity implements View.OnClickListener {
    private ImageView iv_light;

    @Override
    protected void initActionBar() {
        super.initActionBar();
        setActionBar(R.layout.common_top_bar);
        setTopTitleAndLeft("扫描");
    }

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.acty_ocr_for_phone);
        iv_light = findViewById(R.id.iv_light);
        iv_light.setOnClickListener(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Makes the scan box 80% of the screen width, for example 864 px on a 1080 px wide screen, and
     * switches the scan view to OCR mode.
     */
    @Override
    protected void onZBarViewCreated() {
        //设置扫码框的宽度
        mZBarScanView.getScanBoxView().setRectWidth((int) (0.8 * UIDisplayHelper.getScreenWidth(this)));
        mZBarScanView.setIsOcr(true);
    }

    @Override
    public void scanResult(boolean zoom, String result) {
        super.scanResult(zoom, result);
        // Any subscriber listening for "ocr_phone_result" gets the raw recognized text; the
        // activity finishes right after, so each scan yields one result.
        EventBus.getDefault().post(new MessageEvent("ocr_phone_result", result));
        finish();
    }

    @Override
    public void onClick(View view) {
        MethodInfo.onClickEventEnter(view, this);
        if (view.getId() == R.id.iv_light) {
            // The selected flag is flipped first, then read back, so the on/off call always
            // matches the icon's new state.
            iv_light.setSelected(!iv_light.isSelected());
            if (iv_light.isSelected()) {
                mZBarScanView.openFlashlight();
            } else {
                mZBarScanView.closeFlashlight();
            }
        }
        MethodInfo.onClickEventEnd();
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}

/*
 * Opens the ISCardScanActivity scanner to recognize a number and hands the outcome back through
 * onActivityResult. gotoScan first calls init, which registers a listener with ISCardScanActivity,
 * and then starts the scanner with a preview box sized from the screen. The listener adds an
 * overlay with back and flash buttons to the preview and remembers the scanner activity at that
 * point. Its result callbacks later put the text under DATA_KEY and a success flag under
 * RESULT_KEY, set RESULT_OK and finish that activity. Callers match the request code REQUESTCODE.
 */
package com.prisalin.ralvodex.common.orc.intsig;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;
import android.view.View;
import android.widget.RelativeLayout;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.intsig.exp.sdk.ISCardScanActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.UIUtils;

/**
 * 启动扫描界面识别号码，结果通过 onActivityResult 返回
 */
public class PhoneNumReco {
    /**
     * These keys name the extras that the result callbacks write, but the callbacks use the same
     * literals directly, so renaming a key here also needs the matching literal changed.
     */
    public static String DATA_KEY = "result";
    public static String RESULT_KEY = "isSuccess";
    public static int REQUESTCODE = 10000;
    
    private static boolean isInit;
    
    private static String APP_KEY = "YOUR_INTSIG_APP_KEY";
    
    private static void init() {
        if (isInit)
            return;
        ISCardScanActivity.setListener(new ISCardScanActivity.OnCardResultListener() {
            // Set in updatePreviewUICallBack, and the result callbacks rely on that having run
            // first; otherwise activity is null when they call setResult.
            private Activity activity;
            // Tracks the flash state for this listener so that the flash button can toggle it.
            private boolean isFlight;

            @Override
            public void updatePreviewUICallBack(final Activity activity,
                    RelativeLayout previewLayout, final Camera camera) {
                this.activity = activity;
                RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        RelativeLayout.LayoutParams.MATCH_PARENT);
                // The value -1 is RelativeLayout.TRUE, which turns horizontal centering on.
                lp.addRule(RelativeLayout.CENTER_HORIZONTAL, -1);
                View v = activity.getLayoutInflater().inflate(
                        R.layout.activity_is_card_scan, null);
                v.findViewById(R.id.iv_left).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The enter and end calls bracket the click handling for tracking, and the
                        // view click is also reported to the SensorsData helper.
                        MethodInfo.onClickEventEnter(v, PhoneNumReco.class);
                        activity.finish();
                        clearActivity();
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                v.findViewById(R.id.iv_flash).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MethodInfo.onClickEventEnter(v, PhoneNumReco.class);
                        // Each tap flips the light, and isFlight is updated to follow the camera.
                        if (isFlight) {
                            ISCardScanActivity.turnLightOff(camera);
                            isFlight = false;
                        } else {
                            ISCardScanActivity.turnLightOn(camera);
                            isFlight = true;
                        }
                        MethodInfo.onClickEventEnd();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                previewLayout.addView(v, lp);
            }

            private void clearActivity() {
                this.activity = null;
            }

            @Override
            public void resultSuccessCallback(String result, String image) {
                Intent data = new Intent();
                data.putExtra("result", result);
                data.putExtra("isSuccess", true);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                activity = null;
            }

            @Override
            public void resultErrorCallBack(int errorcode) {
                Intent data = new Intent();
                // Errors still return RESULT_OK, with isSuccess false and no result extra, so
                // callers must read RESULT_KEY rather than the result code.
                data.putExtra("isSuccess", false);
                activity.setResult(Activity.RESULT_OK, data);
                activity.finish();
                activity = null;
            }

            // Left empty because gotoScan passes false for EXTRA_KEY_BOOL_KEEP_PREVIEW.
            @Override
            public void resultSuccessKeepPreviewCallback(String result,
                    String image, int reason) {

            }

        });
    }

    public static void gotoScan(Activity activity) {
        init();
        Intent intent = new Intent(activity, ISCardScanActivity.class);
        intent.putExtra("EXTRA_KEY_APP_KEY", APP_KEY);
        intent.putExtra("EXTRA_KEY_BOOL_CONTIUE_AUTOFOCUS",false);
        intent.putExtra("EXTRA_KEY_BOOL_KEEP_PREVIEW", false);
        // The preview height is one eighth of the screen height, integer-divided in pixels and
        // then converted to dip.
        float height = UIUtils.px2dip(activity,CommonUtil.getScreenHeight(activity)/8);
        intent.putExtra("EXTRA_KEY_PREVIEW_HEIGHT",height);
        intent.putExtra("EXTRA_KEY_PREVIEW_MATCH_LEFT",(float) UIUtils.px2dip(activity,CommonUtil.getScreenWidth(activity)/10));
        // The top offset is the converted half screen height minus half the box height, which
        // centers the box vertically; for example, a converted half of 400 and a height of 100
        // give a top of 350.
        intent.putExtra("EXTRA_KEY_PREVIEW_MATCH_TOP",UIUtils.px2dip(activity,CommonUtil.getScreenHeight(activity)/2)-height/2f);
        intent.putExtra("EXTRA_KEY_SHOW_CLOSE", false);
        intent.putExtra("EXTRA_KEY_COLOR_MATCH", 0xff2a7df3);
        intent.putExtra("EXTRA_KEY_COLOR_NORMAL", 0xff01d2ff);
        activity.startActivityForResult(intent, REQUESTCODE);
    }



}

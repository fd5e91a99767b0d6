/*
 * Bridges a handheld scanner's broadcasts to a ScanResultListener for one activity. initScan opens
 * the scanner and sets its output mode, onResume registers two receivers on the activity, and
 * onPause unregisters them, so those two calls must stay paired. A decode broadcast stores the
 * barcode in the shared scanResult field. On certain device models it then broadcasts a
 * capture-image request, and the capture receiver later joins the stored barcode with the returned
 * image bytes; on other models the listener is called at once. Each path reports success only when
 * a non-empty barcode was read.
 */
package com.prisalin.ralvodex.common.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.os.Build;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.scanner.ScanResultListener;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.RebuildResultBean;

public class UBXScanManager {
    private ScanManager mScanManager;
    private final BaseActivity activity;
    private final ScanResultListener mListener;
    private String scanResult;
    private static final String ACTION_DECODE = "android.intent.ACTION_DECODE_DATA";// 广播Action
    private static final String action_scanner_capture_image = "action.scanner_capture_image";// 触发识别广播Action
    private static final String action_scanner_capture_image_result = "scanner_capture_image_result";// 识别结果广播Action
    public static final String BARCODE_STRING_TAG = "barcode_string";
    private String model;

    public UBXScanManager(BaseActivity activity, ScanResultListener listener) {
        this.activity = activity;
        this.mListener = listener;
        model = Build.MODEL;
    }

    /**
     * The scanner is created and opened only on the first call; later calls reuse the same
     * instance but still apply the output mode again.
     */
    public void initScan() {
        if (mScanManager == null) {
            mScanManager = new ScanManager();
            if (!mScanManager.getScannerState()) {
                mScanManager.openScanner();
            }
        }
        mScanManager.switchOutputMode(0);
    }

    /**
     * Must be matched by onPause, since Android's unregisterReceiver throws
     * IllegalArgumentException for a receiver that is not registered.
     */
    public void onResume() {
        registerScanReceiver(true);
        registerCaptureImageReceiver(true);
    }

    public void onPause() {
        registerScanReceiver(false);
        registerCaptureImageReceiver(false);
    }

    /**
     * true registers and false unregisters the same receiver instance, which is what lets Android
     * match the two calls.
     */
    private void registerScanReceiver(boolean isOpen) {
        if (isOpen) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(ACTION_DECODE);
            activity.registerReceiver(mScanReceiver, filter);
        } else {
            activity.unregisterReceiver(mScanReceiver);
        }
    }

    private void registerCaptureImageReceiver(boolean isOpen) {
        if (isOpen) {
            IntentFilter filter = new IntentFilter();
            filter.addAction(action_scanner_capture_image_result);
            activity.registerReceiver(mCaptureImageReceiver, filter);
        } else {
            activity.unregisterReceiver(mCaptureImageReceiver);
        }
    }

    /**
     * Handles the image result that follows the capture request sent by mScanReceiver; the barcode
     * it reports is whatever the last decode broadcast stored in scanResult.
     */
    BroadcastReceiver mCaptureImageReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) {
                return;
            }
            if (action_scanner_capture_image_result.equals(intent.getAction())) {
                byte[] bitmapBytes = intent.getByteArrayExtra("bitmapBytes");
                // Image bytes count only when more than one byte arrived; for example, a one-byte
                // or missing array takes the else branch and reports the barcode with null data.
                if (bitmapBytes != null && bitmapBytes.length > 1) {
                    if (!StringUtils.isEmpty(scanResult)) {
                        RebuildResultBean bean = new RebuildResultBean();
                        bean.setBarcode(scanResult);
                        bean.setType("gyj");
                        bean.setData(bitmapBytes);
                        // The fixed rect values are set only on the path that carries image bytes.
                        bean.setRect(new int[]{1920, 1080});
                        mListener.scanResult(true, bean);
                    } else {
                        RebuildResultBean bean = new RebuildResultBean();
                        bean.setBarcode("");
                        bean.setData(null);
                        mListener.scanResult(false, bean);
                    }
                } else {
                    if (!StringUtils.isEmpty(scanResult)) {
                        RebuildResultBean bean = new RebuildResultBean();
                        bean.setBarcode(scanResult);
                        bean.setData(null);
                        mListener.scanResult(true, bean);
                    } else {
                        RebuildResultBean bean = new RebuildResultBean();
                        bean.setBarcode("");
                        bean.setData(null);
                        mListener.scanResult(false, bean);
                    }
                }
            }
        }
    };

    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            String action = intent.getAction();
            if (action.equals(ACTION_DECODE)) {
                // Every decode overwrites the shared scanResult, even with null or empty, so a
                // capture result that arrives afterwards reports failure.
                scanResult = intent.getStringExtra(BARCODE_STRING_TAG);
                if (!StringUtils.isEmpty(scanResult)) {
                    // Only these exact model strings take the two-step image path; the listener is
                    // not called here but waits for mCaptureImageReceiver.
                    if (StringUtils.equals(model, "M9")||StringUtils.equals(model, "M9.")|| StringUtils.equals(model, "M9C")) {
                        //先发送action:scanner_capture_image  再接收结果广播:scanner_capture_image_result
                        Intent intent2 = new Intent(action_scanner_capture_image);
                        activity.sendBroadcast(intent2);
                    } else {
                        if (!StringUtils.isEmpty(scanResult)) {
                            RebuildResultBean bean = new RebuildResultBean();
                            bean.setBarcode(scanResult);
                            bean.setData(null);
                            mListener.scanResult(true, bean);
                        } else {
                            RebuildResultBean bean = new RebuildResultBean();
                            bean.setBarcode("");
                            bean.setData(null);
                            mListener.scanResult(false, bean);
                        }
                    }
                } else {
                    // A missing or empty barcode is reported as failure with an empty barcode and
                    // no data.
                    RebuildResultBean bean = new RebuildResultBean();
                    bean.setBarcode("");
                    bean.setData(null);
                    mListener.scanResult(false, bean);
                }
            }
        }
    };
}

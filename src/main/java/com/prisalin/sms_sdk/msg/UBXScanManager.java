/*
 * Connects a hardware barcode scanner to an activity through broadcasts. The scanner is created
 * and opened lazily, and decoded results arrive as ACTION_DECODE_DATA broadcasts whose bytes
 * become a string passed to the listener. Registration of the receiver follows the activity
 * lifecycle through onStart, onResume, onPause and onDestroy.
 */
package com.prisalin.sms_sdk.msg;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.StringUtils;

public class UBXScanManager {
    private final BaseActivity activity;
    private final ScanResultListener mListener;

    public UBXScanManager(BaseActivity activity, ScanResultListener listener) {
        this.activity = activity;
        this.mListener = listener;
    }

    private static final String SCAN_ACTION = "android.intent.ACTION_DECODE_DATA";
    private ScanManager mScanManager;
    private BroadcastReceiver mScanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            if (intent == null) {
                return;
            }
            try {
                byte[] barcode = intent.getByteArrayExtra("barcode");
                int len = intent.getIntExtra("length", 0);
                // Uses only the first len bytes, and only when len is positive and within the
                // array. For example, a 20-byte buffer with length 13 yields a 13-byte string,
                // while a length of 0 or 25 delivers nothing.
                if (len > 0 && barcode.length > 0 && len <= barcode.length) {
                    // Decodes with the platform default charset.
                    String qrcode = new String(barcode, 0, len);
                    // A result that StringUtils.isEmpty treats as empty is still delivered,
                    // flagged false.
                    if (StringUtils.isEmpty(qrcode)) {
                        mListener.scanResult(false, qrcode);
                    } else {
                        mListener.scanResult(true, qrcode);
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private IntentFilter mFilter;
    private boolean mReceiverRegistered;

    public void onStart() {
        // Creates and opens the scanner only once per manager; later onStart calls reuse it and
        // only register the receiver.
        if (null == mScanManager) {
            mScanManager = new ScanManager();
            if (!mScanManager.getScannerState()) { // 扫描器未打开的情况
                mScanManager.openScanner();// 打开扫描器
            }
            mScanManager.switchOutputMode(0);
            mFilter = new IntentFilter();// 创建IntentFilter对象
            mFilter.addAction(SCAN_ACTION);// 添加一个要过滤的字符串
        }
        if (null != mScanManager && null != mFilter) {
            // 注册一个广播
            activity.registerReceiver(mScanReceiver, mFilter);
            mReceiverRegistered = true;
        }
    }


    /**
     * Opens the scanner without registering the receiver, and sets output mode 0 again even when
     * the scanner already exists.
     */
    public void initScan() {
        if (null == mScanManager) {
            mScanManager = new ScanManager();
            if (!mScanManager.getScannerState()) {
                mScanManager.openScanner();
            }
        }
        mScanManager.switchOutputMode(0);
    }


    public void onResume() {
        registerScanReceiver(true);
    }

    public void onPause() {
        registerScanReceiver(false);
    }

    public void onDestroy() {
        if (mScanManager != null && mScanReceiver != null && mReceiverRegistered) {
            // 取消注册一个广播
            activity.unregisterReceiver(mScanReceiver);
            mReceiverRegistered = false;
        }
    }

    /**
     * Builds a fresh filter on each registration. Unregistering needs the same receiver instance
     * to be registered at that moment, otherwise Android throws IllegalArgumentException.
     */
    private void registerScanReceiver(boolean isRegister) {
        if (isRegister) {
            // 注册扫码后发送的ACTION_DECODE_DATA广播
            IntentFilter filter = new IntentFilter();
            filter.addAction(SCAN_ACTION);
            activity.registerReceiver(mScanReceiver, filter);
            mReceiverRegistered = true;
        } else {
            activity.unregisterReceiver(mScanReceiver);
            mReceiverRegistered = false;
        }
    }

}

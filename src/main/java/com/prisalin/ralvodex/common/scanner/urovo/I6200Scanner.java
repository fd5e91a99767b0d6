/*
 * Connects a hardware scan service to a ScanResultListener. Initialization opens the scanner if it
 * is off and sets intent output. onResume registers a receiver for the scan broadcast and onPause
 * unregisters it, so results arrive only between those calls. The receiver turns the barcode bytes
 * into a trimmed string and reports success or failure to the listener, while key handlers record
 * the press time used to log scan duration.
 */
package com.prisalin.ralvodex.common.scanner.urovo;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.common.scanner.ScanResultListener;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;

/**
 * i6200专用扫描
 */

public class I6200Scanner {
    private static final String TAG = "I6200Scanner";

    private Context mContext;

    private ScanResultListener mListener;

    private static final int SCANKEY = 120;

    private ScanManager mScanManager;
    /**
     * 扫描服务发送的广播的action
     */
    private static final String SCAN_ACTION = "urovo.rcv.message";

    /**
     * Only stores the context and listener; no scanner work happens until onCreate.
     */
    public I6200Scanner(Context context, ScanResultListener listener) {
        mContext = context;
        mListener = listener;
    }

    public void onCreate(Bundle savedInstanceState) {
        initSettings();
    }

    public void onCreate() {
        initSettings();
    }

    /**
     * Opens the scanner only when getScannerState reports it off, so an already open scanner is
     * left alone.
     */
    private void initSettings() {
        mScanManager = new ScanManager();
        boolean switchOn = mScanManager.getScannerState();
        if (!switchOn) {
            mScanManager.openScanner();
        }
        //广播类型，这里是intent传递
        mScanManager.switchOutputMode(0);
    }

    public void onStart() {
    }

    public void onDestroy() {

    }

    /**
     * The press time is later subtracted in the receiver; returning true only for SCANKEY lets the
     * caller consume just that key.
     */
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        LogUtils.i(TAG, "onkeydown : " + keyCode);
        startTime = System.currentTimeMillis();
        return keyCode == SCANKEY;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        LogUtils.i(TAG, "onkeyup: " + keyCode);
        return keyCode == SCANKEY;
    }

    /**
     * Must pair with onResume, since the receiver is registered only there.
     */
    public void onPause() {
        if (mResultReceiver != null) {
            mContext.unregisterReceiver(mResultReceiver);
        }
    }

    public void onStop() {

    }

    public void onResume() {
        IntentFilter intentFilter = new IntentFilter(SCAN_ACTION);
        mContext.registerReceiver(mResultReceiver, intentFilter);
    }

    /**
     * Stays 0 until a key press, so the logged time is meaningless for broadcasts arriving before
     * one.
     */
    private long startTime;

    private BroadcastReceiver mResultReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(android.content.Context context, Intent intent) {
            PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
            byte[] barcode = intent.getByteArrayExtra("barocode");
            if (barcode == null) {
                barcode = new byte[0];
            }
            int barocodelen = intent.getIntExtra("length", 0);
            // Clamps the length into 0..array length so the String constructor never reads past
            // the bytes, for example a length of 20 with 12 bytes gives 12 and a negative length
            // gives 0.
            barocodelen = Math.max(0, Math.min(barocodelen, barcode.length));
            // Decodes with the platform default charset.
            String stringExtra = new String(barcode, 0, barocodelen).trim();
            if (StringUtils.isEmpty(stringExtra)) {
                mListener.scanResult(false, stringExtra);
            } else {
                final long endTime = System.currentTimeMillis();
                LogUtils.i(TAG, "result : " + stringExtra);
                LogUtils.i(TAG, "time : " + (endTime - startTime));
                mListener.scanResult(true, stringExtra);
            }
        }
    };

}

/*
 * Connects a hardware barcode scanner to a ScanResultListener. onCreate opens the scanner through
 * ScanManager and sets output mode 0, and onKeyDown relies on that because it calls startDecode on
 * the same object. onResume registers a receiver for the scanner's broadcast and onPause
 * unregisters it, so results arrive only between those two calls. The receiver turns the byte
 * payload into trimmed text and reports an empty result as a failure. For a non-empty result it
 * stops decoding, logs the time since the last key press and reports success.
 */
package com.prisalin.ralvodex.common.scan.device;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.prisalin.ralvodex.common.scan2.ScanResultListener;
import com.prisalin.ralvodex.common.util.StringUtils2;
import com.prisalin.ralvodex.common.util.LogUtils2;

public class UrovoScanner {
    private static final String LOG_TAG = UrovoScanner.class.getSimpleName();
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            final byte[] arg0 = intent.getByteArrayExtra("barocode");
            final int arg2 = intent.getIntExtra("length", 0);
            // Clamps the reported length to the array bounds: length 20 with a 12-byte array
            // decodes 12 bytes, and a negative length decodes none.
            final int length = arg0 == null ? 0 : Math.max(0, Math.min(arg2, arg0.length));
            // Bytes are decoded with the platform default charset, and a missing array gives an
            // empty string and so a failure callback.
            String result = arg0 == null ? "" : new String(arg0, 0, length).trim();
            if (StringUtils2.isEmpty(result)) {
                resultListener.scanResult(false, result);
            } else {
                // Decoding is stopped only after a non-empty result; after a failure the scanner
                // is left as it was.
                scanManager.stopDecode();
                long endTime = System.currentTimeMillis();
                LogUtils2.i(LOG_TAG, "result : " + result);
                LogUtils2.i(LOG_TAG, "time : " + (endTime - scanStartTime));
                resultListener.scanResult(true, result);
            }
        }
    };
    private Context context;
    private ScanResultListener resultListener;
    private ScanManager scanManager;
    /**
     * Written by onKeyDown and read by the receiver for the timing log.
     */
    private long scanStartTime;

    public UrovoScanner(Context ctx, ScanResultListener scanResultListener) {
        this.context = ctx;
        this.resultListener = scanResultListener;
    }

    public void onCreate(Bundle savedInstanceState) {
        initScanner();
    }

    private void initScanner() {
        scanManager = new ScanManager();
        scanManager.openScanner();
        scanManager.switchOutputMode(0);
    }

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean flag = false;
        LogUtils2.i(LOG_TAG, "onkeydown : " + keyCode);
        // Reset on every key press, before the key code is checked, so the logged time runs from
        // the most recent key of any kind.
        scanStartTime = System.currentTimeMillis();
        switch (keyCode) {
            case 120:// 扫描键
                scanManager.startDecode();
                flag = true;
                break;
            default:
                break;
        }
        // True only for key 120, which tells the caller the event was handled here.
        return flag;
    }

    public boolean onKeyUp(int keyCode, KeyEvent event) {
        boolean flag = false;
        LogUtils2.i(LOG_TAG, "onkeyup: " + keyCode);
        switch (keyCode) {
            case 120:// 扫描键
                flag = true;
                break;
            default:
                break;
        }
        return flag;
    }

    public void onStart() {
    }

    public void onResume() {
        // Registered on each resume, so each onResume needs a matching onPause.
        context.registerReceiver(scanReceiver, new IntentFilter("urovo.rcv.message"));
    }

    public void onPause() {
        // The receiver field is set at construction and never cleared, so this always unregisters,
        // and onPause must follow an onResume.
        if (scanReceiver != null) {
            context.unregisterReceiver(scanReceiver);
        }
    }

    public void onStop() {
    }

    public void onDestroy() {
    }
}

/*
 * Wraps a device ScanManager so that an activity receives decoded barcodes through a
 * ScanResultListener. The constructor opens the scanner and builds an intent filter. The filter's
 * action is read from a scanner parameter, or is a fixed default when that parameter is empty.
 * onResume registers the receiver with that filter. onPause stops decoding, unregisters the
 * receiver, closes the scanner and clears it, so the next onResume reopens it through initScan.
 */
package com.prisalin.ralvodex.common.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.device.ScanManager;

import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.scan2.ScanResultListener;

/**
 * 二维码扫描
 * <p/>
 * BarcodeScanner scanner = new BarcodeScanner(this,new ScanResultListener(){
 *
 * @Override public void scanResult(boolean isSuccess,String result){
 * <p/>
 * }
 * });
 */
public class BarcodeScanner {
    private final BaseActivity activity;
    private final ScanResultListener listener;
    private ScanManager scanManager;
    private IntentFilter scanFilter;
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent != null) {
                byte[] barocode = intent.getByteArrayExtra("barcode");
                int barocodelen = intent.getIntExtra("length", 0);
                // Only a non-empty payload whose reported length fits inside the array is decoded.
                // For example, length 12 with a 20-byte array reads the first 12 bytes, while
                // length 0 or 25 drops the broadcast without calling the listener.
                if (barocode != null && barocodelen > 0 && barocode.length > 0 && barocodelen <= barocode.length) {
                    // The bytes become text with the platform default charset.
                    String barcode = new String(barocode, 0, barocodelen);
                    if (StringUtils2.isEmpty(barcode)) {

                        listener.scanResult(false, barcode);
                    } else {
                        // Decoding is stopped before a non-empty result is reported, while an
                        // empty one leaves the scanner decoding.
                        scanManager.stopDecode();
                        listener.scanResult(true, barcode);
                    }
                }
            }
        }
    };

    public BarcodeScanner(BaseActivity activity, ScanResultListener l) {
        this.activity = activity;
        this.listener = l;
        initScan();
    }

    /**
     * 初始化二维码扫描功能
     */
    public void initScan() {
        // The null check makes repeated calls do nothing until onPause clears scanManager, so the
        // filter is built once per open scanner.
        if (scanManager == null) {
            scanManager = new ScanManager();
            scanManager.openScanner();
            scanManager.switchOutputMode(0);
            scanFilter = new IntentFilter();
            // 广播的action名称与数据字段名称
            int[] idbuf = new int[]{200000, 200002};
            String[] value_buf = scanManager.getParameterString(idbuf);
            if (value_buf != null && value_buf[0] != null && !value_buf[0].equals("")) {
                scanFilter.addAction(value_buf[0]);
            } else {
                scanFilter.addAction("android.intent.ACTION_DECODE_DATA");
            }
        }
    }

    /**
     * 扫描界面调用
     */
    public void onResume() {
        initScan();
        if (scanManager != null && scanFilter != null) {
            activity.registerReceiver(scanReceiver, scanFilter);
        }
    }

    /**
     * 扫描界面调用
     */
    public void onPause() {
        if (scanManager != null) {
            scanManager.stopDecode();
        }
        if (scanManager != null && scanReceiver != null) {
            activity.unregisterReceiver(scanReceiver);
        }
        if (scanManager != null) {
            scanManager.closeScanner();
            // Clearing the field lets the next onResume rebuild both the scanner and the filter.
            scanManager = null;
        }
    }
}

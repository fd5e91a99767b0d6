package com.milavan.wireless.bluetooth;

/**
 * 打印结果，result 为打印机返回的状态
 */
public interface OnPrintFinishedListener {
    void onPrintFinished(int result);
}

package com.milavan.wireless.bluetooth;

/**
 * 连接打印机的结果，result 为 BluetoothHelper 的 CONNECT_RESULT_* 之一
 */
public interface OnConnectDeviceListener {
    void onConnectFinished(int result);
}

package com.prisalin.ralvodex.common.printer.label;

import android.bluetooth.BluetoothDevice;

import com.prisalin.ralvodex.common.manager.BluetoothManager;

/**
 * 取当前已连接的蓝牙打印机
 */
public class ConnectedPrinterFinder {

    public static BluetoothDevice getConnectedDevice() {
        return BluetoothManager.getInstance().getConnectedDevice();
    }
}

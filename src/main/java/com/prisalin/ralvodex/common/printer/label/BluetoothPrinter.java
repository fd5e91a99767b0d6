/*
 * Base for label printers that write through the shared BluetoothManager singleton. A printer
 * counts as enabled only while a device is connected.
 */
package com.prisalin.ralvodex.common.printer.label;

import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.manager.BluetoothManager;

import java.io.UnsupportedEncodingException;

public abstract class BluetoothPrinter implements OrderPrinter {

    public final String tag = getClass().getSimpleName();
    public BluetoothManager bluetoothManager = BluetoothManager.getInstance();

    @Override
    public boolean isPrinterEnable() {
        return bluetoothManager.getConnectedDevice() != null;
    }

    public int sendData(String data) {
        int result;
        try {
            result = bluetoothManager.write(data.getBytes("gbk")); //打印单据统一用GBK编码
        } catch (UnsupportedEncodingException e) {
            LogUtils2.e(tag, "encoding error", e);
            // The -1 result mirrors a failed write so callers can check one value.
            result = -1;
        }
        return result;
    }
}

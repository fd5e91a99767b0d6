/*
 * Base for printers that send output over the shared Bluetooth connection: it reports readiness by
 * whether a device is connected and passes raw or GBK-encoded bytes to the manager's write,
 * turning failures into -1.
 */
package com.ralvodex.print.base;

import com.ralvodex.print.manager.BluetoothManager;

import java.io.UnsupportedEncodingException;

public abstract class BasePrinter implements IPrinter {

    public final String TAG = getClass().getSimpleName();

    public static final String GBK = "gbk";
    public static final String UTF_8 = "utf-8";
    public BluetoothManager mBluetoothManager;

    public BasePrinter() {
        mBluetoothManager = BluetoothManager.getInstance();

    }

    @Override
    public boolean isPrinterEnable() {
        // True whenever the manager reports any connected device; the device's type is not
        // checked.
        return mBluetoothManager.getConnectedDevice() != null;
    }

    public int sendData(String data) {
        byte[] datas = null;
        try {
            datas = data.getBytes(GBK);
        } catch (UnsupportedEncodingException e) {
            return -1;
        }
        return mBluetoothManager.write(datas);
    }

    public int sendData(byte[] data) {

        try {
            return mBluetoothManager.write(data);
        } catch (Exception e) {
            return -1;
        }

    }

   
}

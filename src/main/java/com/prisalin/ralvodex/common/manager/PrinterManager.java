/*
 * Gives one shared access point for getting a label printer object, either straight from a given
 * printer type or by matching the name of the Bluetooth device currently connected against a
 * printer type and passing that type to the factory. The availability check is that second lookup
 * tested for null, so it needs a connected device whose name is recognised.
 */
package com.prisalin.ralvodex.common.manager;

import android.bluetooth.BluetoothDevice;

import com.prisalin.ralvodex.common.printer.PrinterType;
import com.prisalin.ralvodex.common.printer.label.BluetoothPrinter;
import com.prisalin.ralvodex.common.printer.label.PrinterFactory;

/**
 * 描述：蓝牙打印机工具类
 */
public class PrinterManager {

    private static PrinterManager instance;

    private PrinterManager() {
    }

    public static PrinterManager getInstance() {
        if (instance == null) {
            instance = new PrinterManager();
        }
        return instance;
    }

    /**
     * 根据打印机类型，获取打印机实体
     */
    public BluetoothPrinter getPrinter(PrinterType printerType) {
        return PrinterFactory.createPrinter(printerType);
    }

    /**
     * 根据连接成功的打印机设备的name获取对应的打印机实体，如果没有连接上打印机或者打印机对应的printerType不存在显示为null
     */
    public BluetoothPrinter getPrinter() {
        BluetoothPrinter bluetoothPrinter = null;
        BluetoothDevice bluetoothDevice = BluetoothManager.getInstance().getConnectedDevice();
        if (bluetoothDevice != null) {
            // The device name is the only key for choosing the type; an unrecognised name leaves
            // the result null even though a device is connected.
            PrinterType printType = PrinterType.getType(bluetoothDevice.getName());
            if (printType != null) {
                bluetoothPrinter = PrinterFactory.createPrinter(printType);
            }
        }
        return bluetoothPrinter;
    }

    /**
     * 检查是否有可用的打印机
     *
     * @return true:有可用的打印机 false:无可用打印机
     */
    public boolean checkPrinterEnable() {
        BluetoothPrinter bluetoothPrinter = getPrinter();
        if (bluetoothPrinter != null) {
            return true;
        }
        return false;
    }


}

/*
 * Singleton entry point for printer objects from PrinterFactory, either for an explicit type or
 * for the type inferred from the connected Bluetooth device's name. It also maps a code or a
 * device to a printer type.
 */
package com.prisalin.ralvodex.common.printer.printer.manager;

import android.bluetooth.BluetoothDevice;

import com.ralvodex.print.base.BasePrinter;
import com.ralvodex.print.interfaze.PrinterType;
import com.ralvodex.print.manager.BluetoothManager;
import com.prisalin.ralvodex.common.printer.printer.factory.PrinterFactory;

public class PrinterManager {

    private static PrinterManager mManager;

    private PrinterManager() {

    }

    public static PrinterManager getInstance() {
        if (mManager == null) {
            mManager = new PrinterManager();
        }
        return mManager;
    }

    /**
     * 获取打印对象
     *
     * @param type 打印机类型
     * @return BasePrinter
     */
    public BasePrinter getPrinter(PrinterType type) {
        return PrinterFactory.createPrinter(type);
    }

    /**
     * 获取打印对象
     *
     * @return BasePrinter
     */
    public BasePrinter getPrinter() {
        // Returns null when no Bluetooth device is connected or its name maps to no PrinterType;
        // otherwise returns the factory's cached instance for that type.
        BluetoothDevice device = BluetoothManager.getInstance().getConnectedDevice();
        if (device != null) {
            PrinterType type = PrinterType.getType(device.getName());
            if (type == null) {
                return null;
            }
            return PrinterFactory.createPrinter(type);
        } else {
            return null;
        }
    }

    /**
     * 检查打印机是否可用
     *
     * @return 是否可用
     */
    public boolean checkPrinterEnable() {
        // Creates and caches the printer as a side effect, because it goes through getPrinter.
        BasePrinter printer = getPrinter();
        return printer != null;

    }

    /**
     * 获取打印机类型
     *
     * @return PrinterType
     */
    public PrinterType getPrintType(String code) {
        PrinterType type;
        // Only "2" selects HanYin and every other string gives Other; a null code throws, because
        // a switch on a String dereferences it.
        switch (code) {
            case "2":
                type = PrinterType.HanYin;
                break;
            default:
                type = PrinterType.Other;
                break;
        }
        return type;
    }

    public boolean isHanYinPrinter(BluetoothDevice device) {
        // A null device is never HanYin; otherwise the answer depends only on PrinterType.getType
        // of the device name.
        if (device == null) {
            return false;
        }
        PrinterType type = PrinterType.getType(device.getName());
        return type == PrinterType.HanYin;
    }

}

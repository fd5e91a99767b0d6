/*
 * Hands out one reusable Bluetooth printer object per printer type. It creates the object on the
 * first request and returns the same instance afterwards.
 */
package com.prisalin.ralvodex.common.printer.label;

import com.prisalin.ralvodex.common.printer.PrinterType;

import java.util.HashMap;
import java.util.Map;

public class PrinterFactory {

    // One cached printer instance per printer type
    public static Map<PrinterType, BluetoothPrinter> printerCache = new HashMap<>();

    public static BluetoothPrinter createPrinter(PrinterType type) {
        BluetoothPrinter printer = printerCache.get(type);
        if (printer == null) {
            // XBYPC gets a BluetoothPrinter2 and every other type gets a LabelPrinter; the object
            // is cached, so later calls for the same type skip construction.
            switch (type) {
                case XBYPC:
                    printer = new BluetoothPrinter2();
                    break;
                default:
                    printer = new LabelPrinter();
                    break;
            }
            printerCache.put(type, printer);
        }
        return printer;
    }
}

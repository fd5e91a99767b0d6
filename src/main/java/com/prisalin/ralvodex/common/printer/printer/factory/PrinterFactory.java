/*
 * Hands out one printer object per printer type, building it on the first request for that type
 * and returning the same cached object on every later call.
 */
package com.prisalin.ralvodex.common.printer.printer.factory;

import com.ralvodex.print.base.BasePrinter;
import com.ralvodex.print.interfaze.PrinterType;
import com.prisalin.ralvodex.common.printer.printer.HanYinPrinter;
import com.prisalin.ralvodex.common.printer.printer.RebuildHaoShunPrinter;
import com.prisalin.ralvodex.common.printer.printer.XBYPCPrinter;

import java.util.HashMap;
import java.util.Map;

public class PrinterFactory {

    /**
     * Public and static, so one cache is shared by every caller and its entries can be changed
     * from outside the factory.
     */
    public static Map<PrinterType, BasePrinter> mMap = new HashMap<>();

    public static BasePrinter createPrinter(PrinterType type) {

        BasePrinter printer = mMap.get(type);
        if (printer == null) {
            switch (type) {
                case XBYPC:
                    printer = new XBYPCPrinter();
                    break;
                case HanYin:
                    printer = new HanYinPrinter();
                    break;
                // Every type other than XBYPC and HanYin gets a RebuildHaoShunPrinter.
                default:
                    printer = new RebuildHaoShunPrinter();
                    break;
            }
            // Stored under the requested key, so two different unlisted types each get their own
            // RebuildHaoShunPrinter instance.
            mMap.put(type, printer);
        }
        return printer;
    }
}

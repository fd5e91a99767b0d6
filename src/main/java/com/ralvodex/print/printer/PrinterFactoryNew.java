/*
 * Hands out one shared BasePrinter per PrinterType and builds it on first request: XBYPC gets an
 * XBYPCPrinterNew, and every other type gets a HaoShunPrinterNew.
 */
package com.ralvodex.print.printer;

import com.ralvodex.print.base.BasePrinter;
import com.ralvodex.print.interfaze.PrinterType;

import java.util.HashMap;
import java.util.Map;

public class PrinterFactoryNew {

    public static  Map<PrinterType,BasePrinter> mMap = new HashMap<>();

    /**
     * @param type 打印机的类型
     * @return 打印机对象
     */
    public static BasePrinter createPrinter(PrinterType type) {
        BasePrinter basePrinter = mMap.get(type);
        // Later calls return the cached object, so each printer constructor's connected-device
        // lookup runs only when its type is first requested.
        if (null == basePrinter) {
            switch (type){
                case XBYPC:
                    basePrinter = new XBYPCPrinterNew();
                    break;
                default:
                    basePrinter = new HaoShunPrinterNew();
                    break;
            }
            mMap.put(type,basePrinter);
        }
        return  basePrinter;
    }
}

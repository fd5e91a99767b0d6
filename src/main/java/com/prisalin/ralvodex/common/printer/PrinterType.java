/*
 * Classifies a printer by substrings of its name, where the first match wins and unmatched names
 * become Other.
 */
package com.prisalin.ralvodex.common.printer;

public enum PrinterType {
    XBYPC,   //枭博云PC
    XBYMB,    //枭博云 Mobile Pos 手机pos 一体机
    HaoShun,   //昊顺打印机
    Other;   //其他类型的打印机

    public static PrinterType getType(String printerName) {
        if (printerName != null) {
            // Checked first, so a name such as "Dual SNBC" gives XBYMB.
            if (printerName.contains("BTP") || printerName.contains("Dual")) {
                return XBYMB;
            } else {
                if (printerName.contains("SNBC")) {
                    return XBYPC;
                } else if (printerName.contains("L31")) {  //昊顺
                    return HaoShun;
                } else {
                    return Other;
                }
            }
        }
        // A null name returns null, not Other.
        return null;
    }

}

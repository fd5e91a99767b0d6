/*
 * Lists the supported printer models and classifies a printer name by substring. The markers are
 * checked in a fixed order, so the first match wins.
 */
package com.ralvodex.print.interfaze;

public enum PrinterType {
    XBYPC,
    XBYMB,
    HaoShun,
    QiRui,
    HanYin,
    Other;

    // 根据打印机名称判断打印机类型
    public static PrinterType getType(String smpFlag){
        // A null name yields null rather than Other. contains is case-sensitive, so a lowercase
        // "btp" falls through to Other.
        if(smpFlag != null){
            if(smpFlag.contains("BTP") || smpFlag.contains("Dual")){
                return XBYMB;
            }else if(smpFlag.contains("SNBC")){
                return XBYPC;
            }else if(smpFlag.contains("L31")){
                return HaoShun;
            }else if(smpFlag.contains("QR380A")){
                return QiRui;
            }else if(smpFlag.contains("HM")){
                return HanYin;
            }else {
                return Other;
            }
        }else {
            return null;
        }
    }
}

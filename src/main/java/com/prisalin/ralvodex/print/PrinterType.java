/*
 * Maps a brand string to a printer type by substring match, tested in the order BTP, SNBC, L31.
 */
package com.prisalin.ralvodex.print;

public enum PrinterType {

    XBYPC(),XBYMB(),HaoShun(),Other();


    public static  PrinterType getType(String brand){
        if(brand != null){
            if(brand.contains("BTP")){
                return PrinterType.XBYMB;
            }else if(brand.contains("SNBC")){
                return PrinterType.XBYPC;
            }else if(brand.contains("L31")){
                return PrinterType.HaoShun;
            }else{
                return PrinterType.Other;
            }
        }
            // A null brand returns null rather than Other.
            return null;
    }
}

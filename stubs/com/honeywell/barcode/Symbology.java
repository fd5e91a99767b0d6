// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): symbology names. The decoder's id
// table is not available, so a symbology is named by its id in hex.
package com.honeywell.barcode;

public class Symbology {
    public static String getString(long id) {
        return "0x" + Long.toHexString(id).toUpperCase();
    }
}

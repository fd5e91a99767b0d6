// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): names of the extended symbology ids,
// which are not available either: named by the id in hex with an EX_ prefix.
package com.honeywell.barcode;

public class SymbologyIdEx {
    public static String getString(long id) {
        return "EX_0x" + Long.toHexString(id).toUpperCase();
    }
}

// Stand-in for the SNBC label printer SDK (com.snbc.sdk): print orientation.
package com.snbc.sdk.barcode.enumeration;

public enum PrinterDirection {
    Normal
}

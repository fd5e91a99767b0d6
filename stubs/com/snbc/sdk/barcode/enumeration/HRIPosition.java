// Stand-in for the SNBC label printer SDK (com.snbc.sdk): where the human-readable line of a
// barcode goes.
package com.snbc.sdk.barcode.enumeration;

public enum HRIPosition {
    None, AlignCenter
}

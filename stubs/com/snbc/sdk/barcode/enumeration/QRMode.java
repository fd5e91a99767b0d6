// Stand-in for the SNBC label printer SDK (com.snbc.sdk): QR model (2 = enhanced).
package com.snbc.sdk.barcode.enumeration;

public enum QRMode {
    QR_MODE_ENHANCED(2);

    private final int mode;

    QRMode(int mode) {
        this.mode = mode;
    }

    public int getMode() {
        return mode;
    }
}

// Stand-in for the SNBC label printer SDK (com.snbc.sdk): QR error correction levels; the level
// number indexes "LMQH".
package com.snbc.sdk.barcode.enumeration;

public enum QRLevel {
    QR_LEVEL_H(3);

    private final int level;

    QRLevel(int level) {
        this.level = level;
    }

    public int getLevel() {
        return level;
    }
}

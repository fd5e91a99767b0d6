// Stand-in for the SNBC label printer SDK (com.snbc.sdk): field rotation, with the orientation
// letter of the command language.
package com.snbc.sdk.barcode.enumeration;

public enum Rotation {
    Rotation0('N'), Rotation90('R');

    private final char code;

    Rotation(char code) {
        this.code = code;
    }

    public char getCode() {
        return code;
    }
}

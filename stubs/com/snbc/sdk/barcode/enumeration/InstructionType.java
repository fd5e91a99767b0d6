// Stand-in for the SNBC label printer SDK (com.snbc.sdk): printer command languages.
package com.snbc.sdk.barcode.enumeration;

public enum InstructionType {
    BPLZ, BPLE, BPLT, BPLC, BPLA
}

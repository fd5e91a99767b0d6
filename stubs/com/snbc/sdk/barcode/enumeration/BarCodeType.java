// Stand-in for the SNBC label printer SDK (com.snbc.sdk): 1D barcode symbologies, with the
// command letter that selects each one.
package com.snbc.sdk.barcode.enumeration;

public enum BarCodeType {
    Code128("C");

    private final String command;

    BarCodeType(String command) {
        this.command = command;
    }

    public String getCommand() {
        return command;
    }
}

// Stand-in for the SNBC label printer SDK (com.snbc.sdk): starts the print of the current label.
package com.snbc.sdk.barcode.IBarInstruction;

import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;

public class ILabelControl {
    private final BarPrinter printer;

    public ILabelControl(BarPrinter printer) {
        this.printer = printer;
    }

    /** Prints quantity labels, each replicated replicates times, and closes the label. */
    public void print(int quantity, int replicates) {
        printer.endLabel("^PQ" + quantity + ",0," + replicates + "^XZ");
    }
}

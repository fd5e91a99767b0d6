// Stand-in for the SNBC label printer SDK (com.snbc.sdk): label settings (orientation, stock).
package com.snbc.sdk.barcode.IBarInstruction;

import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.enumeration.PaperMode;
import com.snbc.sdk.barcode.enumeration.PrinterDirection;

public class ILabelConfig {
    private final BarPrinter printer;

    public ILabelConfig(BarPrinter printer) {
        this.printer = printer;
    }

    public void setPrintDirection(PrinterDirection direction) {
        printer.send("^PON");
    }

    /** Continuous stock needs no gap sensing (^MNN); gapped stock senses the gap (^MNY). */
    public void setPaperMode(PaperMode mode) {
        printer.send(mode == PaperMode.Continue ? "^MNN" : "^MNY");
    }
}

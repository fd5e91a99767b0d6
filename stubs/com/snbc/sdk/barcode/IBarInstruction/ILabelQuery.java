// Stand-in for the SNBC label printer SDK (com.snbc.sdk): printer queries, answered from the
// printer object and its connection (no device answers here).
package com.snbc.sdk.barcode.IBarInstruction;

import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.exception.BarFunctionNoSupportException;

import java.util.HashSet;
import java.util.Set;

public class ILabelQuery {
    private final BarPrinter printer;

    public ILabelQuery(BarPrinter printer) {
        this.printer = printer;
    }

    public InstructionType getPrinterLanguage() {
        return printer.getInstructionType();
    }

    /** 0 when the connection is open, -1 when it is not. */
    public int getPrinterStatus() {
        return printer.getConnection().isConnected() ? 0 : -1;
    }

    /** No head temperature can be read without a printer. */
    public boolean isHeadTooHot() {
        return false;
    }

    /** The files stored on the printer: none were downloaded through this SDK. */
    public Set<String> getFontFileName() {
        return new HashSet<>();
    }

    public Set<String> getImageFileName() {
        return new HashSet<>();
    }

    /** BPLA has no stored formats. */
    public Set<String> getFormatFileName() throws BarFunctionNoSupportException {
        if (printer.getInstructionType() == InstructionType.BPLA) {
            throw new BarFunctionNoSupportException("BPLA has no format files");
        }
        return new HashSet<>();
    }
}

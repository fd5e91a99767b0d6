// Stand-in for the SNBC label printer SDK (com.snbc.sdk): the printer object. Each label call is
// turned into BPLZ (ZPL-style) command text and written at once to the connection the printer was
// built on; the first command of a label opens it with ^XA and labelControl().print closes it.
package com.snbc.sdk.barcode.BarInstructionImpl;

import com.snbc.sdk.barcode.IBarInstruction.ILabelConfig;
import com.snbc.sdk.barcode.IBarInstruction.ILabelControl;
import com.snbc.sdk.barcode.IBarInstruction.ILabelEdit;
import com.snbc.sdk.barcode.IBarInstruction.ILabelQuery;
import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.connect.Connection;

import java.io.IOException;
import java.io.UncheckedIOException;

public class BarPrinter {
    private final Connection connection;
    private final InstructionType instructionType;
    private boolean labelOpen;

    private BarPrinter(Connection connection, InstructionType instructionType) {
        this.connection = connection;
        this.instructionType = instructionType;
    }

    public ILabelConfig labelConfig() {
        return new ILabelConfig(this);
    }

    public ILabelEdit labelEdit() {
        return new ILabelEdit(this);
    }

    public ILabelControl labelControl() {
        return new ILabelControl(this);
    }

    public ILabelQuery labelQuery() {
        return new ILabelQuery(this);
    }

    public Connection getConnection() {
        return connection;
    }

    public InstructionType getInstructionType() {
        return instructionType;
    }

    /** Writes one command of the current label, opening the label first if needed. */
    public void send(byte[]... parts) {
        try {
            if (!labelOpen) {
                connection.write("^XA".getBytes("US-ASCII"));
                labelOpen = true;
            }
            for (byte[] part : parts) {
                connection.write(part);
            }
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            throw new IllegalStateException(e);
        }
    }

    public void send(String command) {
        try {
            send(command.getBytes(connection.getDecodeType()));
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    /** Ends the current label with the given trailer (quantity and ^XZ). */
    public void endLabel(String trailer) {
        send(trailer);
        labelOpen = false;
    }

    public static class BarPrinterBuilder {
        private Connection connection;
        private InstructionType instructionType;

        public void buildDeviceConnenct(Connection connection) {
            this.connection = connection;
        }

        public void buildInstruction(InstructionType instructionType) {
            this.instructionType = instructionType;
        }

        public BarPrinter getBarPrinter() {
            if (connection == null || instructionType == null) {
                throw new IllegalStateException("connection and instruction type must be built first");
            }
            return new BarPrinter(connection, instructionType);
        }
    }
}

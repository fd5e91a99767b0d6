// Stand-in for the JQ (Jiqiang) printer SDK: one Bluetooth printer. open(address) opens an RFCOMM
// (serial port profile) socket. The JQ wire protocol is not rebuilt: every call of the page
// language (jpl) writes one readable text line (GBK) naming the command and its arguments to the
// socket's output stream, so a print can be read back from there.
package com.jq.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.jq.printer.jpl.JPL;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

public class JQPrinter {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Charset GBK = Charset.forName("GBK");

    private final Printer_define.PRINTER_MODEL model;
    private BluetoothSocket socket;
    private OutputStream out;

    public boolean isOpen;
    /** No cover or paper sensor is read here: these stay false. */
    public boolean isCoverOpen;
    public boolean isNoPaper;
    public final JPL jpl = new JPL(this);

    public JQPrinter(Printer_define.PRINTER_MODEL model) {
        this.model = model;
    }

    public boolean open(String address) {
        close();
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                    .createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            out = socket.getOutputStream();
            isOpen = true;
        } catch (IOException | IllegalArgumentException e) {
            close();
        }
        return isOpen;
    }

    public void close() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        out = null;
        isOpen = false;
    }

    public boolean wakeUp() {
        return send("WAKEUP");
    }

    public boolean getJPLsupport() {
        return model.supportsJpl;
    }

    /** Writes one command line; false when the printer is not open or the write fails. */
    public boolean send(String line) {
        if (out == null) {
            return false;
        }
        try {
            out.write((line + "\r\n").getBytes(GBK));
            out.flush();
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}

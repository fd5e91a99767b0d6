// Stand-in for the Hysoon (PrinterInstance) printer SDK: the link to one Bluetooth printer, an
// RFCOMM (serial port profile) socket whose output stream receives every command.
package com.android.print.sdk;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import java.io.IOException;
import java.io.OutputStream;
import java.util.UUID;

public class PrinterInstance {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothDevice device;
    private BluetoothSocket socket;
    private OutputStream out;

    public PrinterInstance(BluetoothDevice device) {
        this.device = device;
    }

    public boolean openConnection() {
        try {
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            out = socket.getOutputStream();
            return true;
        } catch (IOException e) {
            closeConnection();
            return false;
        }
    }

    /** Returns the number of bytes sent, or -1 when not connected or the write failed. */
    public int sendBytes(byte[] data) {
        if (out == null) {
            return -1;
        }
        try {
            out.write(data);
            out.flush();
            return data.length;
        } catch (IOException e) {
            return -1;
        }
    }

    public void closeConnection() {
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException ignored) {
        }
        socket = null;
        out = null;
    }
}

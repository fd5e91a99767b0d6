// Stand-in for the SNBC label printer SDK (com.snbc.sdk): Bluetooth connection. connect() opens
// an RFCOMM (serial port profile) socket to the given address; commands go to its output stream.
// The stream and socket fields keep these names because the app sets them by reflection to
// reuse a link it already holds.
package com.snbc.sdk.connect.connectImpl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;

import com.snbc.sdk.connect.Connection;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

public class BluetoothConnect extends Connection {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private final BluetoothAdapter mAdapter;
    private final String mAddress;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private BluetoothSocket mSocket;

    public BluetoothConnect(BluetoothAdapter adapter, String address) {
        mAdapter = adapter;
        mAddress = address;
    }

    @Override
    public void connect() throws IOException {
        if (mSocket == null) {
            mSocket = mAdapter.getRemoteDevice(mAddress).createRfcommSocketToServiceRecord(SPP_UUID);
        }
        if (!mSocket.isConnected()) {
            mSocket.connect();
        }
        mInputStream = mSocket.getInputStream();
        mOutputStream = mSocket.getOutputStream();
    }

    @Override
    protected OutputStream output() {
        return mOutputStream;
    }

    @Override
    protected InputStream input() {
        return mInputStream;
    }
}

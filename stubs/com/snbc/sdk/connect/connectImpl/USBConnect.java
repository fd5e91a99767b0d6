// Stand-in for the SNBC label printer SDK (com.snbc.sdk): USB connection. There is no USB
// printer here, so connect() opens the file usb_printer.prn in the app's files dir (appending)
// and every command the printer would get is written there.
package com.snbc.sdk.connect.connectImpl;

import android.content.Context;

import com.snbc.sdk.connect.Connection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class USBConnect extends Connection {
    public static final String OUTPUT_FILE = "usb_printer.prn";

    private final Context mContext;
    private OutputStream mOutputStream;

    public USBConnect(Context context) {
        mContext = context;
    }

    @Override
    public void connect() throws IOException {
        if (mOutputStream == null) {
            mOutputStream = new FileOutputStream(new File(mContext.getFilesDir(), OUTPUT_FILE), true);
        }
    }

    @Override
    protected OutputStream output() {
        return mOutputStream;
    }

    /** A USB printer answers nothing here. */
    @Override
    protected InputStream input() {
        return null;
    }
}

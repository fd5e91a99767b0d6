// Stand-in for the SNBC label printer SDK (com.snbc.sdk): the common side of its connections.
// Every command the SDK sends goes to the OutputStream the connection was opened on, so that a
// print job can be read back from there.
package com.snbc.sdk.connect;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class Connection {
    private String charset = "UTF-8";

    protected abstract OutputStream output();

    protected abstract InputStream input();

    public abstract void connect() throws IOException;

    /** True once the connection has a stream to write to. */
    public boolean isConnected() {
        return output() != null;
    }

    /** Sets the charset that write(String) encodes text with. */
    public void DecodeType(String charset) {
        this.charset = charset;
    }

    public String getDecodeType() {
        return charset;
    }

    public void write(byte[] data) throws IOException, InterruptedException {
        OutputStream out = output();
        if (out == null) {
            throw new IOException("printer not connected");
        }
        out.write(data);
        out.flush();
    }

    public void write(String data) throws IOException, InterruptedException {
        write(data.getBytes(charset));
    }

    /** Reads what the printer answered; returns the number of bytes read, -1 at end of stream. */
    public int read(byte[] buffer) throws IOException, InterruptedException {
        InputStream in = input();
        if (in == null) {
            throw new IOException("printer not connected");
        }
        return in.read(buffer);
    }
}

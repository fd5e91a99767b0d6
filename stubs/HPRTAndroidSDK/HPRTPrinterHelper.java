// Stand-in for the HPRT printer SDK (HPRTAndroidSDK.HPRTPrinterHelper): a port to one printer.
// PortOpen("Bluetooth,<address>") opens an RFCOMM (serial port profile) socket; what a print
// sends is written to that socket's output stream.
package HPRTAndroidSDK;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;

import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

public class HPRTPrinterHelper {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private static final Charset GBK = Charset.forName("GBK");

    private BluetoothSocket socket;
    private OutputStream out;

    /** The name only labels the printer model; the port is chosen in PortOpen. */
    public HPRTPrinterHelper(Context context, String printerName) {
    }

    /** portSetting is "Bluetooth,<address>"; 0 on success, -1 on failure or another port type. */
    public int PortOpen(String portSetting) {
        String[] parts = portSetting.split(",", 2);
        if (parts.length != 2 || !"Bluetooth".equalsIgnoreCase(parts[0].trim())) {
            return -1;
        }
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(parts[1].trim())
                    .createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            out = socket.getOutputStream();
            return 0;
        } catch (IOException | IllegalArgumentException e) {
            PortClose();
            return -1;
        }
    }

    public boolean PortClose() {
        boolean closed = true;
        try {
            if (socket != null) {
                socket.close();
            }
        } catch (IOException e) {
            closed = false;
        }
        socket = null;
        out = null;
        return closed;
    }

    public boolean IsOpened() {
        return out != null;
    }

    /** 0 (paper present) when the port is open, -1 when it is not; no sensor is read here. */
    public int Getpaperstatus() {
        return IsOpened() ? 0 : -1;
    }

    /**
     * Prints one label from a form stored on the printer: the last entry names the form file, the
     * others are its field values. Sent as the file name, then one value per line, then an empty
     * line. Returns the number of bytes sent, or -1.
     */
    public int Single(String[] data) {
        if (out == null || data.length == 0) {
            return -1;
        }
        StringBuilder sb = new StringBuilder(data[data.length - 1]).append("\r\n");
        for (int i = 0; i < data.length - 1; i++) {
            sb.append(data[i] == null ? "" : data[i]).append("\r\n");
        }
        byte[] bytes = sb.append("\r\n").toString().getBytes(GBK);
        try {
            out.write(bytes);
            out.flush();
            return bytes.length;
        } catch (IOException e) {
            return -1;
        }
    }
}

// Stand-in for the HPRT (HanYin) CPCL printer SDK (cpcl.PrinterHelper): each call writes its CPCL
// line at once to the Bluetooth port opened by portOpenBT, an RFCOMM (serial port profile) socket,
// so a print can be read back from that socket's output stream.
package cpcl;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

public class PrinterHelper {
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    public static final String TEXT = "TEXT";
    public static final String TEXT90 = "TEXT90";
    public static final String TEXT180 = "TEXT180";
    public static final String TEXT270 = "TEXT270";
    public static final String BARCODE = "BARCODE";
    public static final String VBARCODE = "VBARCODE";

    private static BluetoothSocket socket;
    private static OutputStream out;
    private static Charset charset = Charset.forName("GBK");

    /** Opens the port; 0 on success, -1 on failure. */
    public static synchronized int portOpenBT(Context context, String address) {
        portClose();
        try {
            socket = BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address)
                    .createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            out = socket.getOutputStream();
            return 0;
        } catch (IOException | IllegalArgumentException e) {
            portClose();
            return -1;
        }
    }

    public static synchronized boolean portClose() {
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

    /** 0 when the port is open, -1 when it is not. */
    public static int getstatus() {
        return out != null ? 0 : -1;
    }

    private static synchronized int send(byte[] data) {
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

    private static int send(String line) {
        return send((line + "\r\n").getBytes(charset));
    }

    /** Sets the charset later text is encoded in. */
    public static void Encoding(String name) {
        charset = Charset.forName(name);
    }

    public static int printAreaSize(String offset, String hRes, String vRes, String height, String quantity) {
        return send("! " + offset + " " + hRes + " " + vRes + " " + height + " " + quantity);
    }

    public static int PageWidth(String width) {
        return send("PAGE-WIDTH " + width);
    }

    public static int Line(String x0, String y0, String x1, String y1, String width) {
        return send("LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    public static int Box(String x0, String y0, String x1, String y1, String width) {
        return send("BOX " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
    }

    public static int SetBold(String bold) {
        return send("SETBOLD " + bold);
    }

    public static int Contrast(String contrast) {
        return send("CONTRAST " + contrast);
    }

    public static int SetMag(String width, String height) {
        return send("SETMAG " + width + " " + height);
    }

    public static int Text(String command, String font, String size, String x, String y, String text) {
        return send(command + " " + font + " " + size + " " + x + " " + y + " " + text);
    }

    /** With showText the readable line is printed under the bars in textFont/textSize, textOffset below. */
    public static int Barcode(String command, String type, String width, String ratio, String height, String x,
                              String y, boolean showText, String textFont, String textSize, String textOffset,
                              String data) {
        String bars = command + " " + type + " " + width + " " + ratio + " " + height + " " + x + " " + y + " " + data;
        if (!showText) {
            return send(bars);
        }
        return send("BARCODE-TEXT " + textFont + " " + textSize + " " + textOffset + "\r\n" + bars
                + "\r\nBARCODE-TEXT OFF");
    }

    /** A QR code of the given model and module unit, error correction M, automatic data mode. */
    public static int PrintQR(String command, String x, String y, String model, String unit, String data) {
        return send(command + " QR " + x + " " + y + " M " + model + " U " + unit + "\r\nMA," + data + "\r\nENDQR");
    }

    public static int Form() {
        return send("FORM");
    }

    public static int Print() {
        return send("PRINT");
    }

    /**
     * The bitmap as a CG image at (x,y): a dot is black where the pixel is opaque and darker than
     * mid grey. type, compress, form and segments choose transfer forms a real printer offers; the
     * image is always sent as one uncompressed CG.
     */
    public static int printBitmap(int x, int y, int type, Bitmap bitmap, int compress, boolean form, int segments) {
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        int bytesPerRow = (width + 7) / 8;
        ByteArrayOutputStream data = new ByteArrayOutputStream();
        byte[] head = ("CG " + bytesPerRow + " " + height + " " + x + " " + y + " ").getBytes(charset);
        data.write(head, 0, head.length);
        for (int row = 0; row < height; row++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int value = 0;
                for (int bit = 0; bit < 8 && b * 8 + bit < width; bit++) {
                    int p = bitmap.getPixel(b * 8 + bit, row);
                    int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                    if (Color.alpha(p) >= 128 && grey < 128) {
                        value |= 0x80 >> bit;
                    }
                }
                data.write(value);
            }
        }
        data.write('\r');
        data.write('\n');
        return send(data.toByteArray());
    }
}

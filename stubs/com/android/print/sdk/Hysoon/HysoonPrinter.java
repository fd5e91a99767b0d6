// Stand-in for the Hysoon (PrinterInstance) printer SDK: a CPCL label printer over the
// PrinterInstance in prn. Drawing calls are turned into CPCL text (GBK) and sent at once.
package com.android.print.sdk.Hysoon;

import android.bluetooth.BluetoothAdapter;

import com.android.print.sdk.LabelPrint;
import com.android.print.sdk.PrinterInstance;

import java.nio.charset.Charset;

public class HysoonPrinter {
    private static final Charset GBK = Charset.forName("GBK");
    private static final String[] BARCODE_TYPES = {"39", "128", "93", "CODABAR", "EAN8", "EAN13", "UPCA", "UPCE", "ITF"};

    protected PrinterInstance prn;

    public boolean connect(String address) {
        prn = new PrinterInstance(BluetoothAdapter.getDefaultAdapter().getRemoteDevice(address));
        return prn.openConnection();
    }

    private int send(String command) {
        return prn == null ? -1 : prn.sendBytes(command.getBytes(GBK));
    }

    public void pageSetup(int width, int height) {
        send(LabelPrint.label_set_page(width, height, 0));
    }

    public void drawLine(int width, int x0, int y0, int x1, int y1, boolean reverse) {
        send(LabelPrint.label_put_lines(width, x0, y0, x1, y1, reverse));
    }

    /** fontKey 1..7 picks a font/size pair (1: 55/0, 2: 24/0, 3: 55/3, 4: 24/3, 5: 24/6, 6: 24/11, 7: 24/22). */
    public void drawText(int x, int y, String text, int fontKey, int xMag, int yMag, boolean bold, boolean reverse) {
        int[][] pairs = {{24, 0}, {55, 0}, {24, 0}, {55, 3}, {24, 3}, {24, 6}, {24, 11}, {24, 22}};
        int[] pair = fontKey >= 1 && fontKey <= 7 ? pairs[fontKey] : pairs[0];
        send(LabelPrint.label_put_text(x, y, text, pair[0], pair[1], xMag, yMag, reverse ? 2 : 0, bold ? 1 : 0));
    }

    /** type indexes 39, 128, 93, CODABAR, EAN8, EAN13, UPCA, UPCE, ITF; rotate non-zero prints it vertical. */
    public void drawBarCode(int x, int y, String text, int type, int rotate, int unit, int height) {
        send((rotate != 0 ? "VB " : "B ") + BARCODE_TYPES[type] + " " + unit + " 2 " + height + " " + x + " " + y
                + " " + text + "\r\n");
    }

    /** ecc 0..3 is L, M, Q, H (any other value M); version is not sent, the module unit is 6. */
    public void drawQrCode(int x, int y, String text, int rotate, int version, int ecc) {
        char level = ecc >= 0 && ecc <= 3 ? "LMQH".charAt(ecc) : 'M';
        send((rotate != 0 ? "VB" : "B") + " QR " + x + " " + y + " M 2 U 6\r\n" + level + "A," + text
                + "\r\nENDQR\r\n");
    }

    public void print(int offset, int copies) {
        send(LabelPrint.label_print(offset, copies));
    }
}

// Stand-in for the SNBC label printer SDK (com.snbc.sdk): draws on the current label. Each call
// writes one field in BPLZ (ZPL-style) syntax; coordinates are dots.
package com.snbc.sdk.barcode.IBarInstruction;

import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.enumeration.BarCodeType;
import com.snbc.sdk.barcode.enumeration.HRIPosition;
import com.snbc.sdk.barcode.enumeration.Rotation;

import java.nio.charset.StandardCharsets;
import java.util.Locale;

public class ILabelEdit {
    private final BarPrinter printer;

    public ILabelEdit(BarPrinter printer) {
        this.printer = printer;
    }

    /** Multi-column stock is not laid out: the label prints as one column. */
    public void setColumn(int columns, int gap) {
    }

    public void setLabelSize(int width, int height) {
        printer.send("^PW" + width + "^LL" + height);
    }

    public void selectPrinterCodepage(int codepage) {
        printer.send("^CI" + codepage);
    }

    /** A box with corners (x1,y1) and (x2,y2). */
    public void printRectangle(int x1, int y1, int x2, int y2, int thickness) {
        printer.send("^FO" + Math.min(x1, x2) + "," + Math.min(y1, y2) + "^GB" + Math.abs(x2 - x1) + ","
                + Math.abs(y2 - y1) + "," + thickness + "^FS");
    }

    public void printLine(int x1, int y1, int x2, int y2, int thickness) {
        int dx = Math.abs(x2 - x1);
        int dy = Math.abs(y2 - y1);
        String origin = "^FO" + Math.min(x1, x2) + "," + Math.min(y1, y2);
        if (dx == 0 || dy == 0) {
            printer.send(origin + "^GB" + Math.max(dx, thickness) + "," + Math.max(dy, thickness) + ","
                    + thickness + "^FS");
        } else {
            // L leans like "\" (x and y grow together), R like "/".
            char lean = (x2 - x1) * (y2 - y1) > 0 ? 'L' : 'R';
            printer.send(origin + "^GD" + dx + "," + dy + "," + thickness + ",B," + lean + "^FS");
        }
    }

    /** width/height 0 keep the font's own size; gap is the extra space between characters. */
    public void printText(int x, int y, String font, String text, Rotation rotation, int width, int height,
                          int gap) {
        printer.send("^FO" + x + "," + y + "^A@" + rotation.getCode() + "," + size(height) + "," + size(width)
                + "," + font + (gap != 0 ? "^FPH," + gap : "") + "^FD" + text + "^FS");
    }

    public void printBarcode1D(int x, int y, BarCodeType type, Rotation rotation, byte[] data, int height,
                               HRIPosition hri, int narrow, int wide) {
        String head = "^FO" + x + "," + y + "^BY" + narrow + ","
                + String.format(Locale.US, "%.1f", (double) wide / narrow) + "^B" + type.getCommand()
                + rotation.getCode() + "," + height + "," + (hri == HRIPosition.None ? "N" : "Y") + ",N^FD";
        printer.send(head.getBytes(StandardCharsets.US_ASCII), data, "^FS".getBytes(StandardCharsets.US_ASCII));
    }

    /** level indexes "LMQH"; model 2 is the enhanced QR model; size is the module magnification. */
    public void printBarcodeQR(int x, int y, Rotation rotation, String data, int level, int size, int model) {
        printer.send("^FO" + x + "," + y + "^BQ" + rotation.getCode() + "," + model + "," + size + "^FD"
                + "LMQH".charAt(level) + "A," + data + "^FS");
    }

    private static String size(int value) {
        return value > 0 ? String.valueOf(value) : "";
    }
}

// Stand-in for the "smart" CPCL command SDK (com.smart.command): builds a CPCL label in a byte
// buffer (text in GBK) that the caller reads with getCommand() and sends itself. Pure computation.
package com.smart.command;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.nio.charset.Charset;
import java.util.Vector;

public class CpclCommand {
    private static final Charset GBK = Charset.forName("GBK");

    public enum COMMAND { BARCODE, VBARCODE }

    /** Wide to narrow bar ratio 3.0:1. */
    public enum BARCODERATIO {
        ThpointZ1("3");

        final String code;

        BARCODERATIO(String code) {
            this.code = code;
        }
    }

    /** QR data input mode: A = automatic. */
    public enum MODE { A }

    public enum FONT {
        FONT_0("0"), FONT_1("1"), FONT_2("2"), FONT_4("4"), FONT_5("5"), FONT_6("6"), FONT_7("7"),
        FONT_24("24"), FONT_55("55");

        public final String code;

        FONT(String code) {
            this.code = code;
        }
    }

    public enum BOLD {
        BOLD_0("0"), BOLD_1("1"), BOLD_2("2"), BOLD_3("3"), BOLD_4("4"), BOLD_5("5");

        public final String code;

        BOLD(String code) {
            this.code = code;
        }
    }

    public enum BARCODETYPE {
        CODE39("39"), CODE128("128"), CODE93("93"), CODABAR("CODABAR"), EAN8("EAN8"), EAN13("EAN13"),
        UPCA("UPCA"), UPCE("UPCE"), ITF("ITF");

        public final String code;

        BARCODETYPE(String code) {
            this.code = code;
        }
    }

    public enum QRLEVEL { L, M, Q, H }

    private final Vector<Byte> command = new Vector<>();

    public void addStrToCommand(String text) {
        for (byte b : text.getBytes(GBK)) {
            command.add(b);
        }
    }

    public Vector<Byte> getCommand() {
        return command;
    }

    public void clrCommand() {
        command.clear();
    }

    /** Starts a page of the given height printed quantity times. */
    public void addInitializePrinter(int height, int quantity) {
        addStrToCommand("! 0 200 200 " + height + " " + quantity + "\r\n");
    }

    public void addPageWidth(int width) {
        addStrToCommand("PAGE-WIDTH " + width + "\r\n");
    }

    public void addLine(int x0, int y0, int x1, int y1, int width) {
        addStrToCommand("LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width + "\r\n");
    }

    public void addBox(int left, int top, int right, int bottom, int width) {
        addStrToCommand("BOX " + left + " " + top + " " + right + " " + bottom + " " + width + "\r\n");
    }

    public void addSetbold(BOLD bold) {
        addStrToCommand("SETBOLD " + bold.code + "\r\n");
    }

    public void addText(FONT font, int size, int x, int y, String text) {
        addText("TEXT", font, size, x, y, text);
    }

    public void addText90(FONT font, int size, int x, int y, String text) {
        addText("TEXT90", font, size, x, y, text);
    }

    public void addText180(FONT font, int size, int x, int y, String text) {
        addText("TEXT180", font, size, x, y, text);
    }

    public void addText270(FONT font, int size, int x, int y, String text) {
        addText("TEXT270", font, size, x, y, text);
    }

    private void addText(String cmd, FONT font, int size, int x, int y, String text) {
        addStrToCommand(cmd + " " + font.code + " " + size + " " + x + " " + y + " " + text + "\r\n");
    }

    public void addBarcode(COMMAND cmd, BARCODETYPE type, int width, BARCODERATIO ratio, int height, int x, int y,
                           String data) {
        addStrToCommand(cmd.name() + " " + type.code + " " + width + " " + ratio.code + " " + height + " " + x + " "
                + y + " " + data + "\r\n");
    }

    public void addBQrcode(QRLEVEL level, MODE mode, int x, int y, int model, int unit, String data) {
        addQrcode("B", level, mode, x, y, model, unit, data);
    }

    public void addVBQrcode(QRLEVEL level, MODE mode, int x, int y, int model, int unit, String data) {
        addQrcode("VB", level, mode, x, y, model, unit, data);
    }

    private void addQrcode(String cmd, QRLEVEL level, MODE mode, int x, int y, int model, int unit, String data) {
        addStrToCommand(cmd + " QR " + x + " " + y + " M " + model + " U " + unit + "\r\n" + level.name()
                + mode.name() + "," + data + "\r\nENDQR\r\n");
    }

    /**
     * A width x height dot image at (x,y) from the bitmap's top-left corner: a dot is black where the
     * pixel is opaque and darker than mid grey; dots outside the bitmap stay white.
     */
    public void addCGraphics(int x, int y, int width, int height, Bitmap bitmap) {
        int bytesPerRow = (width + 7) / 8;
        addStrToCommand("CG " + bytesPerRow + " " + height + " " + x + " " + y + " ");
        for (int row = 0; row < height; row++) {
            for (int b = 0; b < bytesPerRow; b++) {
                int value = 0;
                for (int bit = 0; bit < 8; bit++) {
                    int col = b * 8 + bit;
                    if (col < width && col < bitmap.getWidth() && row < bitmap.getHeight()) {
                        int p = bitmap.getPixel(col, row);
                        int grey = (Color.red(p) * 299 + Color.green(p) * 587 + Color.blue(p) * 114) / 1000;
                        if (Color.alpha(p) >= 128 && grey < 128) {
                            value |= 0x80 >> bit;
                        }
                    }
                }
                command.add((byte) value);
            }
        }
        addStrToCommand("\r\n");
    }
}

// Stand-in for the JQ (Jiqiang) printer SDK: barcodes of the JPL language (see JQPrinter).
package com.jq.printer.jpl;

import com.jq.printer.Printer_define;

public class Barcode {
    public enum QRCODE_ECC { LEVEL_L }

    public enum BAR_UNIT {
        x2(2), x4(4);

        final int dots;

        BAR_UNIT(int dots) {
            this.dots = dots;
        }
    }

    public enum BAR_ROTATE {
        ANGLE_0(0), ANGLE_90(90);

        final int degrees;

        BAR_ROTATE(int degrees) {
            this.degrees = degrees;
        }
    }

    private final JPL jpl;

    Barcode(JPL jpl) {
        this.jpl = jpl;
    }

    public boolean QRCode(int x, int y, int version, QRCODE_ECC ecc, BAR_UNIT unit, JPL.ROTATE rotate, String data) {
        return jpl.send("QRCODE " + x + " " + y + " " + version + " " + ecc + " " + unit.dots + " " + rotate.degrees
                + " " + data);
    }

    /** A Code 128 barcode aligned between left and right at y. */
    public boolean code128(Printer_define.ALIGN align, int left, int right, int y, int height, BAR_UNIT unit,
                           BAR_ROTATE rotate, String data) {
        return jpl.send("CODE128 " + align + " " + left + " " + right + " " + y + " " + height + " " + unit.dots + " "
                + rotate.degrees + " " + data);
    }
}

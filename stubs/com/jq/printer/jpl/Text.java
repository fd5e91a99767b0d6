// Stand-in for the JQ (Jiqiang) printer SDK: text of the JPL language (see JQPrinter).
package com.jq.printer.jpl;

import com.jq.printer.Printer_define;

public class Text {
    public enum TEXT_ENLARGE {
        x1(1);

        final int times;

        TEXT_ENLARGE(int times) {
            this.times = times;
        }
    }

    private final JPL jpl;

    Text(JPL jpl) {
        this.jpl = jpl;
    }

    public boolean drawOut(int x, int y, String text, int size, boolean bold, boolean underline, boolean reverse,
                           boolean strike, TEXT_ENLARGE wide, TEXT_ENLARGE high, JPL.ROTATE rotate) {
        return jpl.send("TEXT " + x + " " + y + attributes(size, bold, underline, reverse, strike, wide, high, rotate)
                + " " + text);
    }

    /** Aligns the text between left and right at y. */
    public boolean drawOut(Printer_define.ALIGN align, int left, int right, int y, String text, int size, boolean bold,
                           boolean underline, boolean reverse, boolean strike, TEXT_ENLARGE wide, TEXT_ENLARGE high,
                           JPL.ROTATE rotate) {
        return jpl.send("TEXT " + align + " " + left + " " + right + " " + y
                + attributes(size, bold, underline, reverse, strike, wide, high, rotate) + " " + text);
    }

    private static String attributes(int size, boolean bold, boolean underline, boolean reverse, boolean strike,
                                     TEXT_ENLARGE wide, TEXT_ENLARGE high, JPL.ROTATE rotate) {
        return " " + size + (bold ? " B" : "") + (underline ? " U" : "") + (reverse ? " R" : "") + (strike ? " S" : "")
                + " " + wide.times + "x" + high.times + " " + rotate.degrees;
    }
}

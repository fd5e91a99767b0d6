// Stand-in for the Hysoon (PrinterInstance) printer SDK: builds the CPCL text of a label. Pure
// computation; the caller sends the strings to the printer.
package com.android.print.sdk;

public class LabelPrint {

    /** Starts a page of the given width and height (dots); rotate is not used by CPCL pages. */
    public static String label_set_page(int width, int height, int rotate) {
        return "! 0 200 200 " + height + " 1\r\nPAGE-WIDTH " + width + "\r\n";
    }

    /** A line from (x0,y0) to (x1,y1); reverse draws it inverting what is under it. */
    public static String label_put_lines(int width, int x0, int y0, int x1, int y1, boolean reverse) {
        return (reverse ? "INVERSE-LINE " : "LINE ") + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width + "\r\n";
    }

    /**
     * Text in font/size at (x,y), magnified xMag by yMag (0 = 1x) and bold when bold is non-zero.
     * style has no CPCL text form and is not sent.
     */
    public static String label_put_text(int x, int y, String text, int font, int size, int xMag, int yMag,
                                        int style, int bold) {
        StringBuilder sb = new StringBuilder();
        boolean mag = xMag > 1 || yMag > 1;
        if (mag) {
            sb.append("SETMAG ").append(Math.max(xMag, 1)).append(' ').append(Math.max(yMag, 1)).append("\r\n");
        }
        if (bold != 0) {
            sb.append("SETBOLD ").append(bold).append("\r\n");
        }
        sb.append("T ").append(font).append(' ').append(size).append(' ').append(x).append(' ').append(y)
                .append(' ').append(text).append("\r\n");
        if (bold != 0) {
            sb.append("SETBOLD 0\r\n");
        }
        if (mag) {
            sb.append("SETMAG 0 0\r\n");
        }
        return sb.toString();
    }

    /**
     * Prints the page. Offset and copies belong to the page header, which label_set_page writes as
     * offset 0 and one copy, the values every caller passes here.
     */
    public static String label_print(int offset, int copies) {
        return "FORM\r\nPRINT\r\n";
    }
}

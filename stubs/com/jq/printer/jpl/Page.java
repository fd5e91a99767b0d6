// Stand-in for the JQ (Jiqiang) printer SDK: page commands of the JPL language (see JQPrinter).
package com.jq.printer.jpl;

public class Page {
    public enum PAGE_ROTATE {
        x0(0);

        final int degrees;

        PAGE_ROTATE(int degrees) {
            this.degrees = degrees;
        }
    }

    private final JPL jpl;

    Page(JPL jpl) {
        this.jpl = jpl;
    }

    public boolean start(int x, int y, int width, int height, PAGE_ROTATE rotate) {
        return jpl.send("PAGE START " + x + " " + y + " " + width + " " + height + " " + rotate.degrees);
    }

    public boolean end() {
        return jpl.send("PAGE END");
    }

    public boolean print() {
        return jpl.send("PAGE PRINT");
    }
}

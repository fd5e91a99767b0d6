// Stand-in for the JQ (Jiqiang) printer SDK: the JPL page language of a JQPrinter. Each call is
// written as one text line through the printer (see JQPrinter).
package com.jq.printer.jpl;

import com.jq.printer.JQPrinter;

public class JPL {
    public enum ROTATE {
        x0(0);

        final int degrees;

        ROTATE(int degrees) {
            this.degrees = degrees;
        }
    }

    final JQPrinter printer;
    public final Page page;
    public final Text text;
    public final Barcode barcode;
    public final Graphic graphic;

    public JPL(JQPrinter printer) {
        this.printer = printer;
        page = new Page(this);
        text = new Text(this);
        barcode = new Barcode(this);
        graphic = new Graphic(this);
    }

    boolean send(String line) {
        return printer.send(line);
    }

    public boolean intoGPL(int timeoutMs) {
        return send("GPL ON " + timeoutMs);
    }

    public boolean exitGPL(int timeoutMs) {
        return send("GPL OFF " + timeoutMs);
    }

    public boolean feedBack(int dots) {
        return send("FEED BACK " + dots);
    }

    public boolean feedNextLabelBegin() {
        return send("FEED NEXT LABEL");
    }

    public static class Graphic {
        private final JPL jpl;

        Graphic(JPL jpl) {
            this.jpl = jpl;
        }

        public boolean line(int x0, int y0, int x1, int y1, int width) {
            return jpl.send("LINE " + x0 + " " + y0 + " " + x1 + " " + y1 + " " + width);
        }
    }
}

// Stand-in for the JQ (Jiqiang) printer SDK: printer models and alignment.
package com.jq.printer;

public class Printer_define {
    /** Printer models; supportsJpl tells whether the model takes the JPL page language. */
    public enum PRINTER_MODEL {
        JLP351(true);

        public final boolean supportsJpl;

        PRINTER_MODEL(boolean supportsJpl) {
            this.supportsJpl = supportsJpl;
        }
    }

    public enum ALIGN { CENTER }
}

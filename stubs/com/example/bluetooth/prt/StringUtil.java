// Stand-in for the HPRT Bluetooth LE printer helper's string checks (com.example.bluetooth.prt).
package com.example.bluetooth.prt;

public class StringUtil {
    /** True when the text holds only ASCII letters, digits and spaces (a valid device name). */
    public static boolean StringNumberLetterBlank(String text) {
        return text != null && text.matches("[0-9A-Za-z ]*");
    }
}

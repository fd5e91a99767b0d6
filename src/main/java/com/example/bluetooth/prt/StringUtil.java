package com.example.bluetooth.prt;

public class StringUtil {

    /**
     * 是否只含数字、字母和空格
     */
    public static boolean StringNumberLetterBlank(String str) {
        return str != null && str.matches("[0-9a-zA-Z ]*");
    }
}

package com.prisalin.ralvodex.common.utils;

/**
 * 短时 Toast
 */
public class YDToastUtils {

    public static void showShort(String msg) {
        UIUtils.showToastSafe(msg);
    }
}

package com.milavan.sdk.common.util;

public class MessageUtils {

    public static void showToast(String msg) {
        Toasts.showShort(msg);
    }
}

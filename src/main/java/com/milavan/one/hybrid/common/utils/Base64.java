package com.milavan.one.hybrid.common.utils;

/**
 * Base64 编码，flags 同 android.util.Base64
 */
public class Base64 {

    public static byte[] encode(byte[] input, int flags) {
        return android.util.Base64.encode(input, flags);
    }
}

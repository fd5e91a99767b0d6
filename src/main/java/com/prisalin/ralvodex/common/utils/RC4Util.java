package com.prisalin.ralvodex.common.utils;

import java.nio.charset.Charset;

/**
 * RC4 加解密（UTF-8 文本）
 */
public class RC4Util {

    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * 解密为文本
     */
    public static String decry_RC4(byte[] data, String key) {
        if (data == null || key == null) {
            return null;
        }
        return new String(rc4(data, key.getBytes(UTF_8)), UTF_8);
    }

    /**
     * 加密文本
     */
    public static byte[] encry_RC4_byte(String data, String key) {
        if (data == null || key == null) {
            return null;
        }
        return rc4(data.getBytes(UTF_8), key.getBytes(UTF_8));
    }

    private static byte[] rc4(byte[] input, byte[] key) {
        int[] s = new int[256];
        for (int i = 0; i < 256; i++) {
            s[i] = i;
        }
        int j = 0;
        for (int i = 0; i < 256; i++) {
            j = (j + s[i] + (key[i % key.length] & 0xff)) & 0xff;
            int t = s[i];
            s[i] = s[j];
            s[j] = t;
        }
        byte[] output = new byte[input.length];
        int x = 0;
        int y = 0;
        for (int k = 0; k < input.length; k++) {
            x = (x + 1) & 0xff;
            y = (y + s[x]) & 0xff;
            int t = s[x];
            s[x] = s[y];
            s[y] = t;
            output[k] = (byte) (input[k] ^ s[(s[x] + s[y]) & 0xff]);
        }
        return output;
    }
}

package com.prisalin.ralvodex.common.utils;

/**
 * 字节与十六进制字符串
 */
public class HexUtils {

    private static final char[] HEX = "0123456789abcdef".toCharArray();

    /**
     * 字节数组转小写十六进制字符串
     */
    public static String toHexString(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(HEX[(b >> 4) & 0x0f]).append(HEX[b & 0x0f]);
        }
        return sb.toString();
    }
}

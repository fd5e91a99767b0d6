/*
 * Provides static hashing and encoding helpers: MD5 digests of strings (returned as Base64) and of
 * files (returned as hex), a character-by-character keyed XOR cipher, and Base64 conversion of
 * strings through ISO-8859-1 bytes. No state is shared between calls, so each method can be used
 * on its own in any order.
 */
package com.prisalin.ralvodex.common.util;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * @desc 安全加密字符串计算
 */
public class CryptoUtils {

    /**
     * Returns the raw 16-byte MD5 digest, or null after logging if the digest cannot be created.
     */
    private static byte[] md5(byte[] src) {
        MessageDigest messageDigest = null;
        try {
            messageDigest = MessageDigest.getInstance("MD5");
            messageDigest.update(src);
            return messageDigest.digest();
        } catch (Exception e) {
            LogUtils2.e("getMd5", e);
        }
        return null;
    }

    /**
     * 使用md5这种方式计算加密码字符串值
     */
    public static String getMd5(String txt) {
        // Null or empty input gives null. Otherwise the string's bytes in the platform default
        // charset are hashed, and the digest is Base64-encoded. trim() removes the line break that
        // Base64.DEFAULT appends.
        return (txt == null || txt.length() == 0) ? null : base64(md5(txt.getBytes())).trim();
    }
    /**
     * base64编码的byte[]转换为String 
     */
    public static String base64(byte[] binaryData) {  
    	return android.util.Base64.encodeToString(binaryData,android.util.Base64.DEFAULT);  
    }
    

    /**
     * 计算文件的MD5值
     * 
     * @param srcfile 文件的路径
     * @return 文件的MD5值
     */
    public static String getFileMd5(String srcfile) {
        // A null or empty path returns an empty string, the same value returned when the file
        // cannot be read.
        if (srcfile == null || srcfile.length() == 0) {
            return "";
        }
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            final int BUFFER_SIZE = 4096;
            byte[] buffer = new byte[BUFFER_SIZE];
            int len = 0;
            FileInputStream fis = new FileInputStream(srcfile);
            // read returns -1 at end of stream, so the loop stops there. Each chunk of up to 4096
            // bytes goes into the running digest.
            while ((len = fis.read(buffer, 0, BUFFER_SIZE)) > 0) {
                digest.update(buffer, 0, len);
            }
            fis.close();
            byte[] byteArray = digest.digest();
            return HexUtils.bytesToHexString(byteArray);
        } catch (Exception ex) {
            LogUtils2.e("getFileMd5", ex);
        }

        return "";
    }

    /**
     * 加密一个字符串 key 密钥
     */
    public static String HloveyRC4(String code, String key) {
        int a, i, j;
        int[] Scode;
        byte[] Rcode;
        i = 0;
        j = 0;
        Scode = new int[256];
        Rcode = new byte[256];
        for (i = 0; i < 256; i++)
            Scode[i] = i;

        // Repeats the key's characters to fill 256 slots. With key "ab", the slots are a,b,a,b and
        // so on. An empty key makes the modulo throw ArithmeticException.
        for (i = 0; i < 256; i++, i = (short)i) {
            Rcode[i] = (byte)key.charAt(i % key.length());
        }

        j = 0;
        // Shuffles the identity permutation in Scode by swapping each slot with a position driven
        // by the key bytes.
        for (i = 0; i < 255; i++) {
            j = (j + Scode[i] + (Rcode[i] & 0xff)) % 256;
            int tmp = Scode[i];
            Scode[i] = Scode[j];
            Scode[j] = tmp;
        }
        char[] Ucode = code.toCharArray();
        char[] result = new char[Ucode.length];
        int x, y, t;
        // Each input char is XORed with a value from the permutation, which keeps changing. The
        // key produces the same sequence every time, so running the output through again with the
        // same key restores the input.
        for (i = 0, x = 0, y = 0; i < Ucode.length; i++, i = (short)i) {
            x += 1;
            x %= 256;
            y = (y + Scode[x]) % 256;
            int tmp = Scode[x];
            Scode[x] = Scode[y];
            Scode[y] = tmp;
            a = Scode[x] + Scode[y] % 256;
            t = Scode[a % 256];
            char d = Ucode[i];
            d ^= (char)t;
            result[i] = d;
        }
        return new String(result);
    }

    /**
     * 将字符串转换为Base64形式
     */
    public static String getBase64(String txt) {
        if (txt != null) {
            try {
                // ISO-8859-1 maps each char from 0 to 255 to exactly one byte, so getFromBase64
                // can give back the same string. The encoded text keeps the trailing line break
                // from Base64.DEFAULT.
                return new String(Base64.encode(txt.getBytes("ISO-8859-1"), Base64.DEFAULT), "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    /**
     * 将字符串转换为Base64形式反向
     */
    public static String getFromBase64(String txt) {
        if (txt != null) {
            try {
                return new String(Base64.decode(txt, Base64.DEFAULT), "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }

        return "";
    }
}

/*
 * Static helpers for MD5 digests of strings and files, Base64 conversion of strings, and two
 * RC4-style stream ciphers. getMd5 Base64-encodes the digest of a string, while getFileMd5
 * hex-encodes the digest of a file through HexUtils. encodeHexString and decodeHexString pair rc4
 * with a lowercase hex codec, so text encoded by one comes back from the other under the same key.
 * HloveyRC4 works on chars instead of bytes. The methods share no state.
 */
package com.prisalin.ralvodex.common.utils;

import android.util.Base64;

import java.io.FileInputStream;
import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/**
 * MD5等加密算法
 *
 */
public class MD5Utils {

    /**
     * Returns the 16-byte MD5 digest of source, or logs and returns null when the digest cannot be
     * obtained.
     */
    private static byte[] getMd5(byte[] source) {
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(source);
            return md.digest();
        } catch (Exception e) {
            LogUtils.e("getMd5", e);
        }
        return null;
    }

    /**
     * 使用MD5算法对传入的key进行加密并返回
     */
    public static String getMd5(String key) {
        // Null or empty keys give null. Otherwise the digest is Base64-encoded, and trim strips
        // the newline that Base64.DEFAULT appends, so 16 digest bytes yield a 24-character string.
        if (key == null || key.length() == 0)
            return null;
        String md5key = base64(getMd5(key.getBytes()));
        return md5key.trim();
    }

    public static String base64(byte[] source) {
        return Base64.encodeToString(source, Base64.DEFAULT);
    }

    /**
     * 计算指定文件的MD5值
     */
    public static String getFileMd5(String file) {
        if (file == null || file.length() == 0) return "";
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] buffer = new byte[4096];
            int readLength = -1;
            FileInputStream inputStream = new FileInputStream(file);
            while ((readLength = inputStream.read(buffer, 0, 4096)) > 0) {
                digest.update(buffer, 0, readLength);
            }
            inputStream.close();
            buffer = digest.digest();
            return HexUtils.toHexString(buffer);
        } catch (Exception e) {
            LogUtils.e("getFileMd5", e);
            return "";
        }
    }

    // RC4 算法，aKey 为种子密钥
    public static String HloveyRC4(String aInput, String aKey) {
        int[] iS = new int[256];
        byte[] iK = new byte[256];
        for (int i = 0; i < 256; i++) {
            iS[i] = i;
        }
        int j = 0;
        for (short i = 0; i < 256; i++) {
            // Repeats the key's chars to fill 256 slots, keeping only the low byte of each char; a
            // 3-char key puts its first char in slots 0, 3, 6 and so on. An empty aKey makes the
            // modulo throw ArithmeticException.
            iK[i] = (byte) aKey.charAt((i % aKey.length()));
        }
        for (int i = 0; i < 255; i++) {
            j = (j + iS[i] + iK[i]) % 256;
            int temp = iS[i];
            iS[i] = iS[j];
            iS[j] = temp;
        }
        int i = 0;
        j = 0;
        char[] iInputChar = aInput.toCharArray();
        char[] iOutputChar = new char[iInputChar.length];
        // Each char is XORed with the next keystream value, which is a table entry in 0..255, so
        // only the low eight bits of a char change. Running the output through again with the same
        // key restores the input.
        for (short x = 0; x < iInputChar.length; x++) {
            i = (i + 1) % 256;
            j = (j + iS[i]) % 256;
            int temp = iS[i];
            iS[i] = iS[j];
            iS[j] = temp;
            int t = (iS[i] + (iS[j] % 256)) % 256;
            int iY = iS[t];
            char iCY = (char) iY;
            iOutputChar[x] = (char) (iInputChar[x] ^ iCY);
        }
        return new String(iOutputChar);
    }

    public static String getBase64(String str) {
        byte[] b = null;
        String s = "";
        if (str != null) {
            try {
                // ISO-8859-1 maps each char up to 255 to a single byte; the result keeps the
                // trailing newline that Base64.DEFAULT adds.
                b = str.getBytes("ISO-8859-1");
                s = new String(Base64.encode(b, Base64.DEFAULT), "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return s;
    }

    public static String getFromBase64(String s) {
        byte[] b = null;
        String result = "";
        if (s != null) {
            try {
                // Maps each decoded byte back to one char, which reverses getBase64 for text whose
                // chars all fit in ISO-8859-1; null gives an empty string.
                b = Base64.decode(s, Base64.DEFAULT);
                result = new String(b, "ISO-8859-1");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }


    public static String getStrByBase64(String str) {
        String result = "";
        if (str != null) {
            try {
                // Same steps as getBase64 but through UTF-8, so chars above 255 become multi-byte
                // sequences; the trailing newline from Base64.DEFAULT is kept.
                byte[] bytes = str.getBytes("utf-8");
                bytes = Base64.encode(bytes, Base64.DEFAULT);
                result = new String(bytes, "utf-8");
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    public static String getMd5str(String key) throws Exception {
        if (key == null || key.length() == 0)
            return null;
        String n5key = new String(getMd5(key.getBytes("UTF-8")));
        return n5key;
    }

    private static String bytesToHexString(byte[] src) {
        StringBuilder stringBuilder = new StringBuilder("");
        // Each byte is masked to 0..255 and written as two lowercase hex digits, so byte -1
        // becomes ff and byte 10 becomes 0a. Null or empty input gives null.
        if (src == null || src.length <= 0) {
            return null;
        }
        for (byte aSrc : src) {
            int v = aSrc & 0xFF;
            String hv = Integer.toHexString(v);
            if (hv.length() < 2) {
                stringBuilder.append(0);
            }
            stringBuilder.append(hv);
        }
        return stringBuilder.toString();
    }

    /**
     * 对字符串进行 rc4 加密
     *
     * @param key 密钥
     * @param str 加密
     */
    public static String encodeHexString(String key, String str) {
        String result = null;
        try {
            // Uses the platform default charset, which decodeHexString also uses to turn the bytes
            // back. Any exception, such as an empty key in rc4, leaves the result null.
            byte[] src = str.getBytes();

            {

                byte[] destBytes = rc4(key, src);
                result = bytesToHexString(destBytes);
            }

        } catch (Exception e) {
        }

        return result;
    }

    /**
     * 对字符串进行 rc4 解密
     *
     * @param key 密钥
     * @param str 解密
     */
    public static String decodeHexString(String key, String str) {
        String result = null;
        try {
            // The hex text becomes bytes, rc4 with the same key undoes the encoding, and the bytes
            // are read back as a String. Null or empty hex, or any exception, gives null.
            byte[] destBytes = rc4(key, hexStringToBytes(str));
            result = new String(destBytes);
        } catch (Exception e) {
        }

        return result;
    }

    private static byte[] hexStringToBytes(String hexString) {

        if (hexString == null || "".equals(hexString)) {
            return null;
        }
        hexString = hexString.toUpperCase();
        // Reads two chars per byte, high nibble first, so 1f becomes 0x1F, which is 31.
        // Upper-casing first makes case irrelevant, and an odd trailing char is ignored.
        int length = hexString.length() / 2;
        char[] hexChars = hexString.toCharArray();
        byte[] d = new byte[length];
        for (int i = 0; i < length; i++) {
            int pos = i * 2;
            d[i] = (byte) (charToByte(hexChars[pos]) << 4 | charToByte(hexChars[pos + 1]));
        }
        return d;
    }

    private static byte charToByte(char c) {
        return (byte) "0123456789ABCDEF".indexOf(c);
    }

    /**
     * 加密算法
     *
     * @param key  key
     * @param data data
     * @return byte[]
     */
    public static byte[] rc4(String key, byte[] data) {

        int[] sBox = new int[256];
        byte[] iKey = key.getBytes();
        int keyLen = iKey.length;
        int i = 0;
        for (i = 0; i < 256; i++) {
            sBox[i] = i;
        }
        int j = 0;
        for (i = 0; i < 256; i++) {
            j = (j + sBox[i] + iKey[i % keyLen]) % 256;
            int temp = sBox[j];
            sBox[j] = sBox[i];
            sBox[i] = temp;
        }
        int t;
        int dataLen = data.length;
        byte[] retVal = new byte[dataLen];
        int[] box = new int[256];
        // The keystream runs on a copy of the key-scheduled table. Each output byte is the data
        // byte XORed with a keystream byte, so calling rc4 again with the same key on the output
        // restores data.
        System.arraycopy(sBox, 0, box, 0, 256);
        int a = 0;
        int b = 0;
        for (int k = 0; k < dataLen; k++) {
            a = (a + 1) % 256;
            b = (b + box[a]) % 256;
            t = box[b];
            box[b] = box[a];
            box[a] = t;
            byte dt = data[k];
            byte bt = (byte) (box[(box[a] + box[b]) % 256]);
            retVal[k] = (byte) (bt ^ dt);
        }

        return retVal;
    }
}

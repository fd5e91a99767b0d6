package com.evrovel.www.fastscanlibrary.utils;

import java.nio.charset.StandardCharsets;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

/**
 * DES（ECB/PKCS5）加解密，密文为 Base64 文字
 */
public class DesUtil {
    // 本地保存激活码所用的密钥
    private static final String LOCAL_KEY = "fastscan";

    /**
     * 用本地密钥加密
     */
    public static String encrypt(String text) {
        try {
            byte[] data = cipher(Cipher.ENCRYPT_MODE, LOCAL_KEY).doFinal(text.getBytes(StandardCharsets.UTF_8));
            return android.util.Base64.encodeToString(data, android.util.Base64.NO_WRAP);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
    }

    /**
     * 用本地密钥解密 encrypt 的结果；失败时为 ""
     */
    static String decrypt(String text) {
        return decrypt(text, LOCAL_KEY);
    }

    /**
     * 激活服务返回的 pwd 是以请求 uuid 为密钥加密的激活码，解出后用于退订；失败时为 ""
     */
    public static String getApiKey(String pwd, String uuid) {
        return decrypt(pwd, uuid);
    }

    private static String decrypt(String text, String key) {
        try {
            byte[] data = android.util.Base64.decode(text, android.util.Base64.NO_WRAP);
            return new String(cipher(Cipher.DECRYPT_MODE, key).doFinal(data), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return "";
        }
    }

    private static Cipher cipher(int mode, String key) throws Exception {
        DESKeySpec spec = new DESKeySpec(key.getBytes(StandardCharsets.UTF_8));
        Cipher cipher = Cipher.getInstance("DES/ECB/PKCS5Padding");
        cipher.init(mode, SecretKeyFactory.getInstance("DES").generateSecret(spec));
        return cipher;
    }
}

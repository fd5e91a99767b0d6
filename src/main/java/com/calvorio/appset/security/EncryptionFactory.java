package com.calvorio.appset.security;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * 请求签名：按签名方式（sign_method，如 yd_md5、ym_md5）取得签名算法。
 * 应用用到的签名方式都是对待签串做 MD5。
 */
public class EncryptionFactory {

    /**
     * 签名算法
     */
    public interface Encryption {
        /**
         * @param content 待签串（key=value&...）
         * @param key     签名密钥，为空时只对待签串签名
         * @param charset 待签串的编码
         * @return 待签串后接 "&sign=签名值"
         */
        String encodeRequest(String content, String key, String charset);
    }

    private static final Encryption MD5 = new Encryption() {
        @Override
        public String encodeRequest(String content, String key, String charset) {
            String source = key == null ? content : content + key;
            try {
                byte[] digest = MessageDigest.getInstance("MD5").digest(source.getBytes(charset));
                StringBuilder sign = new StringBuilder();
                for (byte b : digest) {
                    sign.append(String.format("%02x", b & 0xFF));
                }
                return content + "&sign=" + sign;
            } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
                throw new IllegalStateException(e);
            }
        }
    };

    public static Encryption getEncryption(String method) {
        return MD5;
    }
}

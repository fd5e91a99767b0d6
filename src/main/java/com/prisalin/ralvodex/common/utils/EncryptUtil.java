/*
 * RSA helpers on java.security and javax.crypto that pass keys around as hex-encoded DER strings
 * and ciphertext as single-line Base64. hexStrToBytes and bytesToHexStr convert between hex
 * strings and bytes. getPrivateKey and getPublicKey turn hex PKCS#8 and X.509 data into the key
 * objects used for signing, verifying, encrypting and decrypting. encodeIdCard instead reads its
 * public key from the public_key.der asset and encrypts through a BouncyCastle provider.
 */
package com.prisalin.ralvodex.common.utils;

import android.app.Activity;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.PublicKey;
import java.security.Signature;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.PKCS8EncodedKeySpec;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 工具类
 */
public class EncryptUtil {

    /**
     * 身份证号 RSA 加密
     *
     * 公开密钥+RSA加密     公开密钥文件 public_key.der
     *
     * @param context
     */
    public static String encodeIdCard(Activity context, String inputData) throws Exception {

        InputStream in = context.getResources().getAssets().open("public_key.der");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int readBt = 0;

        // The whole asset is read into memory in 1 KB chunks, and only the readBt bytes filled in
        // each chunk are copied out.
        while (-1 != (readBt = in.read(buffer))) {
            out.write(buffer, 0, readBt);
            buffer = new byte[1024];
        }

        in.close();

        byte[] publicKeyData = out.toByteArray();

        // X509EncodedKeySpec
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(publicKeyData);
        // RSA非对称加密算法
        KeyFactory keyFactory;
        keyFactory = KeyFactory.getInstance("RSA");
        // 取公钥匙对象
        RSAPublicKey publicKey = (RSAPublicKey) keyFactory.generatePublic(x509EncodedKeySpec);

        // A new BouncyCastleProvider instance is passed in directly, whereas the other methods use
        // the default provider. The input is encoded with the platform default charset.
        Cipher cipher = Cipher.getInstance("RSA", new BouncyCastleProvider());
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        byte[] result = cipher.doFinal(inputData.getBytes());

        String enCodeB64 = Base64.encodeToString(result, Base64.DEFAULT);
        // Base64.DEFAULT wraps long output across lines, so newlines are stripped to give a
        // single-line string.
        String encodeIdcardStr = enCodeB64.replaceAll("\\n", "");

        return encodeIdcardStr;
    }

    public static byte[] hexStrToBytes(String s) {
        byte[] bytes;
        // Each byte takes two hex digits. An odd trailing digit is ignored and a non-hex pair
        // throws NumberFormatException; for example, "0aff" gives {10, -1}.
        bytes = new byte[s.length() / 2];

        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(s.substring(2 * i, 2 * i + 2), 16);
        }

        return bytes;
    }

    private static final char[] HEX_LOOKUP_STRING = {
            '0', '1', '2', '3', '4', '5', '6', '7',
            '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    public static String bytesToHexStr(byte[] bytes) {
        StringBuffer s = new StringBuffer(bytes.length * 2);

        for (int i = 0; i < bytes.length; i++) {
            // Masking after >>> removes the sign extension of negative bytes, so -1 (0xff) gives
            // "ff". The output is lowercase with exactly two chars per byte.
            s.append(HEX_LOOKUP_STRING[(bytes[i] >>> 4) & 0xf]).append(HEX_LOOKUP_STRING[bytes[i] & 0xf]);
        }

        return s.toString();
    }

    public static PrivateKey getPrivateKey(String in) throws Exception {
        PrivateKey privateKey = null;

        try {
            // The input is hex-encoded PKCS#8 DER with surrounding whitespace trimmed; the catch
            // rethrows the same exception.
            byte[] derPriKey = hexStrToBytes(in.trim());
            PKCS8EncodedKeySpec spec = new PKCS8EncodedKeySpec(derPriKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            privateKey = keyFactory.generatePrivate(spec);
        } catch (Exception e) {
            throw e;
        }

        return privateKey;
    }

    public static PublicKey getPublicKey(String in) throws Exception {
        PublicKey publicKey = null;

        try {
            // Works like getPrivateKey, but reads hex-encoded X.509 public key DER.
            byte[] derPubKey = hexStrToBytes(in.trim());
            X509EncodedKeySpec spec = new X509EncodedKeySpec(derPubKey);
            KeyFactory keyFactory = KeyFactory.getInstance("RSA");
            publicKey = keyFactory.generatePublic(spec);
        } catch (Exception e) {
            throw e;
        }

        return publicKey;
    }

    public static String SHA1withRSA(String text, PrivateKey privateKey) throws Exception {
        Signature signet;
        String signStr = "";

        try {
            signet = Signature.getInstance("SHA1withRSA");
            signet.initSign(privateKey);
            // The text is signed as UTF-8 and the signature is returned as lowercase hex through
            // bytesToHexStr.
            signet.update(text.getBytes("UTF-8"));
            byte[] sign = signet.sign();
            signStr = bytesToHexStr(sign);
        } catch (Exception e) {
            throw e;
        }

        return signStr;
    }

    public static String decryptByPrivateKey(String data, String priKey) throws Exception {
        byte[] decrypteddata = null;

        // data must be Base64 text, such as SHA1withRSAPub output. The decrypted bytes are turned
        // into a String with the platform default charset.
        byte[] plaintext = data.getBytes("UTF-8");

        byte[] inputData = Base64.decode(plaintext, Base64.DEFAULT);

        PrivateKey privateKey = getPrivateKey(priKey);
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.DECRYPT_MODE, privateKey);
        decrypteddata = cipher.doFinal(inputData);

        return new String(decrypteddata);
    }

    public static String SHA1withRSAPub(String inputData, String pubKey) throws Exception {

        PublicKey publicKey = getPublicKey(pubKey);

        // Encrypts (rather than signs) the UTF-8 bytes with the hex-encoded public key and returns
        // single-line Base64, as encodeIdCard does.
        Cipher cipher = Cipher.getInstance("RSA");
        cipher.init(Cipher.ENCRYPT_MODE, publicKey);

        byte[] result = cipher.doFinal(inputData.getBytes("UTF-8"));
        String enCodeB64 = Base64.encodeToString(result, Base64.DEFAULT);
        String encodeIdcardStr = enCodeB64.replaceAll("\\n", "");

        return encodeIdcardStr;
    }

    public static boolean verify(String srcData, String signStr, String publicKeyStr) throws Exception {
        boolean flag = false;

        try {
            PublicKey pubKey = EncryptUtil.getPublicKey(publicKeyStr);
            Signature signet = Signature.getInstance("SHA1withRSA");
            signet.initVerify(pubKey);
            signet.update(srcData.getBytes("UTF-8"));
            // The signature is expected in Base64, not in the hex form that SHA1withRSA returns.
            byte[] signed = Base64.decode(signStr, Base64.DEFAULT);
            flag = signet.verify(signed);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return flag;
    }
}

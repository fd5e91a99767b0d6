/*
 * Encrypts an identity-card number with an RSA public key read from the app asset "public_key.der"
 * and returns the ciphertext as single-line Base64 text. The asset bytes are parsed as an
 * X.509-encoded public key, and Bouncy Castle supplies the cipher. Failures in reading the asset,
 * parsing the key or encrypting are thrown to the caller.
 */
package com.prisalin.ralvodex.common.util;

import android.app.Activity;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.security.KeyFactory;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.Cipher;

import org.bouncycastle.jce.provider.BouncyCastleProvider;

/**
 * 身份证RSA公钥加密
 */

public class IdCardEncryptor {
    /**
     * 身份证RSA加密
     * @param context      上下文
     * @param idCardNumber 身份证号码
     * @return 返回加密后的字符串
     */
    public static String encodeIdCard(Activity context, String idCardNumber) throws Exception {
        String result;
        //1. 从assets获取rsa生成的公钥: public_key.der
        InputStream inPublic = context.getResources().getAssets().open("public_key.der");
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int len;
        byte[] buf = new byte[1024];
        // Copies the asset in 1024-byte chunks until read returns -1, so out ends with the whole
        // key file.
        while (-1 != (len = inPublic.read(buf))) {
            out.write(buf, 0, len);
            buf = new byte[1024];
        }
        inPublic.close();

        // 使用RSA公钥对明文加密
        X509EncodedKeySpec x509EncodedKeySpec = new X509EncodedKeySpec(out.toByteArray());
        RSAPublicKey pubkey = (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(x509EncodedKeySpec);
        // The whole number goes through a single doFinal call, so its bytes must fit in one RSA
        // block for the key size.
        Cipher cipher = Cipher.getInstance("RSA", new BouncyCastleProvider());
        cipher.init(Cipher.ENCRYPT_MODE, pubkey);
        // getBytes uses the platform default charset. Base64.DEFAULT wraps its output into lines,
        // which is why the newlines are stripped next.
        result = Base64.encodeToString(cipher.doFinal(idCardNumber.getBytes()), Base64.DEFAULT);
        result = result.replaceAll("\\n", "");
        return result;
    }
}

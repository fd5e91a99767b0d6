package com.prisalin.net.http;

import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.security.InvalidKeyException;
import java.security.KeyFactory;
import java.security.NoSuchAlgorithmException;
import java.security.interfaces.RSAPublicKey;
import java.security.spec.InvalidKeySpecException;
import java.security.spec.X509EncodedKeySpec;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

/**
 * RSA（RSA/ECB/PKCS1Padding）公钥加解密，公钥为 Base64 的 X.509 编码，密文为 Base64，超长内容分段处理
 */
public class RsaUtil {
    private static final String ALGORITHM = "RSA/ECB/PKCS1Padding";

    /**
     * 用公钥加密
     */
    public static String encryptRsa(String publicKey, String data) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RSAPublicKey key = toPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.ENCRYPT_MODE, key);
        byte[] result = doFinalInBlocks(cipher, data.getBytes("UTF-8"), key.getModulus().bitLength() / 8 - 11);
        return Base64.encodeToString(result, Base64.NO_WRAP);
    }

    /**
     * 用公钥解密服务端以私钥加密的内容
     */
    public static String decryptRsa(String publicKey, String data) throws UnsupportedEncodingException, InvalidKeyException,
            NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException {
        RSAPublicKey key = toPublicKey(publicKey);
        Cipher cipher = Cipher.getInstance(ALGORITHM);
        cipher.init(Cipher.DECRYPT_MODE, key);
        byte[] result = doFinalInBlocks(cipher, Base64.decode(data, Base64.DEFAULT), key.getModulus().bitLength() / 8);
        return new String(result, "UTF-8");
    }

    private static RSAPublicKey toPublicKey(String publicKey) throws NoSuchAlgorithmException, InvalidKeySpecException {
        byte[] encoded = Base64.decode(publicKey, Base64.DEFAULT);
        return (RSAPublicKey) KeyFactory.getInstance("RSA").generatePublic(new X509EncodedKeySpec(encoded));
    }

    private static byte[] doFinalInBlocks(Cipher cipher, byte[] input, int blockSize) throws BadPaddingException, IllegalBlockSizeException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (int offset = 0; offset < input.length; offset += blockSize) {
            byte[] block = cipher.doFinal(input, offset, Math.min(blockSize, input.length - offset));
            out.write(block, 0, block.length);
        }
        return out.toByteArray();
    }
}

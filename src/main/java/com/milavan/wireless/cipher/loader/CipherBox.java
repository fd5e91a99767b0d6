package com.milavan.wireless.cipher.loader;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Base64;

import java.nio.charset.Charset;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * 本地解密：AES/CBC/PKCS5Padding，密钥和 IV（Base64）取自应用 manifest 的 meta-data
 * com.milavan.cipher.key 与 com.milavan.cipher.iv。未配置时解密抛出 IllegalStateException
 */
public class CipherBox {

    private static final String META_KEY = "com.milavan.cipher.key";

    private static final String META_IV = "com.milavan.cipher.iv";

    private final Context context;

    public CipherBox(Context context) {
        this.context = context;
    }

    /**
     * @param encrypted Base64 密文
     * @return UTF-8 明文
     */
    public String cbc_decrypt(String encrypted) throws GeneralSecurityException {
        Bundle meta;
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            meta = info.metaData;
        } catch (PackageManager.NameNotFoundException e) {
            meta = null;
        }
        String key = meta == null ? null : meta.getString(META_KEY);
        String iv = meta == null ? null : meta.getString(META_IV);
        if (key == null || iv == null) {
            throw new IllegalStateException("cipher key not configured");
        }
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Base64.decode(key, Base64.DEFAULT), "AES"),
                new IvParameterSpec(Base64.decode(iv, Base64.DEFAULT)));
        byte[] plain = cipher.doFinal(Base64.decode(encrypted, Base64.DEFAULT));
        return new String(plain, Charset.forName("UTF-8"));
    }
}

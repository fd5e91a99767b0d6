package com.prisalin.dp.ydedcrption;

import android.content.Context;

/**
 * 报文加解密入口（带 Context 的调用形式），由 com.prisalin.crypto.NativeEncryption 完成密钥交换与 3DES 加解密
 */
public class NativeEncryption {

    public static int JNI_EDCodeInstance(Context context, String appkey, int appid, String token, String appver, String publicKey, String secret) {
        return com.prisalin.crypto.NativeEncryption.JNI_EDCodeInstance(appkey, appid, token, appver, publicKey, secret);
    }

    public static String JNI_IEncrypt(Context context, String str, String secret) {
        return com.prisalin.crypto.NativeEncryption.JNI_IEncrypt(str, secret);
    }

    public static String JNI_IDecrypt(Context context, String str, String secret) {
        return com.prisalin.crypto.NativeEncryption.JNI_IDecrypt(str, secret);
    }
}

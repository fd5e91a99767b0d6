package com.prisalin.ralvodex.common.utils.decryption;

import android.content.Context;

/**
 * 新平台报文加密入口（带 Context 与环境参数的调用形式），由 com.prisalin.crypto.NativeEncryption
 * 完成密钥交换与加密；ip、port 为新平台服务地址
 */
public class LocalNativeEncryption {

    public static int JNI_EDCodeInstance(Context context, String ip, int port, String token, String appver,
                                         String publicKey, String appId, String environment) {
        return com.prisalin.crypto.NativeEncryption.JNI_EDCodeInstance(ip, port, token, appver, publicKey, appId);
    }

    public static String JNI_IEncrypt(Context context, String message, String appId) {
        return com.prisalin.crypto.NativeEncryption.JNI_IEncrypt(message, appId);
    }
}

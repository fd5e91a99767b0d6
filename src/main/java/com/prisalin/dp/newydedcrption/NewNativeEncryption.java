package com.prisalin.dp.newydedcrption;

import android.content.Context;

/**
 * 新平台报文解密：使用以 secret（新平台 appId）为名、由密钥交换存入 com.prisalin.crypto.NativeConfig 的会话密钥
 */
public class NewNativeEncryption {

    public static String JNI_IDecrypt(Context context, String str, String secret) {
        return com.prisalin.crypto.NativeEncryption.JNI_IDecrypt(str, secret);
    }
}

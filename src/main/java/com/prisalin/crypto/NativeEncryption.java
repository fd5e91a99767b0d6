/*
 * Static entry points that first set up a session key and then use it. JNI_EDCodeInstance stores
 * the server settings and runs the key exchange, returning 0 on success or -1 if any exception was
 * caught and logged. JNI_IEncrypt and JNI_IDecrypt look up the key stored under secret, hand it
 * with the text to TripleDesUtil, and return null if it throws. A secret therefore needs a
 * successful JNI_EDCodeInstance before its encrypt or decrypt calls can get a stored key.
 */
package com.prisalin.crypto;

import android.util.Log;

import com.prisalin.net.http.TripleDesUtil;

public class NativeEncryption {
    /*
     * 设置对称加密的秘钥
     */
    public static int JNI_EDCodeInstance(String appkey, int appid, String token, String appver, String publicKey, String secret) {
        int retCode = 0;
        // Must run first: init3DESKey posts to the NativeConfig.serverUrl that this call sets.
        setServerConfig(appkey, appid, secret);
        try {
            KeyExchange.init3DESKey(token, publicKey, appver, secret);
        } catch (Exception ex) {
            retCode = -1;
            Log.d("NativeEncryption", ex.toString());
        }
        return retCode;
    }

    public static String JNI_IDecrypt(String str, String secret) {
        String result = null;
        try {
            // If no exchange has stored a key for secret, get returns null and that null is passed
            // on as the key.
            result = TripleDesUtil.decrypt(NativeConfig.sessionKeys.get(secret), str);
        } catch(Exception ex) {
            Log.d("NativeEncryption", ex.toString());
        }
        return result;
    }

    public static String JNI_IEncrypt(String str, String secret) {
        String result = null;
        try {
            result = TripleDesUtil.encrypt(NativeConfig.sessionKeys.get(secret), str);
        } catch(Exception ex) {
            Log.d("NativeEncryption", ex.toString());
        }
        return result;
    }

    static void setServerConfig(String appkey, int appid, String secret) {
        NativeConfig.host = appkey;
        NativeConfig.port = appid;
        NativeConfig.secret = secret;
        if (appid == 0)
            NativeConfig.serverUrl = "https://" + appkey + "/appserver/interface.do";
        else
            NativeConfig.serverUrl = "http://" + appkey + ":" + appid + "/appserver/interface.do";
    }
}

/*
 * Process-wide static state shared by KeyExchange and NativeEncryption: server address parts, the
 * latest public key and seed, and session keys keyed by secret.
 */
package com.prisalin.crypto;

import java.util.HashMap;
import java.util.Map;

public class NativeConfig {
    // 服务器地址
    public static String serverUrl = "";
    public static int port;
    public static String host;
    public static String secret;

    // 公钥
    public static String publicKey;
    // 生成的秘钥
    public static Map<String, String> sessionKeys = new HashMap<String, String>();

    public static String sessionSeed;
}

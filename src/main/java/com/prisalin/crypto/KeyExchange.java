/*
 * Runs a two-step key exchange with a server, and all results land in static NativeConfig fields.
 * getPublicKey posts device and login fields, sets the host and an https URL, and returns the
 * server's public key and token. init3DESKey then sends an RSA-encrypted random seed with that
 * token, RSA-decrypts the server's reply with the same public key, and stores seed plus reply as
 * the session key for the given secret. NativeConfig.serverUrl must be set, by getPublicKey or
 * setServerConfig, before init3DESKey runs, since the second request posts to it.
 */
package com.prisalin.crypto;

import android.util.Base64;

import com.networkbench.agent.impl.instrumentation.NBSInstrumented;
import com.networkbench.agent.impl.instrumentation.NBSJSONObjectInstrumentation;
import com.prisalin.net.http.HttpRequester;
import com.prisalin.net.http.RsaUtil;
import com.prisalin.net.http.SignUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.security.spec.InvalidKeySpecException;
import java.util.HashMap;
import java.util.Map;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

import org.json.JSONException;
import org.json.JSONObject;

@NBSInstrumented
public class KeyExchange {

    /**
     * Builds a string of n decimal digits, each drawn by SecureRandom.nextInt(10) and so in 0–9; n
     * = 4 gives something like "0731", and n <= 0 gives "".
     */
    static String randomDigits(int n) {
        StringBuilder sb = new StringBuilder();
        SecureRandom r = new SecureRandom();
        for (int i = 0; i < n; i++) {
            sb.append(r.nextInt(10));
        }
        return sb.toString();
    }

    // 获取公钥
    public static Map<String, String> getPublicKey(String appkey, String app, String appver, String devsn, String mobile, String pass, String signMethod, String action, String version) throws JSONException {
        // This always yields the https form with the fixed path, replacing any http:port URL that
        // setServerConfig may have stored earlier.
        NativeConfig.host = appkey;
        NativeConfig.serverUrl = "https://" + appkey + "/appserver/interface.do";
        // built with JSONObject so quotes in the values are escaped
        JSONObject dataJson = new JSONObject();
        dataJson.put("app", app);
        dataJson.put("appver", appver);
        dataJson.put("devsn", devsn);
        dataJson.put("mobile", mobile);
        dataJson.put("pass", pass);
        String data = dataJson.toString();
        Map<String, Object> params;
        params = new HashMap<String, Object>();
        params.put("sign_method", signMethod);
        // req_time is the current epoch time in milliseconds as a string, so two calls never send
        // quite the same parameter set.
        params.put("req_time", String.valueOf(System.currentTimeMillis()));
        params.put("data", data);
        params.put("action", action);
        params.put("appver", appver);
        params.put("version", version);
        // signParams turns the whole map, the data string included, into the body string that is
        // posted below.
        String submitStr = SignUtil.signParams(params);
        String resultStr = null;
        try {
            HttpRequester mHttpRequester = new HttpRequester();
            resultStr = mHttpRequester.postTrustAll(NativeConfig.serverUrl, submitStr);
        } catch (Throwable e1) {
            e1.printStackTrace();
            // Any Throwable from the request, Errors included, is rethrown as JSONException with
            // the original kept as its cause, so callers see only the declared exception type.
            JSONException ex = new JSONException("public key request failed: " + e1);
            ex.initCause(e1);
            throw ex;
        }

        // The response is JSON whose "body" field is itself a JSON string, so it is parsed twice;
        // a missing "body", "publicKey" or "token" field throws JSONException.
        JSONObject ret = NBSJSONObjectInstrumentation.init(resultStr);
        JSONObject body = NBSJSONObjectInstrumentation.init(ret.getString("body"));
        NativeConfig.publicKey = body.getString("publicKey");
        // The returned map holds exactly the keys "publicKey" and "token", the two values
        // init3DESKey takes as arguments.
        Map<String, String> publicKey = new HashMap<String, String>();
        publicKey.put("publicKey", body.getString("publicKey"));
        publicKey.put("token", body.getString("token"));
        return publicKey;
    }

    // 使用RSA加密的随机因子生成秘钥
    public static void init3DESKey(String token, String publicKey, String appver, String secret) throws UnsupportedEncodingException, InvalidKeyException, NoSuchAlgorithmException, InvalidKeySpecException, BadPaddingException, IllegalBlockSizeException, NoSuchPaddingException, JSONException {
        Map<String, Object> params = new HashMap<String, Object>();
        // 24 random characters fill the whole 24-byte 3DES key, so the key rests on the client's secret alone
        byte[] seed = new byte[18];
        new SecureRandom().nextBytes(seed);
        // The seed is kept in NativeConfig because the final step below prefixes it to the
        // server's part to form the stored key.
        NativeConfig.sessionSeed = Base64.encodeToString(seed, Base64.NO_WRAP);
        String randomStr = RsaUtil.encryptRsa(publicKey, NativeConfig.sessionSeed);
        params.put("action", "create.secretkey");
        params.put("version", "V1.0");
        params.put("sign_method", "yd_md5");
        params.put("req_time", String.valueOf(System.currentTimeMillis()));
        // The RSA output is URL-encoded as UTF-8 before signing, unlike the data string that
        // getPublicKey sends.
        params.put("data", URLEncoder.encode(randomStr, "UTF-8"));
        params.put("appver", appver);
        params.put("token", token);
        String submitStr = SignUtil.signParams(params);
        String resultStr = null;
        try {
            // Picks postTrustAll for an https URL and postPlain otherwise, matching the two URL
            // forms that setServerConfig builds.
            if (NativeConfig.serverUrl.contains("https://")) {
                // https
                HttpRequester mHttpRequester = new HttpRequester();
                resultStr = mHttpRequester.postTrustAll(NativeConfig.serverUrl, submitStr);
            } else {
                // http
                HttpRequester mHttpRequester = new HttpRequester();
                resultStr = mHttpRequester.postPlain(NativeConfig.serverUrl, submitStr);
            }
        } catch (Throwable e1) {
            e1.printStackTrace();
            JSONException ex = new JSONException("secret key request failed: " + e1);
            ex.initCause(e1);
            throw ex;
        }

        JSONObject ret = NBSJSONObjectInstrumentation.init(resultStr);
        JSONObject body = NBSJSONObjectInstrumentation.init(ret.getString("body"));
        String serverPart = body.getString("serverPart");
        // serverPart is decrypted with the same public key that encrypted the seed.
        String key = RsaUtil.decryptRsa(publicKey, serverPart);
        // The session key is the 24-character seed followed by the decrypted server part, stored
        // under secret; a repeat call with the same secret replaces the earlier key.
        NativeConfig.sessionKeys.put(secret, NativeConfig.sessionSeed + key);
    }
}

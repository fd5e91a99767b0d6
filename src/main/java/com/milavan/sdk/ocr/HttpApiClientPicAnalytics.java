package com.milavan.sdk.ocr;

import android.os.Handler;
import android.os.Looper;
import android.util.Base64;

import com.alibaba.cloudapi.sdk.model.ApiCallback;
import com.alibaba.cloudapi.sdk.model.ApiRequest;
import com.alibaba.cloudapi.sdk.model.ApiResponse;
import com.alibaba.cloudapi.sdk.model.HttpClientBuilderParams;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

/**
 * Client of the cloud API gateway's ID card recognition: posts the JSON body with the gateway's
 * HmacSHA256 signature (key and secret from {@link #init}) to the gateway the manifest names and answers
 * on the main thread.
 */
public class HttpApiClientPicAnalytics {

    /** The gateway's address: the host app's manifest meta-data of this name. */
    public static final String META_OCR_GATEWAY = "com.milavan.sdk.OCR_GATEWAY";
    private static final String PATH = "/rest/160601/ocr/ocr_idcard.json";
    private static final String ACCEPT = "application/json";
    private static final String CONTENT_TYPE = "application/json; charset=UTF-8";
    private static final Charset UTF8 = Charset.forName("UTF-8");

    private static final HttpApiClientPicAnalytics INSTANCE = new HttpApiClientPicAnalytics();

    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile String appKey;
    private volatile String appSecret;

    public static HttpApiClientPicAnalytics getInstance() {
        return INSTANCE;
    }

    public void init(HttpClientBuilderParams params) {
        appKey = params.getAppKey();
        appSecret = params.getAppSecret();
    }

    /**
     * Sends the recognition request with this body ({"image": base64, "configure": ...}).
     */
    public void recognize(final byte[] body, final ApiCallback callback) {
        final ApiRequest request = new ApiRequest(PATH, body);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    final ApiResponse response = post(body);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(request, response);
                        }
                    });
                } catch (final Exception e) {
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onFailure(request, e);
                        }
                    });
                }
            }
        });
    }

    private ApiResponse post(byte[] body) throws Exception {
        String contentMd5 = Base64.encodeToString(MessageDigest.getInstance("MD5").digest(body), Base64.NO_WRAP);
        String timestamp = String.valueOf(System.currentTimeMillis());
        String nonce = UUID.randomUUID().toString();
        // Signed headers in alphabetical order, as the gateway rebuilds the string.
        String signedHeaders = "x-ca-key:" + appKey + "\n"
                + "x-ca-nonce:" + nonce + "\n"
                + "x-ca-signature-method:HmacSHA256\n"
                + "x-ca-timestamp:" + timestamp + "\n";
        String stringToSign = "POST\n" + ACCEPT + "\n" + contentMd5 + "\n" + CONTENT_TYPE + "\n\n"
                + signedHeaders + PATH;
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(appSecret.getBytes(UTF8), "HmacSHA256"));
        String signature = Base64.encodeToString(mac.doFinal(stringToSign.getBytes(UTF8)), Base64.NO_WRAP);

        HttpURLConnection connection = (HttpURLConnection) new URL(CNSecurity.metaData(META_OCR_GATEWAY) + PATH).openConnection();
        try {
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            connection.setRequestProperty("Accept", ACCEPT);
            connection.setRequestProperty("Content-Type", CONTENT_TYPE);
            connection.setRequestProperty("Content-MD5", contentMd5);
            connection.setRequestProperty("X-Ca-Key", appKey);
            connection.setRequestProperty("X-Ca-Nonce", nonce);
            connection.setRequestProperty("X-Ca-Timestamp", timestamp);
            connection.setRequestProperty("X-Ca-Signature-Method", "HmacSHA256");
            connection.setRequestProperty("X-Ca-Signature-Headers",
                    "x-ca-key,x-ca-nonce,x-ca-signature-method,x-ca-timestamp");
            connection.setRequestProperty("X-Ca-Signature", signature);
            OutputStream out = connection.getOutputStream();
            out.write(body);
            out.close();
            int code = connection.getResponseCode();
            InputStream in = code < 400 ? connection.getInputStream() : connection.getErrorStream();
            return new ApiResponse(code, in == null ? null : readAll(in));
        } finally {
            connection.disconnect();
        }
    }

    private static byte[] readAll(InputStream in) throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) > 0) {
            bytes.write(buffer, 0, n);
        }
        in.close();
        return bytes.toByteArray();
    }
}

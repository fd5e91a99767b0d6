/*
 * Sends the hybrid layer's HTTP requests through one shared OkHttp client and reports results to
 * an HttpHandler. The first getInstance call fixes the connect, read and write timeout; later
 * timeouts are ignored. post sends a raw string body, postForm builds a multipart form from a JSON
 * array of key/value pairs, and get sends a plain GET. All three enqueue the call and share one
 * callback, which returns the body (optionally base64-encoded) with status, message and headers.
 * Cookies for every request go through OkhttpCookieJar, which persists them per host.
 */
package com.prisalin.hybrid.http;

import android.text.TextUtils;
import android.util.Base64;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bonree.agent.android.engine.external.OkHttp3Instrumentation;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.log.LogUtils;

import java.io.IOException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLSocketFactory;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

public class H5Http {

    private static volatile H5Http instance;
    /**
     * Built once in the constructor and shared by all requests.
     */
    OkHttpClient client;

    private H5Http(int timeout) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();

        // Debug builds install the socket factory and hostname verifier from SSLSocketClient.
        if (LogUtils.getInstance().isDebug()) {
            SSLSocketFactory sslSocketFactory = SSLSocketClient.getSSLSocketFactory();
            // The instanceof test holds for any Builder, so the factory is set through
            // OkHttp3Instrumentation.
            boolean pro = builder instanceof OkHttpClient.Builder;
            if (!pro) {
                builder.sslSocketFactory(sslSocketFactory);
            } else {
                OkHttp3Instrumentation.sslSocketFactory(builder, sslSocketFactory);
            }

            builder.hostnameVerifier(SSLSocketClient.getHostnameVerifier());
        }

        // The one timeout value, in milliseconds, applies to connect, read and write; failed
        // connections are not retried.
        builder = builder.connectTimeout(timeout, TimeUnit.MILLISECONDS)
                .readTimeout(timeout, TimeUnit.MILLISECONDS)
                .writeTimeout(timeout, TimeUnit.MILLISECONDS)
                .retryOnConnectionFailure(false)
                .cookieJar(new OkhttpCookieJar(YdLocalConfigManage.getInstance().getApplication().getApplicationContext()));

        boolean pro = builder instanceof OkHttpClient.Builder;
        // As above, the test holds, so the client is built through OkHttp3Instrumentation.
        client = !pro ? builder.build() : OkHttp3Instrumentation.builderInit(builder);


    }

    /**
     * Double-checked locking on the volatile field creates the client once; the timeout passed on
     * any later call has no effect.
     */
    public static H5Http getInstance(int timeout) {
        if (instance == null) {
            synchronized (H5Http.class) {
                if (instance == null) {
                    instance = new H5Http(timeout);
                }
            }
        }
        return instance;
    }


    public void post(String url, String params, JSONObject headers, boolean isBase64, HttpHandler uploadHandler) {

        // A null body is sent as an empty string.
        if (params == null) {
            params = "";
        }

        Request.Builder builderReq = new Request.Builder();
        builderReq.url(url);
        String mineType = "";
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                // The Content-Type header is matched case-insensitively and also supplies the
                // body's media type; if several keys match, the last one wins. Without one,
                // MediaType.parse("") yields null and the body has no media type.
                if (entry.getKey().toLowerCase().equals("content-type")) {
                    mineType = entry.getValue().toString();
                }
                builderReq.addHeader(entry.getKey(), entry.getValue().toString());
            }

        }

        RequestBody body = RequestBody.create(MediaType.parse(mineType), params);

        LogUtils.getInstance().d("请求参数 ---" + params);

        builderReq.post(body);
        OkHttpClient client = this.client;
        Request request = builderReq.build();
        // The client is always an OkHttpClient here, so the call is created through
        // OkHttp3Instrumentation.
        Call call = !(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall(client, request);
        // enqueue runs the request off the calling thread; the handler is called on OkHttp's
        // dispatcher thread.
        call.enqueue(callBack(isBase64, uploadHandler));
    }


    /**
     * params must be a JSON array of pairs, e.g.
     * [["name","a"],["file",{"filename":"a.png","type":"image/png","value":"<base64>"}]]; a plain
     * value becomes a text part and an object becomes a file part holding the decoded bytes.
     */
    public void postForm(String url, String params, JSONObject headers, boolean isBase64, HttpHandler uploadHandler) {

        JSONArray jsonArray = null;
        try {
            jsonArray = JSONObject.parseArray(params);
        } catch (Exception e) {
            LogUtils.getInstance().d("请求参数异常 ---" + e);
        }


        // Unparseable or empty params fail at once with code 0, and no request is sent.
        if (jsonArray == null || jsonArray.isEmpty()) {
            setFailure(uploadHandler, 0, "参数异常");
            return;
        }

        Request.Builder builderReq = new Request.Builder();
        builderReq.url(url);
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                builderReq.addHeader(entry.getKey(), entry.getValue().toString());
            }

        }
        MultipartBody.Builder builder = new MultipartBody.Builder()
                .setType(MultipartBody.FORM);

        for (int i = 0; i < jsonArray.size(); i++) {

            JSONArray jsonEntry = jsonArray.getJSONArray(i);

            // Pairs shorter than two items and pairs with a null value are skipped without error.
            if (jsonEntry != null && jsonEntry.size() >= 2) {
                String keyField = jsonEntry.getString(0);
                Object valueObj = jsonEntry.get(1);

                if (valueObj != null) {

                    if (valueObj instanceof JSONObject) {
                        JSONObject jsonObject = (JSONObject) valueObj;
                        String fileName = jsonObject.getString("filename");
                        String type = jsonObject.getString("type");
                        String value = jsonObject.getString("value");
                        byte[] fileData = getImageDataWithBase64(value);
                        // Missing or empty base64 gives an empty file part rather than a failure.
                        builder.addFormDataPart(keyField, fileName, RequestBody.create(MediaType.parse(type), fileData == null ? new byte[0] : fileData));
                    } else {
                        builder.addFormDataPart(keyField, valueObj.toString());
                    }
                }
            }
        }

        MultipartBody requestBody = builder.build();

        builderReq.post(requestBody);


        OkHttpClient client = this.client;
        Request request = builderReq.build();
        Call call = !(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall(client, request);
        call.enqueue(callBack(isBase64, uploadHandler));
    }

    public void get(String url, JSONObject headers, boolean isBase64, HttpHandler downloadHandler) {

        Request.Builder builderReq = new Request.Builder().url(url);
        if (headers != null) {
            for (Map.Entry<String, Object> entry : headers.entrySet()) {
                builderReq.addHeader(entry.getKey(), entry.getValue().toString());
            }
        }

        Request request = builderReq.build();

        OkHttpClient client = this.client;
        Call call = !(client instanceof OkHttpClient) ? client.newCall(request) : OkHttp3Instrumentation.newCall(client, request);
        call.enqueue(callBack(isBase64, downloadHandler));


    }


    private Callback callBack(boolean isBase64, HttpHandler downloadHandler) {
        return new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Transport errors are reported with code 0 and the exception message.
                setFailure(downloadHandler, 0, e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                String resultStr = "";
                if (isBase64) {
                    byte[] input = response.body().bytes();
                    // Base64.DEFAULT inserts line breaks into long output.
                    resultStr = Base64.encodeToString(input, Base64.DEFAULT);
                } else {
                    resultStr = response.body().string();
                }

                int code = response.code();
                String message = response.message();
                Map<String, List<String>> headerMap = response.headers().toMultimap();

                LogUtils.getInstance().e("-------response responseString: " + resultStr);

                setSuccess(downloadHandler, resultStr, code, message, headerMap);
            }
        };

    }

    private void setFailure(HttpHandler handler, int code, String message) {
        if (handler != null) {
            handler.onFailure(code, message);
        }
    }

    private void setSuccess(HttpHandler handler, String httpResponse, int code, String message, Map<String, List<String>> headerMap) {
        if (handler != null) {
            handler.onSuccess(httpResponse, code, message, headerMap);
        }
    }


    /**
     * Returns null for empty input; otherwise it decodes either a bare base64 string or the
     * payload of a data URL.
     */
    public static byte[] getImageDataWithBase64(String imageBase64) {

        if (TextUtils.isEmpty(imageBase64)) return null;

        if (imageBase64.startsWith("data:")) {
            // For a data URL such as "data:text/plain;base64,QQ==", only the text after the first
            // comma, "QQ==", is decoded.
            return Base64.decode(imageBase64.split(",")[1], Base64.DEFAULT);
        }
        return Base64.decode(imageBase64, Base64.DEFAULT);
    }


    /**
     * Receives the outcome of post, postForm and get: onFailure for bad form params or transport
     * errors, and onSuccess for any response received.
     */
    public interface HttpHandler {

        void onFailure(int code, String message);

        void onSuccess(String httpResponse, int code, String message, Map<String, List<String>> headerMap);
    }
}

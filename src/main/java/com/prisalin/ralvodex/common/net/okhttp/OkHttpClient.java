package com.prisalin.ralvodex.common.net.okhttp;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 网络请求的发送：异步发出 GET、表单、字符串或 JSON 请求，结果在主线程回调
 */
public class OkHttpClient {

    private static final MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
    private static final MediaType MEDIA_TYPE_FORM = MediaType.parse("application/x-www-form-urlencoded; charset=utf-8");
    private static final int TIMEOUT_SECONDS = 30;

    private static okhttp3.OkHttpClient mClient;
    private static final Handler mHandler = new Handler(Looper.getMainLooper());

    /**
     * 请求回调，在主线程执行
     */
    public static abstract class ResultCallback<T> {
        public abstract void onResponse(T response);

        public abstract void onError(Request request, Exception e);

        /**
         * 请求内容为空、未发出时回调
         */
        public void onFailure() {
        }
    }

    private static synchronized okhttp3.OkHttpClient getClient() {
        if (mClient == null) {
            mClient = new okhttp3.OkHttpClient.Builder()
                    .connectTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .readTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .writeTimeout(TIMEOUT_SECONDS, TimeUnit.SECONDS)
                    .dns(OkHttpDns.getInstance())
                    .addInterceptor(new UserAgentInterceptor())
                    .addInterceptor(new DnsInterceptor())
                    .addInterceptor(new TimeOutInterceptor())
                    .build();
        }
        return mClient;
    }

    public static void getAsync(String url, ResultCallback callback) {
        enqueue(new Request.Builder().url(url).get().build(), callback);
    }

    public static void postAsync(String url, ResultCallback callback, Map<String, String> params) {
        FormBody.Builder builder = new FormBody.Builder();
        if (params != null) {
            for (Map.Entry<String, String> entry : params.entrySet()) {
                builder.add(entry.getKey(), entry.getValue());
            }
        }
        enqueue(new Request.Builder().url(url).post(builder.build()).build(), callback);
    }

    public static void postStringAsync(String url, ResultCallback callback, String content) {
        RequestBody body = RequestBody.create(MEDIA_TYPE_FORM, content);
        enqueue(new Request.Builder().url(url).post(body).build(), callback);
    }

    public static void postJsonAsync(String url, ResultCallback callback, String json) {
        postJsonAsync(url, callback, json, false);
    }

    /**
     * @param specialTimeOut true 时请求带 "special" 标记，由 TimeOutInterceptor 使用短超时
     */
    public static void postJsonAsync(String url, ResultCallback callback, String json, boolean specialTimeOut) {
        RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, json);
        Request.Builder builder = new Request.Builder().url(url).post(body);
        if (specialTimeOut) {
            builder.tag("special");
        }
        enqueue(builder.build(), callback);
    }

    private static void enqueue(final Request request, final ResultCallback callback) {
        getClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(request, e, callback);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(request, new IOException("HTTP " + response.code()), callback);
                        return;
                    }
                    final String result = response.body() == null ? "" : response.body().string();
                    mHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (callback != null) {
                                callback.onResponse(result);
                            }
                        }
                    });
                } catch (IOException e) {
                    deliverError(request, e, callback);
                } finally {
                    response.close();
                }
            }
        });
    }

    private static void deliverError(final Request request, final Exception e, final ResultCallback callback) {
        mHandler.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.onError(request, e);
                }
            }
        });
    }
}

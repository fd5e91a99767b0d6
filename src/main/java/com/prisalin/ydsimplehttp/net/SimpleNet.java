package com.prisalin.ydsimplehttp.net;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.fastjson.JSON;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 简单的 JSON POST 请求：响应体按指定类型解析，结果在主线程回调
 */
public class SimpleNet {
    private static final MediaType JSON_TYPE = MediaType.parse("application/json; charset=utf-8");
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(15, TimeUnit.SECONDS)
            .writeTimeout(15, TimeUnit.SECONDS)
            .build();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public <T> void postJson(String url, String json, final Class<T> clazz, final HttpHandler<T> handler) {
        Request request = new Request.Builder().url(url).post(RequestBody.create(JSON_TYPE, json)).build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                failure(handler, "-1", e.getMessage());
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        failure(handler, String.valueOf(response.code()), response.message());
                        return;
                    }
                    final T result = JSON.parseObject(response.body().string(), clazz);
                    if (result == null) {
                        failure(handler, "-2", "响应内容为空");
                        return;
                    }
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(result);
                        }
                    });
                } catch (Exception e) {
                    failure(handler, "-2", "响应解析失败:" + e.getMessage());
                } finally {
                    response.close();
                }
            }
        });
    }

    private void failure(final HttpHandler<?> handler, final String code, final String msg) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                handler.onFailure(code, msg);
            }
        });
    }

    public interface HttpHandler<T> {
        void onSuccess(T response);

        void onFailure(String errorCode, String errorMsg);
    }
}

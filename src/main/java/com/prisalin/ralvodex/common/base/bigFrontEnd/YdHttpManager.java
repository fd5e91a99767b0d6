/*
 * Process-wide singleton that sends a JSON POST asynchronously with OkHttp and reports the body
 * text or an error message to an HttpCallback. getInstance creates the instance lazily under a
 * class lock. Each postOkHttp call builds a fresh OkHttpClient, so no connection pool or setting
 * is shared between calls.
 */
package com.prisalin.ralvodex.common.base.bigFrontEnd;

import android.text.TextUtils;

import com.prisalin.log.LogUtils;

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
 * OkHttp3网络请求封装（大前端）
 */
public class YdHttpManager {

    private static YdHttpManager instance;

    public static YdHttpManager getInstance(){
        if (instance==null){
            synchronized (YdHttpManager.class){
                if (instance==null){
                    instance = new YdHttpManager();
                }
            }
        }
        return instance;
    }

    private YdHttpManager(){

    }

    public void postOkHttp(final String url, final String values, final HttpCallback callback) {
        // An empty url or body returns without ever invoking callback.
        if (TextUtils.isEmpty(url) || TextUtils.isEmpty(values)) return;
        LogUtils.getInstance().d("请求参数 ---" + values);
        // 100 * 1000 milliseconds gives 100-second connect, write and read timeouts.
        OkHttpClient okHttpClient = new OkHttpClient.Builder()
                .connectTimeout(100 * 1000, TimeUnit.MILLISECONDS)
                .writeTimeout(100 * 1000, TimeUnit.MILLISECONDS)
                .readTimeout(100 * 1000, TimeUnit.MILLISECONDS)
                .build();
        RequestBody body = RequestBody.create(MediaType.parse("application/json"), values);
        Request request = new Request.Builder()
                .url(url)
                .post(body)
                .build();
        // enqueue returns at once; both callbacks below run on an OkHttp worker thread, not on the
        // caller's thread.
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onResponse(Call call, Response response) {
                if(null != callback) {
                    try {
                        // A non-2xx status such as 500 is routed to onFailure with the message
                        // "HTTP 500", the same path as a failed body read.
                        if (!response.isSuccessful()) {
                            throw new IOException("HTTP " + response.code());
                        }
                        // string() reads the whole body into memory before handing it on.
                        callback.onResponse(response.body().string());
                    } catch (IOException e) {
                        e.printStackTrace();
                        try {
                            // Exceptions thrown by the callback's failure handler are caught and
                            // printed, so they do not escape into OkHttp's thread.
                            callback.onFailure(e.getMessage());
                        } catch (Exception e1) {
                            e1.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call call, IOException e) {
                if(null != callback){
                    try{
                        // Network-level failures such as timeouts or refused connections arrive
                        // here with the IOException message.
                        callback.onFailure(e.getMessage());
                    }catch (Exception e1) {
                        e1.printStackTrace();
                    }
                }
            }
        });
    }
}

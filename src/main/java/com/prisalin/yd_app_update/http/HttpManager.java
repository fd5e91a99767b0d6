/*
 * Sends update-info requests as JSON over OkHttp and hands the raw reply text to an HttpCallback.
 * A lazily created singleton owns one OkHttpClient and one Gson. postJson validates the
 * parameters, builds a two-level map, serializes it with Gson and enqueues the call, so results
 * arrive later on OkHttp's callback thread. onRelease drops the Gson instance, after which
 * postJson quietly sends nothing and getGson returns null.
 */
package com.prisalin.yd_app_update.http;

import com.bonree.agent.android.engine.external.OkHttp3Instrumentation;
import com.google.gson.Gson;
import com.prisalin.ralvodex.common.base.bigFrontEnd.HttpCallback;
import com.prisalin.yd_app_update.bean.UpdateParam;
import com.prisalin.yd_app_update.util.StringUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * @ClassName HttpManager
 * @Description http请求工具
 */

public class HttpManager {

    private OkHttpClient mOkHttpClient;
    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed object
     * to other threads.
     */
    private volatile static HttpManager instance;
    private Gson gson;

    private HttpManager() {
        // Connect and write time out after 1 s and reads after 3 s, so a slow server surfaces
        // quickly as onFailure.
        OkHttpClient.Builder builder = new OkHttpClient.Builder().connectTimeout(1000, TimeUnit.MILLISECONDS)
                .writeTimeout(1000, TimeUnit.MILLISECONDS).readTimeout(3000, TimeUnit.MILLISECONDS);
        // The client is built through an instrumentation wrapper, and calls are created through
        // the same wrapper below, so requests go through it.
        mOkHttpClient = OkHttp3Instrumentation.builderInit(builder);
        gson = new Gson();
    }

    public static HttpManager getInstance() {
        if (instance == null) {
            synchronized (HttpManager.class) {
                if (instance == null) {
                    instance = new HttpManager();
                }
            }
        }
        return instance;
    }

    /**
     * OKHttp post json 请求
     *
     * @param requestUrl
     * @param updateParam
     * @param callback
     */
    public void postJson(String requestUrl, UpdateParam updateParam, HttpCallback callback) {
        // Each required field is checked before any request is built; an empty or null value
        // throws IllegalArgumentException on the caller's thread rather than reaching the
        // callback.
        if (updateParam == null) {
            throw new IllegalArgumentException("请求参数updateParam 不能为空");
        }
        String appid = updateParam.getAppid();
        if (StringUtils.isEmpty(appid)) {
            throw new IllegalArgumentException("参数appid 不能为空");
        }
        String deviceId = updateParam.getDeviceId();
        if (StringUtils.isEmpty(deviceId)) {
            throw new IllegalArgumentException("参数deviceId 不能为空");
        }
        String appKey = updateParam.getAppkey();
        if (StringUtils.isEmpty(appKey)) {
            throw new IllegalArgumentException("参数appKey 不能为空");
        }
        String version = updateParam.getVersion();
        if (StringUtils.isEmpty(version)) {
            throw new IllegalArgumentException("参数version 不能为空");
        }
        // The outer map holds the action and request metadata, and the request fields sit under
        // "data". The "version" here is always "V1.0", separate from the app version placed in
        // data.
        Map<String, Object> top = new HashMap<>();
        top.put("action", "appstore.defined.updateInfo");
        top.put("appid", appid);
        top.put("version", "V1.0");
        // req_time is epoch milliseconds taken when the request is built.
        top.put("req_time", System.currentTimeMillis());

        Map<String, Object> data = new HashMap<>();
        data.put("deviceId", deviceId);

        String uid = updateParam.getUid();
        // uid and tags are optional and omitted from the JSON entirely when empty, rather than
        // sent as empty values.
        if (!StringUtils.isEmpty(uid)) {
            data.put("uid", uid);
        }
        data.put("appKey", appKey);
        data.put("version", version);

        Map<String, Object> tagMap = updateParam.getTagMap();
        if (tagMap != null && !tagMap.isEmpty()) {
            data.put("tags", tagMap);
        }
        top.put("data", data);

        // gson is null only after onRelease; the method then returns without sending and without
        // calling the callback.
        if (gson == null) {
            return;
        }

        String json = gson.toJson(top);

        RequestBody body = FormBody.create(MediaType.parse("application/json; charset=utf-8"), json);
        Request request = new Request.Builder().url(requestUrl).post(body).build();
        Call call = OkHttp3Instrumentation.newCall(mOkHttpClient, request);
        // enqueue returns at once. Both callbacks run on OkHttp's worker thread, so a callback
        // that touches UI must switch threads itself.
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                if (callback != null) {
                    callback.onFailure(e.getMessage());
                }
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (callback != null) {
                    // Any HTTP status, including errors, is reported here with the body text. Only
                    // transport failures go to onFailure, which passes just the exception message.
                    callback.onResponse(response.body().string());
                } else {
                    response.close();
                }
            }
        });
    }

    public Gson getGson() {
        if (gson != null) {
            return gson;
        }
        return null;
    }

    /**
     * Once cleared, gson is never rebuilt, because the singleton keeps this instance and only the
     * constructor creates a Gson.
     */
    public void onRelease() {
        if (gson != null) {
            gson = null;
        }
    }
}

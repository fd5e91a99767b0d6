// Stand-in for okhttputils (com.zhy.http): builds a GET request on the given OkHttp client and
// runs it asynchronously, handing the response to a FileCallBack on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.callback.FileCallBack;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

public class OkHttpUtils {

    private static volatile OkHttpUtils instance;

    private final OkHttpClient okHttpClient;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private OkHttpUtils(OkHttpClient okHttpClient) {
        this.okHttpClient = okHttpClient == null ? new OkHttpClient() : okHttpClient;
    }

    /** The client is taken only by the first call; later calls keep the existing one. */
    public static OkHttpUtils initClient(OkHttpClient okHttpClient) {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(okHttpClient);
                }
            }
        }
        return instance;
    }

    public static GetBuilder get() {
        return new GetBuilder(initClient(null));
    }

    public static class GetBuilder {
        private final OkHttpUtils utils;
        private String url;

        GetBuilder(OkHttpUtils utils) {
            this.utils = utils;
        }

        public GetBuilder url(String url) {
            this.url = url;
            return this;
        }

        public RequestCall build() {
            return new RequestCall(utils, new Request.Builder().url(url).get().build());
        }
    }

    public static class RequestCall {
        private final OkHttpUtils utils;
        private final Request request;

        RequestCall(OkHttpUtils utils, Request request) {
            this.utils = utils;
            this.request = request;
        }

        public void execute(final FileCallBack callback) {
            final int id = 0;
            utils.okHttpClient.newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(final Call call, final IOException e) {
                    fail(call, e);
                }

                @Override
                public void onResponse(final Call call, Response response) {
                    try {
                        if (!response.isSuccessful()) {
                            throw new IOException("request failed, response's code is : " + response.code());
                        }
                        final java.io.File file = callback.saveFile(response, id, utils.mainHandler);
                        utils.mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                callback.onResponse(file, id);
                            }
                        });
                    } catch (IOException e) {
                        fail(call, e);
                    } finally {
                        response.close();
                    }
                }

                private void fail(final Call call, final Exception e) {
                    utils.mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError(call, e, id);
                        }
                    });
                }
            });
        }
    }
}

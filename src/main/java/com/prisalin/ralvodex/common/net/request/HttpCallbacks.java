package com.prisalin.ralvodex.common.net.request;

import com.prisalin.ralvodex.common.net.okhttp.OkHttpClient;

/**
 * 与 common.net.okhttp.OkHttpClient 为同一个请求发送类，回调类型名为 ResponseCallback
 */
public class HttpCallbacks extends OkHttpClient {

    public static abstract class ResponseCallback<T> extends ResultCallback<T> {
    }
}

package com.prisalin.ralvodex.common.net.callback;

import android.content.Context;

import com.prisalin.ralvodex.common.net.request.HttpTask2;

/**
 * 与 common.net.request.HttpTask2 为同一个请求任务类，供以此名引用的调用方使用
 */
public abstract class RequestCallback<T, M> extends HttpTask2<T, M> {

    public RequestCallback(Context context) {
        super(context);
    }
}

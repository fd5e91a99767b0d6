package com.prisalin.clddst.basecommon.net.ok.callback;

import okhttp3.Call;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请求回调基类：parseNetworkResponse 在工作线程解析，其余回调在主线程
 */
public abstract class YDPBaseCallBack<T> {

    public void onBefore(Request request, int id) {
    }

    public void onAfter(int id) {
    }

    public abstract T parseNetworkResponse(Response response, int id) throws Exception;

    public abstract void onError(Call call, Exception e, int id);

    public abstract void onResponse(T response, int id);
}

package com.prisalin.clddst.basecommon.net.ok;

import com.prisalin.clddst.basecommon.net.ok.callback.YDPBaseCallBack;
import com.prisalin.clddst.basecommon.net.ok.request.YDPBaseOkHttpRequest;

import okhttp3.Call;
import okhttp3.Request;

/**
 * 对 okhttp Call 的封装：执行时先回调 onBefore，再交给 YDPOkHttpManager 异步执行
 */
public class YDPRequestCall {
    private final YDPBaseOkHttpRequest okHttpRequest;
    private Request request;
    private Call call;

    public YDPRequestCall(YDPBaseOkHttpRequest request) {
        this.okHttpRequest = request;
    }

    public Call buildCall() {
        request = okHttpRequest.generateRequest();
        call = YDPOkHttpManager.getInstance().getOkHttpClient().newCall(request);
        return call;
    }

    public void execute(YDPBaseCallBack callback) {
        buildCall();
        if (callback != null) {
            callback.onBefore(request, okHttpRequest.getId());
        }
        YDPOkHttpManager.getInstance().execute(this, callback);
    }

    public Call getCall() {
        return call;
    }

    public YDPBaseOkHttpRequest getOkHttpRequest() {
        return okHttpRequest;
    }

    public void cancel() {
        if (call != null) {
            call.cancel();
        }
    }
}

package com.prisalin.clddst.basecommon.net.ok.callback;

import okhttp3.Response;

/**
 * 以字符串返回报文体的回调
 */
public abstract class YDPStringCallBack extends YDPBaseCallBack<String> {
    @Override
    public String parseNetworkResponse(Response response, int id) throws Exception {
        return response.body().string();
    }
}

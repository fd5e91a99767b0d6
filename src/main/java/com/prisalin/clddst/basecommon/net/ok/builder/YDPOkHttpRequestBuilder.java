package com.prisalin.clddst.basecommon.net.ok.builder;

import com.prisalin.clddst.basecommon.net.ok.YDPRequestCall;

import java.util.Map;

/**
 * 请求构建基类
 */
public abstract class YDPOkHttpRequestBuilder<T extends YDPOkHttpRequestBuilder> {
    protected String url;
    protected Map<String, String> params;

    public T url(String url) {
        this.url = url;
        return (T) this;
    }

    public T params(Map<String, String> params) {
        this.params = params;
        return (T) this;
    }

    public abstract YDPRequestCall build();
}

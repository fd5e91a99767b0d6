package com.prisalin.clddst.basecommon.net.ok.builder;

import com.prisalin.clddst.basecommon.net.ok.YDPRequestCall;
import com.prisalin.clddst.basecommon.net.ok.request.YDPBaseOkHttpRequest;

/**
 * GET 请求构建
 */
public class YDPGetBuilder extends YDPOkHttpRequestBuilder<YDPGetBuilder> {
    @Override
    public YDPRequestCall build() {
        return new YDPBaseOkHttpRequest("GET", url, params).build();
    }
}

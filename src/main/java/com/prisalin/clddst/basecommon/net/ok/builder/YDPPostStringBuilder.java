package com.prisalin.clddst.basecommon.net.ok.builder;

import com.prisalin.clddst.basecommon.net.ok.YDPRequestCall;
import com.prisalin.clddst.basecommon.net.ok.request.YDPBaseOkHttpRequest;

import okhttp3.MediaType;

/**
 * POST 字符串报文体请求构建
 */
public class YDPPostStringBuilder extends YDPOkHttpRequestBuilder<YDPPostStringBuilder> {
    private String content;
    private MediaType mediaType;

    public YDPPostStringBuilder content(String content) {
        this.content = content;
        return this;
    }

    public YDPPostStringBuilder mediaType(MediaType mediaType) {
        this.mediaType = mediaType;
        return this;
    }

    @Override
    public YDPRequestCall build() {
        YDPBaseOkHttpRequest request = new YDPBaseOkHttpRequest("POST", url, params);
        request.setContent(content == null ? "" : content, mediaType);
        return request.build();
    }
}

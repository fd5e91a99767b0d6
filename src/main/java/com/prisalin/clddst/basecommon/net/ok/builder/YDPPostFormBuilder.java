package com.prisalin.clddst.basecommon.net.ok.builder;

import com.prisalin.clddst.basecommon.net.ok.YDPRequestCall;
import com.prisalin.clddst.basecommon.net.ok.request.YDPBaseOkHttpRequest;

import java.io.File;
import java.util.Map;

/**
 * POST 表单请求构建，带文件时以 multipart 发送
 */
public class YDPPostFormBuilder extends YDPOkHttpRequestBuilder<YDPPostFormBuilder> {
    private String fileType;
    private Map<String, File> files;

    public YDPPostFormBuilder files(String fileType, Map<String, File> files) {
        this.fileType = fileType;
        this.files = files;
        return this;
    }

    @Override
    public YDPRequestCall build() {
        YDPBaseOkHttpRequest request = new YDPBaseOkHttpRequest("POST", url, params);
        request.setFiles(fileType, files);
        return request.build();
    }
}

package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ImageUpToScanPlatformRes extends ResponseBean<ImageUpToScanPlatformRes.Response> {

    private int code;

    public int getCode() {
        return code;
    }

    public static class Response {

        private boolean result;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }
    }
}

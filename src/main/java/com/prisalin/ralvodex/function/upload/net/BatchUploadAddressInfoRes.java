package com.prisalin.ralvodex.function.upload.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class BatchUploadAddressInfoRes extends ResponseBean<BatchUploadAddressInfoRes.BatchUploadAddressInfoResponse> {

    public static class BatchUploadAddressInfoResponse {

        private String data;
        private String remark;
        private boolean result;

        public String getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }
    }
}

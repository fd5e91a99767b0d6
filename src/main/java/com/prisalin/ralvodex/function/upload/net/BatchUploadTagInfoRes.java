package com.prisalin.ralvodex.function.upload.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class BatchUploadTagInfoRes extends ResponseBean<BatchUploadTagInfoRes.BatchUploadTagInfoResponse> {

    public static class BatchUploadTagInfoResponse {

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

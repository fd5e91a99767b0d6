package com.prisalin.ralvodex.function.upload.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.util.List;

public class BatchUploadAddressInfoRes extends ResponseBean<BatchUploadAddressInfoRes.BatchUploadAddressInfoResponse> {

    public static class BatchUploadAddressInfoResponse {

        private DataBean data;
        private String remark;
        private boolean result;

        public DataBean getData() {
            return data;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isResult() {
            return result;
        }

        public static class DataBean {
            private List<String> failedIds;

            public List<String> getFailedIds() {
                return failedIds;
            }
        }
    }
}

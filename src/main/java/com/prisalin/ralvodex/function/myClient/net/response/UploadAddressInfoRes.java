package com.prisalin.ralvodex.function.myClient.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UploadAddressInfoRes extends ResponseBean<UploadAddressInfoRes.UploadAddressInfoResponse> {

    public static class UploadAddressInfoResponse {
        private String remark;
        private String data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}

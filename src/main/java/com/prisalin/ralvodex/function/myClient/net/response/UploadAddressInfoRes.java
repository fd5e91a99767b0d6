package com.prisalin.ralvodex.function.myClient.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UploadAddressInfoRes extends ResponseBean<UploadAddressInfoRes.UploadAddressInfoResponse> {

    public static class UploadAddressInfoResponse {
        private String remark;
        private UploadAddressInfoRes.UploadAddressInfoResponse.DataBean data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public UploadAddressInfoRes.UploadAddressInfoResponse.DataBean getData() {
            return data;
        }

        public void setData(UploadAddressInfoRes.UploadAddressInfoResponse.DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private String custId;

            public String getCustId() {
                return custId;
            }

            public void setCustId(String custId) {
                this.custId = custId;
            }
        }
    }
}

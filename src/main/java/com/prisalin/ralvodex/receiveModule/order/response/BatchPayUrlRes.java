package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class BatchPayUrlRes extends ResponseBean<BatchPayUrlRes.BatchPayUrlResponse> {

    public static class BatchPayUrlResponse {
        private String remark;
        private BatchPayUrlRes.BatchPayUrlResponse.DataBean data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public BatchPayUrlRes.BatchPayUrlResponse.DataBean getData() {
            return data;
        }

        public void setData(BatchPayUrlRes.BatchPayUrlResponse.DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private String payUrl;
            private double value;

            public String getPayUrl() {
                return payUrl;
            }

            public void setPayUrl(String payUrl) {
                this.payUrl = payUrl;
            }

            public double getValue() {
                return value;
            }

            public void setValue(double value) {
                this.value = value;
            }
        }
    }
}

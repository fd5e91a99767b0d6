package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class RefundVerifyRes extends ResponseBean<RefundVerifyRes.RefundVerifyResponse> {

    public static class RefundVerifyResponse {
        private boolean result;
        private RefundVerifyRes.RefundVerifyResponse.DataBean data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public RefundVerifyRes.RefundVerifyResponse.DataBean getData() {
            return data;
        }

        public void setData(RefundVerifyRes.RefundVerifyResponse.DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
            private String message;

            public String getMessage() {
                return message;
            }

            public void setMessage(String message) {
                this.message = message;
            }
        }
    }
}

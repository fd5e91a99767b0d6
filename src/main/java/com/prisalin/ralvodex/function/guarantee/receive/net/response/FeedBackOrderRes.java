package com.prisalin.ralvodex.function.guarantee.receive.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class FeedBackOrderRes extends ResponseBean<FeedBackOrderRes.FeedBackOrderResponse> {

    public static class FeedBackOrderResponse {

        private boolean result;

        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }
    }
}

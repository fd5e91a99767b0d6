package com.prisalin.ralvodex.function.grabSingles.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class FeedFreightRes extends ResponseBean<FeedFreightRes.FeedFreightResponse> {

    public static class FeedFreightResponse {
        private String remark;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}

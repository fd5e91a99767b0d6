package com.prisalin.ralvodex.function.grabSingles.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class FeedBackGrabbillRes extends ResponseBean<FeedBackGrabbillRes.FeedBackGrabbillResponse> {

    public static class FeedBackGrabbillResponse {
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

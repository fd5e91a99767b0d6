package com.prisalin.ralvodex.function.complaint.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ComplaintCallRes extends ResponseBean<ComplaintCallRes.ComplaintCallResponse> {

    public static class ComplaintCallResponse {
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

package com.prisalin.ralvodex.function.complaint.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ComplaintStatusRes extends ResponseBean<ComplaintStatusRes.ComplaintStatusResponse> {

    public static class ComplaintStatusResponse {
        private ComplaintStatusRes.ComplaintStatusResponse.ComlaintStatus data;
        private String remark;
        private boolean result;

        public ComplaintStatusRes.ComplaintStatusResponse.ComlaintStatus getData() {
            return data;
        }

        public void setData(ComplaintStatusRes.ComplaintStatusResponse.ComlaintStatus data) {
            this.data = data;
        }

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

        public static class ComlaintStatus {
            private int isCall;
            private int processStatus;
            private int replyStatus;

            public int getIsCall() {
                return isCall;
            }

            public void setIsCall(int isCall) {
                this.isCall = isCall;
            }

            public int getProcessStatus() {
                return processStatus;
            }

            public void setProcessStatus(int processStatus) {
                this.processStatus = processStatus;
            }

            public int getReplyStatus() {
                return replyStatus;
            }

            public void setReplyStatus(int replyStatus) {
                this.replyStatus = replyStatus;
            }
        }
    }
}

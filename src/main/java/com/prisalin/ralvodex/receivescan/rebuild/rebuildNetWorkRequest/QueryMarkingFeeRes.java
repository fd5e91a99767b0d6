package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class QueryMarkingFeeRes extends ResponseBean<QueryMarkingFeeRes.QueryMarkingFeeResponse> {

    public static class QueryMarkingFeeResponse {
        private String data;
        private String remark;
        private boolean result;

        public String getData() {
            return data;
        }

        public void setData(String data) {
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

        public static class DataBean {
            private String insuredFee;
            private String returnFee;

            public String getInsuredFee() {
                return insuredFee;
            }

            public void setInsuredFee(String insuredFee) {
                this.insuredFee = insuredFee;
            }

            public String getReturnFee() {
                return returnFee;
            }

            public void setReturnFee(String returnFee) {
                this.returnFee = returnFee;
            }
        }
    }
}

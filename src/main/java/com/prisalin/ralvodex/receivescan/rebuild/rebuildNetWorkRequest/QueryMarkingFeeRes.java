package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class QueryMarkingFeeRes extends ResponseBean<QueryMarkingFeeRes.QueryMarkingFeeResponse> {

    public static class QueryMarkingFeeResponse {
        private QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean data;
        private String remark;
        private boolean result;

        public QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean getData() {
            return data;
        }

        public void setData(QueryMarkingFeeRes.QueryMarkingFeeResponse.DataBean data) {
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
            private Double insuredFee;
            private Double returnFee;

            public Double getInsuredFee() {
                return insuredFee;
            }

            public void setInsuredFee(Double insuredFee) {
                this.insuredFee = insuredFee;
            }

            public Double getReturnFee() {
                return returnFee;
            }

            public void setReturnFee(Double returnFee) {
                this.returnFee = returnFee;
            }
        }
    }
}

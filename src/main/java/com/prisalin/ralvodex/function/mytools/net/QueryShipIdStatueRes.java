package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class QueryShipIdStatueRes extends ResponseBean<QueryShipIdStatueRes.QueryShipIdStatueResponse> {

    public static class QueryShipIdStatueResponse {
        private String data;
        private boolean result;
        private String remark;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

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

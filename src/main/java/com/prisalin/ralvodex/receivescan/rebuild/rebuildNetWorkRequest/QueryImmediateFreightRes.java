package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class QueryImmediateFreightRes extends ResponseBean<QueryImmediateFreightRes.QueryImmediateFreightResponse> {

    public static class QueryImmediateFreightResponse {
        private boolean result;
        private QueryImmediateFreightRes.QueryImmediateFreightResponse.DataBean data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public QueryImmediateFreightRes.QueryImmediateFreightResponse.DataBean getData() {
            return data;
        }

        public void setData(QueryImmediateFreightRes.QueryImmediateFreightResponse.DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {
        }
    }
}

package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class QueryPrivateExpressRes extends ResponseBean<QueryPrivateExpressRes.Response> {

    public static class Response {
        private boolean result;
        private QueryPrivateExpressRes.Response.DataDTO data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public QueryPrivateExpressRes.Response.DataDTO getData() {
            return data;
        }

        public void setData(QueryPrivateExpressRes.Response.DataDTO data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataDTO {
            private String receiveMobile;
            private String receiveName;

            public String getReceiveMobile() {
                return receiveMobile;
            }

            public void setReceiveMobile(String receiveMobile) {
                this.receiveMobile = receiveMobile;
            }

            public String getReceiveName() {
                return receiveName;
            }

            public void setReceiveName(String receiveName) {
                this.receiveName = receiveName;
            }
        }
    }
}

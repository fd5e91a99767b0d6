package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class QueryEmpAndCompanyStatusRes extends ResponseBean<QueryEmpAndCompanyStatusRes.QueryEmpAndCompanyStatusResonse> {

    public static class QueryEmpAndCompanyStatusResonse {
        private boolean result;
        private QueryEmpAndCompanyStatusRes.QueryEmpAndCompanyStatusResonse.DataBean data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public QueryEmpAndCompanyStatusRes.QueryEmpAndCompanyStatusResonse.DataBean getData() {
            return data;
        }

        public void setData(QueryEmpAndCompanyStatusRes.QueryEmpAndCompanyStatusResonse.DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private String msg;
            private int status;

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }
        }
    }
}

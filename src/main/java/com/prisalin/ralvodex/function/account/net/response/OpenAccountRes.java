package com.prisalin.ralvodex.function.account.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class OpenAccountRes extends ResponseBean<OpenAccountRes.Response> {

    public static class Response {
        private boolean result;
        private String remark;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String accountId;

            public String getAccountId() {
                return accountId;
            }
        }
    }
}

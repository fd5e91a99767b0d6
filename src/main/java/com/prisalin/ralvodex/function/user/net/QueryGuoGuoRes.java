package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class QueryGuoGuoRes extends ResponseBean<QueryGuoGuoRes.Response> {

    public static class Response {

        private boolean result;
        private String remark;
        private boolean status;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isStatus() {
            return status;
        }
    }
}

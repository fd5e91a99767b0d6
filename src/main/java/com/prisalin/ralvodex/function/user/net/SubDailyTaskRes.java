package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class SubDailyTaskRes extends ResponseBean<SubDailyTaskRes.Response> {

    public static class Response {

        private boolean result;
        private String remark;
        private String code;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public String getCode() {
            return code;
        }
    }
}

package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ThreeCodeReportRes extends ResponseBean<ThreeCodeReportRes.ThreeCodeReportResponse> {

    public static class ThreeCodeReportResponse {
        private String msg;
        private String code;

        public String getMsg() {
            return msg;
        }

        public void setMsg(String msg) {
            this.msg = msg;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}

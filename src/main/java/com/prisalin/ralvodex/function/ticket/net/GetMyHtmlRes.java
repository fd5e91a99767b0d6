package com.prisalin.ralvodex.function.ticket.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetMyHtmlRes extends ResponseBean<GetMyHtmlRes.Response> {

    public static class Response {

        private boolean result;
        private String remark;
        private String data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public String getData() {
            return data;
        }
    }
}

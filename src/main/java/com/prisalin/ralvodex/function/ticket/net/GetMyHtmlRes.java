package com.prisalin.ralvodex.function.ticket.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetMyHtmlRes extends ResponseBean<GetMyHtmlRes.Response> {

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
            private String newurl;

            public String getNewurl() {
                return newurl;
            }
        }
    }
}

package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class InfoDataRes extends ResponseBean<InfoDataRes.Response> {

    public static class Response {
        private boolean result;
        private InfoDataRes.Response.DataBean data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public InfoDataRes.Response.DataBean getData() {
            return data;
        }

        public void setData(InfoDataRes.Response.DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private String scanSiteName;

            public String getScanSiteName() {
                return scanSiteName;
            }

            public void setScanSiteName(String scanSiteName) {
                this.scanSiteName = scanSiteName;
            }
        }
    }
}

package com.prisalin.ralvodex.function.namecard.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetNameCardH5UrlRes extends ResponseBean<GetNameCardH5UrlRes.Response> {

    public static class Response {
        private GetNameCardH5UrlRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public GetNameCardH5UrlRes.Response.DataBean getData() {
            return data;
        }

        public void setData(GetNameCardH5UrlRes.Response.DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private String url;

            public String getUrl() {
                return url;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}

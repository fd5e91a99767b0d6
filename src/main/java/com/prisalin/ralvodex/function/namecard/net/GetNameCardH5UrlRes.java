package com.prisalin.ralvodex.function.namecard.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetNameCardH5UrlRes extends ResponseBean<GetNameCardH5UrlRes.Response> {

    public static class Response {
        private String data;
        private String remark;
        private boolean result;

        public String getData() {
            return data;
        }

        public void setData(String data) {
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
    }
}

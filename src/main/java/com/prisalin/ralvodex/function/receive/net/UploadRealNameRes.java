package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UploadRealNameRes extends ResponseBean<UploadRealNameRes.UploadRealNameResBean> {

    public static class UploadRealNameResBean {

        private String data;

        private boolean result;

        public String getData() {
            return data;
        }

        public void setData(String data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}

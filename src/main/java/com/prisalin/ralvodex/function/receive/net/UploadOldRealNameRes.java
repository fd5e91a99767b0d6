package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UploadOldRealNameRes extends ResponseBean<UploadOldRealNameRes.UploadOldRealNameResBean> {

    public static class UploadOldRealNameResBean {

        private boolean result;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}

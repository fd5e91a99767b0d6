package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UploadRealNameImageRes extends ResponseBean<UploadRealNameImageRes.UploadRealNameImageResBean> {

    public static class UploadRealNameImageResBean {

        private boolean result;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}

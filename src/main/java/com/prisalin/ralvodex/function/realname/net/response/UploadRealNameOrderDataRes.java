package com.prisalin.ralvodex.function.realname.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UploadRealNameOrderDataRes extends ResponseBean<UploadRealNameOrderDataRes.UploadRealNameOrderDataResponse> {

    public static class UploadRealNameOrderDataResponse {

        private boolean result;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}

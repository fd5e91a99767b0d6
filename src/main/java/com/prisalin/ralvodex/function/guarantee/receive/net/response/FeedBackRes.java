package com.prisalin.ralvodex.function.guarantee.receive.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class FeedBackRes extends ResponseBean<FeedBackRes.Response> {

    public static class Response {

        private boolean result;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }
}

package com.prisalin.ralvodex.function.guarantee.sign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class PicCallbackRes extends ResponseBean<PicCallbackRes.Response> {

    public static class Response {

        private String code;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }
    }
}

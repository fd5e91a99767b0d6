package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ValidateCaptchaRes extends ResponseBean<ValidateCaptchaRes.Response> {

    public static class Response {

        private String remark;
        private String data;
        private boolean result;

        public String getRemark() {
            return remark;
        }

        public String getData() {
            return data;
        }

        public boolean isResult() {
            return result;
        }
    }
}

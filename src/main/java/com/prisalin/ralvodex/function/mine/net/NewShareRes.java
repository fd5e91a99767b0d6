package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class NewShareRes extends ResponseBean<NewShareRes.Response> {

    public static class Response {

        private boolean result;
        private String remark;
        private boolean success;
        private String data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public boolean isSuccess() {
            return success;
        }

        public String getData() {
            return data;
        }
    }
}

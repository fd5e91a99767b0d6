package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetHoneyTimeRes extends ResponseBean<GetHoneyTimeRes.Response> {

    public static class Response {

        private boolean result;
        private String remark;
        private String data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public String getData() {
            return data;
        }
    }
}

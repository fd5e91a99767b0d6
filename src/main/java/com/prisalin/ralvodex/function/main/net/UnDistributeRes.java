package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UnDistributeRes extends ResponseBean<UnDistributeRes.Response> {

    public static class Response {

        private boolean result;
        private String remark;
        private int data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public int getData() {
            return data;
        }
    }
}

package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class BindSelfOrderRes extends ResponseBean<BindSelfOrderRes.Response> {

    public static class Response {

        private boolean result;
        private String remark;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public DataBean getData() {
            return data;
        }

        public static class DataBean {
            private String receiveOrderId;

            public String getReceiveOrderId() {
                return receiveOrderId;
            }
        }
    }
}

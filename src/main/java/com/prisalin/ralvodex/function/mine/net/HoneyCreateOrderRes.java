package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class HoneyCreateOrderRes extends ResponseBean<HoneyCreateOrderRes.Response> {

    public static class Response {

        private boolean result;
        private String remark;
        private Data data;

        public boolean isResult() {
            return result;
        }

        public String getRemark() {
            return remark;
        }

        public Data getData() {
            return data;
        }

        public static class Data {

            private String channel;
            private String payInfo;

            public String getChannel() {
                return channel;
            }

            public String getPayInfo() {
                return payInfo;
            }
        }
    }
}

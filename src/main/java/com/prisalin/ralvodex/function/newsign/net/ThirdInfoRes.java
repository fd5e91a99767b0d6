package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class ThirdInfoRes extends ResponseBean<ThirdInfoRes.Response> {

    public static class Response {

        private Data data;

        private boolean result;

        public Data getData() {
            return data;
        }

        public void setData(Data data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class Data {

            private String name;

            private String tailAddress;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getTailAddress() {
                return tailAddress;
            }

            public void setTailAddress(String tailAddress) {
                this.tailAddress = tailAddress;
            }
        }
    }
}

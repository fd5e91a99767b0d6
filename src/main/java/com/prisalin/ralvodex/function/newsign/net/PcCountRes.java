package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class PcCountRes extends ResponseBean<PcCountRes.Response> {

    public static class Response {

        private DataBean data;

        private boolean result;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private int threePcCount;

            private int twoPcCount;

            public int getThreePcCount() {
                return threePcCount;
            }

            public void setThreePcCount(int threePcCount) {
                this.threePcCount = threePcCount;
            }

            public int getTwoPcCount() {
                return twoPcCount;
            }

            public void setTwoPcCount(int twoPcCount) {
                this.twoPcCount = twoPcCount;
            }
        }
    }
}

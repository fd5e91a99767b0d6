package com.prisalin.ralvodex.function.problemOrder.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetquestionnumberRes extends ResponseBean<GetquestionnumberRes.Response> {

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

            private int waitCount;

            public int getWaitCount() {
                return waitCount;
            }

            public void setWaitCount(int waitCount) {
                this.waitCount = waitCount;
            }
        }
    }
}

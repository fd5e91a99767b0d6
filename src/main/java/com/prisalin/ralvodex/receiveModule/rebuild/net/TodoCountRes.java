package com.prisalin.ralvodex.receiveModule.rebuild.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class TodoCountRes extends ResponseBean<TodoCountRes.Response> {

    public static class Response {
        private boolean result;
        private DataBean data;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public static class DataBean {
            private int timeOutCount;
            private int unDoneCount;

            public int getTimeOutCount() {
                return timeOutCount;
            }

            public void setTimeOutCount(int timeOutCount) {
                this.timeOutCount = timeOutCount;
            }

            public int getUnDoneCount() {
                return unDoneCount;
            }

            public void setUnDoneCount(int unDoneCount) {
                this.unDoneCount = unDoneCount;
            }
        }
    }
}

package com.prisalin.ralvodex.function.newsign.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GetTkNotSignCountRes extends ResponseBean<GetTkNotSignCountRes.Response> {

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

            private String fastExpCount;

            public String getFastExpCount() {
                return fastExpCount;
            }

            public void setFastExpCount(String fastExpCount) {
                this.fastExpCount = fastExpCount;
            }
        }
    }
}

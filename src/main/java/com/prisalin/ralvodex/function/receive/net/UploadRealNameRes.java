package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class UploadRealNameRes extends ResponseBean<UploadRealNameRes.UploadRealNameResBean> {

    public static class UploadRealNameResBean {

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

            private int res;

            public int getRes() {
                return res;
            }

            public void setRes(int res) {
                this.res = res;
            }
        }
    }
}

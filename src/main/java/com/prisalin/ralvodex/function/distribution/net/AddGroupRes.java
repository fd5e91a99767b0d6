package com.prisalin.ralvodex.function.distribution.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class AddGroupRes extends ResponseBean<AddGroupRes.Response> {

    public static class Response {

        private DataBean data;

        private String remark;

        private boolean result;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {

            private int id;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }
        }
    }
}

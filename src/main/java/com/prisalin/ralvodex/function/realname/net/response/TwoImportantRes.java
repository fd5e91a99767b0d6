package com.prisalin.ralvodex.function.realname.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class TwoImportantRes extends ResponseBean<TwoImportantRes.Response> {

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

            private String code;

            private String msg;

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getMsg() {
                return msg;
            }

            public void setMsg(String msg) {
                this.msg = msg;
            }
        }
    }
}

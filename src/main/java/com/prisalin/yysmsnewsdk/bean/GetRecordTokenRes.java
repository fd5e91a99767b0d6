package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class GetRecordTokenRes extends YYSmsResponseBean<GetRecordTokenRes.Response> {

    public static class Response {

        private String code;
        private DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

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

            private String recordToken;
            private String ucid;

            public String getRecordToken() {
                return recordToken;
            }

            public void setRecordToken(String recordToken) {
                this.recordToken = recordToken;
            }

            public String getUcid() {
                return ucid;
            }

            public void setUcid(String ucid) {
                this.ucid = ucid;
            }
        }
    }
}

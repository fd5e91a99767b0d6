package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class DayCallCountRes extends YYSmsResponseBean<DayCallCountRes.Response> {

    public static class Response {

        private String code;
        private DayCallCountRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public DayCallCountRes.Response.DataBean getData() {
            return data;
        }

        public void setData(DayCallCountRes.Response.DataBean data) {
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

            private String faillCall;
            private String successCall;
            private String totalCall;

            public String getFaillCall() {
                return faillCall;
            }

            public void setFaillCall(String faillCall) {
                this.faillCall = faillCall;
            }

            public String getSuccessCall() {
                return successCall;
            }

            public void setSuccessCall(String successCall) {
                this.successCall = successCall;
            }

            public String getTotalCall() {
                return totalCall;
            }

            public void setTotalCall(String totalCall) {
                this.totalCall = totalCall;
            }
        }
    }
}

package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class GetPayResultRes extends YYSmsResponseBean<GetPayResultRes.Response> {

    public static class Response {

        private String code;
        private GetPayResultRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public GetPayResultRes.Response.DataBean getData() {
            return data;
        }

        public void setData(GetPayResultRes.Response.DataBean data) {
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

            private String payResult;

            public String getPayResult() {
                return payResult;
            }

            public void setPayResult(String payResult) {
                this.payResult = payResult;
            }
        }
    }
}

package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class GetUserHandfreeInfoRes extends YYSmsResponseBean<GetUserHandfreeInfoRes.Response> {

    public static class Response {

        private String code;
        private GetUserHandfreeInfoRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public GetUserHandfreeInfoRes.Response.DataBean getData() {
            return data;
        }

        public void setData(GetUserHandfreeInfoRes.Response.DataBean data) {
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

            private int handfreeFlag;

            public int getHandfreeFlag() {
                return handfreeFlag;
            }

            public void setHandfreeFlag(int handfreeFlag) {
                this.handfreeFlag = handfreeFlag;
            }
        }
    }
}

package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class GetChannelNewRes extends YYSmsResponseBean<GetChannelNewRes.Response> {

    public static class Response {

        private String code;
        private GetChannelNewRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public GetChannelNewRes.Response.DataBean getData() {
            return data;
        }

        public void setData(GetChannelNewRes.Response.DataBean data) {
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

            private String channel;
            private String minimizeFlag;
            private String receiverMobile;

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getMinimizeFlag() {
                return minimizeFlag;
            }

            public void setMinimizeFlag(String minimizeFlag) {
                this.minimizeFlag = minimizeFlag;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }
        }
    }
}

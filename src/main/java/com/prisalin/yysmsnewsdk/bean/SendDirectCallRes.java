package com.prisalin.yysmsnewsdk.bean;

import com.prisalin.yysmsnewsdk.okhttp.base.YYSmsResponseBean;

public class SendDirectCallRes extends YYSmsResponseBean<SendDirectCallRes.Response> {

    public static class Response {

        private String code;
        private SendDirectCallRes.Response.DataBean data;
        private String remark;
        private boolean result;

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public SendDirectCallRes.Response.DataBean getData() {
            return data;
        }

        public void setData(SendDirectCallRes.Response.DataBean data) {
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

            private String agentDn;
            private String callUcid;
            private String channelId;
            private String domain;
            private int handfreeFlag;
            private String pass;
            private String pwd;
            private String receiveMobile;
            private String requestId;
            private String rtcId;
            private String token;
            private String userId;
            private String xcnToken;
            private String xmail;

            public String getAgentDn() {
                return agentDn;
            }

            public void setAgentDn(String agentDn) {
                this.agentDn = agentDn;
            }

            public String getCallUcid() {
                return callUcid;
            }

            public void setCallUcid(String callUcid) {
                this.callUcid = callUcid;
            }

            public String getChannelId() {
                return channelId;
            }

            public void setChannelId(String channelId) {
                this.channelId = channelId;
            }

            public String getDomain() {
                return domain;
            }

            public void setDomain(String domain) {
                this.domain = domain;
            }

            public int getHandfreeFlag() {
                return handfreeFlag;
            }

            public void setHandfreeFlag(int handfreeFlag) {
                this.handfreeFlag = handfreeFlag;
            }

            public String getPass() {
                return pass;
            }

            public void setPass(String pass) {
                this.pass = pass;
            }

            public String getPwd() {
                return pwd;
            }

            public void setPwd(String pwd) {
                this.pwd = pwd;
            }

            public String getReceiveMobile() {
                return receiveMobile;
            }

            public void setReceiveMobile(String receiveMobile) {
                this.receiveMobile = receiveMobile;
            }

            public String getRequestId() {
                return requestId;
            }

            public void setRequestId(String requestId) {
                this.requestId = requestId;
            }

            public String getRtcId() {
                return rtcId;
            }

            public void setRtcId(String rtcId) {
                this.rtcId = rtcId;
            }

            public String getToken() {
                return token;
            }

            public void setToken(String token) {
                this.token = token;
            }

            public String getUserId() {
                return userId;
            }

            public void setUserId(String userId) {
                this.userId = userId;
            }

            public String getXcnToken() {
                return xcnToken;
            }

            public void setXcnToken(String xcnToken) {
                this.xcnToken = xcnToken;
            }

            public String getXmail() {
                return xmail;
            }

            public void setXmail(String xmail) {
                this.xmail = xmail;
            }
        }
    }
}

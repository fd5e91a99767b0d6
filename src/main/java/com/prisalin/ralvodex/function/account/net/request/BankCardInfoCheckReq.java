package com.prisalin.ralvodex.function.account.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class BankCardInfoCheckReq extends RequestBean<BankCardInfoCheckReq.Request> {

    public static class Request {
        private String appId;
        private String cardNo;
        private String cardType;
        private String certifId;
        private String channel;
        private String mobile;
        private String name;

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setCertifId(String certifId) {
            this.certifId = certifId;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }
    }
}

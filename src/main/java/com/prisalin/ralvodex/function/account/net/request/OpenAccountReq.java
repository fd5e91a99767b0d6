package com.prisalin.ralvodex.function.account.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class OpenAccountReq extends RequestBean<OpenAccountReq.Request> {

    public static class Request {
        private String accBankName;
        private String accBankNo;
        private String appId;
        private String certType;
        private String certifId;
        private String channel;
        private String company;
        private String mobile;
        private String name;
        private String rootAccNo;
        private String txnType;
        private String user;

        public void setAccBankName(String accBankName) {
            this.accBankName = accBankName;
        }

        public void setAccBankNo(String accBankNo) {
            this.accBankNo = accBankNo;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCertType(String certType) {
            this.certType = certType;
        }

        public void setCertifId(String certifId) {
            this.certifId = certifId;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRootAccNo(String rootAccNo) {
            this.rootAccNo = rootAccNo;
        }

        public void setTxnType(String txnType) {
            this.txnType = txnType;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}

package com.prisalin.ralvodex.function.account.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ModifyAccountReq extends RequestBean<ModifyAccountReq.Request> {

    public static class Request {
        private String accBankName;
        private String accBankNo;
        private String accNo;
        private String accountId;
        private String appId;
        private String channel;
        private String newAccNo;

        public void setAccBankName(String accBankName) {
            this.accBankName = accBankName;
        }

        public void setAccBankNo(String accBankNo) {
            this.accBankNo = accBankNo;
        }

        public void setAccNo(String accNo) {
            this.accNo = accNo;
        }

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }

        public void setNewAccNo(String newAccNo) {
            this.newAccNo = newAccNo;
        }
    }
}

package com.prisalin.ralvodex.function.account.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class BalanceOfWithdrawalReq extends RequestBean<BalanceOfWithdrawalReq.Request> {

    public static class Request {
        private String accountId;
        private String appId;
        private String channel;
        private String company;
        private String mobile;
        private String user;

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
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

        public void setUser(String user) {
            this.user = user;
        }
    }
}

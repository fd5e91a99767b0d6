package com.prisalin.ralvodex.function.account.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class WithdrawCashReq extends RequestBean<WithdrawCashReq.Request> {

    public static class Request {
        private String accountId;
        private String appId;
        private String cardNo;
        private String channel;
        private String company;
        private String mobile;
        private String txnAmt;
        private String user;

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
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

        public void setTxnAmt(String txnAmt) {
            this.txnAmt = txnAmt;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}

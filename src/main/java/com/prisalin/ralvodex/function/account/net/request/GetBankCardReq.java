package com.prisalin.ralvodex.function.account.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetBankCardReq extends RequestBean<GetBankCardReq.Request> {

    public static class Request {
        private String accountId;
        private String appId;
        private String channel;

        public void setAccountId(String accountId) {
            this.accountId = accountId;
        }

        public void setAppId(String appId) {
            this.appId = appId;
        }

        public void setChannel(String channel) {
            this.channel = channel;
        }
    }
}

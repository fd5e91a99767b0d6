package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SureWithDrawReq extends RequestBean<SureWithDrawReq.SureWithDrawReqBean> {

    public static class SureWithDrawReqBean {

        private String accountId;
        private String empid;
        private String mobile;
        private String money;
        private String cardId;
        private String bankName;
        private String password;

        public SureWithDrawReqBean(String accountId, String empid, String mobile, String money, String cardId, String bankName, String password) {
            this.accountId = accountId;
            this.empid = empid;
            this.mobile = mobile;
            this.money = money;
            this.cardId = cardId;
            this.bankName = bankName;
            this.password = password;
        }
    }
}

package com.prisalin.ralvodex.function.account.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ResetPswdReq extends RequestBean<ResetPswdReq.ResetPswdReqBean> {

    public static class ResetPswdReqBean {
        private String cardNo;
        private String company;
        private String empid;
        private String mobile;
        private String name;
        private String certifId;
        private String verifyCode;
        private String password;
        private String accountId;

        public ResetPswdReqBean(String cardNo, String company, String empid, String mobile, String name, String certifId, String verifyCode, String password, String accountId) {
            this.cardNo = cardNo;
            this.company = company;
            this.empid = empid;
            this.mobile = mobile;
            this.name = name;
            this.certifId = certifId;
            this.verifyCode = verifyCode;
            this.password = password;
            this.accountId = accountId;
        }
    }
}

package com.prisalin.ralvodex.function.account.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ModifyPswReq extends RequestBean<ModifyPswReq.ModifyPswReqBean> {

    public static class ModifyPswReqBean {
        private String company;
        private String empid;
        private String mobile;
        private String ticket;
        private String password;
        private String accountId;

        public ModifyPswReqBean(String company, String empid, String mobile, String ticket, String password, String accountId) {
            this.company = company;
            this.empid = empid;
            this.mobile = mobile;
            this.ticket = ticket;
            this.password = password;
            this.accountId = accountId;
        }
    }
}

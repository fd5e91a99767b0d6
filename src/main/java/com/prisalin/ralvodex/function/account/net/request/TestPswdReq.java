package com.prisalin.ralvodex.function.account.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class TestPswdReq extends RequestBean<TestPswdReq.TestPswdReqBean> {

    public static class TestPswdReqBean {
        private String company;
        private String empid;
        private String mobile;
        private String password;
        private String accountId;

        public TestPswdReqBean(String company, String empid, String mobile, String password, String accountId) {
            this.company = company;
            this.empid = empid;
            this.mobile = mobile;
            this.password = password;
            this.accountId = accountId;
        }
    }
}

package com.prisalin.ralvodex.function.account.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class MyIntegralReq extends RequestBean<MyIntegralReq.MyIntegralRequrest> {

    public static class MyIntegralRequrest {
        private String company;
        private String empid;
        private String mobile;

        public MyIntegralRequrest(String company, String empid, String mobile) {
            this.company = company;
            this.empid = empid;
            this.mobile = mobile;
        }
    }
}

package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class WithDrawReq extends RequestBean<WithDrawReq.WithDrawReqBean> {

    public static class WithDrawReqBean {

        private String mobile;
        private String company;
        private String empid;

        public WithDrawReqBean(String mobile, String company, String empid) {
            this.mobile = mobile;
            this.company = company;
            this.empid = empid;
        }
    }
}

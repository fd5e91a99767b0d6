package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class BigpenReq extends RequestBean<BigpenReq.BigPenReqBean> {

    public static class BigPenReqBean {
        private String company;
        private String empid;
        private String pass;
        private String dev1;
        private String mobile;
        private String mailNo;

        public BigPenReqBean() {
        }

        public BigPenReqBean(String company, String empid, String pass, String dev1, String mobile, String mailNo) {
            this.company = company;
            this.empid = empid;
            this.pass = pass;
            this.dev1 = dev1;
            this.mobile = mobile;
            this.mailNo = mailNo;
        }
    }
}

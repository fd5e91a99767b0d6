/*
 * Carries the body of a lookup request keyed by a scanned waybill number. The outer class only
 * fixes RequestBean's type parameter, and the nested bean holds the six string values sent with
 * it. No field is validated, so null or empty strings pass through exactly as given.
 */
package com.prisalin.ralvodex.function.receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * <p/>
 * 功能描述：根据扫描单号查询客户信息接口的Request
 */
public class GetorderinfobymailnoReq extends RequestBean<GetorderinfobymailnoReq.GetorderinfobymailnoReqBean> {
    public static class GetorderinfobymailnoReqBean {
        private String mailno;
        private String user;
        private String company;
        private String pass;
        private String devsn;
        private String mobile;

        /**
         * Sets every field at once. The setters below can change single values after construction,
         * and nothing here requires any of them to be non-null.
         */
        public GetorderinfobymailnoReqBean(String mailno, String user, String company, String pass, String devsn, String mobile) {
            this.mailno = mailno;
            this.user = user;
            this.company = company;
            this.pass = pass;
            this.devsn = devsn;
            this.mobile = mobile;
        }

        public void setMailno(String mailno) {
            this.mailno = mailno;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public void setPass(String pass) {
            this.pass = pass;
        }

        public void setDevsn(String devsn) {
            this.devsn = devsn;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMailno() {
            return mailno;
        }

        public String getUser() {
            return user;
        }

        public String getCompany() {
            return company;
        }

        public String getPass() {
            return pass;
        }

        public String getDevsn() {
            return devsn;
        }

        public String getMobile() {
            return mobile;
        }
    }
}

package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetsmsvoicemobilenumReq extends RequestBean<GetsmsvoicemobilenumReq.GetsmsvoicemobilenumReqBean> {

    public static class GetsmsvoicemobilenumReqBean {

        private String mobile;

        private String company;

        private String user;

        private int page;

        private int rows;

        public GetsmsvoicemobilenumReqBean(String mobile, String company, String user, int page, int rows) {
            this.mobile = mobile;
            this.company = company;
            this.user = user;
            this.page = page;
            this.rows = rows;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }

        public int getPage() {
            return page;
        }

        public void setPage(int page) {
            this.page = page;
        }

        public int getRows() {
            return rows;
        }

        public void setRows(int rows) {
            this.rows = rows;
        }
    }
}

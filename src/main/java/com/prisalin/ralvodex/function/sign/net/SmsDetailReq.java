package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SmsDetailReq extends RequestBean<SmsDetailReq.SmsDetailReqBean> {

    public static class SmsDetailReqBean {

        private String user;

        private String mobile;

        private String company;

        private String notice_type;

        private String batchno;

        private int page;

        private int rows;

        private String sort;

        private String order;

        public SmsDetailReqBean(String user, String mobile, String company, String notice_type, String batchno, int page, int rows, String sort, String order) {
            this.user = user;
            this.mobile = mobile;
            this.company = company;
            this.notice_type = notice_type;
            this.batchno = batchno;
            this.page = page;
            this.rows = rows;
            this.sort = sort;
            this.order = order;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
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

        public String getNotice_type() {
            return notice_type;
        }

        public void setNotice_type(String notice_type) {
            this.notice_type = notice_type;
        }

        public String getBatchno() {
            return batchno;
        }

        public void setBatchno(String batchno) {
            this.batchno = batchno;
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

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getOrder() {
            return order;
        }

        public void setOrder(String order) {
            this.order = order;
        }
    }
}

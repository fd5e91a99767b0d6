package com.prisalin.ralvodex.function.sign.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class SmsHistoryReq extends RequestBean<SmsHistoryReq.SmsHistoryReqBean> {

    public static class SmsHistoryReqBean {

        private String mobile;

        private String company;

        private String user;

        private String start_time;

        private String end_time;

        private int page;

        private int rows;

        private String sort;

        private String order;

        public SmsHistoryReqBean(String mobile, String company, String user, String start_time, String end_time, int page, int rows, String sort, String order) {
            this.mobile = mobile;
            this.company = company;
            this.user = user;
            this.start_time = start_time;
            this.end_time = end_time;
            this.page = page;
            this.rows = rows;
            this.sort = sort;
            this.order = order;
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

        public String getStart_time() {
            return start_time;
        }

        public void setStart_time(String start_time) {
            this.start_time = start_time;
        }

        public String getEnd_time() {
            return end_time;
        }

        public void setEnd_time(String end_time) {
            this.end_time = end_time;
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

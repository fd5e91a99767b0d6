package com.prisalin.ralvodex.function.smsGroup.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 群发批次明细请求
 */
public class MassRecordDetailReq extends RequestBean<MassRecordDetailReq.MassRecordDetailReqBean> {

    public static class MassRecordDetailReqBean {

        private String mobile;
        private String company;
        private String user;
        private String batchno;
        private String business_type;
        private int page;
        private int rows;
        private String sort;
        private String order;

        public MassRecordDetailReqBean(String mobile, String company, String user, String batchno, String business_type, int page, int rows, String sort, String order) {
            this.mobile = mobile;
            this.company = company;
            this.user = user;
            this.batchno = batchno;
            this.business_type = business_type;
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

        public String getBatchno() {
            return batchno;
        }

        public void setBatchno(String batchno) {
            this.batchno = batchno;
        }

        public String getBusiness_type() {
            return business_type;
        }

        public void setBusiness_type(String business_type) {
            this.business_type = business_type;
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

package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetExperienceRecordReq extends RequestBean<GetExperienceRecordReq.GetExperienceRecordReqBean> {

    public static class GetExperienceRecordReqBean {

        private String company;
        private String empid;
        private String mobile;
        private String order;
        private String page;
        private String rows;
        private String sort;

        public void setCompany(String company) {
            this.company = company;
        }

        public void setEmpid(String empid) {
            this.empid = empid;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOrder(String order) {
            this.order = order;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public void setRows(String rows) {
            this.rows = rows;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }
    }
}

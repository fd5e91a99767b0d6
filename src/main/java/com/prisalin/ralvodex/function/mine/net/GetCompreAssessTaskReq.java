package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetCompreAssessTaskReq extends RequestBean<GetCompreAssessTaskReq.GetCompreAssessTaskReqBean> {

    public static class GetCompreAssessTaskReqBean {

        private String company;
        private String empid;
        private String mobile;

        public void setCompany(String company) {
            this.company = company;
        }

        public void setEmpid(String empid) {
            this.empid = empid;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }
    }
}

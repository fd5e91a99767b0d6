package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetAwardTaskReq extends RequestBean<GetAwardTaskReq.GetAwardTaskReqBean> {

    public static class GetAwardTaskReqBean {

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

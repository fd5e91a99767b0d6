package com.prisalin.ralvodex.function.mine.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetTaskReq extends RequestBean<GetTaskReq.GetTaskReqBean> {

    public static class GetTaskReqBean {

        private String company;
        private String empid;
        private String exper_oper_pro;
        private String mobile;
        private String update_time;

        public void setCompany(String company) {
            this.company = company;
        }

        public void setEmpid(String empid) {
            this.empid = empid;
        }

        public void setExper_oper_pro(String exper_oper_pro) {
            this.exper_oper_pro = exper_oper_pro;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUpdate_time(String update_time) {
            this.update_time = update_time;
        }
    }
}

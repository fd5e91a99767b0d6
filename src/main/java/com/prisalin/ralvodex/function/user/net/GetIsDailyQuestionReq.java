package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetIsDailyQuestionReq extends RequestBean<GetIsDailyQuestionReq.GetIsDailyQuestionRequest> {

    public static class GetIsDailyQuestionRequest {

        private String company;
        private String empId;
        private String empNo;
        private String from;
        private String mobile;
        private String user;

        public void setCompany(String company) {
            this.company = company;
        }

        public void setEmpId(String empId) {
            this.empId = empId;
        }

        public void setEmpNo(String empNo) {
            this.empNo = empNo;
        }

        public void setFrom(String from) {
            this.from = from;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}

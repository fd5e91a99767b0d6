package com.prisalin.ralvodex.function.guarantee.receive.net.rquest;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class InsuranceReceivelistReq extends RequestBean<InsuranceReceivelistReq.InsuranceReceivelistRequest> {

    public static class InsuranceReceivelistRequest {

        private String company;

        private String dev1;

        private String modified_time;

        private String tel;

        private String user;

        public String getCompany() {
            return company;
        }

        public void setCompany(String company) {
            this.company = company;
        }

        public String getDev1() {
            return dev1;
        }

        public void setDev1(String dev1) {
            this.dev1 = dev1;
        }

        public String getModified_time() {
            return modified_time;
        }

        public void setModified_time(String modified_time) {
            this.modified_time = modified_time;
        }

        public String getTel() {
            return tel;
        }

        public void setTel(String tel) {
            this.tel = tel;
        }

        public String getUser() {
            return user;
        }

        public void setUser(String user) {
            this.user = user;
        }
    }
}

package com.prisalin.ralvodex.function.grabSingles.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class PersonCenterReq extends RequestBean<PersonCenterReq.PersonCenterRequest> {

    public static class PersonCenterRequest {
        private String mobile;
        private String company;
        private String empid;

        public PersonCenterRequest() {
        }

        public PersonCenterRequest(String mobile, String company, String empid) {
            this.mobile = mobile;
            this.company = company;
            this.empid = empid;
        }
    }
}

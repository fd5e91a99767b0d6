package com.prisalin.ralvodex.function.grabSingles.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ModifyGrabbillStatusReq extends RequestBean<ModifyGrabbillStatusReq.ModifyGrabbillStatusRequest> {

    public static class ModifyGrabbillStatusRequest {
        private String mobile;
        private String company;
        private String empid;
        private String status;
        private String dev1;

        public ModifyGrabbillStatusRequest() {
        }

        public ModifyGrabbillStatusRequest(String mobile, int company, int empid, int status) {
            this.mobile = mobile;
            this.company = String.valueOf(company);
            this.empid = String.valueOf(empid);
            this.status = String.valueOf(status);
        }

        public ModifyGrabbillStatusRequest(String company, String dev1, String mobile, String status, String empid) {
            this.company = company;
            this.dev1 = dev1;
            this.mobile = mobile;
            this.status = status;
            this.empid = empid;
        }
    }
}

package com.prisalin.ralvodex.function.grabSingles.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetGrabbillStatusReq extends RequestBean<GetGrabbillStatusReq.DetGrabbillStatusRequest> {

    public static class DetGrabbillStatusRequest {
        private String company;
        private String dev1;
        private String mobile;
        private String empid;

        public DetGrabbillStatusRequest() {
        }

        public DetGrabbillStatusRequest(String company, String dev1, String mobile, String empid) {
            this.company = company;
            this.dev1 = dev1;
            this.mobile = mobile;
            this.empid = empid;
        }
    }
}

package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetGuoGuoAndPrintAccessStatusReq extends RequestBean<GetGuoGuoAndPrintAccessStatusReq.GetGuoGuoAndPrintAccessStatusRequest> {

    public static class GetGuoGuoAndPrintAccessStatusRequest {

        private String mobile;
        private String company;
        private String empid;
        private String dev1;

        public GetGuoGuoAndPrintAccessStatusRequest(String mobile, String company, String empid, String dev1) {
            this.mobile = mobile;
            this.company = company;
            this.empid = empid;
            this.dev1 = dev1;
        }
    }
}

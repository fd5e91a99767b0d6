package com.prisalin.ralvodex.function.user.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetCodeKeyReq extends RequestBean<GetCodeKeyReq.GetCodeKeyRequest> {

    public static class GetCodeKeyRequest {

        private String company;
        private String empid;
        private String pass;
        private String dev1;
        private String mobile;

        public GetCodeKeyRequest(String company, String empid, String pass, String dev1, String mobile) {
            this.company = company;
            this.empid = empid;
            this.pass = pass;
            this.dev1 = dev1;
            this.mobile = mobile;
        }
    }
}

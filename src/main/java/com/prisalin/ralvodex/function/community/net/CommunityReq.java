package com.prisalin.ralvodex.function.community.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class CommunityReq extends RequestBean<CommunityReq.CommunityRequest> {

    public static class CommunityRequest {
        private String company;
        private String empid;
        private String mobile;
        private String openid;

        public CommunityRequest() {
        }

        public CommunityRequest(String company, String empid, String mobile, String openid) {
            this.company = company;
            this.empid = empid;
            this.mobile = mobile;
            this.openid = openid;
        }
    }
}

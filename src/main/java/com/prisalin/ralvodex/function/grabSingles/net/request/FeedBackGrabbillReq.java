package com.prisalin.ralvodex.function.grabSingles.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class FeedBackGrabbillReq extends RequestBean<FeedBackGrabbillReq.FeedBackGrabbillRequest> {

    public static class FeedBackGrabbillRequest {
        private String company;
        private String dev1;
        private String orderId;
        private String mobile;
        private String status;
        private String remark;
        private String empid;

        public FeedBackGrabbillRequest() {
        }

        public FeedBackGrabbillRequest(String company, String dev1, String orderId, String mobile, String status, String remark, String empid) {
            this.company = company;
            this.dev1 = dev1;
            this.orderId = orderId;
            this.mobile = mobile;
            this.status = status;
            this.remark = remark;
            this.empid = empid;
        }
    }
}

package com.prisalin.ralvodex.function.grabSingles.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetGrabBillListReq extends RequestBean<GetGrabBillListReq.GetGrabBillListRequest> {

    public static class GetGrabBillListRequest {
        private String company;
        private String dev1;
        private String mobile;
        private int pageNum;
        private int pageSize;
        private String empid;

        public GetGrabBillListRequest() {
        }

        public GetGrabBillListRequest(String company, String dev1, String mobile, int pageNum, int pageSize, String empid) {
            this.company = company;
            this.dev1 = dev1;
            this.mobile = mobile;
            this.pageNum = pageNum;
            this.pageSize = pageSize;
            this.empid = empid;
        }
    }
}

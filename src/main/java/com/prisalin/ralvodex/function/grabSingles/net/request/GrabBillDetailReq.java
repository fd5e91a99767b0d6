package com.prisalin.ralvodex.function.grabSingles.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GrabBillDetailReq extends RequestBean<GrabBillDetailReq.GrabBillDetailRequest> {

    public static class GrabBillDetailRequest {
        private String mobile;
        private String company;
        private String empid;
        private int currentPage;
        private int rows;
        private String sort;
        private String order;

        public GrabBillDetailRequest() {
        }

        public GrabBillDetailRequest(String mobile, String company, String empid, int currentPage, int rows, String sort, String order) {
            this.mobile = mobile;
            this.company = company;
            this.empid = empid;
            this.currentPage = currentPage;
            this.rows = rows;
            this.sort = sort;
            this.order = order;
        }
    }
}

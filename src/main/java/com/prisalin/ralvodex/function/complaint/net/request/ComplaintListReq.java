package com.prisalin.ralvodex.function.complaint.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ComplaintListReq extends RequestBean<ComplaintListReq.ComplainListRequest> {

    public static class ComplainListRequest {
        private String companyCode;
        private String complaintStatus;
        private String page;
        private String rows;
        private String userId;

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getComplaintStatus() {
            return complaintStatus;
        }

        public void setComplaintStatus(String complaintStatus) {
            this.complaintStatus = complaintStatus;
        }

        public String getPage() {
            return page;
        }

        public void setPage(String page) {
            this.page = page;
        }

        public String getRows() {
            return rows;
        }

        public void setRows(String rows) {
            this.rows = rows;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }
    }
}

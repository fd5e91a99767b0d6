package com.prisalin.ralvodex.function.complaint.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ComplaintCallReq extends RequestBean<ComplaintCallReq.ComplainCallRequest> {

    public static class ComplainCallRequest {
        private String calleeName;
        private String calleePhone;
        private int calleeType;
        private String companyCode;
        private int complaintId;
        private String shipId;
        private String userId;
        private String userName;
        private String ywyPhone;

        public String getCalleeName() {
            return calleeName;
        }

        public void setCalleeName(String calleeName) {
            this.calleeName = calleeName;
        }

        public String getCalleePhone() {
            return calleePhone;
        }

        public void setCalleePhone(String calleePhone) {
            this.calleePhone = calleePhone;
        }

        public int getCalleeType() {
            return calleeType;
        }

        public void setCalleeType(int calleeType) {
            this.calleeType = calleeType;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public int getComplaintId() {
            return complaintId;
        }

        public void setComplaintId(int complaintId) {
            this.complaintId = complaintId;
        }

        public String getShipId() {
            return shipId;
        }

        public void setShipId(String shipId) {
            this.shipId = shipId;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getUserName() {
            return userName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getYwyPhone() {
            return ywyPhone;
        }

        public void setYwyPhone(String ywyPhone) {
            this.ywyPhone = ywyPhone;
        }
    }
}

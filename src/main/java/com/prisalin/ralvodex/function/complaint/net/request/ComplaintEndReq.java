/*
 * Carries the data for a request that cancels a user's complaint work order. The nested bean holds
 * who is cancelling (account, name, company code), which complaint it targets (record ID,
 * work-order number, waybill) and a remark. The outer class binds that bean as the payload type of
 * RequestBean. Callers build a ComplainEndRequest, either empty and then filled by setters or in
 * one constructor call, and hand it to the outer request.
 */
package com.prisalin.ralvodex.function.complaint.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Function: 用户取消投诉
 */
public class ComplaintEndReq extends RequestBean<ComplaintEndReq.ComplainEndRequest> {

    /**
     * A plain value holder with no checks. A field that is never set stays null, or 0 for
     * complaintId.
     */
    public static class ComplainEndRequest {
        private String userId; //账号
        private String userName; //姓名
        private String companyCode; //公司编码
        private int complaintId;    //投诉记录ID
        private String complaintCode;    //投诉工单号
        private String shipId;          //投诉单号
        private String processRemark;   //取消工单说明

        /**
         * Leaves every field unset so the bean can be filled one setter at a time.
         */
        public ComplainEndRequest() {
        }

        /**
         * The arguments follow field order. complaintId is an int record ID while complaintCode
         * and shipId are both Strings, so swapping those two compiles but sends the wrong values.
         */
        public ComplainEndRequest(String userId, String userName, String companyCode, int complaintId, String complaintCode, String shipId, String processRemark) {
            this.userId = userId;
            this.userName = userName;
            this.companyCode = companyCode;
            this.complaintId = complaintId;
            this.complaintCode = complaintCode;
            this.shipId = shipId;
            this.processRemark = processRemark;
        }

        public String getComplaintCode() {
            return complaintCode;
        }

        public void setComplaintCode(String complaintCode) {
            this.complaintCode = complaintCode;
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

        public String getProcessRemark() {
            return processRemark;
        }

        public void setProcessRemark(String processRemark) {
            this.processRemark = processRemark;
        }
    }
}

/*
 * Describes a request that queries the status of a complaint work order, using a bean with the
 * complaint record ID and waybill number as the RequestBean payload.
 */
package com.prisalin.ralvodex.function.complaint.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Function: 投诉--查询投诉(工单)状态
 */
public class ComplaintStatusReq extends RequestBean<ComplaintStatusReq.ComplainStatusRequest> {

    public static class ComplainStatusRequest {
        private int complaintId;    //投诉记录ID
        private String shipId;          //运单编号

        /**
         * This is the only constructor, so both values must be given when the bean is built. The
         * setters can change them afterwards.
         */
        public ComplainStatusRequest(int complaintId, String shipId) {
            this.complaintId = complaintId;
            this.shipId = shipId;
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
    }
}

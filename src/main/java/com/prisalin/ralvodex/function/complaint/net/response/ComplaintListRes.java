/*
 * Models the reply to a query for the logged-in user's complaint work orders. The outer class
 * binds ComplaintListResponse as the ResponseBean payload. That payload carries a success flag, a
 * status code, a remark and one Complaint summary. Complaint holds three counters of work orders
 * by state and the list of ComplaintInfo rows, each describing one complaint with its waybill,
 * contacts, content, result and status numbers. Readers go from the response to getData and then
 * to getRows, and each reference along that path is null until something sets it.
 */
package com.prisalin.ralvodex.function.complaint.net.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Function: 投诉--获取当前登录人的投诉(工单)信息
 */
public class ComplaintListRes extends ResponseBean<ComplaintListRes.ComplaintListResponse> {
    /**
     * The envelope of the reply. data is only meaningful when result is true; code and remark
     * describe the outcome either way.
     */
    public static class ComplaintListResponse {
        private boolean result; //true 成功	false 失败
        /**
         * A single summary object, not a list. The per-complaint entries sit one level deeper, in
         * its rows.
         */
        private Complaint data;
        private String code; //状态编码
        private String remark; //说明

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public Complaint getData() {
            return data;
        }

        public void setData(Complaint data) {
            this.data = data;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        /**
         * The summary block. Nothing in this class ties the three counters to rows.size(), so they
         * are read as delivered and need not match the number of rows.
         */
        public static class Complaint {
            private int pendingCounts; //待联系投诉工单
            private int processedCounts;    //已处理完毕工单
            private int timeoutCounts;    //超时工单
            /**
             * This list is null until setRows is called, so code that iterates it must guard
             * against null as well as against an empty list.
             */
            private List<ComplaintInfo> rows;   //投诉信息

            public int getPendingCounts() {
                return pendingCounts;
            }

            public void setPendingCounts(int pendingCounts) {
                this.pendingCounts = pendingCounts;
            }

            public int getProcessedCounts() {
                return processedCounts;
            }

            public void setProcessedCounts(int processedCounts) {
                this.processedCounts = processedCounts;
            }

            public int getTimeoutCounts() {
                return timeoutCounts;
            }

            public void setTimeoutCounts(int timeoutCounts) {
                this.timeoutCounts = timeoutCounts;
            }

            public List<ComplaintInfo> getRows() {
                return rows;
            }

            public void setRows(List<ComplaintInfo> rows) {
                this.rows = rows;
            }

            /**
             * Implements Serializable so that a whole row can be put into an Intent extra or a
             * Bundle. Every field is a String or an int, so serialization does not depend on any
             * other type.
             */
            public static class ComplaintInfo implements Serializable {
                /**
                 * A numeric record ID, distinct from the String complaintCode work-order number.
                 * The end request carries both; the status request carries only this ID and
                 * shipId.
                 */
                private int complaintId;    //投诉记录ID
                private String shipId; //运单编号
                /**
                 * A raw int code, like receiveStatus and submitStatus below. This class gives no
                 * names for the values, so readers compare the numbers directly.
                 */
                private int complaintStatus; //投诉状态
                private String complaintType; //投诉种类
                private String complaintName; //投诉的姓名
                private String complaintCode; //投诉工单号
                /**
                 * Stored as a String, like receiverMobile, so leading zeros or a plus sign survive
                 * intact.
                 */
                private String complainantMobile; //投诉电话
                private String receiverName; //收货人姓名
                private String receiverMobile; //收货人电话
                private String complaintContent; //投诉内容
                /**
                 * Here this field holds the handling result. The field with the same name in the
                 * end request carries the cancellation note.
                 */
                private String processRemark; //投诉结果
                private int receiveStatus;
                private int submitStatus; //投诉处理结果提交状态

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

                public int getComplaintStatus() {
                    return complaintStatus;
                }

                public void setComplaintStatus(int complaintStatus) {
                    this.complaintStatus = complaintStatus;
                }

                public String getComplaintType() {
                    return complaintType;
                }

                public void setComplaintType(String complaintType) {
                    this.complaintType = complaintType;
                }

                public String getComplaintName() {
                    return complaintName;
                }

                public void setComplaintName(String complaintName) {
                    this.complaintName = complaintName;
                }

                public String getComplaintCode() {
                    return complaintCode;
                }

                public void setComplaintCode(String complaintCode) {
                    this.complaintCode = complaintCode;
                }

                public String getComplainantMobile() {
                    return complainantMobile;
                }

                public void setComplainantMobile(String complainantMobile) {
                    this.complainantMobile = complainantMobile;
                }

                public String getReceiverName() {
                    return receiverName;
                }

                public void setReceiverName(String receiverName) {
                    this.receiverName = receiverName;
                }

                public String getReceiverMobile() {
                    return receiverMobile;
                }

                public void setReceiverMobile(String receiverMobile) {
                    this.receiverMobile = receiverMobile;
                }

                public String getComplaintContent() {
                    return complaintContent;
                }

                public void setComplaintContent(String complaintContent) {
                    this.complaintContent = complaintContent;
                }

                public String getProcessRemark() {
                    return processRemark;
                }

                public void setProcessRemark(String processRemark) {
                    this.processRemark = processRemark;
                }

                public int getReceiveStatus() {
                    return receiveStatus;
                }

                public void setReceiveStatus(int receiveStatus) {
                    this.receiveStatus = receiveStatus;
                }

                public int getSubmitStatus() {
                    return submitStatus;
                }

                public void setSubmitStatus(int submitStatus) {
                    this.submitStatus = submitStatus;
                }
            }
        }
    }

}

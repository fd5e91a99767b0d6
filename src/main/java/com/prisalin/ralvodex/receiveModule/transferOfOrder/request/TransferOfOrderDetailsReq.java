/*
 * Holds the request payload for a transfer-of-order details call. The payload is a nested bean of
 * sixteen string fields, each with a plain getter and setter, and it is tied to RequestBean
 * through its type parameter. Callers fill the nested bean field by field. Nothing here validates,
 * defaults or links the fields, so any field left unset stays null.
 */
package com.prisalin.ralvodex.receiveModule.transferOfOrder.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * Only fixes the generic argument of RequestBean to the nested bean, so the payload this request
 * carries is typed as TransferOfOrderDetailsRequest.
 */
public class TransferOfOrderDetailsReq extends RequestBean<TransferOfOrderDetailsReq.TransferOfOrderDetailsRequest> {

    /**
     * Static nested, so it can be created without an outer TransferOfOrderDetailsReq instance;
     * every field starts null and changes only through its setter.
     */
    public static class TransferOfOrderDetailsRequest {
        private String deviceNo;

        /**
         * The from-side fields describe the source company and employee, and the source side
         * carries both a company code and a company name.
         */
        private String fromCompanyCode;

        private String fromCompanyName;

        private String fromEmpCode;

        private String fromEmpMobile;

        private String fromEmpName;

        /**
         * Kept separate from fromEmpMobile and toEmpMobile; nothing here ties its value to either
         * of them.
         */
        private String mobile;

        /**
         * orderId and receiveOrderId are independent strings; neither setter checks or fills the
         * other.
         */
        private String orderId;

        private String receiveOrderId;

        /**
         * The to-side has a company code but no company name field, unlike the from-side, so only
         * the code can be sent for the target company.
         */
        private String toCompanyCode;

        private String toEmpCode;

        private String toEmpMobile;

        private String toEmpName;

        private String transferReason;

        /**
         * userNo and companyNo sit beside deviceNo as plain strings whose values come wholly from
         * the caller.
         */
        private String userNo;

        private String companyNo;

        /**
         * The accessors below only read or replace a field, with no trimming or null checks.
         */
        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public String getFromCompanyCode() {
            return fromCompanyCode;
        }

        public void setFromCompanyCode(String fromCompanyCode) {
            this.fromCompanyCode = fromCompanyCode;
        }

        public String getFromCompanyName() {
            return fromCompanyName;
        }

        public void setFromCompanyName(String fromCompanyName) {
            this.fromCompanyName = fromCompanyName;
        }

        public String getFromEmpCode() {
            return fromEmpCode;
        }

        public void setFromEmpCode(String fromEmpCode) {
            this.fromEmpCode = fromEmpCode;
        }

        public String getFromEmpMobile() {
            return fromEmpMobile;
        }

        public void setFromEmpMobile(String fromEmpMobile) {
            this.fromEmpMobile = fromEmpMobile;
        }

        public String getFromEmpName() {
            return fromEmpName;
        }

        public void setFromEmpName(String fromEmpName) {
            this.fromEmpName = fromEmpName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
        }

        public String getToCompanyCode() {
            return toCompanyCode;
        }

        public void setToCompanyCode(String toCompanyCode) {
            this.toCompanyCode = toCompanyCode;
        }

        public String getToEmpCode() {
            return toEmpCode;
        }

        public void setToEmpCode(String toEmpCode) {
            this.toEmpCode = toEmpCode;
        }

        public String getToEmpMobile() {
            return toEmpMobile;
        }

        public void setToEmpMobile(String toEmpMobile) {
            this.toEmpMobile = toEmpMobile;
        }

        public String getToEmpName() {
            return toEmpName;
        }

        public void setToEmpName(String toEmpName) {
            this.toEmpName = toEmpName;
        }

        public String getTransferReason() {
            return transferReason;
        }

        public void setTransferReason(String transferReason) {
            this.transferReason = transferReason;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }
    }
}

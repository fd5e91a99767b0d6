/*
 * Builds a request payload, typed as the nested BindingMailNoRequest, whose top-level string
 * fields sit beside one nested OrdersBean holding the order-level values. Callers fill both levels
 * through plain setters. Nothing here validates, trims or converts a value, so every field stays
 * null until set and the payload carries exactly what was given. Every value is a String,
 * including time and flag-like fields, so its format is fixed only by whoever sets it.
 */
package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class BindingMailNoReq extends RequestBean<BindingMailNoReq.BindingMailNoRequest> {

    /**
     * Static nested payload class, so its instances can be created and filled without any
     * enclosing BindingMailNoReq instance.
     */
    public static class BindingMailNoRequest {

        private String mobile;
        /**
         * Holds one OrdersBean rather than a collection, so a request carries order data for
         * exactly one order, and a second setOrders call replaces the first.
         */
        private OrdersBean orders;
        private String userId;
        private String empCode;
        private String companyCode;
        private String type;
        /**
         * isPrinted is a String, not a boolean, so it may be null, empty or any text; no check
         * here limits it to particular values.
         */
        private String isPrinted;
        private String appType;

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public OrdersBean getOrders() {
            return orders;
        }

        public void setOrders(OrdersBean orders) {
            this.orders = orders;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getIsPrinted() {
            return isPrinted;
        }

        public void setIsPrinted(String isPrinted) {
            this.isPrinted = isPrinted;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        /**
         * Static nested class, so an OrdersBean can be built and filled on its own and attached
         * later through setOrders.
         */
        public static class OrdersBean {

            /**
             * receiveOrderId and orderId are separate optional fields, and neither setter derives
             * or checks the other.
             */
            private String receiveOrderId;
            private String mailNo;
            private String orderId;
            private String orderType;
            /**
             * bandTime is kept as text with no parsing, so its format and time zone are whatever
             * the caller writes.
             */
            private String bandTime;
            /**
             * The plain and safe-prefixed phone fields for sender and receiver are stored
             * independently; setting one never fills or clears its counterpart.
             */
            private String senderMobile;
            private String receiverMobile;
            private String safeSenderPhone;
            private String safeReceiverPhone;
            private String bigpenPosition;
            private String bigpenCode;
            private String latticeMouthNo;
            private String packageWd;
            private String startSite;
            public String getStartSite() {
                return startSite;
            }

            public void setStartSite(String startSite) {
                this.startSite = startSite;
            }

            public String getPackageWd() {
                return packageWd;
            }

            public void setPackageWd(String packageWd) {
                this.packageWd = packageWd;
            }

            public String getBigpenPosition() {
                return bigpenPosition;
            }

            public void setBigpenPosition(String bigpenPosition) {
                this.bigpenPosition = bigpenPosition;
            }

            public String getBigpenCode() {
                return bigpenCode;
            }

            public void setBigpenCode(String bigpenCode) {
                this.bigpenCode = bigpenCode;
            }

            public String getLatticeMouthNo() {
                return latticeMouthNo;
            }

            public void setLatticeMouthNo(String latticeMouthNo) {
                this.latticeMouthNo = latticeMouthNo;
            }

            public String getSenderMobile() {
                return senderMobile;
            }

            public void setSenderMobile(String senderMobile) {
                this.senderMobile = senderMobile;
            }

            public String getReceiverMobile() {
                return receiverMobile;
            }

            public void setReceiverMobile(String receiverMobile) {
                this.receiverMobile = receiverMobile;
            }

            public String getSafeSenderPhone() {
                return safeSenderPhone;
            }

            public void setSafeSenderPhone(String safeSenderPhone) {
                this.safeSenderPhone = safeSenderPhone;
            }

            public String getSafeReceiverPhone() {
                return safeReceiverPhone;
            }

            public void setSafeReceiverPhone(String safeReceiverPhone) {
                this.safeReceiverPhone = safeReceiverPhone;
            }

            public String getReceiveOrderId() {
                return receiveOrderId;
            }

            public void setReceiveOrderId(String receiveOrderId) {
                this.receiveOrderId = receiveOrderId;
            }

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getOrderType() {
                return orderType;
            }

            public void setOrderType(String orderType) {
                this.orderType = orderType;
            }

            public String getBandTime() {
                return bandTime;
            }

            public void setBandTime(String bandTime) {
                this.bandTime = bandTime;
            }

            public String getOrderId() {
                return orderId;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }
        }
    }
}

/*
 * Defines a request payload by fixing the generic type of RequestBean to the nested
 * OrderBindHwbRequest. That class carries company, employee, mobile, type, app type, print flag
 * and user id, plus one nested OrdersBean with the shipment details. A caller creates an
 * OrdersBean, fills it through its setters and attaches it with setOrders, then fills the outer
 * fields. Nothing is defaulted or checked here, so any field the caller never sets stays null.
 */
package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * The type argument links the request wrapper to this payload class. The outer class adds no
 * members of its own.
 */
public class OrderBindHwbReq extends RequestBean<OrderBindHwbReq.OrderBindHwbRequest> {
    public static class OrderBindHwbRequest {
        private String companyCode;
        private String empCode;
        private String mobile;
        /**
         * Despite the plural name, this is a single OrdersBean and not a collection, so one
         * request carries exactly one order entry.
         */
        private OrdersBean orders;
        private String type;
        private String appType;
        /**
         * Kept as a String rather than a boolean, so whatever text the caller sets is stored as
         * is. No allowed values are enforced.
         */
        private String isPrinted;
        private String userId;
        private OrderBindHwbRequestBean req;

        public OrderBindHwbRequest(OrderBindHwbRequestBean req) {
            this.req = req;
        }

        public String getUserId() {
            return userId;
        }

        public void setUserId(String userId) {
            this.userId = userId;
        }

        public String getIsPrinted() {
            return isPrinted;
        }

        public void setIsPrinted(String isPrinted) {
            this.isPrinted = isPrinted;
        }

        public String getCompanyCode() {
            return companyCode;
        }

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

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

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getAppType() {
            return appType;
        }

        public void setAppType(String appType) {
            this.appType = appType;
        }

        /**
         * Because it is static and nested inside a static class, it can be created with no outer
         * instance, for example new OrderBindHwbReq.OrderBindHwbRequest.OrdersBean().
         */
        public static class OrdersBean {
            private String startSite;
            private String mailNo;
            private String receiveOrderId;
            /**
             * The time is stored as plain text with no imposed format, so the caller decides how
             * it is written.
             */
            private String bandTime;
            private String packageWd;
            private String orderType;
            private String latticeMouthNo;
            private String bigpenPosition;
            private String bigpenCode;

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

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public String getReceiveOrderId() {
                return receiveOrderId;
            }

            public void setReceiveOrderId(String receiveOrderId) {
                this.receiveOrderId = receiveOrderId;
            }
        }
    }

    /**
     * 绑定请求：业务员编号、公司编号与订单；type 固定为 phone
     */
    public static class OrderBindHwbRequestBean {
        private String ywy_bm;
        private String ywy_gs;
        private String type;
        private OrderInfo order;

        public OrderBindHwbRequestBean(String ywy_bm, String ywy_gs, OrderInfo order) {
            this.ywy_bm = ywy_bm;
            this.ywy_gs = ywy_gs;
            this.type = "phone";
            this.order = order;
        }
    }

    /**
     * 订单号与要绑定的运单号（field 为 mailno）
     */
    public static class OrderInfo {
        private String platform = "oos";
        private String orderid;
        private String field;
        private String fieldvalue;
        private String remark;

        public OrderInfo(String orderid, String fieldvalue) {
            this.orderid = orderid;
            this.fieldvalue = fieldvalue;
            this.remark = "";
            this.field = "mailno";
        }
    }
}

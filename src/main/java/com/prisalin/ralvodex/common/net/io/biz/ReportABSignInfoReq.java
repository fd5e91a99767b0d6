/*
 * Builds a three-level payload: ReportABSignInfoRequest wraps one ReportABSignInfoRequestBean
 * under req, and that bean wraps one ReportABSignInfoRequestOrder under order. The bean and the
 * order start with preset values. A caller therefore normally fills only ywy_bm and ywy_gs on the
 * bean, and orderid, remark, orderType, exceptionTime and appRemark on the order. The presets
 * remain in place unless a setter overrides them.
 */
package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class ReportABSignInfoReq extends RequestBean<ReportABSignInfoReq.ReportABSignInfoRequest> {
    public static class ReportABSignInfoRequest {
        private ReportABSignInfoRequestBean req;

        /**
         * This is the only constructor, so the inner bean must be supplied up front. A null
         * argument is stored without any check.
         */
        public ReportABSignInfoRequest(ReportABSignInfoRequestBean req) {
            this.req = req;
        }

        public ReportABSignInfoRequestBean getReq() {
            return req;
        }

        public void setReq(ReportABSignInfoRequestBean req) {
            this.req = req;
        }
    }
    public static class ReportABSignInfoRequestBean {
        private ReportABSignInfoRequestOrder order;
        /**
         * Field initialisers run before either constructor body, so both the empty and the
         * three-argument constructor start with type set to phone.
         */
        private String type = "phone";
        private String ywy_bm;
        private String ywy_gs;

        /**
         * Leaves order, ywy_bm and ywy_gs null until their setters are called.
         */
        public ReportABSignInfoRequestBean(){

        }

        public ReportABSignInfoRequestBean(String ywy_bm, String ywy_gs, ReportABSignInfoRequestOrder order) {
            this.ywy_bm = ywy_bm;
            this.ywy_gs = ywy_gs;
            this.order = order;
        }

        public String getYwy_bm() {
            return ywy_bm;
        }

        public void setYwy_bm(String ywy_bm) {
            this.ywy_bm = ywy_bm;
        }

        public String getYwy_gs() {
            return ywy_gs;
        }

        public void setYwy_gs(String ywy_gs) {
            this.ywy_gs = ywy_gs;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public ReportABSignInfoRequestOrder getOrder() {
            return order;
        }

        public void setOrder(ReportABSignInfoRequestOrder order) {
            this.order = order;
        }
    }

    public static class ReportABSignInfoRequestOrder{
        /**
         * A new order starts with platform oos, field status and fieldvalue getfail. For that case
         * only orderid and the free-text fields need filling. setField and setFieldvalue let the
         * same class carry a different field and value pair.
         */
        private String platform = "oos";
        private String orderid;
        private String field = "status";
        private String fieldvalue = "getfail";
        private String remark;
        private String orderType;
        /**
         * Stored as text, with no format enforced.
         */
        private String exceptionTime;
        private String appRemark;

        public String getPlatform() {
            return platform;
        }

        public void setPlatform(String platform) {
            this.platform = platform;
        }

        public String getOrderid() {
            return orderid;
        }

        public void setOrderid(String orderid) {
            this.orderid = orderid;
        }

        public String getField() {
            return field;
        }

        public void setField(String field) {
            this.field = field;
        }

        public String getFieldvalue() {
            return fieldvalue;
        }

        public void setFieldvalue(String fieldvalue) {
            this.fieldvalue = fieldvalue;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
        }

        public String getExceptionTime() {
            return exceptionTime;
        }

        public void setExceptionTime(String exceptionTime) {
            this.exceptionTime = exceptionTime;
        }

        public String getAppRemark() {
            return appRemark;
        }

        public void setAppRemark(String appRemark) {
            this.appRemark = appRemark;
        }
    }
}

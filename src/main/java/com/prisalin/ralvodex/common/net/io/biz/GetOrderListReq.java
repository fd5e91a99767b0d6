/*
 * GetOrderListRequest holds empid, code and modified_time directly, and again through req, a
 * GetOrderListRequestBean whose order is a GetOrder with the same three fields. GetOrderListReq
 * binds RequestBean to GetOrderListRequest.
 */
package com.prisalin.ralvodex.common.net.io.biz;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetOrderListReq extends RequestBean<GetOrderListReq.GetOrderListRequest> {

    public static class GetOrderListRequest {

        private String empid;
        private String code;
        private String modified_time;
        /**
         * Set by neither constructor and has no getter; for example new GetOrderListRequest("e1",
         * "c1", "t1") leaves req null until setReq(new GetOrderListRequestBean(new GetOrder("e1",
         * "c1", "t1"))) runs, and nothing here keeps the two copies of the values in step.
         */
        private GetOrderListRequestBean req;

        public GetOrderListRequest() {
        }

        public GetOrderListRequest(String empid, String code, String modified_time) {
            this.empid = empid;
            this.code = code;
            this.modified_time = modified_time;
        }

        public String getEmpid() {
            return empid;
        }

        public void setEmpid(String empid) {
            this.empid = empid;
        }

        public String getCode() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getModified_time() {
            return modified_time;
        }

        public void setModified_time(String modified_time) {
            this.modified_time = modified_time;
        }

        public void setReq(GetOrderListRequestBean req) {
            this.req = req;
        }
    }

    public static class GetOrderListRequestBean {
        /**
         * This holder and GetOrder declare only constructors and setters, so their values cannot
         * be read back through these classes.
         */
        private GetOrder order;

        public GetOrderListRequestBean() {
        }

        public GetOrderListRequestBean(GetOrder order) {
            this.order = order;
        }

        public void setOrder(GetOrder order) {
            this.order = order;
        }
    }

    public static class GetOrder {
        private String empid;
        private String code;
        private String modified_time;

        public GetOrder() {
        }

        public GetOrder(String empid, String code, String modified_time) {
            this.empid = empid;
            this.code = code;
            this.modified_time = modified_time;
        }

        public void setEmpid(String empid) {
            this.empid = empid;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setModified_time(String modified_time) {
            this.modified_time = modified_time;
        }
    }
}

package com.prisalin.ralvodex.function.express.exp_receive.db;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetPrintInfoReq extends RequestBean<GetPrintInfoReq.QuerysitefuncRequest> {

    public static class QuerysitefuncRequest {

        private String source;

        private String empCode;

        private String companyCode;

        private String empPhone;

        private String orderID;

        public QuerysitefuncRequest(String source, String empCode, String companyCode, String empPhone, String orderID) {
            this.source = source;
            this.empCode = empCode;
            this.companyCode = companyCode;
            this.empPhone = empPhone;
            this.orderID = orderID;
        }

        public String getSource() {
            return source;
        }

        public void setSource(String source) {
            this.source = source;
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

        public String getEmpPhone() {
            return empPhone;
        }

        public void setEmpPhone(String empPhone) {
            this.empPhone = empPhone;
        }

        public String getOrderID() {
            return orderID;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }
    }
}

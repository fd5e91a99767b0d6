package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class HdcodeCheckReq extends RequestBean<HdcodeCheckReq.HdcodeCheckRequest> {

    public static class HdcodeCheckRequest {
        private String companyCode;
        private String empCode;
        private String hdcode;
        private String orderId;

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

        public String getHdcode() {
            return hdcode;
        }

        public void setHdcode(String hdcode) {
            this.hdcode = hdcode;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}

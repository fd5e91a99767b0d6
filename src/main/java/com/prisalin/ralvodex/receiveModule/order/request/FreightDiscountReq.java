package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class FreightDiscountReq extends RequestBean<FreightDiscountReq.FreightDiscountRequest> {

    public static class FreightDiscountRequest {
        private String companyCode;
        private String empCode;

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
    }
}

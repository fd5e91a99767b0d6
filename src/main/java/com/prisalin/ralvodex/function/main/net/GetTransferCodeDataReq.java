package com.prisalin.ralvodex.function.main.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetTransferCodeDataReq extends RequestBean<GetTransferCodeDataReq.Request> {

    public static class Request {

        private String companyCode;
        private String empCode;
        private String mobile;
        private String orderCode;
        private String partnerId;

        public void setCompanyCode(String companyCode) {
            this.companyCode = companyCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public void setOrderCode(String orderCode) {
            this.orderCode = orderCode;
        }

        public void setPartnerId(String partnerId) {
            this.partnerId = partnerId;
        }
    }
}

package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class GetReprintInfoReq extends RequestBean<GetReprintInfoReq.GetReprintInfoRequest> {

    public static class GetReprintInfoRequest {
        private String address;
        private String empCode;
        private String empCompanyCode;
        private String mailno;
        private String orderId;

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getEmpCode() {
            return empCode;
        }

        public void setEmpCode(String empCode) {
            this.empCode = empCode;
        }

        public String getEmpCompanyCode() {
            return empCompanyCode;
        }

        public void setEmpCompanyCode(String empCompanyCode) {
            this.empCompanyCode = empCompanyCode;
        }

        public String getMailno() {
            return mailno;
        }

        public void setMailno(String mailno) {
            this.mailno = mailno;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}

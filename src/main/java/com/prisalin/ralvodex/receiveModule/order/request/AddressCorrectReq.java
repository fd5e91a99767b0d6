package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class AddressCorrectReq extends RequestBean<AddressCorrectReq.AddressCorrectRequest> {

    public static class AddressCorrectRequest {
        private String empCode;
        private String empCompanyCode;
        private String latitude;
        private String longitude;
        private String orderId;
        private int source;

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

        public String getLatitude() {
            return latitude;
        }

        public void setLatitude(String latitude) {
            this.latitude = latitude;
        }

        public String getLongitude() {
            return longitude;
        }

        public void setLongitude(String longitude) {
            this.longitude = longitude;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public int getSource() {
            return source;
        }

        public void setSource(int source) {
            this.source = source;
        }
    }
}

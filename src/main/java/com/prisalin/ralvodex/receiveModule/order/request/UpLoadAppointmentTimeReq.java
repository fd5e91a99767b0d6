package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class UpLoadAppointmentTimeReq extends RequestBean<UpLoadAppointmentTimeReq.UpLoadAppointmentTimeRequest> {

    public static class UpLoadAppointmentTimeRequest {
        private String companyCode;
        private String empCode;
        private String endTime;
        private String isOperate;
        private String mobile;
        private String name;
        private String orderId;
        private String receiveOrderId;
        private String startTime;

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

        public String getEndTime() {
            return endTime;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public String getIsOperate() {
            return isOperate;
        }

        public void setIsOperate(String isOperate) {
            this.isOperate = isOperate;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getReceiveOrderId() {
            return receiveOrderId;
        }

        public void setReceiveOrderId(String receiveOrderId) {
            this.receiveOrderId = receiveOrderId;
        }

        public String getStartTime() {
            return startTime;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }
    }
}

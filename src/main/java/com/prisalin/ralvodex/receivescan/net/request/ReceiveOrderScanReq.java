package com.prisalin.ralvodex.receivescan.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class ReceiveOrderScanReq extends RequestBean<ReceiveOrderScanReq.ReceiveOrderScanRequest> {

    public static class ReceiveOrderScanRequest {
        private String companyCode;
        private String empCode;
        private String empName;
        private String mobile;
        private List<com.prisalin.ralvodex.receivescan.net.request.ReceiveOrderScanReq.OrdersBean> orders;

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

        public String getEmpName() {
            return empName;
        }

        public void setEmpName(String empName) {
            this.empName = empName;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public List<com.prisalin.ralvodex.receivescan.net.request.ReceiveOrderScanReq.OrdersBean> getOrders() {
            return orders;
        }

        public void setOrders(List<com.prisalin.ralvodex.receivescan.net.request.ReceiveOrderScanReq.OrdersBean> orders) {
            this.orders = orders;
        }
    }

    public static class OrdersBean {
        private String mailNo;
        private String receiveOrderId;
        private String receiveTime;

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

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }
    }
}

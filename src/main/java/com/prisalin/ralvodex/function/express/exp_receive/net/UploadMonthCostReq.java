package com.prisalin.ralvodex.function.express.exp_receive.net;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class UploadMonthCostReq extends RequestBean<UploadMonthCostReq.UploadMonthCostReqBean> {

    public static class UploadMonthCostReqBean {

        private String companyCode;

        private String empCode;

        private String empPhone;

        private String totalCost;

        private String orderID;

        private String monthlyNo;

        public UploadMonthCostReqBean(String companyCode, String empCode, String empPhone, String totalCost, String orderID, String monthlyNo) {
            this.companyCode = companyCode;
            this.empCode = empCode;
            this.empPhone = empPhone;
            this.totalCost = totalCost;
            this.orderID = orderID;
            this.monthlyNo = monthlyNo;
        }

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

        public String getEmpPhone() {
            return empPhone;
        }

        public void setEmpPhone(String empPhone) {
            this.empPhone = empPhone;
        }

        public String getTotalCost() {
            return totalCost;
        }

        public void setTotalCost(String totalCost) {
            this.totalCost = totalCost;
        }

        public String getOrderID() {
            return orderID;
        }

        public void setOrderID(String orderID) {
            this.orderID = orderID;
        }

        public String getMonthlyNo() {
            return monthlyNo;
        }

        public void setMonthlyNo(String monthlyNo) {
            this.monthlyNo = monthlyNo;
        }
    }
}

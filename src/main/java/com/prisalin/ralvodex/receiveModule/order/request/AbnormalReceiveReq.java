package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class AbnormalReceiveReq extends RequestBean<AbnormalReceiveReq.AbnormalReceiveRequest> {

    public static class AbnormalReceiveRequest {
        private String companyCode;
        private String empCode;
        private String mobile;
        private OrderBean order;
        private String type;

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

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public OrderBean getOrder() {
            return order;
        }

        public void setOrder(OrderBean order) {
            this.order = order;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public static class OrderBean {
            private String orderId;
            private String receiveOrderId;
            private String remark;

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

            public String getRemark() {
                return remark;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }
        }
    }
}

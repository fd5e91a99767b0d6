package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class BindMailNoReq extends RequestBean<BindMailNoReq.BindMailNoRequest> {

    public static class BindMailNoRequest {
        private String mailno;
        private String orderId;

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

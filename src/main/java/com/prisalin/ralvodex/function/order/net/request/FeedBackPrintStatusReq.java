package com.prisalin.ralvodex.function.order.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;

public class FeedBackPrintStatusReq extends RequestBean<FeedBackPrintStatusReq.FeedBackPrintStatusRequest> {

    public static class FeedBackPrintStatusRequest {
    }

    public static class OrdersEntity {

        private String order_id;

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }
    }
}

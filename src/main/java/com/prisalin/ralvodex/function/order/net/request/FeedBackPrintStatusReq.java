package com.prisalin.ralvodex.function.order.net.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class FeedBackPrintStatusReq extends RequestBean<FeedBackPrintStatusReq.FeedBackPrintStatusRequest> {

    public static class FeedBackPrintStatusRequest {

        private List<OrdersEntity> orders;

        public FeedBackPrintStatusRequest(List<OrdersEntity> orders) {
            this.orders = orders;
        }

        public List<OrdersEntity> getOrders() {
            return orders;
        }

        public void setOrders(List<OrdersEntity> orders) {
            this.orders = orders;
        }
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

/*
 * Request body for reporting an insurance order exception. FeedBackOrderReq fixes the RequestBean
 * payload type to the nested FeedBackOrderRequest. That payload holds three strings, order_id,
 * ship_id and print_time, read and written only through plain getters and setters with no checks.
 */
package com.prisalin.ralvodex.function.guarantee.receive.net.rquest;

import com.prisalin.ralvodex.common.net.io.RequestBean;

/**
 * 保险订单异常反馈实体请求类
 */
public class FeedBackOrderReq extends RequestBean<FeedBackOrderReq.FeedBackOrderRequest> {
    public FeedBackOrderReq() {
    }

    public static class FeedBackOrderRequest {
        private String order_id;
        private String ship_id;
        private String print_time;

        public String getShip_id() {
            return ship_id;
        }

        public void setShip_id(String ship_id) {
            this.ship_id = ship_id;
        }

        public String getOrder_id() {
            return order_id;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public String getPrint_time() {
            return print_time;
        }

        public void setPrint_time(String print_time) {
            this.print_time = print_time;
        }
    }
}

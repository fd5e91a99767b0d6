package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 订单详情请求
 */
public class YDPOrderDetailReq extends YDPBaseRequest<YDPOrderDetailReq.Request> {

    public static class Request {
        private String orderId;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }
    }
}

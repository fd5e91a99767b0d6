package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 各状态订单数量请求
 */
public class YDPOrderTypeCountReq extends YDPBaseRequest<YDPOrderTypeCountReq.Request> {

    public static class Request {
        private String deliveryId;
        private String deliveryManId;

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }
    }
}

package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 到店请求
 */
public class YDPReceiveShopReq extends YDPBaseRequest<YDPReceiveShopReq.Request> {

    public static class Request {
        private String deliveryId;
        private String deliveryManId;
        private String orderId;
        private String receive_latitude;
        private String receive_longitude;
        private String shopId;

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

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getReceive_latitude() {
            return receive_latitude;
        }

        public void setReceive_latitude(String receive_latitude) {
            this.receive_latitude = receive_latitude;
        }

        public String getReceive_longitude() {
            return receive_longitude;
        }

        public void setReceive_longitude(String receive_longitude) {
            this.receive_longitude = receive_longitude;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }
}

package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 取件请求
 */
public class YDPReceiverOrderReq extends YDPBaseRequest<YDPReceiverOrderReq.Request> {

    public static class Request {
        private String deliveryId;
        private String deliveryManId;
        private String orderId;
        private String pick_up_latitude;
        private String pick_up_longitude;
        private String shopId;
        private String state;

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

        public String getPick_up_latitude() {
            return pick_up_latitude;
        }

        public void setPick_up_latitude(String pick_up_latitude) {
            this.pick_up_latitude = pick_up_latitude;
        }

        public String getPick_up_longitude() {
            return pick_up_longitude;
        }

        public void setPick_up_longitude(String pick_up_longitude) {
            this.pick_up_longitude = pick_up_longitude;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}

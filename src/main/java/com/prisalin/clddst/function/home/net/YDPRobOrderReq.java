package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 抢单请求
 */
public class YDPRobOrderReq extends YDPBaseRequest<YDPRobOrderReq.Request> {

    public static class Request {
        private String deliveryId;
        private String deliveryManId;
        private String isTimely;
        private String leftTime;
        private String orderId;
        private String orderType;
        private String receive_latitude;
        private String receive_longitude;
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

        public String getIsTimely() {
            return isTimely;
        }

        public void setIsTimely(String isTimely) {
            this.isTimely = isTimely;
        }

        public String getLeftTime() {
            return leftTime;
        }

        public void setLeftTime(String leftTime) {
            this.leftTime = leftTime;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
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

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }
    }
}

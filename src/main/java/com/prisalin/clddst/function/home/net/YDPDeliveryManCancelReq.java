package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

/**
 * 骑士取消订单请求
 */
public class YDPDeliveryManCancelReq extends YDPBaseRequest<YDPDeliveryManCancelReq.Request> {

    public static class Request {
        private String deliveryId;
        private String deliveryManId;
        private String knightFines;
        private String merchantsFines;
        private String orderId;
        private String orderType;
        private String phone;
        private String principal;
        private String reason;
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

        public String getKnightFines() {
            return knightFines;
        }

        public void setKnightFines(String knightFines) {
            this.knightFines = knightFines;
        }

        public String getMerchantsFines() {
            return merchantsFines;
        }

        public void setMerchantsFines(String merchantsFines) {
            this.merchantsFines = merchantsFines;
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

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getPrincipal() {
            return principal;
        }

        public void setPrincipal(String principal) {
            this.principal = principal;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }
}

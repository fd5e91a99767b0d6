/*
 * Request for reporting an order's arrival: the nested Request carries rider, order, shop and
 * confirmation-location fields, all as strings, and is the payload type bound to YDPBaseRequest.
 * Callers fill it through the setters before it is sent; nothing here checks, converts or defaults
 * any value, so an unset field stays null.
 */
package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseRequest;

public class YDPArriveOrderReq extends YDPBaseRequest<YDPArriveOrderReq.Request>{


    /**
     * Plain mutable holder; each getter returns what its setter last stored, or null if it was
     * never set.
     */
    public static class Request{

        private String deliveryManName;
        private String orderFrom;
        private String phone;
        /**
         * Kept as a string rather than a boolean, so the caller supplies the textual flag itself;
         * no parsing is done here.
         */
        private String isTimely;
        /**
         * Also a string, so any time format or conversion is the caller's job.
         */
        private String estimatedArriveTime;
        private String originId;
        private String orderId;
        private String deliveryManId;
        private String deliveryId;
        /**
         * State is free text here; this class enforces no set of allowed values.
         */
        private String state;
        /**
         * Confirmation coordinates are strings here, while the order list response holds
         * coordinates as doubles, so a caller copying a position across must convert it, for
         * example 30.5 to "30.5".
         */
        private String confirm_latitude;
        private String confirm_longitude;
        private String shopId;

        public String getDeliveryManName() {
            return deliveryManName;
        }

        public void setDeliveryManName(String deliveryManName) {
            this.deliveryManName = deliveryManName;
        }

        public String getOrderFrom() {
            return orderFrom;
        }

        public void setOrderFrom(String orderFrom) {
            this.orderFrom = orderFrom;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getIsTimely() {
            return isTimely;
        }

        public void setIsTimely(String isTimely) {
            this.isTimely = isTimely;
        }

        public String getEstimatedArriveTime() {
            return estimatedArriveTime;
        }

        public void setEstimatedArriveTime(String estimatedArriveTime) {
            this.estimatedArriveTime = estimatedArriveTime;
        }

        public String getOriginId() {
            return originId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getDeliveryManId() {
            return deliveryManId;
        }

        public void setDeliveryManId(String deliveryManId) {
            this.deliveryManId = deliveryManId;
        }

        public String getDeliveryId() {
            return deliveryId;
        }

        public void setDeliveryId(String deliveryId) {
            this.deliveryId = deliveryId;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
        }

        public String getConfirm_latitude() {
            return confirm_latitude;
        }

        public void setConfirm_latitude(String confirm_latitude) {
            this.confirm_latitude = confirm_latitude;
        }

        public String getConfirm_longitude() {
            return confirm_longitude;
        }

        public void setConfirm_longitude(String confirm_longitude) {
            this.confirm_longitude = confirm_longitude;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }
    }
}

package com.prisalin.clddst.function.home.net;

import com.prisalin.clddst.basecommon.net.YDPBaseResponse;
import com.prisalin.clddst.basecommon.net.YDPPubResponse;
import java.util.List;

/**
 * 待送达订单列表返回
 */
public class YDPNotArriveOrderListRes extends YDPPubResponse<YDPBaseResponse<YDPNotArriveOrderListRes.Response>> {

    public static class Response {
        private int pages;
        private List<RowsBean> rows;

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }
    }

    public static class RowsBean {
        private String orderId;
        private String shopId;
        private String originId;
        private Object orderFrom;
        private String orderType;
        private String isTimely;
        private String leftTime;
        private String estimatedArriveTime;
        private String cargoType;
        private String cargoWeight;
        private Object orderInfm;
        private String orderRemark;
        private String senderAddress;
        private String receiverName;
        private String receiverPhone;
        private String receiverAddress;
        private double receiverDistance;
        private String receiverFee;
        private String deliveryTotal;

        public String getOrderId() {
            return orderId;
        }

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public String getShopId() {
            return shopId;
        }

        public void setShopId(String shopId) {
            this.shopId = shopId;
        }

        public String getOriginId() {
            return originId;
        }

        public void setOriginId(String originId) {
            this.originId = originId;
        }

        public Object getOrderFrom() {
            return orderFrom;
        }

        public void setOrderFrom(Object orderFrom) {
            this.orderFrom = orderFrom;
        }

        public String getOrderType() {
            return orderType;
        }

        public void setOrderType(String orderType) {
            this.orderType = orderType;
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

        public String getEstimatedArriveTime() {
            return estimatedArriveTime;
        }

        public void setEstimatedArriveTime(String estimatedArriveTime) {
            this.estimatedArriveTime = estimatedArriveTime;
        }

        public String getCargoType() {
            return cargoType;
        }

        public void setCargoType(String cargoType) {
            this.cargoType = cargoType;
        }

        public String getCargoWeight() {
            return cargoWeight;
        }

        public void setCargoWeight(String cargoWeight) {
            this.cargoWeight = cargoWeight;
        }

        public Object getOrderInfm() {
            return orderInfm;
        }

        public void setOrderInfm(Object orderInfm) {
            this.orderInfm = orderInfm;
        }

        public String getOrderRemark() {
            return orderRemark;
        }

        public void setOrderRemark(String orderRemark) {
            this.orderRemark = orderRemark;
        }

        public String getSenderAddress() {
            return senderAddress;
        }

        public void setSenderAddress(String senderAddress) {
            this.senderAddress = senderAddress;
        }

        public String getReceiverName() {
            return receiverName;
        }

        public void setReceiverName(String receiverName) {
            this.receiverName = receiverName;
        }

        public String getReceiverPhone() {
            return receiverPhone;
        }

        public void setReceiverPhone(String receiverPhone) {
            this.receiverPhone = receiverPhone;
        }

        public String getReceiverAddress() {
            return receiverAddress;
        }

        public void setReceiverAddress(String receiverAddress) {
            this.receiverAddress = receiverAddress;
        }

        public double getReceiverDistance() {
            return receiverDistance;
        }

        public void setReceiverDistance(double receiverDistance) {
            this.receiverDistance = receiverDistance;
        }

        public String getReceiverFee() {
            return receiverFee;
        }

        public void setReceiverFee(String receiverFee) {
            this.receiverFee = receiverFee;
        }

        public String getDeliveryTotal() {
            return deliveryTotal;
        }

        public void setDeliveryTotal(String deliveryTotal) {
            this.deliveryTotal = deliveryTotal;
        }
    }
}

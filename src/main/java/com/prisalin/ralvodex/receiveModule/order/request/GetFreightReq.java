package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class GetFreightReq extends RequestBean<GetFreightReq.GetFreightRequest> {

    public static class GetFreightRequest {
        private List<GetFreightReq.GetFreightRequest.DataBean> data;

        public List<GetFreightReq.GetFreightRequest.DataBean> getData() {
            return data;
        }

        public void setData(List<GetFreightReq.GetFreightRequest.DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private boolean anonymous;
            private java.math.BigDecimal declaredValue;
            private boolean hasPremium;
            private String markingTypes;
            private String orderId;
            private String orderType;
            private String receiverAddress;
            private String receiverCity;
            private String senderAddress;
            private String senderCity;
            private java.math.BigDecimal weight;
            private int height;
            private int length;
            private int width;

            public boolean getAnonymous() {
                return anonymous;
            }

            public void setAnonymous(boolean anonymous) {
                this.anonymous = anonymous;
            }

            public java.math.BigDecimal getDeclaredValue() {
                return declaredValue;
            }

            public void setDeclaredValue(java.math.BigDecimal declaredValue) {
                this.declaredValue = declaredValue;
            }

            public boolean getHasPremium() {
                return hasPremium;
            }

            public void setHasPremium(boolean hasPremium) {
                this.hasPremium = hasPremium;
            }

            public String getMarkingTypes() {
                return markingTypes;
            }

            public void setMarkingTypes(String markingTypes) {
                this.markingTypes = markingTypes;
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

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public void setReceiverAddress(String receiverAddress) {
                this.receiverAddress = receiverAddress;
            }

            public String getReceiverCity() {
                return receiverCity;
            }

            public void setReceiverCity(String receiverCity) {
                this.receiverCity = receiverCity;
            }

            public String getSenderAddress() {
                return senderAddress;
            }

            public void setSenderAddress(String senderAddress) {
                this.senderAddress = senderAddress;
            }

            public String getSenderCity() {
                return senderCity;
            }

            public void setSenderCity(String senderCity) {
                this.senderCity = senderCity;
            }

            public java.math.BigDecimal getWeight() {
                return weight;
            }

            public void setWeight(java.math.BigDecimal weight) {
                this.weight = weight;
            }

            public int getHeight() {
                return height;
            }

            public void setHeight(int height) {
                this.height = height;
            }

            public int getLength() {
                return length;
            }

            public void setLength(int length) {
                this.length = length;
            }

            public int getWidth() {
                return width;
            }

            public void setWidth(int width) {
                this.width = width;
            }
        }
    }
}

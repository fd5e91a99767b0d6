package com.prisalin.ralvodex.receiveModule.order.request;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class GetFreightReq extends RequestBean<GetFreightReq.GetFreightRequest> {

    public static class GetFreightRequest {
        private List<GetFreightRes.GetFreightResonse.DataBean> data;

        public List<GetFreightRes.GetFreightResonse.DataBean> getData() {
            return data;
        }

        public void setData(List<GetFreightRes.GetFreightResonse.DataBean> data) {
            this.data = data;
        }

        public static class DataBean {
            private String anonymous;
            private String declaredValue;
            private String hasPremium;
            private String markingTypes;
            private String orderId;
            private String orderType;
            private String receiverAddress;
            private String receiverCity;
            private String senderAddress;
            private String senderCity;
            private String weight;
            private String height;
            private String length;
            private String width;

            public String getAnonymous() {
                return anonymous;
            }

            public void setAnonymous(String anonymous) {
                this.anonymous = anonymous;
            }

            public String getDeclaredValue() {
                return declaredValue;
            }

            public void setDeclaredValue(String declaredValue) {
                this.declaredValue = declaredValue;
            }

            public String getHasPremium() {
                return hasPremium;
            }

            public void setHasPremium(String hasPremium) {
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

            public String getWeight() {
                return weight;
            }

            public void setWeight(String weight) {
                this.weight = weight;
            }

            public String getHeight() {
                return height;
            }

            public void setHeight(String height) {
                this.height = height;
            }

            public String getLength() {
                return length;
            }

            public void setLength(String length) {
                this.length = length;
            }

            public String getWidth() {
                return width;
            }

            public void setWidth(String width) {
                this.width = width;
            }
        }
    }
}

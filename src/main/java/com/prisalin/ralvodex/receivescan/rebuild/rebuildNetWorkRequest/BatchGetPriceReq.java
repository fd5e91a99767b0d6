package com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest;

import com.prisalin.ralvodex.common.net.io.RequestBean;
import java.util.List;

public class BatchGetPriceReq extends RequestBean<BatchGetPriceReq.BatchGetPriceRequest> {

    public static class BatchGetPriceRequest {
        private String companyNo;
        private String deviceNo;
        private List<com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.BatchGetPriceReq.BatchGetPriceRequest.ItemsBean> items;
        private String mobile;
        private String userNo;

        public String getCompanyNo() {
            return companyNo;
        }

        public void setCompanyNo(String companyNo) {
            this.companyNo = companyNo;
        }

        public String getDeviceNo() {
            return deviceNo;
        }

        public void setDeviceNo(String deviceNo) {
            this.deviceNo = deviceNo;
        }

        public List<com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.BatchGetPriceReq.BatchGetPriceRequest.ItemsBean> getItems() {
            return items;
        }

        public void setItems(List<com.prisalin.ralvodex.receivescan.rebuild.rebuildNetWorkRequest.BatchGetPriceReq.BatchGetPriceRequest.ItemsBean> items) {
            this.items = items;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUserNo() {
            return userNo;
        }

        public void setUserNo(String userNo) {
            this.userNo = userNo;
        }

        public static class ItemsBean {
            private String markingTypes;
            private String productType;
            private String receiveOrderId;
            private String receiverAddress;
            private String senderAddress;
            private Double weight;

            public String getMarkingTypes() {
                return markingTypes;
            }

            public void setMarkingTypes(String markingTypes) {
                this.markingTypes = markingTypes;
            }

            public String getProductType() {
                return productType;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public String getReceiveOrderId() {
                return receiveOrderId;
            }

            public void setReceiveOrderId(String receiveOrderId) {
                this.receiveOrderId = receiveOrderId;
            }

            public String getReceiverAddress() {
                return receiverAddress;
            }

            public void setReceiverAddress(String receiverAddress) {
                this.receiverAddress = receiverAddress;
            }

            public String getSenderAddress() {
                return senderAddress;
            }

            public void setSenderAddress(String senderAddress) {
                this.senderAddress = senderAddress;
            }

            public Double getWeight() {
                return weight;
            }

            public void setWeight(Double weight) {
                this.weight = weight;
            }
        }
    }
}

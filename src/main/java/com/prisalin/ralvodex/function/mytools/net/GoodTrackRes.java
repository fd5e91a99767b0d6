package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;

public class GoodTrackRes extends ResponseBean<GoodTrackRes.GoodTrackResponse> {
    public OrderDetailRes.OrderDetailResponse body;

    public OrderDetailRes.OrderDetailResponse getBody() {
        return body;
    }

    public void setBody(OrderDetailRes.OrderDetailResponse body) {
        this.body = body;
    }

    public static class GoodTrackResponse {

        public static class DataDTO {
            private String mailNo;
            private OrderInfoDTO orderInfo;
            private String orderStatus;
            private TraceListDTO traceList;
            private boolean hasPermission;

            public String getMailNo() {
                return mailNo;
            }

            public void setMailNo(String mailNo) {
                this.mailNo = mailNo;
            }

            public OrderInfoDTO getOrderInfo() {
                return orderInfo;
            }

            public void setOrderInfo(OrderInfoDTO orderInfo) {
                this.orderInfo = orderInfo;
            }

            public String getOrderStatus() {
                return orderStatus;
            }

            public void setOrderStatus(String orderStatus) {
                this.orderStatus = orderStatus;
            }

            public TraceListDTO getTraceList() {
                return traceList;
            }

            public void setTraceList(TraceListDTO traceList) {
                this.traceList = traceList;
            }

            public boolean isHasPermission() {
                return hasPermission;
            }

            public void setHasPermission(boolean hasPermission) {
                this.hasPermission = hasPermission;
            }

            public static class OrderInfoDTO {
                private String senderMobile;
                private String receiverMobile;
                private String senderName;
                private String receiverName;
                private String senderAddress;
                private boolean realNameStatus;
                private String codPrice;
                private String receiverAddress;
                private String senderCity;
                private String topayPrice;

                public String getSenderMobile() {
                    return senderMobile;
                }

                public void setSenderMobile(String senderMobile) {
                    this.senderMobile = senderMobile;
                }

                public String getReceiverMobile() {
                    return receiverMobile;
                }

                public void setReceiverMobile(String receiverMobile) {
                    this.receiverMobile = receiverMobile;
                }

                public String getSenderName() {
                    return senderName;
                }

                public void setSenderName(String senderName) {
                    this.senderName = senderName;
                }

                public String getReceiverName() {
                    return receiverName;
                }

                public void setReceiverName(String receiverName) {
                    this.receiverName = receiverName;
                }

                public String getSenderAddress() {
                    return senderAddress;
                }

                public void setSenderAddress(String senderAddress) {
                    this.senderAddress = senderAddress;
                }

                public boolean isRealNameStatus() {
                    return realNameStatus;
                }

                public void setRealNameStatus(boolean realNameStatus) {
                    this.realNameStatus = realNameStatus;
                }

                public String getCodPrice() {
                    return codPrice;
                }

                public void setCodPrice(String codPrice) {
                    this.codPrice = codPrice;
                }

                public String getReceiverAddress() {
                    return receiverAddress;
                }

                public void setReceiverAddress(String receiverAddress) {
                    this.receiverAddress = receiverAddress;
                }

                public String getSenderCity() {
                    return senderCity;
                }

                public void setSenderCity(String senderCity) {
                    this.senderCity = senderCity;
                }

                public String getTopayPrice() {
                    return topayPrice;
                }

                public void setTopayPrice(String topayPrice) {
                    this.topayPrice = topayPrice;
                }
            }

            public static class TraceListDTO {
                private String scanType;
                private String scanSite;
                private String scanTime;
                private String scanEmpId;
                private String deliveryReceiptCode;
                private String gunId;
                private String volumeWeight;
                private String weight;
                private String bagId;
                private String grpShipId;
                private String sealId;
                private String traceDesc;

                public String getScanType() {
                    return scanType;
                }

                public void setScanType(String scanType) {
                    this.scanType = scanType;
                }

                public String getScanSite() {
                    return scanSite;
                }

                public void setScanSite(String scanSite) {
                    this.scanSite = scanSite;
                }

                public String getScanTime() {
                    return scanTime;
                }

                public void setScanTime(String scanTime) {
                    this.scanTime = scanTime;
                }

                public String getScanEmpId() {
                    return scanEmpId;
                }

                public void setScanEmpId(String scanEmpId) {
                    this.scanEmpId = scanEmpId;
                }

                public String getDeliveryReceiptCode() {
                    return deliveryReceiptCode;
                }

                public void setDeliveryReceiptCode(String deliveryReceiptCode) {
                    this.deliveryReceiptCode = deliveryReceiptCode;
                }

                public String getGunId() {
                    return gunId;
                }

                public void setGunId(String gunId) {
                    this.gunId = gunId;
                }

                public String getVolumeWeight() {
                    return volumeWeight;
                }

                public void setVolumeWeight(String volumeWeight) {
                    this.volumeWeight = volumeWeight;
                }

                public String getWeight() {
                    return weight;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }

                public String getBagId() {
                    return bagId;
                }

                public void setBagId(String bagId) {
                    this.bagId = bagId;
                }

                public String getGrpShipId() {
                    return grpShipId;
                }

                public void setGrpShipId(String grpShipId) {
                    this.grpShipId = grpShipId;
                }

                public String getSealId() {
                    return sealId;
                }

                public void setSealId(String sealId) {
                    this.sealId = sealId;
                }

                public String getTraceDesc() {
                    return traceDesc;
                }

                public void setTraceDesc(String traceDesc) {
                    this.traceDesc = traceDesc;
                }
            }
        }
    }
}

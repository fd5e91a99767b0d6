package com.prisalin.ralvodex.function.mytools.net;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.io.Serializable;
import java.util.List;

public class GoodTrackRes extends ResponseBean<GoodTrackRes.GoodTrackResponse> {

    public static class GoodTrackResponse {
        private boolean result;
        private GoodTrackRes.GoodTrackResponse.DataDTO data;
        private String remark;

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public GoodTrackRes.GoodTrackResponse.DataDTO getData() {
            return data;
        }

        public void setData(GoodTrackRes.GoodTrackResponse.DataDTO data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataDTO {
            private String mailNo;
            private OrderInfoDTO orderInfo;
            private String orderStatus;
            private List<GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO> traceList;
            private boolean hasPermission;
            private String senCityName;
            private String recCityName;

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

            public List<GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO> getTraceList() {
                return traceList;
            }

            public void setTraceList(List<GoodTrackRes.GoodTrackResponse.DataDTO.TraceListDTO> traceList) {
                this.traceList = traceList;
            }

            public boolean isHasPermission() {
                return hasPermission;
            }

            public void setHasPermission(boolean hasPermission) {
                this.hasPermission = hasPermission;
            }

            public String getSenCityName() {
                return senCityName;
            }

            public void setSenCityName(String senCityName) {
                this.senCityName = senCityName;
            }

            public String getRecCityName() {
                return recCityName;
            }

            public void setRecCityName(String recCityName) {
                this.recCityName = recCityName;
            }

            public static class OrderInfoDTO implements Serializable {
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

            public static class TraceListDTO implements Serializable {
                private String scanType;
                private int scanSite;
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

                public int getScanSite() {
                    return scanSite;
                }

                public void setScanSite(int scanSite) {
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

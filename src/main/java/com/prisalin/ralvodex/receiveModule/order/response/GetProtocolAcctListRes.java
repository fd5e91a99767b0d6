package com.prisalin.ralvodex.receiveModule.order.response;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetProtocolAcctListRes extends ResponseBean<GetProtocolAcctListRes.GetProtocolAcctListResonse> {

    public static class GetProtocolAcctListResonse {
        private List<GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean> data;
        private String remark;
        private boolean result;

        public List<GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean> getData() {
            return data;
        }

        public void setData(List<GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean> data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public boolean isResult() {
            return result;
        }

        public void setResult(boolean result) {
            this.result = result;
        }

        public static class DataBean {
            private int isPrinted;
            private Integer receiverCount;
            private String partnerId;
            private List<GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.ReceiverListBean> receiverList;
            private GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.SenderBean sender;

            public int getIsPrinted() {
                return isPrinted;
            }

            public void setIsPrinted(int isPrinted) {
                this.isPrinted = isPrinted;
            }

            public Integer getReceiverCount() {
                return receiverCount;
            }

            public void setReceiverCount(Integer receiverCount) {
                this.receiverCount = receiverCount;
            }

            public String getPartnerId() {
                return partnerId;
            }

            public void setPartnerId(String partnerId) {
                this.partnerId = partnerId;
            }

            public List<GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.ReceiverListBean> getReceiverList() {
                return receiverList;
            }

            public void setReceiverList(List<GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.ReceiverListBean> receiverList) {
                this.receiverList = receiverList;
            }

            public GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.SenderBean getSender() {
                return sender;
            }

            public void setSender(GetProtocolAcctListRes.GetProtocolAcctListResonse.DataBean.SenderBean sender) {
                this.sender = sender;
            }

            public static class SenderBean {
                private String senderMobile;
                private String senderCompany;
                private int realnameStatus;
                private String senderAddress;
                private String senderCity;
                private String senderName;
                private String senderRealname;
                private String telCountdownTime;
                private String telStatus;

                public String getSenderMobile() {
                    return senderMobile;
                }

                public void setSenderMobile(String senderMobile) {
                    this.senderMobile = senderMobile;
                }

                public String getSenderCompany() {
                    return senderCompany;
                }

                public void setSenderCompany(String senderCompany) {
                    this.senderCompany = senderCompany;
                }

                public int getRealnameStatus() {
                    return realnameStatus;
                }

                public void setRealnameStatus(int realnameStatus) {
                    this.realnameStatus = realnameStatus;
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

                public String getSenderName() {
                    return senderName;
                }

                public void setSenderName(String senderName) {
                    this.senderName = senderName;
                }

                public String getSenderRealname() {
                    return senderRealname;
                }

                public void setSenderRealname(String senderRealname) {
                    this.senderRealname = senderRealname;
                }

                public String getTelCountdownTime() {
                    return telCountdownTime;
                }

                public void setTelCountdownTime(String telCountdownTime) {
                    this.telCountdownTime = telCountdownTime;
                }

                public String getTelStatus() {
                    return telStatus;
                }

                public void setTelStatus(String telStatus) {
                    this.telStatus = telStatus;
                }
            }

            public static class ReceiverListBean {
                private String mailno;
                private String orderId;
                private String receiverAddress;
                private String receiverCity;
                private String receiverMobile;
                private String extraRequirement;
                private String feedFreightTime;
                private String freight;
                private String goodsName;
                private String markingInfos;
                private String markingTypes;
                private String orderType;
                private String prodType;
                private String productType;
                private String receiverName;
                private String sendEndTime;
                private String sendStartTime;
                private String weight;

                public String getMailno() {
                    return mailno;
                }

                public void setMailno(String mailno) {
                    this.mailno = mailno;
                }

                public String getOrderId() {
                    return orderId;
                }

                public void setOrderId(String orderId) {
                    this.orderId = orderId;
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

                public String getReceiverMobile() {
                    return receiverMobile;
                }

                public void setReceiverMobile(String receiverMobile) {
                    this.receiverMobile = receiverMobile;
                }

                public String getExtraRequirement() {
                    return extraRequirement;
                }

                public void setExtraRequirement(String extraRequirement) {
                    this.extraRequirement = extraRequirement;
                }

                public String getFeedFreightTime() {
                    return feedFreightTime;
                }

                public void setFeedFreightTime(String feedFreightTime) {
                    this.feedFreightTime = feedFreightTime;
                }

                public String getFreight() {
                    return freight;
                }

                public void setFreight(String freight) {
                    this.freight = freight;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getMarkingInfos() {
                    return markingInfos;
                }

                public void setMarkingInfos(String markingInfos) {
                    this.markingInfos = markingInfos;
                }

                public String getMarkingTypes() {
                    return markingTypes;
                }

                public void setMarkingTypes(String markingTypes) {
                    this.markingTypes = markingTypes;
                }

                public String getOrderType() {
                    return orderType;
                }

                public void setOrderType(String orderType) {
                    this.orderType = orderType;
                }

                public String getProdType() {
                    return prodType;
                }

                public void setProdType(String prodType) {
                    this.prodType = prodType;
                }

                public String getProductType() {
                    return productType;
                }

                public void setProductType(String productType) {
                    this.productType = productType;
                }

                public String getReceiverName() {
                    return receiverName;
                }

                public void setReceiverName(String receiverName) {
                    this.receiverName = receiverName;
                }

                public String getSendEndTime() {
                    return sendEndTime;
                }

                public void setSendEndTime(String sendEndTime) {
                    this.sendEndTime = sendEndTime;
                }

                public String getSendStartTime() {
                    return sendStartTime;
                }

                public void setSendStartTime(String sendStartTime) {
                    this.sendStartTime = sendStartTime;
                }

                public String getWeight() {
                    return weight;
                }

                public void setWeight(String weight) {
                    this.weight = weight;
                }
            }
        }
    }
}

package com.prisalin.ralvodex.function.express.exp_receive.db;

import com.prisalin.ralvodex.common.net.io.ResponseBean;
import java.util.List;

public class GetPrintInfoRes extends ResponseBean<GetPrintInfoRes.QuerysitefuncResponse> {

    public static class QuerysitefuncResponse {

        private DataBean data;

        private String remark;

        public DataBean getData() {
            return data;
        }

        public void setData(DataBean data) {
            this.data = data;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public static class DataBean {

            private PdfInfoBean pdf_info;

            public PdfInfoBean getPdf_info() {
                return pdf_info;
            }

            public void setPdf_info(PdfInfoBean pdf_info) {
                this.pdf_info = pdf_info;
            }

            public static class PdfInfoBean {

                private List<GroupsBean> groups;

                private String mainShipID;

                private int sendType;

                private String codAmount;

                private String goodsName;

                private String goodsTotalAmount;

                private String goodsTotalWeight;

                private String insuredAmount;

                private String midFirstCode;

                private String midSecondCode;

                private String midThirdCode;

                private String payAmount;

                private String recAddress;

                private String recCity;

                private String recCompany;

                private String recName;

                private String recPhone;

                private String receiptAmount;

                private String receiverTransformCenter;

                private String receiverTransformCompany;

                private String remark;

                private String sendAddress;

                private String sendCity;

                private String sendCompany;

                private String sendName;

                private String sendPhone;

                private String senderTransformCenter;

                private String senderTransformCompany;

                public List<GroupsBean> getGroups() {
                    return groups;
                }

                public void setGroups(List<GroupsBean> groups) {
                    this.groups = groups;
                }

                public String getMainShipID() {
                    return mainShipID;
                }

                public void setMainShipID(String mainShipID) {
                    this.mainShipID = mainShipID;
                }

                public int getSendType() {
                    return sendType;
                }

                public void setSendType(int sendType) {
                    this.sendType = sendType;
                }

                public String getCodAmount() {
                    return codAmount;
                }

                public void setCodAmount(String codAmount) {
                    this.codAmount = codAmount;
                }

                public String getGoodsName() {
                    return goodsName;
                }

                public void setGoodsName(String goodsName) {
                    this.goodsName = goodsName;
                }

                public String getGoodsTotalAmount() {
                    return goodsTotalAmount;
                }

                public void setGoodsTotalAmount(String goodsTotalAmount) {
                    this.goodsTotalAmount = goodsTotalAmount;
                }

                public String getGoodsTotalWeight() {
                    return goodsTotalWeight;
                }

                public void setGoodsTotalWeight(String goodsTotalWeight) {
                    this.goodsTotalWeight = goodsTotalWeight;
                }

                public String getInsuredAmount() {
                    return insuredAmount;
                }

                public void setInsuredAmount(String insuredAmount) {
                    this.insuredAmount = insuredAmount;
                }

                public String getMidFirstCode() {
                    return midFirstCode;
                }

                public void setMidFirstCode(String midFirstCode) {
                    this.midFirstCode = midFirstCode;
                }

                public String getMidSecondCode() {
                    return midSecondCode;
                }

                public void setMidSecondCode(String midSecondCode) {
                    this.midSecondCode = midSecondCode;
                }

                public String getMidThirdCode() {
                    return midThirdCode;
                }

                public void setMidThirdCode(String midThirdCode) {
                    this.midThirdCode = midThirdCode;
                }

                public String getPayAmount() {
                    return payAmount;
                }

                public void setPayAmount(String payAmount) {
                    this.payAmount = payAmount;
                }

                public String getRecAddress() {
                    return recAddress;
                }

                public void setRecAddress(String recAddress) {
                    this.recAddress = recAddress;
                }

                public String getRecCity() {
                    return recCity;
                }

                public void setRecCity(String recCity) {
                    this.recCity = recCity;
                }

                public String getRecCompany() {
                    return recCompany;
                }

                public void setRecCompany(String recCompany) {
                    this.recCompany = recCompany;
                }

                public String getRecName() {
                    return recName;
                }

                public void setRecName(String recName) {
                    this.recName = recName;
                }

                public String getRecPhone() {
                    return recPhone;
                }

                public void setRecPhone(String recPhone) {
                    this.recPhone = recPhone;
                }

                public String getReceiptAmount() {
                    return receiptAmount;
                }

                public void setReceiptAmount(String receiptAmount) {
                    this.receiptAmount = receiptAmount;
                }

                public String getReceiverTransformCenter() {
                    return receiverTransformCenter;
                }

                public void setReceiverTransformCenter(String receiverTransformCenter) {
                    this.receiverTransformCenter = receiverTransformCenter;
                }

                public String getReceiverTransformCompany() {
                    return receiverTransformCompany;
                }

                public void setReceiverTransformCompany(String receiverTransformCompany) {
                    this.receiverTransformCompany = receiverTransformCompany;
                }

                public String getRemark() {
                    return remark;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public String getSendAddress() {
                    return sendAddress;
                }

                public void setSendAddress(String sendAddress) {
                    this.sendAddress = sendAddress;
                }

                public String getSendCity() {
                    return sendCity;
                }

                public void setSendCity(String sendCity) {
                    this.sendCity = sendCity;
                }

                public String getSendCompany() {
                    return sendCompany;
                }

                public void setSendCompany(String sendCompany) {
                    this.sendCompany = sendCompany;
                }

                public String getSendName() {
                    return sendName;
                }

                public void setSendName(String sendName) {
                    this.sendName = sendName;
                }

                public String getSendPhone() {
                    return sendPhone;
                }

                public void setSendPhone(String sendPhone) {
                    this.sendPhone = sendPhone;
                }

                public String getSenderTransformCenter() {
                    return senderTransformCenter;
                }

                public void setSenderTransformCenter(String senderTransformCenter) {
                    this.senderTransformCenter = senderTransformCenter;
                }

                public String getSenderTransformCompany() {
                    return senderTransformCompany;
                }

                public void setSenderTransformCompany(String senderTransformCompany) {
                    this.senderTransformCompany = senderTransformCompany;
                }

                public static class GroupsBean {

                    private String goodsPackage;

                    private List<String> subShipIds;

                    private String goodsAmount;

                    private String goodsName;

                    private String goodsSize;

                    private String goodsType;

                    private String goodsWeight;

                    private String groupNO;

                    public String getGoodsPackage() {
                        return goodsPackage;
                    }

                    public void setGoodsPackage(String goodsPackage) {
                        this.goodsPackage = goodsPackage;
                    }

                    public List<String> getSubShipIds() {
                        return subShipIds;
                    }

                    public void setSubShipIds(List<String> subShipIds) {
                        this.subShipIds = subShipIds;
                    }

                    public String getGoodsAmount() {
                        return goodsAmount;
                    }

                    public void setGoodsAmount(String goodsAmount) {
                        this.goodsAmount = goodsAmount;
                    }

                    public String getGoodsName() {
                        return goodsName;
                    }

                    public void setGoodsName(String goodsName) {
                        this.goodsName = goodsName;
                    }

                    public String getGoodsSize() {
                        return goodsSize;
                    }

                    public void setGoodsSize(String goodsSize) {
                        this.goodsSize = goodsSize;
                    }

                    public String getGoodsType() {
                        return goodsType;
                    }

                    public void setGoodsType(String goodsType) {
                        this.goodsType = goodsType;
                    }

                    public String getGoodsWeight() {
                        return goodsWeight;
                    }

                    public void setGoodsWeight(String goodsWeight) {
                        this.goodsWeight = goodsWeight;
                    }

                    public String getGroupNO() {
                        return groupNO;
                    }

                    public void setGroupNO(String groupNO) {
                        this.groupNO = groupNO;
                    }
                }
            }
        }
    }
}

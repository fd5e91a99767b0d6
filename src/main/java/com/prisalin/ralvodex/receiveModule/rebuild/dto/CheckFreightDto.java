package com.prisalin.ralvodex.receiveModule.rebuild.dto;

import java.io.Serializable;

public class CheckFreightDto implements Serializable {
    private String orderType;
    private String partnerId;
    private String payType;
    private String receiveOrderId;
    private String weight;
    private String markingTypes;
    private String payStatus;
    private String receiverAddress;
    private String senderAddress;
    private String isMonthClear;
    private String merchantsExpress;
    private String productType;
    private String receiverCity;
    private String settlementMethod;
    private String yzdVipTag;
    private String freight;
    private String senderCity;

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }

    public String getPayType() {
        return payType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public String getReceiveOrderId() {
        return receiveOrderId;
    }

    public void setReceiveOrderId(String receiveOrderId) {
        this.receiveOrderId = receiveOrderId;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getMarkingTypes() {
        return markingTypes;
    }

    public void setMarkingTypes(String markingTypes) {
        this.markingTypes = markingTypes;
    }

    public String getPayStatus() {
        return payStatus;
    }

    public void setPayStatus(String payStatus) {
        this.payStatus = payStatus;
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

    public String getIsMonthClear() {
        return isMonthClear;
    }

    public void setIsMonthClear(String isMonthClear) {
        this.isMonthClear = isMonthClear;
    }

    public String getMerchantsExpress() {
        return merchantsExpress;
    }

    public void setMerchantsExpress(String merchantsExpress) {
        this.merchantsExpress = merchantsExpress;
    }

    public String getProductType() {
        return productType;
    }

    public void setProductType(String productType) {
        this.productType = productType;
    }

    public String getReceiverCity() {
        return receiverCity;
    }

    public void setReceiverCity(String receiverCity) {
        this.receiverCity = receiverCity;
    }

    public String getSettlementMethod() {
        return settlementMethod;
    }

    public void setSettlementMethod(String settlementMethod) {
        this.settlementMethod = settlementMethod;
    }

    public String getYzdVipTag() {
        return yzdVipTag;
    }

    public void setYzdVipTag(String yzdVipTag) {
        this.yzdVipTag = yzdVipTag;
    }

    public String getFreight() {
        return freight;
    }

    public void setFreight(String freight) {
        this.freight = freight;
    }

    public String getSenderCity() {
        return senderCity;
    }

    public void setSenderCity(String senderCity) {
        this.senderCity = senderCity;
    }
}

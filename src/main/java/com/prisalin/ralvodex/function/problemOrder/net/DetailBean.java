package com.prisalin.ralvodex.function.problemOrder.net;

public class DetailBean {

    private String orderNo;

    private String content;

    private String dealMc;

    private String dealSite;

    private String[] orderPic;

    private String orderStatusEn;

    private String orderType;

    private String receArea;

    private String receCity;

    private String receDetail;

    private String receName;

    private String recePhone;

    private String receProv;

    private String registrationMc;

    private String sendArea;

    private String sendCity;

    private String sendDetail;

    private String sendName;

    private String sendPhone;

    private String sendProv;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDealMc() {
        return dealMc;
    }

    public void setDealMc(String dealMc) {
        this.dealMc = dealMc;
    }

    public String getDealSite() {
        return dealSite;
    }

    public void setDealSite(String dealSite) {
        this.dealSite = dealSite;
    }

    public String[] getOrderPic() {
        return orderPic;
    }

    public void setOrderPic(String[] orderPic) {
        this.orderPic = orderPic;
    }

    public String getOrderStatusEn() {
        return orderStatusEn;
    }

    public void setOrderStatusEn(String orderStatusEn) {
        this.orderStatusEn = orderStatusEn;
    }

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getReceArea() {
        return receArea;
    }

    public void setReceArea(String receArea) {
        this.receArea = receArea;
    }

    public String getReceCity() {
        return receCity;
    }

    public void setReceCity(String receCity) {
        this.receCity = receCity;
    }

    public String getReceDetail() {
        return receDetail;
    }

    public void setReceDetail(String receDetail) {
        this.receDetail = receDetail;
    }

    public String getReceName() {
        return receName;
    }

    public void setReceName(String receName) {
        this.receName = receName;
    }

    public String getRecePhone() {
        return recePhone;
    }

    public void setRecePhone(String recePhone) {
        this.recePhone = recePhone;
    }

    public String getReceProv() {
        return receProv;
    }

    public void setReceProv(String receProv) {
        this.receProv = receProv;
    }

    public String getRegistrationMc() {
        return registrationMc;
    }

    public void setRegistrationMc(String registrationMc) {
        this.registrationMc = registrationMc;
    }

    public String getSendArea() {
        return sendArea;
    }

    public void setSendArea(String sendArea) {
        this.sendArea = sendArea;
    }

    public String getSendCity() {
        return sendCity;
    }

    public void setSendCity(String sendCity) {
        this.sendCity = sendCity;
    }

    public String getSendDetail() {
        return sendDetail;
    }

    public void setSendDetail(String sendDetail) {
        this.sendDetail = sendDetail;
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

    public String getSendProv() {
        return sendProv;
    }

    public void setSendProv(String sendProv) {
        this.sendProv = sendProv;
    }
}

/*
 * Holds one scan record as fourteen string fields, each reachable only through its getter and
 * setter pair. The class has just the implicit no-argument constructor, so every field starts null
 * and stays null until its setter runs. No setter checks or converts its input: null, empty or
 * malformed text is stored as given, and weight and scan time stay plain text, so any number or
 * date parsing falls to the caller.
 */
package com.prisalin.ralvodex.io;

/**
 * Defines no equals or hashCode, so two sheets with the same field values still compare unequal
 * and count as separate entries in a hash set.
 */
public class Sheet {
    /**
     * 批次号
     */
    private String batchNumber;
    /**
     * 运单号
     */
    private String waybillNumber;
    /**
     * 扫描网点
     */
    private String scanSite;
    /**
     * 客户名称
     */
    private String clientName;
    /**
     * 扫描人员
     */
    private String scanPersonnel;
    /**
     * 业务员
     */
    private String businessMan;
    /**
     * 扫描类别
     */
    private String scanCategory;
    /**
     * 扫描时间
     */
    private String scanTime;
    /**
     * 有物无单扫描单号
     */
    private String noteCode;
    /**
     * 备注信息
     */
    private String remarksInformation;
    /**
     * 上一站点ID
     */
    private String priorSiteID;
    /**
     * 货物类型
     */
    private String goodsType;
    /**
     * 运输方式
     */
    private String transType;
    /**
     * 重量
     */
    private String weight;

    public String getBatchNumber() {
        return batchNumber;
    }

    public void setBatchNumber(String batchNumber) {
        this.batchNumber = batchNumber;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public String getScanSite() {
        return scanSite;
    }

    public void setScanSite(String scanSite) {
        this.scanSite = scanSite;
    }

    public String getClientName() {
        return clientName;
    }

    public void setClientName(String clientName) {
        this.clientName = clientName;
    }

    public String getScanPersonnel() {
        return scanPersonnel;
    }

    public void setScanPersonnel(String scanPersonnel) {
        this.scanPersonnel = scanPersonnel;
    }

    public String getBusinessMan() {
        return businessMan;
    }

    public void setBusinessMan(String businessMan) {
        this.businessMan = businessMan;
    }

    public String getScanCategory() {
        return scanCategory;
    }

    public void setScanCategory(String scanCategory) {
        this.scanCategory = scanCategory;
    }

    /**
     * Returns the scan time exactly as it was set; nothing here fixes its format, so sorting these
     * strings orders them by characters, not by time.
     */
    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getNoteCode() {
        return noteCode;
    }

    public void setNoteCode(String noteCode) {
        this.noteCode = noteCode;
    }

    public String getRemarksInformation() {
        return remarksInformation;
    }

    public void setRemarksInformation(String remarksInformation) {
        this.remarksInformation = remarksInformation;
    }

    public String getPriorSiteID() {
        return priorSiteID;
    }

    public void setPriorSiteID(String priorSiteID) {
        this.priorSiteID = priorSiteID;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getTransType() {
        return transType;
    }

    public void setTransType(String transType) {
        this.transType = transType;
    }

    /**
     * Weight comes back as text; a value such as "1.5" needs parsing before arithmetic, and null
     * or empty must be handled by the caller.
     */
    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }
}

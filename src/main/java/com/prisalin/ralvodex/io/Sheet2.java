/*
 * Holds one scan record as eleven string fields, including the next site, the receiving user and a
 * group number. Objects can be built empty and filled through setters, or filled at once by the
 * all-argument constructor. Nothing is validated or converted, so weight and scan time stay text
 * and any field may be null.
 */
package com.prisalin.ralvodex.io;

public class Sheet2 {
    /**
     * 扫描批次
     */
    private String scanBatch;

    /**
     * 扫描运单号
     */
    private String scanMailNo;
    /**
     * 本场站
     */
    private String scanSite;
    /**
     * 下一站
     */
    private String nextSite;

    /**
     * 扫描人员
     */
    private String scanUser;
    /**
     * 收件员
     */
    private String nextUser;
    /**
     * 扫描类别
     */
    private String scanType;
    /**
     * 扫描时间
     */
    private String scanTime;

    /**
     * 货物类型
     */
    private String  goodsType;

    /**
     * 重量
     */
    private String weight;

    /**
     * 简码 波次号
     */
    private String groupNo;

    /**
     * Leaves all eleven fields null, so values then come only through the setters.
     */
    public Sheet2() {
    }

    /**
     * Arguments follow field declaration order and are all strings, so the compiler cannot catch a
     * swap: passing weight before goodsType stores "2.0" as the goods type and the type text as
     * the weight, with no error.
     */
    public Sheet2(String scanBatch, String scanMailNo, String scanSite, String nextSite, String scanUser, String nextUser, String scanType, String scanTime, String goodsType, String weight, String groupNo) {
        this.scanBatch = scanBatch;
        this.scanMailNo = scanMailNo;
        this.scanSite = scanSite;
        this.nextSite = nextSite;
        this.scanUser = scanUser;
        this.nextUser = nextUser;
        this.scanType = scanType;
        this.scanTime = scanTime;
        this.goodsType = goodsType;
        this.weight = weight;
        this.groupNo = groupNo;
    }

    public String getScanBatch() {
        return scanBatch;
    }

    public void setScanBatch(String scanBatch) {
        this.scanBatch = scanBatch;
    }

    public String getScanMailNo() {
        return scanMailNo;
    }

    public void setScanMailNo(String scanMailNo) {
        this.scanMailNo = scanMailNo;
    }

    public String getScanSite() {
        return scanSite;
    }

    public void setScanSite(String scanSite) {
        this.scanSite = scanSite;
    }

    public String getNextSite() {
        return nextSite;
    }

    public void setNextSite(String nextSite) {
        this.nextSite = nextSite;
    }

    public String getScanUser() {
        return scanUser;
    }

    public void setScanUser(String scanUser) {
        this.scanUser = scanUser;
    }

    public String getNextUser() {
        return nextUser;
    }

    public void setNextUser(String nextUser) {
        this.nextUser = nextUser;
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    /**
     * Scan time is returned as stored text, with no format enforced here.
     */
    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    /**
     * The group number is free text, and an empty string and null remain distinct values.
     */
    public String getGroupNo() {
        return groupNo;
    }

    public void setGroupNo(String groupNo) {
        this.groupNo = groupNo;
    }
}

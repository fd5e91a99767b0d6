/*
 * Carries the parameters for an image upload as a mutable bean: a jjdtpCode plus an outlet code,
 * waybill, scan time, type, source system, picture count and digest. Each value has a plain getter
 * and setter, and nothing is checked or computed.
 */
package com.prisalin.ralvodex.function.main.net;

/**
 * 图片上传参数
 */

public class ImageUploadDto {

    /**
     * jjdtpCode is declared at the top while the other fields are declared after their accessors
     * at the end of the class; Java allows instance fields to be used anywhere in the class body.
     */
    private String jjdtpCode;

    public String getJjdtpCode() {
        return jjdtpCode;
    }

    public void setJjdtpCode(String jjdtpCode) {
        this.jjdtpCode = jjdtpCode;
    }


    public void setOutletsCode(String outletsCode) {
        this.outletsCode = outletsCode;
    }

    public String getOutletsCode() {
        return outletsCode;
    }

    //属性outletsCode String 网点编码

    public void setWaybill(String waybill) {
        this.waybill = waybill;
    }

    public String getWaybill() {
        return waybill;
    }

    //属性waybill String 物流单号


    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getScanTime() {
        return scanTime;
    }

    //属性scanTime String 扫描时间


    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }

    //属性type String 类型

    public void setTpSource(String tpSource) {
        this.tpSource = tpSource;
    }

    public String getTpSource() {
        return tpSource;
    }

    //属性tpSource String 来源系统

    public void setImageNumber(int imageNumber) {
        this.imageNumber = imageNumber;
    }

    public int getImageNumber() {
        return imageNumber;
    }

    //属性imageNumber int 图片张数

    public void setDigest(String digest) {
        this.digest = digest;
    }

    public String getDigest() {
        return digest;
    }

    //属性digest String 摘要


    private String outletsCode;
    private String waybill;
    /**
     * scanTime is plain text with no enforced format; the order of scan times is up to whatever
     * fills it.
     */
    private String scanTime;
    private String type;
    private String tpSource;
    /**
     * An int, so it reads 0 until set; nothing here ties it to an actual number of images.
     */
    private int imageNumber;
    /**
     * Stored exactly as given; this class does not compute the digest from any image.
     */
    private String digest;
}

/*
 * Holds one parcel-scan record as mutable fields and turns it into a single pipe-delimited text
 * line through toString. That method first rewrites some fields in place. It removes pipe
 * characters from three free-text fields and fills UDF7 and UDF8 from stored device settings. It
 * then joins 44 fields in a fixed column order and fills an empty scan site or employee from the
 * current user. The scan type passes through getscanType, which trims some codes. The record also
 * moves between Android components as a Parcelable, where the parcel constructor and writeToParcel
 * must read and write the same fields in the same order.
 */
package com.prisalin.ralvodex.receiveModule.order.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.StringUtils;

/**
 * Instances are plain mutable holders with no validation in any setter. Calling toString changes
 * rmkInf, custName, UDF1, UDF7 and UDF8 on the object itself, so later getter calls and later
 * parcels see the rewritten values.
 */
public class ReceiveScanModel implements Parcelable {

    /**
     * Boxed so it can be null. The parcel code writes a presence byte for it, and it never appears
     * in the toString line.
     */
    private Long id;

    /**
     * Goes into the second column of the toString line, right after btchID.
     */
    private String shipID;
    /**
     * Carried by the constructor and the parcel only; toString never outputs it.
     */
    private String loginAccount;
    /**
     * Stored as the raw code. Only the toString line sees the trimmed value that getscanType
     * produces; for example, 9010 is kept here but written as 10.
     */
    private int scanType;
    /**
     * Int flag carried by the constructor and the parcel; toString does not include it.
     */
    private int isUploaded;
    /**
     * Carried by the constructor and the parcel but absent from the toString line, as is
     * isPicUploaded below.
     */
    private String scanPic;
    private int isPicUploaded;

    /**
     * Not part of the toString line; only the constructor and the parcel move it.
     */
    private String orderID;//订单号
    /**
     * First column of the toString line.
     */
    private String btchID;//运单号
    private String GRPShipID;
    private String subShipID;
    private String transShipID;
    private String frgtTyp;//货物类型
    private String frgtWgtRngCD;//货物重量
    private String frgtWgt;
    private String frgtLen;
    private String frgtWid;//货物宽度
    private String frgtHei;//货物高度
    private String frgtVolRngCD;//货物尺寸
    private String frgtVol;//货物体积
    private String transTyp;//运输方式	TransTyp
    private String sealID;//铅封号
    private String carLicID;//车牌号
    private String carLnCD;//车道号
    private String SMSNtfyTyp;//短信通知方式
    private String SMSNtfyMbl;//短信通知目标

    private String expProdType;//快件产品类型
    private String rmkID;
    /**
     * One of the three fields whose pipe characters toString deletes in place, so free text cannot
     * add extra columns.
     */
    private String rmkInf;//备注信息
    /**
     * When null or empty, toString puts the current user's company in this column but leaves the
     * field itself unchanged.
     */
    private String scanSite;//扫描网点
    private String fstScanSit;//始发网点
    private String preScanSite;//上一个扫描网点
    private String nxtScanSite;//下一个扫描网点
    private String nxtScanProv;//目的省
    private String destSite;//目的网点
    private String destSiteAdmnDist;//目的区域
    /**
     * Pipe characters are deleted from this field in place by toString, as with rmkInf and UDF1.
     */
    private String custName;

    /**
     * Like scanEmp, replaced in the toString line by the current user's employee id when null or
     * empty.
     */
    private String delvEmp;//配送员
    private String workEmp;//接单员
    private String scanEmp;//扫描员
    private String workGrpCD;//工组代码
    private String scanTime;//扫描时间时间戳

    /**
     * This and the next two timestamps travel only through the constructor and the parcel; none
     * appear in the toString line.
     */
    private String uploadTime;//上传时间
    private String createTime;//入库时间
    private String updateTime;//更新时间

    /**
     * UDF1 through UDF8 form the last eight columns of the toString line. UDF1 has its pipes
     * stripped, and UDF7 and UDF8 are overwritten on every toString call.
     */
    private String UDF1;
    private String UDF2;
    private String UDF3;
    private String UDF4;
    private String UDF5;
    private String UDF6;
    private String UDF7;
    private String UDF8;
    /**
     * UDF9 through UDF20 never appear in the toString line. The constructor, the accessors and the
     * parcel are their only paths.
     */
    private String UDF9;
    private String UDF10;

    private String UDF11;
    private String UDF12;
    private String UDF13;
    private String UDF14;
    private String UDF15;
    private String UDF16;
    private String UDF17;
    private String UDF18;
    private String UDF19;
    private String UDF20;

    /**
     * These three fields come last in both the constructor and the parcel layout, and toString
     * ignores all of them.
     */
    private String receiveOrderId;//揽件时的订单id
    private int receiveScanIsUploaded;//揽件时是否上传
    private String receiveType;//从哪个界面揽件的

    /**
     * Arguments map one to one onto the fields in declaration order. Several neighbours share the
     * String type, so swapping two arguments compiles without error and silently mixes up columns.
     */
    public ReceiveScanModel(Long id, String shipID, String loginAccount, int scanType, int isUploaded, String scanPic, int isPicUploaded, String orderID, String btchID, String GRPShipID, String subShipID, String transShipID, String frgtTyp, String frgtWgtRngCD, String frgtWgt, String frgtLen, String frgtWid, String frgtHei, String frgtVolRngCD, String frgtVol, String transTyp, String sealID, String carLicID, String carLnCD, String SMSNtfyTyp, String SMSNtfyMbl, String expProdType, String rmkID, String rmkInf, String scanSite, String fstScanSit, String preScanSite, String nxtScanSite, String nxtScanProv, String destSite, String destSiteAdmnDist, String custName, String delvEmp, String workEmp, String scanEmp, String workGrpCD, String scanTime, String uploadTime, String createTime, String updateTime, String UDF1, String UDF2, String UDF3, String UDF4, String UDF5, String UDF6, String UDF7, String UDF8, String UDF9, String UDF10, String UDF11, String UDF12, String UDF13, String UDF14, String UDF15, String UDF16, String UDF17, String UDF18, String UDF19, String UDF20, String receiveOrderId, int receiveScanIsUploaded, String receiveType) {
        this.id = id;
        this.shipID = shipID;
        this.loginAccount = loginAccount;
        this.scanType = scanType;
        this.isUploaded = isUploaded;
        this.scanPic = scanPic;
        this.isPicUploaded = isPicUploaded;
        this.orderID = orderID;
        this.btchID = btchID;
        this.GRPShipID = GRPShipID;
        this.subShipID = subShipID;
        this.transShipID = transShipID;
        this.frgtTyp = frgtTyp;
        this.frgtWgtRngCD = frgtWgtRngCD;
        this.frgtWgt = frgtWgt;
        this.frgtLen = frgtLen;
        this.frgtWid = frgtWid;
        this.frgtHei = frgtHei;
        this.frgtVolRngCD = frgtVolRngCD;
        this.frgtVol = frgtVol;
        this.transTyp = transTyp;
        this.sealID = sealID;
        this.carLicID = carLicID;
        this.carLnCD = carLnCD;
        this.SMSNtfyTyp = SMSNtfyTyp;
        this.SMSNtfyMbl = SMSNtfyMbl;
        this.expProdType = expProdType;
        this.rmkID = rmkID;
        this.rmkInf = rmkInf;
        this.scanSite = scanSite;
        this.fstScanSit = fstScanSit;
        this.preScanSite = preScanSite;
        this.nxtScanSite = nxtScanSite;
        this.nxtScanProv = nxtScanProv;
        this.destSite = destSite;
        this.destSiteAdmnDist = destSiteAdmnDist;
        this.custName = custName;
        this.delvEmp = delvEmp;
        this.workEmp = workEmp;
        this.scanEmp = scanEmp;
        this.workGrpCD = workGrpCD;
        this.scanTime = scanTime;
        this.uploadTime = uploadTime;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.UDF1 = UDF1;
        this.UDF2 = UDF2;
        this.UDF3 = UDF3;
        this.UDF4 = UDF4;
        this.UDF5 = UDF5;
        this.UDF6 = UDF6;
        this.UDF7 = UDF7;
        this.UDF8 = UDF8;
        this.UDF9 = UDF9;
        this.UDF10 = UDF10;
        this.UDF11 = UDF11;
        this.UDF12 = UDF12;
        this.UDF13 = UDF13;
        this.UDF14 = UDF14;
        this.UDF15 = UDF15;
        this.UDF16 = UDF16;
        this.UDF17 = UDF17;
        this.UDF18 = UDF18;
        this.UDF19 = UDF19;
        this.UDF20 = UDF20;
        this.receiveOrderId = receiveOrderId;
        this.receiveScanIsUploaded = receiveScanIsUploaded;
        this.receiveType = receiveType;
    }

    /**
     * Leaves every reference null and every int 0. toString on such an instance still fills the
     * scan site and both employee columns from the current user, and it writes 0 for the scan
     * type.
     */
    public ReceiveScanModel() {
    }


    public String getShipID() {
        return this.shipID;
    }

    public void setShipID(String shipID) {
        this.shipID = shipID;
    }

    public String getLoginAccount() {
        return this.loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    /**
     * Returns the stored code unchanged; use getscanType to get the value written into the upload
     * line.
     */
    public int getScanType() {
        return this.scanType;
    }

    public void setScanType(int scanType) {
        this.scanType = scanType;
    }

    /**
     * Setter and getter store any int; nothing in this class reads the flag or limits its values.
     */
    public int getIsUploaded() {
        return this.isUploaded;
    }

    public void setIsUploaded(int isUploaded) {
        this.isUploaded = isUploaded;
    }

    /**
     * No method in this class reads the stored picture value; it is only passed through the
     * accessors and the parcel.
     */
    public String getScanPic() {
        return this.scanPic;
    }

    public void setScanPic(String scanPic) {
        this.scanPic = scanPic;
    }

    public int getIsPicUploaded() {
        return this.isPicUploaded;
    }

    public void setIsPicUploaded(int isPicUploaded) {
        this.isPicUploaded = isPicUploaded;
    }

    public String getOrderID() {
        return this.orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getBtchID() {
        return this.btchID;
    }

    public void setBtchID(String btchID) {
        this.btchID = btchID;
    }

    public String getGRPShipID() {
        return this.GRPShipID;
    }

    public void setGRPShipID(String GRPShipID) {
        this.GRPShipID = GRPShipID;
    }

    public String getSubShipID() {
        return this.subShipID;
    }

    public void setSubShipID(String subShipID) {
        this.subShipID = subShipID;
    }

    public String getTransShipID() {
        return this.transShipID;
    }

    public void setTransShipID(String transShipID) {
        this.transShipID = transShipID;
    }

    public String getFrgtTyp() {
        return this.frgtTyp;
    }

    public void setFrgtTyp(String frgtTyp) {
        this.frgtTyp = frgtTyp;
    }

    public String getFrgtWgtRngCD() {
        return this.frgtWgtRngCD;
    }

    public void setFrgtWgtRngCD(String frgtWgtRngCD) {
        this.frgtWgtRngCD = frgtWgtRngCD;
    }

    public String getFrgtWgt() {
        return this.frgtWgt;
    }

    public void setFrgtWgt(String frgtWgt) {
        this.frgtWgt = frgtWgt;
    }

    public String getFrgtLen() {
        return this.frgtLen;
    }

    public void setFrgtLen(String frgtLen) {
        this.frgtLen = frgtLen;
    }

    public String getFrgtWid() {
        return this.frgtWid;
    }

    public void setFrgtWid(String frgtWid) {
        this.frgtWid = frgtWid;
    }

    public String getFrgtHei() {
        return this.frgtHei;
    }

    public void setFrgtHei(String frgtHei) {
        this.frgtHei = frgtHei;
    }

    public String getFrgtVolRngCD() {
        return this.frgtVolRngCD;
    }

    public void setFrgtVolRngCD(String frgtVolRngCD) {
        this.frgtVolRngCD = frgtVolRngCD;
    }

    public String getFrgtVol() {
        return this.frgtVol;
    }

    public void setFrgtVol(String frgtVol) {
        this.frgtVol = frgtVol;
    }

    public String getTransTyp() {
        return this.transTyp;
    }

    public void setTransTyp(String transTyp) {
        this.transTyp = transTyp;
    }

    public String getSealID() {
        return this.sealID;
    }

    public void setSealID(String sealID) {
        this.sealID = sealID;
    }

    public String getCarLicID() {
        return this.carLicID;
    }

    public void setCarLicID(String carLicID) {
        this.carLicID = carLicID;
    }

    public String getCarLnCD() {
        return this.carLnCD;
    }

    public void setCarLnCD(String carLnCD) {
        this.carLnCD = carLnCD;
    }

    public String getSMSNtfyTyp() {
        return this.SMSNtfyTyp;
    }

    public void setSMSNtfyTyp(String SMSNtfyTyp) {
        this.SMSNtfyTyp = SMSNtfyTyp;
    }

    public String getSMSNtfyMbl() {
        return this.SMSNtfyMbl;
    }

    public void setSMSNtfyMbl(String SMSNtfyMbl) {
        this.SMSNtfyMbl = SMSNtfyMbl;
    }

    public String getExpProdType() {
        return this.expProdType;
    }

    public void setExpProdType(String expProdType) {
        this.expProdType = expProdType;
    }

    public String getRmkID() {
        return this.rmkID;
    }

    public void setRmkID(String rmkID) {
        this.rmkID = rmkID;
    }

    public String getRmkInf() {
        return this.rmkInf;
    }

    public void setRmkInf(String rmkInf) {
        this.rmkInf = rmkInf;
    }

    /**
     * Returns the raw field, which may be empty even though the toString line shows a company code
     * in its place.
     */
    public String getScanSite() {
        return this.scanSite;
    }

    public void setScanSite(String scanSite) {
        this.scanSite = scanSite;
    }

    /**
     * Spelled fstScanSit, without a final e, across its accessors and parcel code; any reflection
     * or mapping keyed on names must use that spelling.
     */
    public String getFstScanSit() {
        return this.fstScanSit;
    }

    public void setFstScanSit(String fstScanSit) {
        this.fstScanSit = fstScanSit;
    }

    public String getPreScanSite() {
        return this.preScanSite;
    }

    public void setPreScanSite(String preScanSite) {
        this.preScanSite = preScanSite;
    }

    public String getNxtScanSite() {
        return this.nxtScanSite;
    }

    public void setNxtScanSite(String nxtScanSite) {
        this.nxtScanSite = nxtScanSite;
    }

    public String getNxtScanProv() {
        return this.nxtScanProv;
    }

    public void setNxtScanProv(String nxtScanProv) {
        this.nxtScanProv = nxtScanProv;
    }

    public String getDestSite() {
        return this.destSite;
    }

    public void setDestSite(String destSite) {
        this.destSite = destSite;
    }

    public String getDestSiteAdmnDist() {
        return this.destSiteAdmnDist;
    }

    public void setDestSiteAdmnDist(String destSiteAdmnDist) {
        this.destSiteAdmnDist = destSiteAdmnDist;
    }

    public String getCustName() {
        return this.custName;
    }

    public void setCustName(String custName) {
        this.custName = custName;
    }

    /**
     * Returns the raw value; the current-user fallback applies only when toString builds its line.
     */
    public String getDelvEmp() {
        return this.delvEmp;
    }

    public void setDelvEmp(String delvEmp) {
        this.delvEmp = delvEmp;
    }

    public String getWorkEmp() {
        return this.workEmp;
    }

    public void setWorkEmp(String workEmp) {
        this.workEmp = workEmp;
    }

    public String getScanEmp() {
        return this.scanEmp;
    }

    public void setScanEmp(String scanEmp) {
        this.scanEmp = scanEmp;
    }

    public String getWorkGrpCD() {
        return this.workGrpCD;
    }

    public void setWorkGrpCD(String workGrpCD) {
        this.workGrpCD = workGrpCD;
    }

    public String getScanTime() {
        return this.scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getUploadTime() {
        return this.uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    public String getCreateTime() {
        return this.createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public String getUDF1() {
        return this.UDF1;
    }

    public void setUDF1(String UDF1) {
        this.UDF1 = UDF1;
    }

    public String getUDF2() {
        return this.UDF2;
    }

    public void setUDF2(String UDF2) {
        this.UDF2 = UDF2;
    }

    public String getUDF3() {
        return this.UDF3;
    }

    public void setUDF3(String UDF3) {
        this.UDF3 = UDF3;
    }

    public String getUDF4() {
        return this.UDF4;
    }

    public void setUDF4(String UDF4) {
        this.UDF4 = UDF4;
    }

    public String getUDF5() {
        return this.UDF5;
    }

    public void setUDF5(String UDF5) {
        this.UDF5 = UDF5;
    }

    public String getUDF6() {
        return this.UDF6;
    }

    public void setUDF6(String UDF6) {
        this.UDF6 = UDF6;
    }

    /**
     * After toString has run, this returns the device-derived value or an empty string, not
     * whatever was set or unparcelled before.
     */
    public String getUDF7() {
        return this.UDF7;
    }

    public void setUDF7(String UDF7) {
        this.UDF7 = UDF7;
    }

    /**
     * After toString has run, this likewise returns the overwritten UDF8 value.
     */
    public String getUDF8() {
        return this.UDF8;
    }

    public void setUDF8(String UDF8) {
        this.UDF8 = UDF8;
    }

    public String getUDF9() {
        return this.UDF9;
    }

    public void setUDF9(String UDF9) {
        this.UDF9 = UDF9;
    }

    public String getUDF10() {
        return this.UDF10;
    }

    public void setUDF10(String UDF10) {
        this.UDF10 = UDF10;
    }

    public String getUDF11() {
        return this.UDF11;
    }

    public void setUDF11(String UDF11) {
        this.UDF11 = UDF11;
    }

    public String getUDF12() {
        return this.UDF12;
    }

    public void setUDF12(String UDF12) {
        this.UDF12 = UDF12;
    }

    public String getUDF13() {
        return this.UDF13;
    }

    public void setUDF13(String UDF13) {
        this.UDF13 = UDF13;
    }

    public String getUDF14() {
        return this.UDF14;
    }

    public void setUDF14(String UDF14) {
        this.UDF14 = UDF14;
    }

    public String getUDF15() {
        return this.UDF15;
    }

    public void setUDF15(String UDF15) {
        this.UDF15 = UDF15;
    }

    public String getUDF16() {
        return this.UDF16;
    }

    public void setUDF16(String UDF16) {
        this.UDF16 = UDF16;
    }

    public String getUDF17() {
        return this.UDF17;
    }

    public void setUDF17(String UDF17) {
        this.UDF17 = UDF17;
    }

    public String getUDF18() {
        return this.UDF18;
    }

    public void setUDF18(String UDF18) {
        this.UDF18 = UDF18;
    }

    public String getUDF19() {
        return this.UDF19;
    }

    public void setUDF19(String UDF19) {
        this.UDF19 = UDF19;
    }

    public String getUDF20() {
        return this.UDF20;
    }

    public void setUDF20(String UDF20) {
        this.UDF20 = UDF20;
    }

    public String getReceiveOrderId() {
        return receiveOrderId;
    }

    public void setReceiveOrderId(String receiveOrderId) {
        this.receiveOrderId = receiveOrderId;
    }

    public int getReceiveScanIsUploaded() {
        return receiveScanIsUploaded;
    }

    public void setReceiveScanIsUploaded(int receiveScanIsUploaded) {
        this.receiveScanIsUploaded = receiveScanIsUploaded;
    }

    public String getReceiveType() {
        return receiveType;
    }

    public void setReceiveType(String receiveType) {
        this.receiveType = receiveType;
    }

    /**
     * May return null when the id was never set, for example after the no-argument constructor.
     */
    public Long getId() {
        return id;
    }

    public void setId(Long id) {
        this.id = id;
    }


    /**
     * Not a debug dump. It builds the record line and also writes back into fields, so calling it
     * twice can give different results if device settings change in between.
     */
    @Override
    public String toString() {
        // A pipe inside these values would shift every later column by one. It is removed here
        // before joining; other fields are not checked.
        if (rmkInf != null && rmkInf.contains("|")) {
            rmkInf = rmkInf.replaceAll("\\|", "");
        }
        if (custName != null && custName.contains("|")) {
            custName = custName.replaceAll("\\|", "");
        }
        if (UDF1 != null && UDF1.contains("|")) {
            UDF1 = UDF1.replaceAll("\\|", "");
        }

        // Only the two listed device types read the stored model and serial values, with an empty
        // default when absent. Every other device gets blank UDF7 and UDF8.
        if (DeviceType.getType() == DeviceType.M7 || DeviceType.getType() == DeviceType.I6200S) {
            UDF7 = SPController.getInstance().getValue("m7_model", "");
            UDF8 = SPController.getInstance().getValue("m7_sn", "");
        } else {
            UDF7 = "";//机型
            UDF8 = "";//终端号
        }

        // The column order is fixed: 44 values joined by 43 pipes. Moving, adding or dropping a
        // term changes the position of every column after it.
        String temp = btchID + "|"
                + shipID + "|"
                + GRPShipID + "|"
                + subShipID + "|"
                + transShipID + "|"
                + frgtTyp + "|"
                + frgtWgtRngCD + "|"
                + frgtWgt + "|"
                + frgtLen + "|"
                + frgtWid + "|"
                + frgtHei + "|"
                + frgtVolRngCD + "|"
                + frgtVol + "|"
                + transTyp + "|"
                + sealID + "|"
                + carLicID + "|"
                + carLnCD + "|"
                + SMSNtfyTyp + "|"
                + SMSNtfyMbl + "|"
                + expProdType + "|"
                + rmkID + "|"
                + rmkInf + "|"
                + getScanSite(scanSite) + "|"
                + fstScanSit + "|"
                + preScanSite + "|"
                + nxtScanSite + "|"
                + nxtScanProv + "|"
                + destSite + "|"
                + destSiteAdmnDist + "|"
                + custName + "|"
                + getScanEmp(delvEmp) + "|"
                + workEmp + "|"
                + getScanEmp(scanEmp) + "|"
                + workGrpCD + "|"
                + getscanType(scanType) + "|"
                + scanTime + "|"
                + UDF1 + "|"
                + UDF2 + "|"
                + UDF3 + "|"
                + UDF4 + "|"
                + UDF5 + "|"
                + UDF6 + "|"
                + UDF7 + "|"
                + UDF8;

        // String concatenation turns a null field into the four letters null. This removes them
        // only where they fill a whole column, so such a field becomes an empty slot between its pipes.
        return temp.replaceAll("(?<![^|])null(?![^|])", "");
    }

    /**
     * Public and stateless apart from its argument. It maps only the three codes checked below;
     * every other code, including other 9000 or 8000 codes, is returned unchanged.
     */
    public int getscanType(int scanType) {
        int i = 0;

        if (9010 == scanType) {//这种编码方案,9000开头的scanType上传时,都去掉9000
            // Matches only 9010 exactly; 9010 % 9000 gives 10.
            i = scanType % 9000;
        } else if (8014 == scanType || 8010 == scanType) {
            // 8014 % 8000 gives 14, and 8010 % 8000 gives 10, so 8010 and 9010 both come out as
            // 10.
            i = scanType % 8000;
        } else {
            // For example, 9011 or 8020 pass through as written because none of the equality
            // checks match.
            i = scanType;
        }

        return i;
    }


    /**
     * Called once per toString. The fallback reads the current user at that moment and does not
     * store the result in scanSite.
     */
    private String getScanSite(String scanSite) {

        if (!StringUtils.isEmpty(scanSite))
            return scanSite;
        return CommonUtil.getCurrentUser().getCompany();//为空时用登录账号的公司代码
    }

    /**
     * Serves both the delvEmp and scanEmp columns despite its parameter name. A null or empty
     * value becomes the current user's employee id, and a non-empty value is returned unchanged.
     */
    private String getScanEmp(String delvEmp) {

        if (!StringUtils.isEmpty(delvEmp))
            return delvEmp;
        return CommonUtil.getCurrentUser().getEmpid();//为空时用登录账号的员工号
    }


    /**
     * Reads values in exactly the order writeToParcel writes them. Any field added or moved in one
     * method must be mirrored in the other, or every later value is read from the wrong slot.
     */
    protected ReceiveScanModel(Parcel in) {
        // A zero marker byte means the id was null and no long follows; any other byte means a
        // long follows.
        if (in.readByte() == 0) {
            id = null;
        } else {
            id = in.readLong();
        }
        shipID = in.readString();
        loginAccount = in.readString();
        scanType = in.readInt();
        isUploaded = in.readInt();
        scanPic = in.readString();
        isPicUploaded = in.readInt();
        orderID = in.readString();
        btchID = in.readString();
        GRPShipID = in.readString();
        subShipID = in.readString();
        transShipID = in.readString();
        frgtTyp = in.readString();
        frgtWgtRngCD = in.readString();
        frgtWgt = in.readString();
        frgtLen = in.readString();
        frgtWid = in.readString();
        frgtHei = in.readString();
        frgtVolRngCD = in.readString();
        frgtVol = in.readString();
        transTyp = in.readString();
        sealID = in.readString();
        carLicID = in.readString();
        carLnCD = in.readString();
        SMSNtfyTyp = in.readString();
        SMSNtfyMbl = in.readString();
        expProdType = in.readString();
        rmkID = in.readString();
        rmkInf = in.readString();
        scanSite = in.readString();
        fstScanSit = in.readString();
        preScanSite = in.readString();
        nxtScanSite = in.readString();
        nxtScanProv = in.readString();
        destSite = in.readString();
        destSiteAdmnDist = in.readString();
        custName = in.readString();
        delvEmp = in.readString();
        workEmp = in.readString();
        scanEmp = in.readString();
        workGrpCD = in.readString();
        scanTime = in.readString();
        uploadTime = in.readString();
        createTime = in.readString();
        updateTime = in.readString();
        UDF1 = in.readString();
        UDF2 = in.readString();
        UDF3 = in.readString();
        UDF4 = in.readString();
        UDF5 = in.readString();
        UDF6 = in.readString();
        UDF7 = in.readString();
        UDF8 = in.readString();
        UDF9 = in.readString();
        UDF10 = in.readString();
        UDF11 = in.readString();
        UDF12 = in.readString();
        UDF13 = in.readString();
        UDF14 = in.readString();
        UDF15 = in.readString();
        UDF16 = in.readString();
        UDF17 = in.readString();
        UDF18 = in.readString();
        UDF19 = in.readString();
        UDF20 = in.readString();
        receiveOrderId = in.readString();
        // Read as an int to match writeInt below. Reading it as a String would misalign the final
        // receiveType value.
        receiveScanIsUploaded = in.readInt();
        receiveType = in.readString();
    }

    /**
     * Writes the raw fields, not the toString line. Values already rewritten by an earlier
     * toString call are what get sent.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The marker byte makes a null id survive the round trip, because a long alone cannot
        // express null.
        if (id == null) {
            dest.writeByte((byte) 0);
        } else {
            dest.writeByte((byte) 1);
            dest.writeLong(id);
        }
        dest.writeString(shipID);
        dest.writeString(loginAccount);
        dest.writeInt(scanType);
        dest.writeInt(isUploaded);
        dest.writeString(scanPic);
        dest.writeInt(isPicUploaded);
        dest.writeString(orderID);
        dest.writeString(btchID);
        dest.writeString(GRPShipID);
        dest.writeString(subShipID);
        dest.writeString(transShipID);
        dest.writeString(frgtTyp);
        dest.writeString(frgtWgtRngCD);
        dest.writeString(frgtWgt);
        dest.writeString(frgtLen);
        dest.writeString(frgtWid);
        dest.writeString(frgtHei);
        dest.writeString(frgtVolRngCD);
        dest.writeString(frgtVol);
        dest.writeString(transTyp);
        dest.writeString(sealID);
        dest.writeString(carLicID);
        dest.writeString(carLnCD);
        dest.writeString(SMSNtfyTyp);
        dest.writeString(SMSNtfyMbl);
        dest.writeString(expProdType);
        dest.writeString(rmkID);
        dest.writeString(rmkInf);
        dest.writeString(scanSite);
        dest.writeString(fstScanSit);
        dest.writeString(preScanSite);
        dest.writeString(nxtScanSite);
        dest.writeString(nxtScanProv);
        dest.writeString(destSite);
        dest.writeString(destSiteAdmnDist);
        dest.writeString(custName);
        dest.writeString(delvEmp);
        dest.writeString(workEmp);
        dest.writeString(scanEmp);
        dest.writeString(workGrpCD);
        dest.writeString(scanTime);
        dest.writeString(uploadTime);
        dest.writeString(createTime);
        dest.writeString(updateTime);
        dest.writeString(UDF1);
        dest.writeString(UDF2);
        dest.writeString(UDF3);
        dest.writeString(UDF4);
        dest.writeString(UDF5);
        dest.writeString(UDF6);
        dest.writeString(UDF7);
        dest.writeString(UDF8);
        dest.writeString(UDF9);
        dest.writeString(UDF10);
        dest.writeString(UDF11);
        dest.writeString(UDF12);
        dest.writeString(UDF13);
        dest.writeString(UDF14);
        dest.writeString(UDF15);
        dest.writeString(UDF16);
        dest.writeString(UDF17);
        dest.writeString(UDF18);
        dest.writeString(UDF19);
        dest.writeString(UDF20);
        dest.writeString(receiveOrderId);
        dest.writeInt(receiveScanIsUploaded);
        dest.writeString(receiveType);
    }

    /**
     * Zero tells the platform that the parcel holds no special objects such as file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The platform finds this factory through the public static field named CREATOR. Renaming it
     * or making it non-static breaks unparcelling of this type.
     */
    public static final Creator<ReceiveScanModel> CREATOR = new Creator<ReceiveScanModel>() {
        @Override
        public ReceiveScanModel createFromParcel(Parcel in) {
            return new ReceiveScanModel(in);
        }

        @Override
        public ReceiveScanModel[] newArray(int size) {
            // Returns an array of nulls of the requested size; the platform fills the slots
            // itself.
            return new ReceiveScanModel[size];
        }
    };
}

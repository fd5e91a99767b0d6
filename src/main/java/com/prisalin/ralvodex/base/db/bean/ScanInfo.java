/*
 * Maps one row of the tmsScanList table to a Java object through ORMLite annotations, holding one
 * scan of a waybill with its freight, routing, staff and time details plus twenty spare text
 * columns. ORMLite reads and writes the private fields directly by reflection, so the getters and
 * setters serve application code and do not change how rows are stored. The row key is the
 * generated integer id, while shipID, loginAccount and scanType together form a unique
 * combination, so inserting a second row with the same three non-null values is rejected by the
 * database. Every field names its column explicitly, so renaming a field does not move its column.
 * Most measurements and times are kept as text, and toString joins a fixed subset of fields with
 * pipes.
 */
package com.prisalin.ralvodex.base.db.bean;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

/**
 * <p>
 * tmsScanList 扫描信息表实体类
 */

@DatabaseTable(tableName = "tmsScanList")
public class ScanInfo implements Serializable
{

    /**
     * 主键
     */
    @DatabaseField(generatedId = true)
    private int id;

    /**
     * 运单号
     */
    @DatabaseField(columnName = "shipID", uniqueCombo = true, index = true)
    private String shipID;

    /**
     * 登录账号
     */
    @DatabaseField(columnName = "loginAccount", uniqueCombo = true, index = true)
    private String loginAccount;

    /**
     * 扫描类型
     */
    @DatabaseField(columnName = "scanType", uniqueCombo = true, index = true)
    private int scanType;

    /**
     * 是否已上传
     */
    @DatabaseField(columnName = "isUploaded", index = true)
    private int isUploaded;

    /**
     * 上传图片
     */
    @DatabaseField(columnName = "scanPic")
    private String scanPic;

    /**
     * 图片是否已上传
     */
    @DatabaseField(columnName = "isPicUploaded")
    private int isPicUploaded;

    /**
     * 订单号
     */
    @DatabaseField(columnName = "orderID")
    private String orderID;

    /**
     * 批次号
     */
    @DatabaseField(columnName = "btchID", defaultValue = "")
    private String btchID;

    /**
     * 集团运单号
     */
    @DatabaseField(columnName = "GRPShipID", defaultValue = "")
    private String GRPShipID;

    /**
     * 子运单号
     */
    @DatabaseField(columnName = "subShipID", defaultValue = "")
    private String subShipID;

    /**
     * 转单往来件运单
     */
    @DatabaseField(columnName = "transShipID", defaultValue = "")
    private String transShipID;

    /**
     * 货运类型
     */
    @DatabaseField(columnName = "frgtTyp", defaultValue = "")
    private String frgtTyp;

    /**
     * 货运重量范围标识
     */
    @DatabaseField(columnName = "frgtWgtRngCD", defaultValue = "")
    private String frgtWgtRngCD;

    /**
     * 货运重量
     */
    @DatabaseField(columnName = "frgtWgt", defaultValue = "")
    private String frgtWgt;

    /**
     * 货运长度
     */
    @DatabaseField(columnName = "frgtLen", defaultValue = "")
    private String frgtLen;

    /**
     * 货运宽度
     */
    @DatabaseField(columnName = "frgtWid", defaultValue = "")
    private String frgtWid;

    /**
     * 货运高度
     */
    @DatabaseField(columnName = "frgtHei", defaultValue = "")
    private String frgtHei;

    /**
     * 货运体积范围标识
     */
    @DatabaseField(columnName = "frgtVolRngCD", defaultValue = "")
    private String frgtVolRngCD;

    /**
     * 货运体积
     */
    @DatabaseField(columnName = "frgtVol", defaultValue = "")
    private String frgtVol;

    /**
     * 货物中转类型
     */
    @DatabaseField(columnName = "transTyp", defaultValue = "")
    private String transTyp;

    /**
     * 铅封号
     */
    @DatabaseField(columnName = "sealID", defaultValue = "")
    private String sealID;

    /**
     * 车牌号
     */
    @DatabaseField(columnName = "carLicID", defaultValue = "")
    private String carLicID;

    /**
     * 线路代码
     */
    @DatabaseField(columnName = "carLnCD", defaultValue = "")
    private String carLnCD;

    /**
     * 短信通知类型
     */
    @DatabaseField(columnName = "SMSNtfyTyp", defaultValue = "")
    private String SMSNtfyTyp;

    /**
     * 短信通知移动电话
     */
    @DatabaseField(columnName = "SMSNtfyMbl", defaultValue = "")
    private String SMSNtfyMbl;

    /**
     * 快件产品类型
     */
    @DatabaseField(columnName = "expProdType", defaultValue = "")
    private String expProdType;

    /**
     * 备注编号
     */
    @DatabaseField(columnName = "rmkID", defaultValue = "")
    private String rmkID;

    /**
     * 备注信息
     */
    @DatabaseField(columnName = "rmkInf", defaultValue = "")
    private String rmkInf;

    /**
     * 扫描网点
     */
    @DatabaseField(columnName = "scanSite", defaultValue = "")
    private String scanSite;

    /**
     * 首次扫描网点
     */
    @DatabaseField(columnName = "fstScanSit", defaultValue = "")
    private String fstScanSit;

    /**
     * 上一扫描网点
     */
    @DatabaseField(columnName = "preScanSite", defaultValue = "")
    private String preScanSite;

    /**
     * 下一扫描网点
     */
    @DatabaseField(columnName = "nxtScanSite", defaultValue = "")
    private String nxtScanSite;

    /**
     * 下一扫描网点所属省
     */
    @DatabaseField(columnName = "nxtScanProv", defaultValue = "")
    private String nxtScanProv;

    /**
     * 目的地网点
     */
    @DatabaseField(columnName = "destSite", defaultValue = "")
    private String destSite;

    /**
     * 目的地网点行政区划
     */
    @DatabaseField(columnName = "destSiteAdmnDist", defaultValue = "")
    private String destSiteAdmnDist;

    /**
     * 客户名称
     */
    @DatabaseField(columnName = "custName", defaultValue = "")
    private String custName;

    /**
     * 配送员工
     */
    @DatabaseField(columnName = "delvEmp", defaultValue = "")
    private String delvEmp;

    /**
     * 运营员工
     */
    @DatabaseField(columnName = "workEmp", defaultValue = "")
    private String workEmp;

    /**
     * 扫描员工
     */
    @DatabaseField(columnName = "scanEmp", defaultValue = "")
    private String scanEmp;

    /**
     * 营运组CD
     */
    @DatabaseField(columnName = "workGrpCD", defaultValue = "")
    private String workGrpCD;

    /**
     * 扫描时间
     */
    @DatabaseField(columnName = "scanTime", defaultValue = "")
    private String scanTime;

    /**
     * 上传时间
     */
    @DatabaseField(columnName = "uploadTime", defaultValue = "")
    private String uploadTime;

    /**
     * 创建时间
     */
    @DatabaseField(columnName = "createTime", defaultValue = "")
    private String createTime;

    /**
     * 更新时间
     */
    @DatabaseField(columnName = "updateTime", defaultValue = "")
    private String updateTime;

    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF1", defaultValue = "")
    private String UDF1;

    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF2", defaultValue = "")
    private String UDF2;

    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF3", defaultValue = "")
    private String UDF3;

    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF4", defaultValue = "")
    private String UDF4;

    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF5", defaultValue = "")
    private String UDF5;

    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF6", defaultValue = "")
    private String UDF6;

    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF7", defaultValue = "")
    private String UDF7;

    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF8", defaultValue = "")
    private String UDF8;

    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF9", defaultValue = "")
    private String UDF9;

    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF10")
    private String UDF10;
    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF11")
    private String UDF11;
    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF12")
    private String UDF12;
    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF13")
    private String UDF13;
    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF14")
    private String UDF14;
    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF15")
    private String UDF15;
    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF16")
    private String UDF16;
    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF17")
    private String UDF17;
    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF18")
    private String UDF18;
    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF19")
    private String UDF19;
    /**
     * 预留字段
     */
    @DatabaseField(columnName = "UDF20")
    private String UDF20;

    /**
     * Waybill number, the first of the three columns in the unique combination, and indexed on its
     * own so lookups by waybill can use that index. Changing it on a row that is already stored
     * and then updating can collide with another row holding the same loginAccount and scanType,
     * and the database rejects that update.
     */
    public String getShipID()
    {
        return shipID;
    }

    /**
     * No trimming or validation happens here, so two waybill numbers that differ only by
     * surrounding spaces count as distinct values in the unique combination.
     */
    public void setShipID(String shipID)
    {
        this.shipID = shipID;
    }

    /**
     * Second column of the unique combination, so the same waybill scanned with the same type
     * under two different accounts is stored as two separate rows.
     */
    public String getLoginAccount()
    {
        return loginAccount;
    }

    /**
     * Stored as given; an account value that is never set stays null.
     */
    public void setLoginAccount(String loginAccount)
    {
        this.loginAccount = loginAccount;
    }

    /**
     * Third column of the unique combination. Being a primitive int, it reads 0 on a fresh object
     * until set, so an unset type still takes part in the uniqueness check; for example, waybill
     * S1 saved twice by account A without a type collides on the triple (S1, A, 0).
     */
    public int getScanType()
    {
        return scanType;
    }

    /**
     * Any int is accepted; no range or known-value check is made here.
     */
    public void setScanType(int scanType)
    {
        this.scanType = scanType;
    }

    /**
     * Upload state is kept as an int rather than a boolean and has its own index, so filtering
     * rows by this value can use that index. As a primitive it reads 0 on a new object until set.
     */
    public int getIsUploaded()
    {
        return isUploaded;
    }

    /**
     * Any int is accepted, with no restriction to particular values.
     */
    public void setIsUploaded(int isUploaded)
    {
        this.isUploaded = isUploaded;
    }

    /**
     * The picture reference is a plain string. This class neither opens nor checks what the string
     * refers to, and the picture's upload state is tracked separately in isPicUploaded.
     */
    public String getScanPic()
    {
        return scanPic;
    }

    public void setScanPic(String scanPic)
    {
        this.scanPic = scanPic;
    }

    /**
     * Unlike isUploaded, this flag has no index of its own, so queries filtering on picture upload
     * state cannot use a dedicated index. It also reads 0 on a new object until set.
     */
    public int getIsPicUploaded()
    {
        return isPicUploaded;
    }

    public void setIsPicUploaded(int isPicUploaded)
    {
        this.isPicUploaded = isPicUploaded;
    }

    /**
     * The order number has no index and no declared column default, as with shipID, loginAccount
     * and scanPic. Most other text columns declare one.
     */
    public String getOrderID()
    {
        return orderID;
    }

    public void setOrderID(String orderID)
    {
        this.orderID = orderID;
    }

    /**
     * The batch number is the first value written by toString.
     */
    public String getBtchID()
    {
        return btchID;
    }

    public void setBtchID(String btchID)
    {
        this.btchID = btchID;
    }

    public String getGRPShipID()
    {
        return GRPShipID;
    }

    /**
     * The parameter differs from the field only in the case of its first letter, so the bare
     * assignment reaches the field without needing this. The same pattern holds for the SMS and
     * UDF setters below.
     */
    public void setGRPShipID(String gRPShipID)
    {
        GRPShipID = gRPShipID;
    }

    public String getSubShipID()
    {
        return subShipID;
    }

    public void setSubShipID(String subShipID)
    {
        this.subShipID = subShipID;
    }

    public String getTransShipID()
    {
        return transShipID;
    }

    public void setTransShipID(String transShipID)
    {
        this.transShipID = transShipID;
    }

    public String getFrgtTyp()
    {
        return frgtTyp;
    }

    public void setFrgtTyp(String frgtTyp)
    {
        this.frgtTyp = frgtTyp;
    }

    /**
     * The range code is stored separately from the weight value, and nothing here keeps the two
     * consistent.
     */
    public String getFrgtWgtRngCD()
    {
        return frgtWgtRngCD;
    }

    public void setFrgtWgtRngCD(String frgtWgtRngCD)
    {
        this.frgtWgtRngCD = frgtWgtRngCD;
    }

    /**
     * Weight is held as text with no unit and no numeric check, as are the length, width, height
     * and volume below. Callers must parse it and handle text that is not a number.
     */
    public String getFrgtWgt()
    {
        return frgtWgt;
    }

    public void setFrgtWgt(String frgtWgt)
    {
        this.frgtWgt = frgtWgt;
    }

    public String getFrgtLen()
    {
        return frgtLen;
    }

    public void setFrgtLen(String frgtLen)
    {
        this.frgtLen = frgtLen;
    }

    public String getFrgtWid()
    {
        return frgtWid;
    }

    public void setFrgtWid(String frgtWid)
    {
        this.frgtWid = frgtWid;
    }

    public String getFrgtHei()
    {
        return frgtHei;
    }

    public void setFrgtHei(String frgtHei)
    {
        this.frgtHei = frgtHei;
    }

    /**
     * The volume range code is independent of frgtVol and of the three dimensions, and nothing
     * here derives one from the others.
     */
    public String getFrgtVolRngCD()
    {
        return frgtVolRngCD;
    }

    public void setFrgtVolRngCD(String frgtVolRngCD)
    {
        this.frgtVolRngCD = frgtVolRngCD;
    }

    public String getFrgtVol()
    {
        return frgtVol;
    }

    public void setFrgtVol(String frgtVol)
    {
        this.frgtVol = frgtVol;
    }

    public String getTransTyp()
    {
        return transTyp;
    }

    public void setTransTyp(String transTyp)
    {
        this.transTyp = transTyp;
    }

    public String getSealID()
    {
        return sealID;
    }

    public void setSealID(String sealID)
    {
        this.sealID = sealID;
    }

    public String getCarLicID()
    {
        return carLicID;
    }

    public void setCarLicID(String carLicID)
    {
        this.carLicID = carLicID;
    }

    public String getCarLnCD()
    {
        return carLnCD;
    }

    public void setCarLnCD(String carLnCD)
    {
        this.carLnCD = carLnCD;
    }

    /**
     * The notification type and mobile number are free text, and no format check is applied.
     */
    public String getSMSNtfyTyp()
    {
        return SMSNtfyTyp;
    }

    public void setSMSNtfyTyp(String sMSNtfyTyp)
    {
        SMSNtfyTyp = sMSNtfyTyp;
    }

    public String getSMSNtfyMbl()
    {
        return SMSNtfyMbl;
    }

    public void setSMSNtfyMbl(String sMSNtfyMbl)
    {
        SMSNtfyMbl = sMSNtfyMbl;
    }

    public String getExpProdType()
    {
        return expProdType;
    }

    public void setExpProdType(String expProdType)
    {
        this.expProdType = expProdType;
    }

    public String getRmkID()
    {
        return rmkID;
    }

    public void setRmkID(String rmkID)
    {
        this.rmkID = rmkID;
    }

    public String getRmkInf()
    {
        return rmkInf;
    }

    public void setRmkInf(String rmkInf)
    {
        this.rmkInf = rmkInf;
    }

    /**
     * The scan, first, previous and next site columns are independent of each other, and this
     * class does nothing to keep them consistent along a route.
     */
    public String getScanSite()
    {
        return scanSite;
    }

    public void setScanSite(String scanSite)
    {
        this.scanSite = scanSite;
    }

    /**
     * The getter name matches the field, including its shortened ending, so code that calls it
     * must use this exact spelling.
     */
    public String getFstScanSit()
    {
        return fstScanSit;
    }

    public void setFstScanSit(String fstScanSit)
    {
        this.fstScanSit = fstScanSit;
    }

    public String getPreScanSite()
    {
        return preScanSite;
    }

    public void setPreScanSite(String preScanSite)
    {
        this.preScanSite = preScanSite;
    }

    public String getNxtScanSite()
    {
        return nxtScanSite;
    }

    public void setNxtScanSite(String nxtScanSite)
    {
        this.nxtScanSite = nxtScanSite;
    }

    public String getNxtScanProv()
    {
        return nxtScanProv;
    }

    public void setNxtScanProv(String nxtScanProv)
    {
        this.nxtScanProv = nxtScanProv;
    }

    /**
     * The destination site and its administrative district are separate columns, and neither is
     * derived from the other here.
     */
    public String getDestSite()
    {
        return destSite;
    }

    public void setDestSite(String destSite)
    {
        this.destSite = destSite;
    }

    public String getDestSiteAdmnDist()
    {
        return destSiteAdmnDist;
    }

    public void setDestSiteAdmnDist(String destSiteAdmnDist)
    {
        this.destSiteAdmnDist = destSiteAdmnDist;
    }

    public String getCustName()
    {
        return custName;
    }

    public void setCustName(String custName)
    {
        this.custName = custName;
    }

    /**
     * The delivery, operations and scan staff fields are free text that is stored as given. The
     * scan staff value is separate from loginAccount, which is the one that takes part in the
     * unique combination.
     */
    public String getDelvEmp()
    {
        return delvEmp;
    }

    public void setDelvEmp(String delvEmp)
    {
        this.delvEmp = delvEmp;
    }

    public String getWorkEmp()
    {
        return workEmp;
    }

    public void setWorkEmp(String workEmp)
    {
        this.workEmp = workEmp;
    }

    public String getScanEmp()
    {
        return scanEmp;
    }

    public void setScanEmp(String scanEmp)
    {
        this.scanEmp = scanEmp;
    }

    public String getWorkGrpCD()
    {
        return workGrpCD;
    }

    public void setWorkGrpCD(String workGrpCD)
    {
        this.workGrpCD = workGrpCD;
    }

    /**
     * Times are stored as strings with no format enforced here. Ordering by these columns
     * therefore sorts as text, which matches time order only when every writer uses the same
     * zero-padded, most-significant-first format.
     */
    public String getScanTime()
    {
        return scanTime;
    }

    public void setScanTime(String scanTime)
    {
        this.scanTime = scanTime;
    }

    public String getUploadTime()
    {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime)
    {
        this.uploadTime = uploadTime;
    }

    /**
     * Nothing in this class fills createTime or updateTime automatically, so callers must set them
     * before saving if they are needed.
     */
    public String getCreateTime()
    {
        return createTime;
    }

    public void setCreateTime(String createTime)
    {
        this.createTime = createTime;
    }

    public String getUpdateTime()
    {
        return updateTime;
    }

    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }

    /**
     * UDF1 to UDF9 declare a column default in the table definition, while UDF10 to UDF20 declare
     * none. Only UDF1 to UDF3 appear in toString.
     */
    public String getUDF1()
    {
        return UDF1;
    }

    public void setUDF1(String uDF1)
    {
        UDF1 = uDF1;
    }

    public String getUDF2()
    {
        return UDF2;
    }

    public void setUDF2(String uDF2)
    {
        UDF2 = uDF2;
    }

    public String getUDF3()
    {
        return UDF3;
    }

    public void setUDF3(String uDF3)
    {
        UDF3 = uDF3;
    }

    public String getUDF4()
    {
        return UDF4;
    }

    public void setUDF4(String uDF4)
    {
        UDF4 = uDF4;
    }

    public String getUDF5()
    {
        return UDF5;
    }

    public void setUDF5(String uDF5)
    {
        UDF5 = uDF5;
    }

    public String getUDF6()
    {
        return UDF6;
    }

    public void setUDF6(String uDF6)
    {
        UDF6 = uDF6;
    }

    public String getUDF7()
    {
        return UDF7;
    }

    public void setUDF7(String uDF7)
    {
        UDF7 = uDF7;
    }

    public String getUDF8()
    {
        return UDF8;
    }

    public void setUDF8(String uDF8)
    {
        UDF8 = uDF8;
    }

    public String getUDF9()
    {
        return UDF9;
    }

    public void setUDF9(String uDF9)
    {
        UDF9 = uDF9;
    }

    /**
     * From UDF10 onward the spare columns carry no default in the table definition. None of them
     * is written by toString.
     */
    public String getUDF10()
    {
        return UDF10;
    }

    public void setUDF10(String uDF10)
    {
        UDF10 = uDF10;
    }

    public String getUDF11()
    {
        return UDF11;
    }

    public void setUDF11(String uDF11)
    {
        UDF11 = uDF11;
    }

    public String getUDF12()
    {
        return UDF12;
    }

    public void setUDF12(String uDF12)
    {
        UDF12 = uDF12;
    }

    public String getUDF13()
    {
        return UDF13;
    }

    public void setUDF13(String uDF13)
    {
        UDF13 = uDF13;
    }

    public String getUDF14()
    {
        return UDF14;
    }

    public void setUDF14(String uDF14)
    {
        UDF14 = uDF14;
    }

    public String getUDF15()
    {
        return UDF15;
    }

    public void setUDF15(String uDF15)
    {
        UDF15 = uDF15;
    }

    public String getUDF16()
    {
        return UDF16;
    }

    public void setUDF16(String uDF16)
    {
        UDF16 = uDF16;
    }

    public String getUDF17()
    {
        return UDF17;
    }

    public void setUDF17(String uDF17)
    {
        UDF17 = uDF17;
    }

    public String getUDF18()
    {
        return UDF18;
    }

    public void setUDF18(String uDF18)
    {
        UDF18 = uDF18;
    }

    public String getUDF19()
    {
        return UDF19;
    }

    public void setUDF19(String uDF19)
    {
        UDF19 = uDF19;
    }

    public String getUDF20()
    {
        return UDF20;
    }

    public void setUDF20(String uDF20)
    {
        UDF20 = uDF20;
    }

    /**
     * Joins 39 values with pipes in a fixed order, starting with btchID and then shipID. It leaves
     * out id, loginAccount, both upload flags, scanPic, orderID, the upload, create and update
     * times, and UDF4 to UDF20. scanType sits between workGrpCD and scanTime.
     */
    @Override
    public String toString()
    {
        // String concatenation writes null fields as the word null and writes scanType as decimal
        // digits. No value is escaped, so a value containing a pipe produces extra fields for any
        // reader that splits on pipes. For example, with btchID B1, shipID S1, scanType 2 and
        // everything else null, the result starts B1|S1|null| and ends
        // |null|2|null|null|null|null.
        return btchID + "|" + shipID + "|" + GRPShipID + "|" + subShipID + "|" + transShipID + "|" + frgtTyp + "|" + frgtWgtRngCD + "|" + frgtWgt + "|"
                + frgtLen + "|" + frgtWid + "|" + frgtHei + "|" + frgtVolRngCD + "|" + frgtVol + "|" + transTyp + "|" + sealID + "|" + carLicID + "|"
                + carLnCD + "|" + SMSNtfyTyp + "|" + SMSNtfyMbl + "|" + expProdType + "|" + rmkID + "|" + rmkInf + "|" + scanSite + "|" + fstScanSit + "|"
                + preScanSite + "|" + nxtScanSite + "|" + nxtScanProv + "|" + destSite + "|" + destSiteAdmnDist + "|" + custName + "|" + delvEmp + "|"
                + workEmp + "|" + scanEmp + "|" + workGrpCD + "|" + scanType + "|" + scanTime + "|" + UDF1 + "|" + UDF2 + "|" + UDF3;
    }
}

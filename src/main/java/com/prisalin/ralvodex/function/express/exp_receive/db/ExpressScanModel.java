/*
 * Holds one express scan record, stored by ORMLite in the tmsExpressScan table and passed between
 * Android components as a Parcelable. The sub-shipment ids, login account and scan type form a
 * uniqueCombo, so the table's unique constraint covers those three together; they are indexed
 * along with order id and main shipment id. Most columns take their names from ExpScanModelConst,
 * while four use literals. writeToParcel and the Parcel constructor move the fifteen fields in one
 * fixed order, and CREATOR is the entry point Android uses to rebuild an instance.
 */
package com.prisalin.ralvodex.function.express.exp_receive.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * <p/>类描述：快递扫描信息
 */

@DatabaseTable(tableName = "tmsExpressScan")
public class ExpressScanModel implements Parcelable {
    /**
     * ID
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * 子运单ID集合
     */
    @DatabaseField(columnName = ExpScanModelConst.SUB_SHIPIDS, index = true, uniqueCombo = true)
    private String subShipIDs;
    /**
     * 登录账号
     */
    @DatabaseField(columnName = ExpScanModelConst.LOGIN_ACCOUNT, index = true, uniqueCombo = true)
    private String loginAccount;
    /**
     * 订单ID
     */
    @DatabaseField(columnName = ExpScanModelConst.ORDER_ID, index = true)
    private String orderID;
    /**
     * 主运单id
     */
    @DatabaseField(columnName = ExpScanModelConst.MAIN_SHIPID, index = true)
    private String mainShipID;
    /**
     * 快递员编号
     */
    @DatabaseField(columnName = ExpScanModelConst.DELVMAN_NO)
    private String delvManNo;
    /**
     * 扫描类型
     */
    @DatabaseField(columnName = ExpScanModelConst.SCAN_TYPE, index = true, uniqueCombo = true)
    private String scanType;

    /**
     * 货物班码
     */
    @DatabaseField(columnName = "scanSiteNum")
    private String scanSiteNo;
    /**
     * 扫描班级编号 快递员编号
     */
    @DatabaseField(columnName = "scanPeopleNum")
    private String scanManNo;
    /**
     * 推送设备Code
     */
    @DatabaseField(columnName = ExpScanModelConst.DEVICE_CODE)
    private String deviceCode;


    /**
     * 身份证照片信息
     */
    @DatabaseField(columnName = ExpScanModelConst.IDENTITY_PHOTO_INFO)
    private String identityPhotoInfo;
    /**
     * 签名照片信息
     */
    @DatabaseField(columnName = ExpScanModelConst.SIGN_PHOTO_INFO)
    private String signPhotoInfo;

    /**
     * 是否上传
     */
    @DatabaseField(columnName = "isUpload")
    private int isUpload;
    /**
     * 扫描时间
     */
    @DatabaseField(columnName = ExpScanModelConst.SCAN_TIME)
    private String scanTime;
    /**
     * 上传时间
     */
    @DatabaseField(columnName = "uploadTime")
    private String uploadTime;



    /**
     * ORMLite creates queried rows through this no-argument constructor; there is no all-field
     * constructor, so callers fill an instance with setters.
     */
    public ExpressScanModel() {
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getSubShipIDs() {
        return subShipIDs;
    }

    public void setSubShipIDs(String subShipIDs) {
        this.subShipIDs = subShipIDs;
    }


    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    /**
     * Returns the same CREATOR instance that Android reads by field name.
     */
    public static Creator<ExpressScanModel> getCREATOR() {
        return CREATOR;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getOrderID() {
        return orderID;
    }

    public void setOrderID(String orderID) {
        this.orderID = orderID;
    }

    public String getMainShipID() {
        return mainShipID;
    }

    public void setMainShipID(String mainShipID) {
        this.mainShipID = mainShipID;
    }

    public String getScanType() {
        return scanType;
    }

    public void setScanType(String scanType) {
        this.scanType = scanType;
    }

    public String getDelvManNo() {
        return delvManNo;
    }

    public void setDelvManNo(String delvManNo) {
        this.delvManNo = delvManNo;
    }

    public String getScanSiteNo() {
        return scanSiteNo;
    }

    public void setScanSiteNo(String scanSiteNo) {
        this.scanSiteNo = scanSiteNo;
    }

    public String getScanManNo() {
        return scanManNo;
    }

    public void setScanManNo(String scanManNo) {
        this.scanManNo = scanManNo;
    }

    public String getIdentityPhotoInfo() {
        return identityPhotoInfo;
    }

    public void setIdentityPhotoInfo(String identityPhotoInfo) {
        this.identityPhotoInfo = identityPhotoInfo;
    }

    public String getSignPhotoInfo() {
        return signPhotoInfo;
    }

    public void setSignPhotoInfo(String signPhotoInfo) {
        this.signPhotoInfo = signPhotoInfo;
    }

    /**
     * isUpload is stored as an int in the literal column isUpload and travels as an int through
     * the Parcel.
     */
    public int getIsUpload() {
        return isUpload;
    }

    public void setIsUpload(int isUpload) {
        this.isUpload = isUpload;
    }

    public String getScanTime() {
        return scanTime;
    }

    public void setScanTime(String scanTime) {
        this.scanTime = scanTime;
    }

    public String getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(String uploadTime) {
        this.uploadTime = uploadTime;
    }

    /**
     * Android finds this public static final field named CREATOR by reflection when unparceling,
     * so its name and modifiers must stay as they are.
     */
    public static final Creator<ExpressScanModel> CREATOR = new Creator<ExpressScanModel>() {
        @Override
        public ExpressScanModel createFromParcel(Parcel in) {
            // Delegates to the protected Parcel constructor, which reads fields in the order
            // writeToParcel wrote them.
            return new ExpressScanModel(in);
        }

        @Override
        public ExpressScanModel[] newArray(int size) {
            // Returns an all-null array of the requested size for the framework to fill when
            // reading arrays of this type.
            return new ExpressScanModel[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero signals no file descriptors among the written values; every field is a plain int or
        // string.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The id is written too, so an unparceled copy still carries the row id that ORMLite
        // update calls match on.
        dest.writeInt(this.id);
        dest.writeString(this.subShipIDs);
        dest.writeString(this.loginAccount);
        dest.writeString(this.orderID);
        dest.writeString(this.mainShipID);
        dest.writeString(this.delvManNo);
        dest.writeString(this.scanType);
        dest.writeString(this.scanSiteNo);
        dest.writeString(this.scanManNo);
        dest.writeString(this.deviceCode);
        dest.writeString(this.identityPhotoInfo);
        dest.writeString(this.signPhotoInfo);
        // isUpload is the second int, written between signPhotoInfo and scanTime; the reader must
        // take it in that slot.
        dest.writeInt(this.isUpload);
        dest.writeString(this.scanTime);
        dest.writeString(this.uploadTime);
    }

    /**
     * Reads two ints and thirteen strings in exactly writeToParcel's order; a field added to one
     * method must be added at the same position in the other, or every later value lands in the
     * wrong field.
     */
    protected ExpressScanModel(Parcel in) {
        this.id = in.readInt();
        this.subShipIDs = in.readString();
        this.loginAccount = in.readString();
        this.orderID = in.readString();
        this.mainShipID = in.readString();
        this.delvManNo = in.readString();
        this.scanType = in.readString();
        this.scanSiteNo = in.readString();
        this.scanManNo = in.readString();
        this.deviceCode = in.readString();
        this.identityPhotoInfo = in.readString();
        this.signPhotoInfo = in.readString();
        this.isUpload = in.readInt();
        this.scanTime = in.readString();
        this.uploadTime = in.readString();

    }
}

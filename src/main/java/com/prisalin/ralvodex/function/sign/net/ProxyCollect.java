/*
 * Holds one collection point's details (brand, contact, site manager, service time, capacity,
 * price, street, code and coordinates) and is Parcelable, so Android can pass it between
 * components. writeToParcel writes fifteen values in a fixed order, and the Parcel constructor
 * reads them back in exactly that order. CREATOR calls that constructor when the platform rebuilds
 * the object. The only constructor takes a Parcel, so outside this class, its subclasses and its
 * package, new instances come from CREATOR.
 */
package com.prisalin.ralvodex.function.sign.net;

import android.os.Parcel;
import android.os.Parcelable;

public class ProxyCollect implements Parcelable {
    /**
     * 品牌名称
     */
    private String brandName;
    /**
     * 收件人联系方式
     */
    private String collectTel;
    /**
     * 收件人姓名
     */
    private String collectName;
    /**
     * 纬度
     */
    private double latitude;
    /**
     * 服务时间
     */
    private String serviceTime;
    /**
     * 品牌编号
     */
    private String brandCoding;
    /**
     * 可容纳数量
     */
    private String capacity;
    /**
     * 网点编码
     */
    private String branchCode;
    /**
     * 站长
     */
    private String siteManager;
    /**
     * 站长电话
     */
    private String siteManagerPhone;
    /**
     * 单件价格
     */
    private String singlePrice;
    /**
     * 收货方式
     */
    private String collectType;
    /**
     * 街道
     */
    private String street;
    /**
     * 收集码
     */
    private String collectCode;
    /**
     * 经度
     */
    private double longitude;

    /**
     * Reads fields in the same sequence that writeToParcel writes them: thirteen Strings, with
     * doubles in the 4th and 15th positions. A Parcel carries no field names, so reordering,
     * adding or removing a read here without the matching write shifts every later value into the
     * wrong field.
     */
    protected ProxyCollect(Parcel source) {
        brandName = source.readString();
        collectTel = source.readString();
        collectName = source.readString();
        // latitude is read as a double between two strings; it must stay readDouble to match
        // writeDouble at the same position.
        latitude = source.readDouble();
        serviceTime = source.readString();
        brandCoding = source.readString();
        capacity = source.readString();
        branchCode = source.readString();
        siteManager = source.readString();
        siteManagerPhone = source.readString();
        singlePrice = source.readString();
        collectType = source.readString();
        street = source.readString();
        collectCode = source.readString();
        // longitude is the last value read, so a new field goes after it here and after
        // writeDouble(longitude) in writeToParcel.
        longitude = source.readDouble();
    }

    public String getBrandName() {
        return brandName;
    }

    public void setBrandName(String brandName) {
        this.brandName = brandName;
    }

    public String getCollectTel() {
        return collectTel;
    }

    public void setCollectTel(String collectTel) {
        this.collectTel = collectTel;
    }

    public String getCollectName() {
        return collectName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public double getLatitude() {
        return latitude;
    }

    /**
     * latitude is a double, so a missing value is 0.0 rather than null.
     */
    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getServiceTime() {
        return serviceTime;
    }

    public void setServiceTime(String serviceTime) {
        this.serviceTime = serviceTime;
    }

    public String getBrandCoding() {
        return brandCoding;
    }

    public void setBrandCoding(String brandCoding) {
        this.brandCoding = brandCoding;
    }

    public String getCapacity() {
        return capacity;
    }

    public void setCapacity(String capacity) {
        this.capacity = capacity;
    }

    public String getBranchCode() {
        return branchCode;
    }

    public void setBranchCode(String branchCode) {
        this.branchCode = branchCode;
    }

    public String getSiteManager() {
        return siteManager;
    }

    public void setSiteManager(String siteManager) {
        this.siteManager = siteManager;
    }

    public String getSiteManagerPhone() {
        return siteManagerPhone;
    }

    public void setSiteManagerPhone(String siteManagerPhone) {
        this.siteManagerPhone = siteManagerPhone;
    }

    public String getSinglePrice() {
        return singlePrice;
    }

    public void setSinglePrice(String singlePrice) {
        this.singlePrice = singlePrice;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getCollectCode() {
        return collectCode;
    }

    public void setCollectCode(String collectCode) {
        this.collectCode = collectCode;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor; only the CONTENTS_FILE_DESCRIPTOR bit
        // would need reporting.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract for the Parcel constructor; flags is not used.
        dest.writeString(brandName);
        dest.writeString(collectTel);
        dest.writeString(collectName);
        dest.writeDouble(latitude);
        dest.writeString(serviceTime);
        dest.writeString(brandCoding);
        dest.writeString(capacity);
        dest.writeString(branchCode);
        dest.writeString(siteManager);
        dest.writeString(siteManagerPhone);
        dest.writeString(singlePrice);
        dest.writeString(collectType);
        dest.writeString(street);
        dest.writeString(collectCode);
        dest.writeDouble(longitude);
    }

    /**
     * Android looks up this public static final field named CREATOR by reflection when
     * unparcelling. Removing or renaming it makes reading the object from a Parcel fail.
     */
    public static final Parcelable.Creator<ProxyCollect> CREATOR = new Parcelable.Creator<ProxyCollect>() {

        @Override
        public ProxyCollect createFromParcel(Parcel source) {
            return new ProxyCollect(source);
        }

        @Override
        public ProxyCollect[] newArray(int size) {
            // Returns an array of the requested size with every slot null, ready for the platform
            // to fill.
            return new ProxyCollect[size];
        }
    };
}

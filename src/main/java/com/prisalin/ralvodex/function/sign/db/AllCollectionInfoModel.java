package com.prisalin.ralvodex.function.sign.db;

import android.os.Parcel;
import android.os.Parcelable;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 代收点信息
 */
@DatabaseTable(tableName = "tmsAllCollectionInfo")
public class AllCollectionInfoModel implements Parcelable {

    @DatabaseField(generatedId = true)
    private int id;

    @DatabaseField(columnName = "loginAccount", index = true)
    private String loginAccount;

    @DatabaseField(columnName = "collectCode")
    private String collectCode; // 代收点编码

    @DatabaseField(columnName = "collectName")
    private String collectName; // 代收点名称

    @DatabaseField(columnName = "collectPhone")
    private String collectPhone; // 代收点电话

    @DatabaseField(columnName = "collectAddress")
    private String collectAddress; // 代收点地址

    @DatabaseField(columnName = "collectType")
    private String collectType; // 代收点类型

    @DatabaseField(columnName = "province")
    private String province;

    @DatabaseField(columnName = "city")
    private String city;

    @DatabaseField(columnName = "county")
    private String county;

    @DatabaseField(columnName = "street_detail")
    private String street_detail; // 详细街道

    @DatabaseField(columnName = "latitude")
    private String latitude;

    @DatabaseField(columnName = "longitude")
    private String longitude;

    @DatabaseField(columnName = "creatTime")
    private String creatTime; // 创建时间

    @DatabaseField(columnName = "mineorcompany")
    private int mineorcompany; // 0：我的 1：公司

    @DatabaseField(columnName = "distance")
    private double distance; // 与当前位置的距离

    public AllCollectionInfoModel() {
    }

    protected AllCollectionInfoModel(Parcel in) {
        id = in.readInt();
        loginAccount = in.readString();
        collectCode = in.readString();
        collectName = in.readString();
        collectPhone = in.readString();
        collectAddress = in.readString();
        collectType = in.readString();
        province = in.readString();
        city = in.readString();
        county = in.readString();
        street_detail = in.readString();
        latitude = in.readString();
        longitude = in.readString();
        creatTime = in.readString();
        mineorcompany = in.readInt();
        distance = in.readDouble();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(loginAccount);
        dest.writeString(collectCode);
        dest.writeString(collectName);
        dest.writeString(collectPhone);
        dest.writeString(collectAddress);
        dest.writeString(collectType);
        dest.writeString(province);
        dest.writeString(city);
        dest.writeString(county);
        dest.writeString(street_detail);
        dest.writeString(latitude);
        dest.writeString(longitude);
        dest.writeString(creatTime);
        dest.writeInt(mineorcompany);
        dest.writeDouble(distance);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<AllCollectionInfoModel> CREATOR = new Creator<AllCollectionInfoModel>() {
        @Override
        public AllCollectionInfoModel createFromParcel(Parcel in) {
            return new AllCollectionInfoModel(in);
        }

        @Override
        public AllCollectionInfoModel[] newArray(int size) {
            return new AllCollectionInfoModel[size];
        }
    };

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getCollectCode() {
        return collectCode;
    }

    public void setCollectCode(String collectCode) {
        this.collectCode = collectCode;
    }

    public String getCollectName() {
        return collectName;
    }

    public void setCollectName(String collectName) {
        this.collectName = collectName;
    }

    public String getCollectPhone() {
        return collectPhone;
    }

    public void setCollectPhone(String collectPhone) {
        this.collectPhone = collectPhone;
    }

    public String getCollectAddress() {
        return collectAddress;
    }

    public void setCollectAddress(String collectAddress) {
        this.collectAddress = collectAddress;
    }

    public String getCollectType() {
        return collectType;
    }

    public void setCollectType(String collectType) {
        this.collectType = collectType;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCounty() {
        return county;
    }

    public void setCounty(String county) {
        this.county = county;
    }

    public String getStreet_detail() {
        return street_detail;
    }

    public void setStreet_detail(String street_detail) {
        this.street_detail = street_detail;
    }

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getCreatTime() {
        return creatTime;
    }

    public void setCreatTime(String creatTime) {
        this.creatTime = creatTime;
    }

    public int getMineorcompany() {
        return mineorcompany;
    }

    public void setMineorcompany(int mineorcompany) {
        this.mineorcompany = mineorcompany;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }
}

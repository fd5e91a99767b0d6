/*
 * Maps one row of the tmsRealNameReceiveInfo table through ORMLite annotations and lets the same
 * row pass between Android components as a Parcelable. Each row ties a waybill number to the
 * receiver's name, region, street address and mobile, and is tagged with the courier's login
 * mobile and employee number. ORMLite fills instances through the no-argument constructor and the
 * annotated fields. Parcelling writes and reads every field, id included, in one fixed order. The
 * Parcel constructor and writeToParcel must list the fields in exactly the same sequence, or
 * values land in the wrong fields on the receiving side.
 */
package com.prisalin.ralvodex.function.receive.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 数据库重建数据表：快递单实名制
 * 
 */
@DatabaseTable(tableName = "tmsRealNameReceiveInfo")
public class RealNameReceiveInfoModel implements Parcelable {
    /**
     * The database assigns this value when the row is created; objects built with the field
     * constructor keep 0 until then. There is no getter, so the value is only carried through
     * parcelling.
     */
    @DatabaseField(generatedId = true)
    private int id;              // 自增id
    @DatabaseField(columnName = "loginAccount")
    private String loginAccount;               // 手机号码(快递员登陆账号)
    @DatabaseField(columnName = "user")
    private String user;                       // 员工编号
    /**
     * Unique across the whole table, not per courier. A second insert with an existing waybill
     * number fails with a constraint error, and a lookup by mailno returns at most one row.
     */
    @DatabaseField(columnName = "mailno", unique = true)
    private String mailno;                     // 运单号
    @DatabaseField(columnName = "receiver_name")
    private String receiver_name;              // 收件人姓名
    @DatabaseField(columnName = "receiver_province")
    private String receiver_province;          // 收件人所在省份
    @DatabaseField(columnName = "receiver_city")
    private String receiver_city;              // 收件人所在城市
    @DatabaseField(columnName = "receiver_county")
    private String receiver_county;            // 收件人所在县区县
    @DatabaseField(columnName = "receiver_address")
    private String receiver_address;           // 收件人地址
    @DatabaseField(columnName = "receiver_mobile")
    private String receiver_mobile;            // 收件人手机号

    /**
     * ORMLite needs this constructor: it creates an empty instance and then sets the annotated
     * fields from the row.
     */
    public RealNameReceiveInfoModel() {
    }

    public RealNameReceiveInfoModel(String loginAccount, String user, String mailno, String receiver_name,
                                    String receiver_province, String receiver_city, String receiver_county,
                                    String receiver_address, String receiver_mobile) {
        super();
        this.loginAccount = loginAccount;
        this.user = user;
        this.mailno = mailno;
        this.receiver_name = receiver_name;
        this.receiver_province = receiver_province;
        this.receiver_city = receiver_city;
        this.receiver_county = receiver_county;
        this.receiver_address = receiver_address;
        this.receiver_mobile = receiver_mobile;
    }

    /**
     * Reads the fields in the order writeToParcel writes them: the int id first, then the nine
     * strings. A new field must be added at the same place in both methods.
     */
    protected RealNameReceiveInfoModel(Parcel in) {
        id = in.readInt();
        loginAccount = in.readString();
        user = in.readString();
        mailno = in.readString();
        receiver_name = in.readString();
        receiver_province = in.readString();
        receiver_city = in.readString();
        receiver_county = in.readString();
        receiver_address = in.readString();
        receiver_mobile = in.readString();
    }

    /**
     * Android uses this static field, by its exact name CREATOR, to rebuild single instances and
     * arrays when unparcelling.
     */
    public static final Creator<RealNameReceiveInfoModel> CREATOR = new Creator<RealNameReceiveInfoModel>() {
        @Override
        public RealNameReceiveInfoModel createFromParcel(Parcel in) {
            return new RealNameReceiveInfoModel(in);
        }

        @Override
        public RealNameReceiveInfoModel[] newArray(int size) {
            return new RealNameReceiveInfoModel[size];
        }
    };

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getUser() {
        return user;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public String getMailno() {
        return mailno;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public String getReceiver_name() {
        return receiver_name;
    }

    public void setReceiver_name(String receiver_name) {
        this.receiver_name = receiver_name;
    }

    public String getReceiver_province() {
        return receiver_province;
    }

    public void setReceiver_province(String receiver_province) {
        this.receiver_province = receiver_province;
    }

    public String getReceiver_city() {
        return receiver_city;
    }

    public void setReceiver_city(String receiver_city) {
        this.receiver_city = receiver_city;
    }

    public String getReceiver_county() {
        return receiver_county;
    }

    public void setReceiver_county(String receiver_county) {
        this.receiver_county = receiver_county;
    }

    public String getReceiver_address() {
        return receiver_address;
    }

    public void setReceiver_address(String receiver_address) {
        this.receiver_address = receiver_address;
    }

    public String getReceiver_mobile() {
        return receiver_mobile;
    }

    public void setReceiver_mobile(String receiver_mobile) {
        this.receiver_mobile = receiver_mobile;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(loginAccount);
        dest.writeString(user);
        dest.writeString(mailno);
        dest.writeString(receiver_name);
        dest.writeString(receiver_province);
        dest.writeString(receiver_city);
        dest.writeString(receiver_county);
        dest.writeString(receiver_address);
        dest.writeString(receiver_mobile);
    }
}

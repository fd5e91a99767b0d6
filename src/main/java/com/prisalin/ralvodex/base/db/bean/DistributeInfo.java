/*
 * Holds one delivery-list row for the ORMLite table tmsDistributeList and carries it between
 * Android components as a Parcelable. Objects come from three paths: ORMLite builds them through
 * the no-argument constructor and fills fields by reflection, callers use the full constructor
 * before an insert, and CREATOR rebuilds them from a Parcel. The Parcel path works only because
 * writeToParcel and the Parcel constructor use one field order, so the two must change together.
 * The pair of mail number and login account is the uniqueness key of the table.
 */
package com.prisalin.ralvodex.base.db.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tmsDistributeList")
public class DistributeInfo implements Parcelable{

    /**
     * Assigned by the database on insert; objects built by the public constructors keep 0 until
     * then. No getter or setter exposes it, so only ORMLite and the Parcel constructor write it.
     */
    @DatabaseField(generatedId = true)
    private int id;
    /**
     * Both mailNo and loginAccount carry uniqueCombo, so the database rejects a second row with
     * the same pair, while one mail number may still appear under several accounts and one account
     * under many mail numbers. Each column is also indexed on its own.
     */
    @DatabaseField(columnName = "mailNo", index = true, uniqueCombo = true)// 运单号
    private String mailNo;
    @DatabaseField(columnName = "loginAccount", index = true, uniqueCombo = true)//快递员手机号
    private String loginAccount;
    @DatabaseField(columnName = "orderID")//订单号
    private String orderID;
    @DatabaseField(columnName = "orderType")//订单类型
    private String orderType;
    @DatabaseField(columnName = "recName")//收件人姓名
    private String recName;
    @DatabaseField(columnName = "recTel")//收件人电话
    private String recTel;
    @DatabaseField(columnName = "recCity")//收件城市
    private String recCity;
    @DatabaseField(columnName = "recStreet")//收件地址
    private String recStreet;

    @DatabaseField(columnName = "allocTime")//订单分配时间
    private String allocTime;
    /**
     * status, specialReq, hasten and isPhone are plain ints; nothing in this class checks their
     * range, so any value passes through to the column.
     */
    @DatabaseField(columnName = "status")//订单状态
    private int status;
    @DatabaseField(columnName = "specialReq")//是否是邮政
    private int specialReq;
    @DatabaseField(columnName = "hasten")//是否加急
    private int hasten;
    /**
     * Times are kept as strings, so sorting or comparing them depends on the text format the
     * caller supplies.
     */
    @DatabaseField(columnName = "createTime")//订单创建时间
    private String createTime;
    @DatabaseField(columnName = "updateTime")//订单更新时间
    private String updateTime;
    /**
     * Stored as given; this class never increments it.
     */
    @DatabaseField(columnName = "sendFrequency")//用户揽件所发短信次数
    private int sendFrequency;
    @DatabaseField(columnName = "isPhone")//是否是电话件
    private int isPhone;

    /**
     * ORMLite needs this no-argument constructor to create objects from query results before it
     * sets the fields by reflection.
     */
    public DistributeInfo() {

    }

    /**
     * Sets every persisted field except id, so the object is ready for insert and receives its id
     * from the database.
     */
    public DistributeInfo(String mailNo, String loginAccount, String orderID, String orderType, String recName, String recTel, String recCity, String recStreet, String allocTime, int status, int specialReq, int hasten, String createTime, String updateTime, int sendFrequency, int isPhone) {
        this.mailNo = mailNo;
        this.loginAccount = loginAccount;
        this.orderID = orderID;
        this.orderType = orderType;
        this.recName = recName;
        this.recTel = recTel;
        this.recCity = recCity;
        this.recStreet = recStreet;
        this.allocTime = allocTime;
        this.status = status;
        this.specialReq = specialReq;
        this.hasten = hasten;
        this.createTime = createTime;
        this.updateTime = updateTime;
        this.sendFrequency = sendFrequency;
        this.isPhone = isPhone;
    }

    public String getMailNo() {
        return mailNo;
    }

    /**
     * Changing mailNo or loginAccount on a stored object and then updating it must keep the pair
     * unique, or the database rejects the update.
     */
    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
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

    public String getOrderType() {
        return orderType;
    }

    public void setOrderType(String orderType) {
        this.orderType = orderType;
    }

    public String getRecName() {
        return recName;
    }

    public void setRecName(String recName) {
        this.recName = recName;
    }

    public String getRecTel() {
        return recTel;
    }

    public void setRecTel(String recTel) {
        this.recTel = recTel;
    }

    public String getRecCity() {
        return recCity;
    }

    public void setRecCity(String recCity) {
        this.recCity = recCity;
    }

    public String getRecStreet() {
        return recStreet;
    }

    public void setRecStreet(String recStreet) {
        this.recStreet = recStreet;
    }

    public String getAllocTime() {
        return allocTime;
    }

    public void setAllocTime(String allocTime) {
        this.allocTime = allocTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getSpecialReq() {
        return specialReq;
    }

    public void setSpecialReq(int specialReq) {
        this.specialReq = specialReq;
    }

    public int getHasten() {
        return hasten;
    }

    public void setHasten(int hasten) {
        this.hasten = hasten;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public int getSendFrequency() {
        return sendFrequency;
    }

    public void setSendFrequency(int sendFrequency) {
        this.sendFrequency = sendFrequency;
    }

    public int getIsPhone() {
        return isPhone;
    }

    public void setIsPhone(int isPhone) {
        this.isPhone = isPhone;
    }

    /**
     * Includes id and every other field, recipient name and phone among them, so any log line
     * built from it carries those values.
     */
    @Override
    public String toString() {
        return "DistributeInfo{" +
                "id=" + id +
                ", mailNo='" + mailNo + '\'' +
                ", loginAccount='" + loginAccount + '\'' +
                ", orderID='" + orderID + '\'' +
                ", orderType='" + orderType + '\'' +
                ", recName='" + recName + '\'' +
                ", recTel='" + recTel + '\'' +
                ", recCity='" + recCity + '\'' +
                ", recStreet='" + recStreet + '\'' +
                ", allocTime='" + allocTime + '\'' +
                ", status=" + status +
                ", specialReq=" + specialReq +
                ", hasten=" + hasten +
                ", createTime='" + createTime + '\'' +
                ", updateTime='" + updateTime + '\'' +
                ", sendFrequency=" + sendFrequency +
                ", isPhone=" + isPhone +
                '}';
    }

    /**
     * 0 means the parcel holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the fields in a fixed order; the Parcel constructor reads them back in the same order.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // id goes first, so a parcelled copy keeps its database key; the flags argument i is not
        // used. A new field must be written here and read in the Parcel constructor at the same
        // position, or every later value shifts into the wrong field.
        parcel.writeInt(id);
        parcel.writeString(mailNo);
        parcel.writeString(loginAccount);
        parcel.writeString(orderID);
        parcel.writeString(orderType);
        parcel.writeString(recName);
        parcel.writeString(recTel);
        parcel.writeString(recCity);
        parcel.writeString(recStreet);
        parcel.writeString(allocTime);
        parcel.writeInt(status);
        parcel.writeInt(specialReq);
        parcel.writeInt(hasten);
        parcel.writeString(createTime);
        parcel.writeString(updateTime);
        parcel.writeInt(sendFrequency);
        parcel.writeInt(isPhone);
    }

    /**
     * Android looks up this public static final field named CREATOR when unmarshalling, so reading
     * a DistributeInfo from a Parcel or an Intent extra depends on it.
     */
    public static final Creator<DistributeInfo> CREATOR = new Creator<DistributeInfo>() {
        //从parcel对象获取指定对象所需要的数据然后new出一个实例对象并且return
        @Override
        public DistributeInfo createFromParcel(Parcel source) {
            return new DistributeInfo(source);
        }
        //对创建出的对象进行初始化，一般你只需要 return new T[size];
        @Override
        public DistributeInfo[] newArray(int size) {
            return new DistributeInfo[size];
        }
    };

    /**
     * Reads the values back in writeToParcel's order, id included; readString returns null for a
     * string that was null when written.
     */
    protected DistributeInfo(Parcel parcel) {
        this.id = parcel.readInt();
        this.mailNo = parcel.readString();
        this.loginAccount = parcel.readString();
        this.orderID = parcel.readString();
        this.orderType = parcel.readString();
        this.recName = parcel.readString();
        this.recTel = parcel.readString();
        this.recCity = parcel.readString();
        this.recStreet = parcel.readString();
        this.allocTime = parcel.readString();
        this.status = parcel.readInt();
        this.specialReq = parcel.readInt();
        this.hasten = parcel.readInt();
        this.createTime = parcel.readString();
        this.updateTime = parcel.readString();
        this.sendFrequency = parcel.readInt();
        this.isPhone = parcel.readInt();
    }
}

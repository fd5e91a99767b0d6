/*
 * Maps one row of picLookCountList: a mail number, the account that viewed it, and the time of its
 * last update. The uniqueCombo flags on mailNo and loginAccount allow at most one row per pair.
 * The class implements Parcelable so it can be passed between Android components.
 */
package com.prisalin.ralvodex.function.mytools.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 图片查看次数
 */
@DatabaseTable(tableName = "picLookCountList")
public class PicLookModel implements Parcelable {

    /**
     * Assigned by the database on insert; addOrUpdateList copies it from an existing row so that
     * saving updates the row instead of inserting one.
     */
    @DatabaseField(generatedId = true)
    private int id;

    // 单号
    @DatabaseField(columnName = "mailNo", index = true, uniqueCombo = true)
    private String mailNo;
    // 登录账号
    @DatabaseField(columnName = "loginAccount", index = true, uniqueCombo = true)
    private String loginAccount;
    // 更新时间
    @DatabaseField(columnName = "updateTime", defaultValue = "")
    private String updateTime;


    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMailNo() {
        return mailNo;
    }

    public void setMailNo(String mailNo) {
        this.mailNo = mailNo;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public void setLoginAccount(String loginAccount) {
        this.loginAccount = loginAccount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public PicLookModel() {
    }

    /**
     * Must read the fields in exactly the order writeToParcel writes them (id, mailNo,
     * loginAccount, updateTime); changing one side alone shifts every later value.
     */
    protected PicLookModel(Parcel in) {
        id = in.readInt();
        mailNo = in.readString();
        loginAccount = in.readString();
        updateTime = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(mailNo);
        dest.writeString(loginAccount);
        dest.writeString(updateTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable so Android can rebuild single instances and arrays from a Parcel.
     */
    public static final Creator<PicLookModel> CREATOR = new Creator<PicLookModel>() {
        @Override
        public PicLookModel createFromParcel(Parcel in) {
            return new PicLookModel(in);
        }

        @Override
        public PicLookModel[] newArray(int size) {
            return new PicLookModel[size];
        }
    };

}

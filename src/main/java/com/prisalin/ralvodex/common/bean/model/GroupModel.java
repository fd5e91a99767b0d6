/*
 * Partition record that is stored in tmsGroupModel through ORMLite and can also be passed between
 * Android components as a Parcelable. All five fields are strings, and the Parcel constructor
 * reads them in exactly the order writeToParcel writes them. That shared order is the only link
 * between the two methods: a field read first is whatever was written first. A change to one list
 * without the same change to the other shifts values into the wrong fields.
 */
package com.prisalin.ralvodex.common.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 分区 model
 */
@DatabaseTable(tableName = "tmsGroupModel")
public class GroupModel implements Parcelable {
    /**
     * 分区ID
     */
    @DatabaseField(id = true, uniqueCombo = true, columnName = "partitionID", index = true)
    private String partitionID;
    /**
     * 分区或部门所属机构
     */
    @DatabaseField(columnName = "companyCode")
    private String companyCode;
    /**
     * 使用用户工号
     */
    @DatabaseField(columnName = "userCode")
    private String userCode;
    /**
     * 业务员手机号
     */
    @DatabaseField(columnName = "ywyMobile", index = true)
    private String ywyMobile;
    /**
     * 分区或部门名称
     */
    @DatabaseField(columnName = "partitionName")
    private String partitionName;

    /**
     * Needed by ORMLite, which creates an empty instance before it fills in a row read from the
     * table.
     */
    public GroupModel() {
    }

    /**
     * Reads partitionID, companyCode, userCode, ywyMobile and partitionName in that order, which
     * mirrors writeToParcel.
     */
    protected GroupModel(Parcel in) {
        partitionID = in.readString();
        companyCode = in.readString();
        userCode = in.readString();
        ywyMobile = in.readString();
        partitionName = in.readString();
    }

    /**
     * Android finds this static field by its name when it rebuilds a GroupModel from a Parcel, so
     * it must stay public static final and named CREATOR.
     */
    public static final Creator<GroupModel> CREATOR = new Creator<GroupModel>() {
        @Override
        public GroupModel createFromParcel(Parcel in) {
            return new GroupModel(in);
        }

        @Override
        public GroupModel[] newArray(int size) {
            // Returns an array of nulls for the framework to fill.
            return new GroupModel[size];
        }
    };

    public String getPartitionID() {
        return partitionID;
    }

    /**
     * partitionID is the primary key column (id = true) and is supplied by the caller rather than
     * generated, so changing it makes ID-based updates and deletes address a different row.
     */
    public void setPartitionID(String partitionID) {
        this.partitionID = partitionID;
    }

    public String getCompanyCode() {
        return companyCode;
    }

    public void setCompanyCode(String companyCode) {
        this.companyCode = companyCode;
    }

    public String getUserCode() {
        return userCode;
    }

    public void setUserCode(String userCode) {
        this.userCode = userCode;
    }

    public String getYwyMobile() {
        return ywyMobile;
    }

    public void setYwyMobile(String ywyMobile) {
        this.ywyMobile = ywyMobile;
    }

    public String getPartitionName() {
        return partitionName;
    }

    public void setPartitionName(String partitionName) {
        this.partitionName = partitionName;
    }

    @Override
    public int describeContents() {
        // Returns 0 because only plain strings are written, with no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order must match the read order in the Parcel constructor.
        dest.writeString(partitionID);
        dest.writeString(companyCode);
        dest.writeString(userCode);
        dest.writeString(ywyMobile);
        dest.writeString(partitionName);
    }
}

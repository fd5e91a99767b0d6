/*
 * Stores one tmsSite row through ORMLite and carries the same three strings between Android
 * components as a Parcelable. siteID is a primary key set by the caller, not generated, so two
 * models with the same siteID refer to the same row. The parcel constructor and writeToParcel must
 * list the fields in the same order, because a Parcel is read back by position.
 */
package com.prisalin.ralvodex.common.bean.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 描述：本地数据库用户网点信息
 */
@DatabaseTable(tableName = "tmsSite")
public class SiteModel implements Parcelable {
    /**
     * id = true makes this the caller-supplied primary key, so it must be set before the row is
     * created.
     */
    @DatabaseField(columnName = "siteID", id = true, index = true)
    private String siteID;
    @DatabaseField(columnName = "siteName")
    private String siteName;
    @DatabaseField(columnName = "siteType")
    private String siteType;

    /**
     * ORMLite uses this no-argument constructor to build instances when reading rows. It must be
     * kept now that other constructors exist.
     */
    public SiteModel() {
    }

    public SiteModel(String siteID, String siteName, String siteType) {
        this.siteID = siteID;
        this.siteName = siteName;
        this.siteType = siteType;
    }

    /**
     * Reads the fields in exactly the order writeToParcel writes them: siteID, siteName, siteType.
     */
    protected SiteModel(Parcel in) {
        siteID = in.readString();
        siteName = in.readString();
        siteType = in.readString();
    }

    public static final Creator<SiteModel> CREATOR = new Creator<SiteModel>() {
        @Override
        public SiteModel createFromParcel(Parcel in) {
            return new SiteModel(in);
        }

        @Override
        public SiteModel[] newArray(int size) {
            return new SiteModel[size];
        }
    };

    public String getSiteID() {
        return siteID;
    }

    public void setSiteID(String siteID) {
        this.siteID = siteID;
    }

    public String getSiteName() {
        return siteName;
    }

    public void setSiteName(String siteName) {
        this.siteName = siteName;
    }

    public String getSiteType() {
        return siteType;
    }

    public void setSiteType(String siteType) {
        this.siteType = siteType;
    }

    @Override
    public int describeContents() {
        // Returns 0 because the parcel holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(siteID);
        dest.writeString(siteName);
        dest.writeString(siteType);
    }

}

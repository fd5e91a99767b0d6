/*
 * Holds one waybill-query history entry: the account's mobile number, the mail number, a creation
 * time and a bottomSheet string. QueryBottomSheetModelUtils reads and writes it through a
 * greenDAO-generated QueryBottomSheetModelDao. It implements Parcelable so it can travel between
 * Android components.
 */
package com.prisalin.ralvodex.function.mytools.db;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 查件历史记录
 */
public class QueryBottomSheetModel implements Parcelable {
    /**
     * The type is boxed, so the id can be null. It is not written to the parcel or read from it,
     * so a copy rebuilt from a parcel has a null id.
     */
    private Long id;
    private String mobile;
    private String mailno;
    private String createTime;
    private String bottomSheet;

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getMailno() {
        return mailno;
    }

    public void setMailno(String mailno) {
        this.mailno = mailno;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getBottomSheet() {
        return bottomSheet;
    }

    public void setBottomSheet(String bottomSheet) {
        this.bottomSheet = bottomSheet;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Writes four strings in the order the Parcel constructor reads them back; id is left out.
        dest.writeString(this.mobile);
        dest.writeString(this.mailno);
        dest.writeString(this.createTime);
        dest.writeString(this.bottomSheet);
    }

    public Long getId() {
        return this.id;
    }

    public void setId(Long id) {
        this.id = id;
    }

    public QueryBottomSheetModel() {
    }

    /**
     * Reads mobile, mailno, createTime and bottomSheet in the same order writeToParcel wrote them;
     * id stays null.
     */
    protected QueryBottomSheetModel(Parcel in) {
        this.mobile = in.readString();
        this.mailno = in.readString();
        this.createTime = in.readString();
        this.bottomSheet = in.readString();
    }

    public static final Parcelable.Creator<QueryBottomSheetModel> CREATOR = new Parcelable.Creator<QueryBottomSheetModel>() {
        @Override
        public QueryBottomSheetModel createFromParcel(Parcel source) {
            return new QueryBottomSheetModel(source);
        }

        @Override
        public QueryBottomSheetModel[] newArray(int size) {
            return new QueryBottomSheetModel[size];
        }
    };

    /**
     * Sets every field including id, unlike the Parcel path, which never restores id.
     */
    public QueryBottomSheetModel(Long id, String mobile, String mailno,
                                 String createTime, String bottomSheet) {
        this.id = id;
        this.mobile = mobile;
        this.mailno = mailno;
        this.createTime = createTime;
        this.bottomSheet = bottomSheet;
    }
}

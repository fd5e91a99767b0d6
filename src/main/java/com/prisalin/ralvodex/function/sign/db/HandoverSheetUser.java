/*
 * ORMLite row for the HandoverSheetUser table, holding a word and the time it was last changed. It
 * is also Parcelable, so it can be passed between Android components. word is the table's id
 * column, so each word appears at most once and lookups by it use the index.
 */
package com.prisalin.ralvodex.function.sign.db;

import android.os.Parcel;
import android.os.Parcelable;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * @Description: (操作人员工号信息保存)
 */
@DatabaseTable(tableName = "HandoverSheetUser")
public class HandoverSheetUser implements Parcelable {

    /**
     * 运单号
     */
    @DatabaseField(columnName = "word", id = true, index = true)
    private String word;

    /**
     * 修改时间
     */
    @DatabaseField(columnName = "createTime")
    private String createTime;

    public String getWord() {
        return word;
    }

    public void setWord(String word) {
        this.word = word;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    /**
     * ORMLite needs this no-argument constructor to build rows from query results.
     */
    public HandoverSheetUser() {
    }

    /**
     * Reads fields in the same order writeToParcel writes them, word then createTime. Changing one
     * order without the other swaps the two values.
     */
    protected HandoverSheetUser(Parcel in) {
        word = in.readString();
        createTime = in.readString();
    }

    public static final Creator<HandoverSheetUser> CREATOR = new Creator<HandoverSheetUser>() {
        @Override
        public HandoverSheetUser createFromParcel(Parcel in) {
            return new HandoverSheetUser(in);
        }

        @Override
        public HandoverSheetUser[] newArray(int size) {
            return new HandoverSheetUser[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(word);
        dest.writeString(createTime);
    }

    @Override
    public int describeContents() {
        return 0;
    }
}

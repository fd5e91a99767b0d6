/*
 * Maps one row of the ORMLite table "pictureStream" to a bean that holds a picture ID and two
 * string payloads, read and written through its fields.
 */
package com.prisalin.ralvodex.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "pictureStream")
public class SignStreamModel {
    /**
     * picID is the only uniqueCombo field, so when ORMLite creates the table, the unique
     * constraint covers picID alone, and inserting a duplicate ID fails.
     */
    @DatabaseField(columnName = "picID", index = true, uniqueCombo = true)
    private String picID;
    @DatabaseField(columnName = "picStream")
    private String picStream;
    @DatabaseField(columnName = "IDcardStream")
    private String IDcardStream;

    /**
     * ORMLite needs this no-argument constructor to build instances when it reads rows.
     */
    public SignStreamModel() {

    }

    /**
     * Leaves IDcardStream null, so that column is stored empty.
     */
    public SignStreamModel(String picID, String picStream) {
        this.picID = picID;
        this.picStream = picStream;
    }

    public SignStreamModel(String picID, String picStream,String IDcardStream) {
        this.picID = picID;
        this.picStream = picStream;
        this.IDcardStream = IDcardStream;
    }

    public String getPicID() {
        return picID;
    }

    public void setPicID(String picID) {
        this.picID = picID;
    }

    public String getPicStream() {
        return picStream;
    }

    public void setPicStream(String picStream) {
        this.picStream = picStream;
    }

    public String getIDcardStream() {
        return IDcardStream;
    }

    public void setIDcardStream(String IDcardStream) {
        this.IDcardStream = IDcardStream;
    }
}

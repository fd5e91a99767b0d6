/*
 * Maps one tmsThirdBrandList row through ORMLite, with a generated integer key and separate
 * indexes on partnerId and propertyCode for lookups by those columns. Only annotated fields are
 * stored. count and check have no column, so callers fill them in memory, and they come back as 0
 * and false every time a row is loaded. Unlike the neighbouring models, this class implements no
 * serialization interface.
 */
package com.prisalin.ralvodex.common.bean.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "tmsThirdBrandList")
public class ThirdBrandModel {
    /**
     * Assigned by the database on insert and written back by ORMLite, so leave it 0 for new rows.
     */
    @DatabaseField(generatedId = true)
    private int id;
    @DatabaseField(columnName = "tailBrandCode")
    private String tailBrandCode;
    @DatabaseField(columnName = "externalName")
    private String externalName;
    @DatabaseField(columnName = "common")
    private boolean common;
    @DatabaseField(columnName = "partnerId", index = true)
    private String partnerId;
    @DatabaseField(columnName = "propertyCode", index = true)
    private String propertyCode;

    /**
     * Not persisted. The value lives only on this object and starts at 0.
     */
    private long count;
    /**
     * Not persisted. It is false on every object read from the table until a caller sets it.
     */
    private boolean check;

    public boolean isCommon() {
        return common;
    }

    public void setCommon(boolean common) {
        this.common = common;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public String getTailBrandCode() {
        return tailBrandCode;
    }

    public void setTailBrandCode(String tailBrandCode) {
        this.tailBrandCode = tailBrandCode;
    }

    public String getExternalName() {
        return externalName;
    }

    public void setExternalName(String externalName) {
        this.externalName = externalName;
    }

    public String getPropertyCode() {
        return propertyCode;
    }

    public void setPropertyCode(String propertyCode) {
        this.propertyCode = propertyCode;
    }

    public String getPartnerId() {
        return partnerId;
    }

    public void setPartnerId(String partnerId) {
        this.partnerId = partnerId;
    }
}

/*
 * ORMLite entity for the tmsAdvertisementType table, holding an advertisement type's name and
 * code. advCode is the id column and is indexed, so each row is identified by its code rather than
 * by a generated key.
 */
package com.prisalin.ralvodex.function.download.db;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 广告类型DB实体类
 */

@DatabaseTable(tableName = "tmsAdvertisementType")
public class Advertiseinfo {
    /**
     * 广告名称
     */
    @DatabaseField(columnName = "advName")
    private String advName;

    /**
     * 广告编号
     */
    @DatabaseField(columnName = "advCode", id = true, index = true)
    private String advCode;


    /**
     * ORMLite needs a no-argument constructor to create an instance for each row it reads before
     * it fills the fields.
     */
    public Advertiseinfo() {

    }

    /**
     * Sets both columns at once; advCode should be non-null, because it is the row's id.
     */
    public Advertiseinfo(String advCode, String advName) {
        this.advCode = advCode;
        this.advName = advName;
    }

    /**
     * 方法功能：获取广告名称<br>
     *
     * @return 广告名称
     */
    public String getAdvName() {
        return advName;
    }

    /**
     * 方法功能：设置广告名称<br>
     *
     * @param advName 广告名称
     */
    public void setAdvName(String advName) {
        this.advName = advName;
    }


    /**
     * 方法功能：获取广告编号<br>
     *
     * @return 广告编号
     */
    public String getAdvCode() {
        return advCode;
    }

    /**
     * 方法功能：设置广告编号<br>
     *
     * @param advCode 广告编号
     */
    public void setAdvCode(String advCode) {
        this.advCode = advCode;
    }

}

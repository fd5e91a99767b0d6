/*
 * Maps one row of the tmsInterceptList table through ORMLite, holding a mail number and its update
 * time as plain strings. The fields are bound to columns of the same names, and getters and
 * setters expose them unchanged.
 */
package com.prisalin.ralvodex.common.bean.info;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * 拦截件信息表
 * 
 */
@DatabaseTable(tableName = "tmsInterceptList")
public class InterceptInfo
{
    @DatabaseField(columnName = "mailno")
    private String mailno;
    
    @DatabaseField(columnName = "updateTime")
    private String updateTime;
    
    /**
     * ORMLite needs a no-argument constructor to build instances when it reads rows back from the
     * table.
     */
    public InterceptInfo()
    {}
    
    public InterceptInfo(String mailno, String updateTime)
    {
        this.mailno = mailno;
        this.updateTime = updateTime;
    }
    
    public String getMailno()
    {
        return mailno;
    }
    
    public void setMailno(String mailno)
    {
        this.mailno = mailno;
    }
    
    public String getUpdateTime()
    {
        return updateTime;
    }
    
    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }
    
}

/*
 * Constants for a distribution record, mostly string keys naming its fields (mail number, status,
 * account, order, recipient details and timestamps), plus a few boolean and int constants fixed at
 * false or zero.
 */
package com.prisalin.ralvodex.function.distribution.db;

/**
 * 
 * @Description: 调度表字段常量
 * 
 *               <p>
 */
public class DistributeModelConst {

    public static final String MAILNO = "mailNo";

    public static final String STATUS = "status";

    public static final String LOGINACCOUT = "loginAccount";

    /**
     * The key text is case-sensitive and spells "orderID" with a capital ID.
     */
    public static final String ORDERID = "orderID";

    public static final String ORDERTYPE = "orderType";

    public static final String RECSTREET = "recStreet";

    public static final String RECNAME = "recName";

    public static final String RECCITY = "recCity";

    public static final String RECTEL = "recTel";

    /**
     * Unlike the string keys above, these hold values rather than field names.
     */
    public static final boolean ISPHONE = false;

    public static final int SPECIAREQ = 0;

    public static final int HASTEN = 0;

    public static final int SENDFREQUENCY = 0;

    public static final String CREATETIME = "createTime";

    public static final String UPDATETIME = "updateTime";

    public static final String allocTime = "allocTime";

}

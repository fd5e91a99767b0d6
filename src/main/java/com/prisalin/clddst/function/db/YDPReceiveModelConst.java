/*
 * Holds the column names shared by the scan-record mapping and its DAO, so that field annotations
 * and query filter keys always name the same database column.
 */
package com.prisalin.clddst.function.db;

public class YDPReceiveModelConst {

    public static final String SHOP_ID = "shipID";

    public static final String LOGIN_ACCOUNT = "loginAccount";
    public static final String ORDER_TYPE = "orderType";
    public static final String CREATE_TIME = "createTime";
    public static final String UPDATE_TIME = "updateTime";

    public static final String ORDER_CODE = "orderCode";
    public static final String ORDER_ID = "orderID";
    public static final String STATUS = "uploadState";

}

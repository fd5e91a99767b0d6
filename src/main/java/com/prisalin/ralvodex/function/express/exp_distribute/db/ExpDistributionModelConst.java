/*
 * String keys naming stored scan-record fields: ship IDs, timestamps, login account, scan type and
 * order ID; scanType and loginAccount match the keys ExpScanModelDao queries on.
 */
package com.prisalin.ralvodex.function.express.exp_distribute.db;

public class ExpDistributionModelConst {
    public static final String MAIN_SHIPID = "mainShipID";
    public static final String SUB_SHIPIDS = "subShipIDs";
    public static final String CREATE_TIME = "createTime";
    public static final String UPDATE_TIME = "updateTime";
    public static final String LOGIN_ACCOUNT = "loginAccount";
    public static final String SCAN_TYPE = "scanType";
    public static final String ORDER_ID = "orderID";
}

/*
 * Holds the string keys the scan DAO puts into its query maps to name ScanModel fields such as
 * ship ID, scan type, login account and sub ship ID. The values are used exactly as written, so
 * TRAN_SHIP_ID maps to transShipID and GRP_SHIP_ID keeps its capitals.
 */
package com.prisalin.ralvodex.function.base.scan;

public class ScanModelConst {
    public final static String SCAN_TIME = "scanTime";
    public final static String LOGIN_ACCOUNT = "loginAccount";
    public final static String IS_PIC_UPLOADED = "isPicUploaded";
    public final static String CREATE_TIME = "createTime";
    public final static String UPDATE_TIME = "updateTime";
    public final static String TRAN_SHIP_ID = "transShipID";
    public final static String SUB_SHIP_ID = "subShipID";
    public final static String BTCH_ID = "btchID";
    public final static String UPLOAD_TIME = "uploadTime";
    public final static String IS_UPLOADED = "isUploaded";
    public final static String SHIP_ID = "shipID";
    public final static String ORDER_ID = "orderID";
    public final static String GRP_SHIP_ID = "GRPShipID";
    public final static String SCAN_TYPE = "scanType";
}

/*
 * String constants naming the fields of a scan record: order and shipment ids, scan time and type,
 * timestamps, login account and upload state.
 */
package com.prisalin.clddst.function.base.scan;

/**
 * <p>功能描述:scanmodel 常量类字段名称 </p>
 */
public class YDPScanModelConst {

    public static final String ORDER_ID = "orderID";
    public static final String SHIP_ID = "shipID";
    public static final String SCAN_TIME = "scanTime";
    public static final String SCAN_TYPE = "scanType";
    public static final String CREATE_TIME = "createTime";
    public static final String UPDATE_TIME = "updateTime";
    public static final String LOGIN_ACCOUNT = "loginAccount";
    public static final String UPLOAD_TIME = "uploadTime";
    public static final String IS_UPLOADED = "uploadTime";


}

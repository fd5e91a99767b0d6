/*
 * Lists scan-table column names as strings; ExpressScanModel uses several of them in its
 * DatabaseField annotations.
 */
package com.prisalin.ralvodex.function.express.exp_receive.db;

/**
 * <p/>类描述：快递扫描信息数据表列名常量
 */
public class ExpScanModelConst {
    public static final String ORDER_ID= "orderID"; //订单ID
    public static final String LOGIN_ACCOUNT= "loginAccount"; //登录账号
    public static final String SUB_SHIPIDS= "subShipIDs"; //子运单ID集合
    public static final String MAIN_SHIPID= "mainShipID"; //主运单ID集合
    public static final String SCAN_TYPE= "scanType";  //扫描类型
    /**
     * ExpressScanModel maps scanSiteNo and scanManNo to the literal columns scanSiteNum and
     * scanPeopleNum, not to these two names.
     */
    public static final String SCANSITE_NO= "scanSiteNo";  //货物班码
    public static final String IDENTITY_PHOTO_INFO= "identityPhotoInfo";  //身份证照片信息
    public static final String SIGN_PHOTO_INFO= "signPhotoInfo";  //签名照片信息
    public static final String DELVMAN_NO= "delvManNo";  //快递员编号
    public static final String SCANMAN_NO= "scanManNo";  //扫描员编号
    /**
     * Its isUpload and uploadTime fields likewise use literal columns, not is_Upload or
     * updateTime.
     */
    public static final String IS_UPLOAD= "is_Upload"; //是否上传
    public static final String SCAN_TIME= "scanTime"; //扫描时间
    public static final String UPDATE_TIME= "updateTime"; //上传时间
    public static final String DEVICE_CODE="deviceCode";//推送设备Code

}

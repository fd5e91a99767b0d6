/*
 * Holds the distribution-table column names as string constants, so SignService can build update
 * and query clauses without typing the names inline.
 */
package com.prisalin.ralvodex.function.sign.db;

/**
 * 签收(分发)表字段名称;
 */
public class SignModelConst {

    public static final String SEND_STREET = "sendStreet";// 发货街道
    public static final String SEND_CITY = "sendCity";// 发货市/城市
    public static final String CREATE_TIME = "createTime";// 创建时间(数据库)
    public static final String UPDATE_TIME = "updateTime";// 更新时间

    /**
     * Together with LOGIN_ACCOUNT this identifies a parcel row for one user, and SignService
     * updates match on both.
     */
    public static final String MAIL_NO = "mailNo";// 快递单号
    /**
     * getDistributeListByStatus filters on 0 to list the unsigned parcels.
     */
    public static final String STATUS = "status";// 签收状态 0:未签收

    public static final String LOGIN_ACCOUNT = "loginAccount";// 登录账户
    public static final String ORDER_ID = "orderID"; //订单ID
    public static final String USER_ID = "userId";
    public static final String ORDER_CODE = "orderCode";
    public static final String REC_STREET = "recStreet";// 收货地址
    public static final String REC_NAME = "recName";
    public static final String REC_MOBILE = "recMobile";
    public static final String REC_TEL = "recTel";
    public static final String SEND_NAME = "sendName";
    public static final String SEND_PHONE = "sendPhone";
    public static final String SEND_MOBILE = "sendMobile";
    public static final String SEND_TEL = "sendTel";
    /**
     * updateToSuspicious writes the doubt value into this column.
     */
    public static final String DOUBT = "doubt";
    public static final String PIC_ID = "picID";
    public static final String PIC_STREAM = "picStream";
    public static final String ALLOC_TIME = "allocTime";

    public static final String TMALL_TAG = "tmallTag";//天猫标识

}

package com.prisalin.ralvodex.function.receive.db;

/**
 * 已收件 、未收件表字段名
 */
public class ReceiveModelConst
{
    /**
     * 运单号
     */
    public final static String MAIL_NO = "mailNo";
    
    /**
     * 登陆账号
     */
    public final static String LOGIN_ACCOUNT = "loginAccount";
    
    /**
     * 订单ID
     */
    public final static String ORDER_ID = "orderID";
    
    /**
     * 订单编号
     */
    public final static String ORDER_CODE = "orderCode";
    
    /**
     * 订单类型
     */
    public final static String ORDER_TYPE = "orderType";
    
    /**
     * 状态
     */
    public final static String STATUS = "status";
    
    /**
     * 寄件人姓名
     */
    public final static String SEND_NAME = "sendName";
    
    /**
     * 寄件人电话
     */
    public final static String SEND_PHONE = "sendPhone";
    
    /**
     * 寄件人座机
     */
    public final static String SEND_TEL = "sendTel";
    
    /**
     * 寄件人手机
     */
    public final static String SEND_MOBILE = "sendMobile";
    
    /**
     * 寄件人城市
     */
    public final static String SEND_CITY = "sendCity";
    
    /**
     * 寄件人街道
     */
    public final static String SEND_STREET = "sendStreet";
    
    /**
     * 收件人姓名
     */
    public final static String REC_NAME = "recName";
    
    /**
     * 收件人电话
     */
    public final static String REC_TEL = "recTel";
    
    /**
     * 收件人手机
     */
    public final static String REC_MOBILE = "recMobile";
    
    /**
     * 打印类型
     */
    public final static String PRINT_TYPE = "printType";
    
    /**
     * 重新打印次数
     */
    public final static String REPRINT_COUNT = "rePrintCount";

    /**
     * 预约时间
     */
    public final static String APPOINTMENT_TIME = "appointmentStartTime";

    /**
     * 签收时间
     */
    public final static String SIGNED_TIME = "signedTime";

    /**
     * 分配时间
     */
    public final static String ALLOC_TIME = "allocTime";

    /**
     * 结算时间
     */
    public final static String SETTLEMENT_TIME = "settlementTime";

    /**
     * 创建时间
     */
    public final static String CREATE_TIME = "createTime";

    /**
     * 打印时间
     */
    public final static String PRINT_TIME = "printTime";

    /**
     * 更新时间
     */
    public final static String UPDATE_TIME = "updateTime";
    
}

package com.prisalin.ralvodex.function.address.db.constant;

/**
 * 添加地址模型字段常量
 */
public class CustomerAddressModelConst
{
    
    /**
     * 手机号
     */
    public final static String PHONE = "phone";
    /**
     * 姓名
     */
    public final static String NAME = "name";
    /**
     * 地址
     */
    public final static String ADDRESS = "address";
    /**
     * 地市信息
     */
    public final static String CITY = "city";
    /**
     * 操作状态
     */
    public final static String OPERATION_STATE = "operationState";
    /**
     * 是否已经上传 1：已经上传 0：没有上传到接口上
     */
    public final static String IS_RECORDED = "isRecorded";
    /**
     * 用户登录名
     */
    public final static String LOGIN_ACCOUNT = "loginAccount";
    /**
     * 状态：1寄件人2收件人
     */
    public final static String STATUS = "status";
    /**
     * 历史记录创建时间
     */
    public final static String CREATE_TIME = "createTime";
    /**
     * 历史记录更新时间
     */
    public final static String UPDATETIME = "updateTime";
    
    /**
     * 客户ID
     */
    public final static String ADDR_ID = "addrID";
}

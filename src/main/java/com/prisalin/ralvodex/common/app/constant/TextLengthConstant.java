package com.prisalin.ralvodex.common.app.constant;

/**
 * Function:定义文本长度限制
 */
public class TextLengthConstant {
    /** 收/寄件人姓名长度限制 */
    public static final int NAME_LIMIT = 10;
    
    /** 电话号码长度限制 */
    public static final int PHONE_LIMIT = 12;
    
    /** 省份市区长度限制 */
    public static final int PROVINCE_CITY_LIMIT = 40;
    
    /** 详细地址长度限制 */
    public static final int DETAILED_ADDRESS_LIMIT = 35;
    
    /** 不限制长度 */
    public static final int NO_LIMIT = 65535;
    
    /** 物品名称长度限制 */
    public static final int GOOD_NAME_LIMIT = 10;
    
    /** 异常件反馈长度限制 */
    public static final int ABNORMAL_FEEDBACK_LIMIT = 20;
    
    /**初次揽件揽件人姓名长度限制*/
    public static final int COLLECT_NAME_NAME_LIMIT = 10;
    
}

package com.prisalin.ralvodex.common.utils;

/**
 * 与 DateFormatUtils 为同一个日期工具类，供以此名引用的调用方使用；另给出常用的日期格式
 */
public class DateUtils extends DateFormatUtils {
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    /** 时间戳格式 yyyy-MM-dd HH:mm:ss */
    public static final String TIMESTAMP_FORMAT = "yyyy-MM-dd HH:mm:ss";
}

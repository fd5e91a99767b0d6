package com.prisalin.ralvodex.common.util;

import com.prisalin.ralvodex.common.utils.DateFormatUtils;

/**
 * 与 common.utils.DateFormatUtils 为同一个日期工具类，供以此名引用的调用方使用；另给出常用的日期格式
 */
public class DateUtils extends DateFormatUtils {
    /** yyyy-MM-dd HH:mm:ss */
    public static final String DATE_TIME_FORMAT = "yyyy-MM-dd HH:mm:ss";
    public static final String DATE_TIME_PATTERN = DATE_TIME_FORMAT;
    public static final String DEFAULT_FORMAT = DATE_TIME_FORMAT;
    public static final String DEFAULT_PATTERN = DATE_TIME_FORMAT;
    public static final String TIME_FORMAT = DATE_TIME_FORMAT;
    public static final String TIME_PATTERN = DATE_TIME_FORMAT;
    public static final String dateTimePattern = DATE_TIME_FORMAT;
    /** yyyy-MM-dd */
    public static final String DATE_FORMAT = "yyyy-MM-dd";
    public static final String DATE_PATTERN = DATE_FORMAT;
    public static final String DEFAULT_DATE_FORMAT = DATE_FORMAT;
    public static final String dateFormat = DATE_FORMAT;
    public static final String FORMAT_YEAR = "yyyy";
    public static final String FORMAT_MONTH = "MM";
    public static final String FORMAT_YEAR_MONTH = "yyyy-MM";
    /** 生成请求ID、rid 用的日期前缀格式 */
    public static final String ID_DATE_FORMAT = "yyyyMMddHHmmss";
    public static final String RID_DATE_FORMAT = "yyyyMMdd";
}

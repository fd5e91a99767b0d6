package com.prisalin.ralvodex.common.util;

/**
 * 时间工具：与 DateUtils2 的同名方法相同
 */
public class TimeUtils {

    /**
     * "yyyy-MM-dd HH:mm:ss" 格式的时间转毫秒数
     */
    public static long getStringToDate1(String dateString) {
        return DateUtils2.getStringToDate1(dateString);
    }
}

package com.prisalin.clddst.basecommon.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化工具
 */
public class YDPDateFormatUtils {
    public static final String PATTERN_DATE_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_SHORT = "MM-dd HH:mm";

    /**
     * 把毫秒数或 yyyy-MM-dd HH:mm:ss 的时间转为 MM-dd HH:mm；空值返回空串，无法解析时原样返回
     */
    public static String getDateAndTime(String time) {
        if (YDPStringUtils.isEmpty(time)) {
            return "";
        }
        Date date;
        if (time.matches("\\d+")) {
            date = new Date(Long.parseLong(time));
        } else {
            try {
                date = new SimpleDateFormat(PATTERN_DATE_TIME, Locale.getDefault()).parse(time);
            } catch (ParseException e) {
                return time;
            }
        }
        return new SimpleDateFormat(PATTERN_SHORT, Locale.getDefault()).format(date);
    }
}

package com.evrovel.www.fastscanlibrary.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 日期时间文字
 */
public class CalendaAndTime {

    /**
     * 当前时间，如 2020-01-02 10:20:30
     */
    public static String getTimeLongWithSpe() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(new Date());
    }

    /**
     * 今天的日期，如 2020-01-02（与 changeDateType 的结果按字符串比较先后）
     */
    public static String getTime1() {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date());
    }

    /**
     * 把以日期开头的时间（如 2020-01-02 23:59:59）转成 getTime1 的格式；不是这种格式时原样返回
     */
    public static String changeDateType(String time) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA);
        try {
            return format.format(format.parse(time));
        } catch (ParseException | NullPointerException e) {
            return time;
        }
    }
}

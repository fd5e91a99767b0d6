package com.prisalin.ralvodex.receiveModule.rebuild.views;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日历控件用的日期格式化与解析
 */
public class CalendarDateUtil {

    public static String formatData(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatData(long time, String pattern) {
        return formatData(new Date(time), pattern);
    }

    /**
     * yyyy-MM-dd 日期当天零点的毫秒数，无法解析时为 0
     */
    public static long getDataTime(String date) {
        Date d = strToDate(date, "yyyy-MM-dd");
        return d == null ? 0 : d.getTime();
    }

    public static Date strToDate(String str, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(str);
        } catch (ParseException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 解析失败时为当前时间
     */
    public static Calendar strToCalendar(String str, String pattern) {
        Calendar calendar = Calendar.getInstance();
        Date date = strToDate(str, pattern);
        if (date != null) {
            calendar.setTime(date);
        }
        return calendar;
    }
}

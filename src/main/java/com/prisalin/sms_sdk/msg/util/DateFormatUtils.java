package com.prisalin.sms_sdk.msg.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期格式化
 */
public class DateFormatUtils {

    public static String dateFormatYMD = "yyyy-MM-dd";
    public static String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static String dateFormatMDHMS = "MM-dd HH:mm:ss";
    public static String dateFormatMD = "MM-dd";
    public static String dateFormatHM = "HH:mm";
    public static String dateFormatYM = "yyyy-MM";
    public static String dateFormatYYYY = "yyyy";
    public static String dateFormatdd = "dd";

    /**
     * 当前时间按 outFormat 输出
     */
    public static String getCurrentDate(String outFormat) {
        return getStringByFormat(new Date(), outFormat);
    }

    /**
     * 今天，yyyy-MM-dd
     */
    public static String currentData() {
        return getStringByFormat(new Date(), dateFormatYMD);
    }

    public static String getStringByFormat(Date date, String format) {
        return new SimpleDateFormat(format, Locale.getDefault()).format(date);
    }

    /**
     * 时间串从 inFormat 转为 outFormat，解析失败返回原串
     */
    public static String getTransformDate(String date, String inFormat, String outFormat) {
        try {
            Date d = new SimpleDateFormat(inFormat, Locale.getDefault()).parse(date);
            return getStringByFormat(d, outFormat);
        } catch (ParseException | NullPointerException e) {
            return date;
        }
    }

    /**
     * yyyy-MM-dd HH:mm:ss（或 yyyy-MM-dd）转毫秒，解析失败返回 0
     */
    public static long formatTimeToMillisecond(String time) {
        try {
            return new SimpleDateFormat(dateFormatYMDHMS, Locale.getDefault()).parse(time).getTime();
        } catch (ParseException e) {
            try {
                return new SimpleDateFormat(dateFormatYMD, Locale.getDefault()).parse(time).getTime();
            } catch (ParseException e1) {
                return 0;
            }
        }
    }

    /**
     * 上个月，yyyy-MM
     */
    public static String getLastMonth() {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.MONTH, -1);
        return getStringByFormat(calendar.getTime(), dateFormatYM);
    }

    /**
     * 今天起第 day 天（可为负），yyyy-MM-dd
     */
    public static String getNear3Days(int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return getStringByFormat(calendar.getTime(), dateFormatYMD);
    }
}

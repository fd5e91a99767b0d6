package com.prisalin.clddst.common.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 日期工具：日期字符串为 yyyy-MM-dd，时间字符串为 yyyy-MM-dd HH:mm:ss
 */
public class YDPDateUtils {
    public static final String PATTERN_DAY = "yyyy-MM-dd";
    public static final String PATTERN_MONTH = "yyyy-MM";
    public static final String PATTERN_TIME = "yyyy-MM-dd HH:mm:ss";
    public static final String PATTERN_HOUR_MINUTE = "HH:mm";
    private static final String[] WEEK_NAMES = {"一", "二", "三", "四", "五", "六", "日"};

    private static String format(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * 当天日期 yyyy-MM-dd
     */
    public static String currDay() {
        return format(new Date(), PATTERN_DAY);
    }

    /**
     * 当前年月 yyyy-MM
     */
    public static String currYearMonth() {
        return format(new Date(), PATTERN_MONTH);
    }

    public static int getToYear() {
        return Calendar.getInstance().get(Calendar.YEAR);
    }

    /**
     * 当前月份（1-12）
     */
    public static int getToMonth() {
        return Calendar.getInstance().get(Calendar.MONTH) + 1;
    }

    private static String addDays(String day, int amount) {
        Calendar calendar = Calendar.getInstance();
        try {
            calendar.setTime(new SimpleDateFormat(PATTERN_DAY, Locale.getDefault()).parse(day));
        } catch (ParseException e) {
            return day;
        }
        calendar.add(Calendar.DAY_OF_MONTH, amount);
        return format(calendar.getTime(), PATTERN_DAY);
    }

    /**
     * 指定日期的前一天
     */
    public static String getSpecifiedDayBefore(String specifiedDay) {
        return addDays(specifiedDay, -1);
    }

    /**
     * 指定日期的后一天
     */
    public static String getSpecifiedDayAfter(String specifiedDay) {
        return addDays(specifiedDay, 1);
    }

    /**
     * 日期 date1 是否晚于 date2（yyyy-MM-dd）
     */
    public static boolean DateCompare(String date1, String date2) throws ParseException {
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERN_DAY, Locale.getDefault());
        return sdf.parse(date1).after(sdf.parse(date2));
    }

    /**
     * 时间字符串（yyyy-MM-dd HH:mm:ss 或毫秒数）转毫秒，无法解析时返回 null
     */
    public static Long convertTimeToLong(String time) {
        if (time == null || time.trim().length() == 0) {
            return null;
        }
        String value = time.trim();
        if (value.matches("\\d+")) {
            return Long.parseLong(value);
        }
        try {
            return new SimpleDateFormat(PATTERN_TIME, Locale.getDefault()).parse(value).getTime();
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * 在 time（毫秒）上加 minute 分钟，返回 HH:mm；time 为空时返回空串
     */
    public static String addDateMinut(Long time, int minute) {
        if (time == null) {
            return "";
        }
        return format(new Date(time + minute * 60 * 1000L), PATTERN_HOUR_MINUTE);
    }

    /**
     * 同 addDateMinut，用于页面送达时间展示
     */
    public static String addDateMinutApp(Long time, int minute) {
        return addDateMinut(time, minute);
    }

    /**
     * 送达截止时间 HH:mm
     */
    public static String addDateMinutFinish(Long time) {
        return addDateMinut(time, 0);
    }

    /**
     * 星期数字（1 为周一，7 为周日）转中文
     */
    public static String smallToBig(int dayOfWeek) {
        if (dayOfWeek < 1 || dayOfWeek > 7) {
            return "";
        }
        return WEEK_NAMES[dayOfWeek - 1];
    }
}

/*
 * Converts between date strings, Date objects, Calendar instances and epoch milliseconds, and
 * builds the display text for current, relative and scheduled times. Most methods create a fresh
 * SimpleDateFormat on each call from the pattern constants below, parse or format once, and signal
 * failure by returning null, 0, -1, an empty string or the input unchanged rather than throwing.
 * The relative labels (today, yesterday, minutes ago, remaining time) all go through getOffectDay,
 * getOffectHour and getOffectMinutes, which compare calendar fields in the default time zone
 * instead of raw millisecond gaps. No state is kept between calls apart from the public pattern
 * strings and the millisecond constants.
 */
package com.prisalin.ralvodex.common.utils;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;

public class DateFormatUtils {
    /**
     * Tag passed to LogUtils.e so every parse or format failure in this class is logged under one
     * name.
     */
    private static String TAG = "DateFormatUtils";

    /**
     * Pattern strings used by the methods below and by callers; dateFormatYMDHMS is the input
     * layout assumed by the two-argument string overload of getStringByFormat and by most of the
     * relative-label methods.
     */
    public static String dateFormatYMD = "yyyy-MM-dd";
    public static String dateFormatYMDHMS = "yyyy-MM-dd HH:mm:ss";
    public static String dateFormatHMS = "HH:mm:ss";
    public static String dateFormatMDHM = "MM/dd HH:mm";
    public static String dataFormatStandard = "MMM dd, yyyy HH:mm:ss a";
    public static String dateFormatYMDHM = "yyyy-MM-dd HH:mm";
    public static String dateFormatMD = "MM-dd";
    public static String dateFormatHM = "HH:mm";
    public static String dateFormatMS = "mm:ss";
    public static String dateFormatS = "ss";
    public static String dateFormatYM = "yyyy-MM";
    public static String dateFormatYYYY = "yyyy";
    public static String dateFormatMM = "MM";
    public static String dateFormatdd = "dd";
    /**
     * Millisecond durations computed in int arithmetic before widening to long; the largest, DAY,
     * is 86,400,000, well inside int range, and HOURS_HALF works out to 1,800,000, thirty minutes.
     */
    public static final long DAY = 1000 * 60 * 60 * 24;
    public static final long HOURS = 1000 * 60 * 60;
    public static final long HOURS_HALF = 1000 * 60 * 60 / 2;
    public static final long MINUTE = 1000 * 60;

    /**
     * Returns the current instant as yyyy-MM-dd HH:mm:ss; the long from currentTimeMillis is boxed
     * and accepted by format(Object) as a Number of epoch milliseconds.
     */
    public static String getCurrentTime() {
        return new SimpleDateFormat(dateFormatYMDHMS, Locale.getDefault()).format(System.currentTimeMillis());
    }
    /**
     * 按照指定格式，将字符串转为 Data
     *
     * @param datestr
     *            字符串
     * @param format
     *            格式
     * @return 返回转换为Data的结果, 如果传入的参数有非法转换，则返回null
     */
    public static Date getDateByFormat(String datestr, String format) {
        Date date = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        // Null or empty input skips parsing and returns null, as does a ParseException, which is
        // logged and swallowed, so callers must null-check the result.
        if (datestr != null && !"".equals(datestr)) {
            try {
                // parse(String) only needs the start of the text to match, so with "yyyy-MM-dd"
                // the input "2021-03-07 10:00" yields midnight on 7 March and the trailing time is
                // ignored.
                date = sdf.parse(datestr);
            } catch (ParseException e) {
                LogUtils.e(TAG, "getDateByFormat", e);
            }

        }
        return date;
    }

    /**
     * 按照指定格式，将Data转为String
     *
     * @param date
     *            日期
     * @param format
     *            格式
     * @return 返回转换结果, 如果传入的参数有非法转换，则返回null
     */
    public static String getStringByFormat(Date date, String format) {
        String dateStr = null;
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        try {
            // A null date throws inside format, which the catch turns into a logged failure and a
            // null return.
            dateStr = sdf.format(date);
        } catch (Exception e) {
            LogUtils.e(TAG, "getStringByFormat", e);
        }
        return dateStr;
    }

    /**
     * 获取今天零点的时间对象
     *
     * @return 零点的Calendar对象
     */
    public static Calendar getCalendar4Today() {
        // Builds a calendar for the current day and zeroes hour, minute and second, so the result
        // marks the start of today in the default time zone.
        Calendar c = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.set(Calendar.YEAR, c.get(Calendar.YEAR));
        c2.set(Calendar.MONTH, c.get(Calendar.MONTH));
        c2.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH));
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        return c2;
    }

    /**
     * 获取明天的日期
     *
     * @param withYear true 返回 yyyy-MM-dd 格式，false 返回 "M月d日" 格式
     * @return
     */
    public static String getTomoData(boolean withYear) {
        // Month numbers are held as strings so the one-based current month can be looked up with
        // String.valueOf; 31-day and 30-day months are listed separately.
        String[] months31 = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months30 = {"4", "6", "9", "11"};
        List<String> m31 = Arrays.asList(months31);
        List<String> m30 = Arrays.asList(months30);
        Calendar calendar = Calendar.getInstance();
        // tomoMonth starts at 1 so that the year-rollover branches, which only increment tomoYear,
        // leave January as the month.
        int tomoMonth = 1;
        int tomoYear = calendar.get(Calendar.YEAR);
        int currentMonth = calendar.get(Calendar.MONTH) + 1;
        int toomoDay = calendar.get(Calendar.DAY_OF_MONTH);
        // On the 30th of a 31-day month, toomoDay becomes 31 and the month stays; on the 30th of a
        // 30-day month, e.g. 30 June, the result moves to 1 July.
        if (toomoDay == 30) {
            if (m31.contains(String.valueOf(currentMonth))) {
                toomoDay = 31;
            }
            if (!m30.contains(String.valueOf(currentMonth))) {
                tomoMonth = currentMonth;
            } else {
                if (currentMonth != 12) {
                    tomoMonth = currentMonth + 1;
                } else {
                    tomoYear++;
                }
                toomoDay = 1;
            }
        } else if (currentMonth == 2 && toomoDay == calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            tomoMonth = 3;
            toomoDay = 1;
        } else if (toomoDay != 31) {
            toomoDay = toomoDay + 1;
            tomoMonth = currentMonth;
        } else {
            // The 31st rolls to the 1st of the next month, and 31 December to 1 January of the
            // next year through the initial tomoMonth of 1.
            if (currentMonth != 12) {
                tomoMonth = currentMonth + 1;
            } else {
                tomoYear++;
            }
            toomoDay = 1;
        }
        // With withYear false the numbers are not padded, e.g. "3月7日".
        if (!withYear) {
            return tomoMonth + "月" + toomoDay + "日";
        }
        String tomorrow;
        // The four branches zero-pad day and month independently, so 7 March 2021 gives
        // "2021-03-07" and 12 December gives "2021-12-12".
        if (toomoDay < 10 && tomoMonth < 10) {
            tomorrow = tomoYear + "-" + "0" + tomoMonth + "-" + "0" + toomoDay;
        } else if (toomoDay >= 10 && tomoMonth < 10) {
            tomorrow = tomoYear + "-" + "0" + tomoMonth + "-" + toomoDay;
        } else if (toomoDay < 10 && tomoMonth >= 10) {
            tomorrow = tomoYear + "-" + tomoMonth + "-" + "0" + toomoDay;
        } else {
            tomorrow = tomoYear + "-" + tomoMonth + "-" + toomoDay;
        }
        return tomorrow;
    }

    /**
     * 获取昨天零点的时间对象
     *
     * @return 零点的Calendar对象
     */
    public static Calendar getCalendar4Yesterday() {
        Calendar c = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.set(Calendar.YEAR, c.get(Calendar.YEAR));
        c2.set(Calendar.MONTH, c.get(Calendar.MONTH));
        // Subtracting one from the day can give 0 on the 1st; the lenient Calendar normalises that
        // to the last day of the previous month, e.g. 1 March becomes 28 or 29 February.
        c2.set(Calendar.DAY_OF_MONTH, c.get(Calendar.DAY_OF_MONTH) - 1);
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        return c2;
    }

    /**
     * 获取今年 MONTH 为 1、日为 1 的零点时间对象
     *
     * @return 零点的Calendar对象
     */
    public static Calendar getCalendar4Toyear() {
        // Keeps the current year, sets MONTH and DAY_OF_MONTH to the fixed values below and zeroes
        // hour, minute and second in the same way as getCalendar4Today.
        Calendar c = Calendar.getInstance();
        Calendar c2 = Calendar.getInstance();
        c2.set(Calendar.YEAR, c.get(Calendar.YEAR));
        c2.set(Calendar.MONTH, 1);
        c2.set(Calendar.DAY_OF_MONTH, 1);
        c2.set(Calendar.HOUR_OF_DAY, 0);
        c2.set(Calendar.MINUTE, 0);
        c2.set(Calendar.SECOND, 0);
        return c2;
    }

    /**
     * @param datestr
     * @param format
     * @return
     * @Title: getStringByFormat
     * @Description:  按照指定格式，将字符串转为String
     */

    public static String getStringByFormat(String datestr, String format) {
        // Shortcut for input strings in yyyy-MM-dd HH:mm:ss, reformatted to the requested pattern.
        return getStringByFormat(datestr, dateFormatYMDHMS, format);
    }


    /**
     * 获得指定格式的字符串
     *
     * @param datestr
     * @param inputFormat
     * @param outFormat
     * @return
     */
    public static String getStringByFormat(String datestr, String inputFormat, String outFormat) {
        String dateStr = null;
        // Both formatter construction and parsing sit inside the try, so a bad pattern, null input
        // or unparseable text all yield null after logging.
        try {
            Calendar calendar = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat(inputFormat);
            // Parsing through a GregorianCalendar and reading getTime back gives the same instant,
            // which is then re-rendered, e.g. "2021-03-07 09:05:00" with outFormat "HH:mm" gives
            // "09:05".
            calendar.setTime(sdf.parse(datestr));
            sdf = new SimpleDateFormat(outFormat);
            dateStr = sdf.format(calendar.getTime());
        } catch (Exception e) {
            LogUtils.e(TAG, "getStringByFormat", e);
        }
        return dateStr;
    }

    /**
     * 获得指定格式的字符串
     *
     * @param datestr
     * @param outFormat
     * @return
     */
    public static String getStringByFormat(long datestr, String outFormat) {
        String dateStr = null;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat(outFormat);
            // The long is boxed and formatted as epoch milliseconds; an invalid outFormat is
            // caught and returns null.
            dateStr = sdf.format(datestr);
        } catch (Exception e) {
            LogUtils.e(TAG, "getStringByFormat", e);
        }
        return dateStr;
    }

    /**
     * 获得指定格式的字符串
     *
     * @param outFormat
     * @return
     */
    public static String getCurrentDate(String outFormat) {
        String dateStr = null;
        try {
            // A new GregorianCalendar holds the current time, so this renders now in the given
            // pattern, or null if the pattern is rejected.
            Calendar calendar = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat(outFormat);
            dateStr = sdf.format(calendar.getTime());
        } catch (Exception e) {
            LogUtils.e(TAG, "getCurrentDate", e);
        }
        return dateStr;
    }


    /**
     * 获得相差的年数
     *
     * @param date
     * @param date2
     * @return
     */
    public static int getOffectYear(long date, long date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(date);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(date2);

        // Compares only the YEAR fields, so 1 January 2021 against 31 December 2020 already counts
        // as one year apart.
        return (c1.get(Calendar.YEAR) - c2.get(Calendar.YEAR));
    }

    /**
     * 将开始时间和结束时间转换成预约时间的显示，结束时间已过则显示超时
     *
     * @param startTime 格式为"yyyy-MM-dd HH:mm:ss"
     * @param endTime
     * @return
     */
    public static String getSubscribeTime(String startTime, String endTime) {
        // Both strings must pass CommonUtil.notNull; otherwise, and on any exception, the result
        // is an empty string.
        if (CommonUtil.notNull(startTime) && CommonUtil.notNull(endTime)) {
            try {
                // An end time already in the past wins over every other label, so an expired slot
                // always reads "已超时".
                if (dateToLong(endTime) < System.currentTimeMillis()) {
                    return "已超时";
                }
                SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMDHMS);
                Calendar dueDate = Calendar.getInstance(); //要转换的时间
                Calendar cal = Calendar.getInstance();   //当前时间
                dueDate.setTime(sdf.parse(startTime));
                cal.setTime(new Date());
                // Start day minus today: 0 for today, 1 for tomorrow, 2 for the day after; a start
                // tomorrow 09:00 ending 11:00 gives "明天  09:00-11:00".
                int offectday = getOffectDay(dueDate.getTimeInMillis(), cal.getTimeInMillis());
                if (offectday == 0) {
                    return "今天" + "  " + getStringByFormat(startTime, "HH:mm") + "-" + getStringByFormat(endTime, "HH:mm");
                }
                if (offectday == 1) {
                    return "明天" + "  " + getStringByFormat(startTime, "HH:mm") + "-" + getStringByFormat(endTime, "HH:mm");
                }
                if (offectday == 2) {
                    return "后天" + "  " + getStringByFormat(startTime, "HH:mm") + "-" + getStringByFormat(endTime, "HH:mm");
                }
                // Any other offset, including negative ones for a start already past but an end
                // still ahead, falls back to "MM/dd  HH:mm-HH:mm".
                return getStringByFormat(startTime, "MM/dd") + "  " + getStringByFormat(startTime, "HH:mm") + "-"
                        + getStringByFormat(endTime, "HH:mm");
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }
        }
        return "";
    }


    /**
     * 获得相差的天数
     *
     * @param date
     * @param date2
     * @return
     */
    public static int getOffectDay(long date, long date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(date);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(date2);

        // Works on YEAR and DAY_OF_YEAR in the default time zone, so the answer counts
        // calendar-day boundaries crossed, not 24-hour periods: 23:59 and 00:01 the next day
        // differ by 1.
        int y1 = c1.get(Calendar.YEAR);
        int y2 = c2.get(Calendar.YEAR);

        int d1 = c1.get(Calendar.DAY_OF_YEAR);
        int d2 = c2.get(Calendar.DAY_OF_YEAR);

        // When date is in a later year, one year's length of date2's year is added, as for
        // adjacent years: 2 January 2021 (day 2) against 31 December 2020 (day 366 of a 366-day
        // year) gives 2 - 366 + 366 = 2.
        if (y1 - y2 > 0) {
            return d1 - d2 + c2.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else if (y1 - y2 < 0) {
            // The mirror case subtracts the length of date's year, so the result is negative when
            // date is earlier.
            return d1 - d2 - c1.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else {
            return d1 - d2;
        }

    }

    /**
     * 获得相差的小时数
     *
     * @param date
     * @param date2
     * @return
     */
    public static int getOffectHour(long date, long date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(date);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(date2);
        // Hour difference is the HOUR_OF_DAY difference plus 24 per calendar day from
        // getOffectDay, with minutes ignored: 10:59 and 10:01 on the same day give 0.
        int h1 = c1.get(Calendar.HOUR_OF_DAY);
        int h2 = c2.get(Calendar.HOUR_OF_DAY);

        int days = getOffectDay(date, date2);

        return h1 - h2 + days * 24;
    }

    /**
     * 获得相差的分钟数
     *
     * @param date
     * @param date2
     * @return
     */
    public static int getOffectMinutes(long date, long date2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(date);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(date2);
        // Minute difference is the MINUTE field difference plus 60 per hour from getOffectHour;
        // 10:05 against 09:55 the same day gives 5 - 55 + 1 × 60 = 10.
        int m1 = c1.get(Calendar.MINUTE);
        int m2 = c2.get(Calendar.MINUTE);

        int hour = getOffectHour(date, date2);

        return m1 - m2 + hour * 60;
    }

    /**
     * 获得相差时间的描述（分钟、小时或天）
     *
     * @param date
     * @param date2
     * @return
     */
    public static String getOffectFromCurrent(long date, long date2) {
        // Picks the coarsest unit that fits: at most 1 minute, including negative gaps, shows
        // "1分钟"; under 60 shows minutes; under 24 hours shows hours; otherwise calendar days.
        int m = getOffectMinutes(date, date2);
        String offectData = "";
        if (m <= 1) {
            offectData = "1" + "分钟";
        } else if (m < 60) {
            offectData = m + "分钟";
        } else {
            // Example: date 12:00 and date2 09:30 the same day give 0 - 30 + 3 × 60 = 150 minutes,
            // so the hour branch returns "3小时".
            int h = getOffectHour(date, date2);
            if (h < 24) {
                offectData = h + "小时";
            } else {
                offectData = getOffectDay(date, date2) + "天";
            }
        }

        return offectData;
    }

    /**
     * 获得本周的第一天，周一
     *
     * @return
     */
    public static String getFirstDayOfWeek(String format) {
        return getDayOfWeek(format, Calendar.MONDAY);
    }

    /**
     * 获得本周的最后一天，周日
     *
     * @return
     */
    public static String getLastDayOfWeek(String format) {
        return getDayOfWeek(format, Calendar.SUNDAY);
    }

    /**
     * 获得本周的dayOfWeek天
     *
     * @return
     */

    private static String getDayOfWeek(String format, int dayOfWeek) {
        String dateStr = null;
        try {
            Calendar calendar = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // DAY_OF_WEEK counts Sunday as 1, Monday as 2 and Saturday as 7; when today already is
            // the target day it is formatted unchanged.
            int of_week = calendar.get(Calendar.DAY_OF_WEEK);
            if (of_week == dayOfWeek) {
                dateStr = sdf.format(calendar.getTime());
            } else {
                // For Monday the signed gap moves back within the week, e.g. Saturday gives 2 - 7
                // = -5 days.
                int offset = dayOfWeek - (of_week == Calendar.SUNDAY ? 8 : of_week);
                // For Sunday the gap is always negative, so 7 minus its magnitude moves forward
                // instead: Wednesday gives 1 - 4 = -3, then 7 - 3 = 4 days ahead.
                if (dayOfWeek == Calendar.SUNDAY) {
                    offset = 7 - Math.abs(offset);
                }
                calendar.add(Calendar.DAY_OF_MONTH, offset);
                dateStr = sdf.format(calendar.getTime());
            }
        } catch (Exception e) {
            LogUtils.e(TAG, "getDayOfWeek", e);
        }
        return dateStr;
    }

    /**
     * 获得月的第一天
     *
     * @param format
     * @return
     */
    public static String getFirstDayOfMonth(String format) {
        String dateStr = null;
        try {
            Calendar calendar = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            // Only the day field changes, so the current time of day is kept in the formatted
            // result.
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            dateStr = sdf.format(calendar.getTime());
        } catch (Exception e) {
            LogUtils.e(TAG, "getFirstDayOfMonth", e);
        }
        return dateStr;
    }

    /**
     * 获得月的最后一天
     *
     * @param format
     * @return
     */
    public static String getLastDayOfMonth(String format) {
        String dateStr = null;
        try {
            Calendar calendar = new GregorianCalendar();
            SimpleDateFormat sdf = new SimpleDateFormat(format);
            calendar.set(Calendar.DAY_OF_MONTH, 1);
            // roll changes DAY_OF_MONTH without touching the month, so rolling the 1st back by one
            // wraps to the month's last day, e.g. 1 February 2021 becomes 28 February 2021.
            calendar.roll(Calendar.DAY_OF_MONTH, -1);
            dateStr = sdf.format(calendar.getTime());
        } catch (Exception e) {
            LogUtils.e(TAG, "getLastDayOfMonth", e);
        }
        return dateStr;
    }

    public static long getFirstTimeOfDay() {
        // Re-parses today's date with a zero time to get local midnight in milliseconds; -1 is
        // returned if the parse yields null and getTime throws.
        long firstdate = -1;
        String todaystr = getCurrentDate(dateFormatYMD);
        todaystr += " 00:00:00";
        try {
            firstdate = getDateByFormat(todaystr, dateFormatYMDHMS).getTime();
        } catch (Exception e) {
        }
        return firstdate;
    }

    public static long getLastTimeOfDay() {
        long lastdate = -1;
        String todaystr = getCurrentDate(dateFormatYMD);
        // The parser is lenient by default, so hour 24 rolls over to 00:00:00 of the next day; on
        // days without a clock change this equals getFirstTimeOfDay plus DAY.
        todaystr += " 24:00:00";
        try {
            lastdate = getDateByFormat(todaystr, dateFormatYMDHMS).getTime();
        } catch (Exception e) {
        }
        return lastdate;
    }

    /**
     * 判断是否是闰年
     *
     * @param year
     * @return
     */
    public static boolean isLeapYear(int year) {
        // Gregorian rule: divisible by 4 but not by 100, or divisible by 400, so 2024 and 2000 are
        // leap years and 1900 is not.
        return ((year % 4 == 0) && (year % 100 != 0)) || ((year % 400) == 0);
    }

    /**
     * 获取本周的开始时间（周一零点）和结束时间（周日23:59:59）的毫秒数
     *
     * @return
     */


    public static Map<String, Long> getWeekDay() {
        new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Map<String, Long> week = new HashMap<>();
        Calendar calendar = Calendar.getInstance();
        // Time fields are zeroed before the day of week is set so the "mon" value is midnight.
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        // DAY_OF_WEEK 2 is Calendar.MONDAY; stepping back (DAY_OF_WEEK + 5) % 7 days moves the
        // calendar to the Monday of its current week, with Sunday closing that week.
        calendar.add(Calendar.DAY_OF_MONTH, -((calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7));
        week.put("mon", calendar.getTimeInMillis());
        // Six days after that Monday is the week's Sunday, and the time is then set to 23:59:59.
        calendar.add(Calendar.DAY_OF_MONTH, 6);
        calendar.set(Calendar.HOUR_OF_DAY, 23);
        calendar.set(Calendar.MINUTE, 59);
        calendar.set(Calendar.SECOND, 59);
        week.put("sun", calendar.getTimeInMillis());
        return week;
    }

    /**
     * 将时间字符串 yyyy-MM-dd HH:mm:ss 转换为描述
     * 如果 是当前 一小时内 则显示 多少分钟前 或 刚刚
     * 如果 是今天 则 显示 今天+时间
     * 否则 按 formatStr 显示 日期
     *
     * @return
     */
    public static String formatDateStr2Desc(String date, String formatStr) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMDHMS);
        Calendar cal = Calendar.getInstance();   //当前时间
        Calendar dueDate = Calendar.getInstance(); //要转换的时间

        try {
            dueDate.setTime(sdf.parse(date));    //把字符串转成日期类型
            cal.setTime(new Date());
            // Now minus the parsed date, so a date earlier today gives 0 and yesterday gives 1.
            int offectday = getOffectDay(cal.getTimeInMillis(), dueDate.getTimeInMillis());
            String StringDate;

            if (offectday == 0) {   //今天
                // Same-day dates sixty or more minutes back show "今天HH:mm"; a date at 09:50
                // seen at 10:20 is thirty minutes back and shows "30分钟前".
                int h = getOffectMinutes(cal.getTimeInMillis(), dueDate.getTimeInMillis()) / 60;
                if (h > 0) {
                    StringDate = "今天" + getStringByFormat(date, DateFormatUtils.dateFormatHM);
                    return StringDate;
                } else if (h == 0) {
                    //一小时内
                    int m = getOffectMinutes(cal.getTimeInMillis(), dueDate.getTimeInMillis());
                    if (m > 0) {
                        StringDate = m + "分钟前";
                        return StringDate;
                    } else if (m == 0) {
                        StringDate = "刚刚";
                        return StringDate;
                    }

                }

            }
            // Other days and future times are rendered with formatStr; if that fails, as on any
            // parse exception, the original string is returned.
            StringDate = getStringByFormat(date, formatStr);
            if (!StringUtils.isEmpty(StringDate)) {
                return StringDate;
            }

            return date;
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 得到日期对应星期几
     *
     * @param date
     * @param PATTERNYMD
     * @return
     */

    public static String getWeekNumber(String date, String PATTERNYMD) {
        Calendar cal = new GregorianCalendar();
        SimpleDateFormat sdf = new SimpleDateFormat(PATTERNYMD);
        try {
            cal.setTime(sdf.parse(date));
        } catch (Exception e) {
            return "错误";
        }
        String weekNumber = "星期日";
        // DAY_OF_WEEK minus one maps Monday to 1 through Saturday to 6; Sunday gives 0, which no
        // case matches, so the "星期日" default stands.
        int i = cal.get(Calendar.DAY_OF_WEEK) - 1;
        switch (i) {
            case 1:
                weekNumber = "星期一";
                break;
            case 2:
                weekNumber = "星期二";
                break;
            case 3:
                weekNumber = "星期三";
                break;
            case 4:
                weekNumber = "星期四";
                break;
            case 5:
                weekNumber = "星期五";
                break;
            case 6:
                weekNumber = "星期六";
                break;
        }
        return weekNumber;


    }


    /**
     * 秒转换为 "X小时X分" 形式的时长
     *
     * @param second
     * @return
     */
    public static String formatDuring2(long second) {

        // Zero or negative durations show "00:00" instead of the hour-and-minute text.
        if (second <= 0) {
            return "00:00";
        } else {
            StringBuilder sb = new StringBuilder();
            // Whole hours come first and the remainder gives whole minutes, with seconds dropped:
            // 3725 seconds gives "1小时2分".
            long hour = second / 3600;
            long tempSecond = 0l;

            if (hour > 0) {
                tempSecond = second - hour * 3600;
            } else {
                tempSecond = second;
            }
            long min = tempSecond / 60;
            sb.append(hour + "小时");
            sb.append(min + "分");

            return sb.toString();

        }

    }

    /**
     * 秒转换为剩余签收时间的显示
     *
     * @param second
     * @return
     */
    public static String formatDuring(long second) {

        String testHour = "";
        String testMin = "";
        // A non-positive remainder means the signing deadline has passed.
        if (second <= 0) {
            return "已超时";
        } else {
            StringBuilder sb = new StringBuilder();
            // Hours and minutes are zero-padded to two digits: 3725 seconds gives
            // "剩余签收时间:01小时02分钟", and 59 seconds gives "00小时00分钟".
            long hour = second / 3600;
            long tempSecond = 0l;

            if (hour > 0) {
                tempSecond = second - hour * 3600;
                testHour = hour >= 10 ? +hour + "" : "0" + hour;

            } else {
                tempSecond = second;
                testHour = "00";
            }
            long min = tempSecond / 60;
            testMin = min >= 10 ? "" + min : "0" + min;


            return sb.append("剩余签收时间:").append(testHour).append("小时").append(testMin).append("分钟").toString();

        }

    }

    public static long formatTimeToMillisecond(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatYMDHMS, Locale.getDefault());
        // Tries the full date-time layout first, then falls back to a date-only string read as
        // local midnight; 0 is returned if both fail.
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        try {
            return simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            try {
                simpleDateFormat = new SimpleDateFormat(dateFormatYMD, Locale.getDefault());
                simpleDateFormat.setTimeZone(TimeZone.getDefault());
                return simpleDateFormat.parse(time).getTime();
            } catch (ParseException e1) {
                LogUtils.e(TAG, "getLastDayOfMonth", e);
            }
        }
        return 0;
    }

    /**
     * 截取 时间的 dd
     * @return
     */
    public static String getddBydate(String date) {
        // Expects "yyyy-MM-dd HH:mm" input, reduces it to "MM-dd" and returns the part after the
        // hyphen, e.g. "2021-03-07 10:00" gives "03-07" and then "07".
        String md = getStringByFormat(date, DateFormatUtils.dateFormatYMDHM, dateFormatMD);
        if (md != null && md.length() > 0) {
            LogUtils.d("getddBydate->md:" + md);
            return md.split("-")[1];
        } else {
            return "";
        }
    }

    public static String formatDateStr2Desc2(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMDHMS);
        Calendar cal = Calendar.getInstance();   //当前时间
        Calendar dueDate = Calendar.getInstance(); //要转换的时间

        try {
            dueDate.setTime(sdf.parse(date));    //把字符串转成日期类型
            cal.setTime(new Date());
            // Same decision path as formatDateStr2Desc, except that same-day times over an hour
            // old show only "HH:mm".
            int offectday = getOffectDay(cal.getTimeInMillis(), dueDate.getTimeInMillis());
            String StringDate;

            if (offectday == 0) {   //今天
                int h = getOffectHour(cal.getTimeInMillis(), dueDate.getTimeInMillis());
                if (h > 0) {
                    StringDate =getStringByFormat(date, DateFormatUtils.dateFormatHM) ;
                    return StringDate;
                } else if (h == 0) {
                    //一小时内
                    int m = getOffectMinutes(cal.getTimeInMillis(), dueDate.getTimeInMillis());
                    if (m > 0) {
                        StringDate = m + "分钟前";
                        return StringDate;
                    } else if (m == 0) {
                        StringDate = "刚刚";
                        return StringDate;
                    }

                }

            } else if (offectday > 0) {
                /*昨天*/
                if(offectday == 1) {

                    return  "昨天"+ getStringByFormat(date, DateFormatUtils.dateFormatHM);
                }
            }
            StringDate = getStringByFormat(date, "yyyy/MM/dd");
            if (!StringUtils.isEmpty(StringDate)) {
                return StringDate;
            }
            return date;
        } catch (Exception e) {
        }
        return date;
    }

    /**
     * 把今天的时间显示
     * @param date
     * @return
     */
    public static String formatDateStrToday(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMDHMS);
        Calendar cal = Calendar.getInstance();   //当前时间
        Calendar dueDate = Calendar.getInstance(); //要转换的时间

        try {
            dueDate.setTime(sdf.parse(date));    //把字符串转成日期类型
            cal.setTime(new Date());


            // Label for signing times: 0 days back gives "今天  HH:mm:ss签收", 1 gives "昨天", 2 gives
            // "前天", and older dates "MM/dd HH:mm签收".
            int offectday = DateFormatUtils.getOffectDay(cal.getTimeInMillis(), dueDate.getTimeInMillis());
            if(offectday == 0) {
                String StringDate = "今天" + "  "+ getStringByFormat(date, "HH:mm:ss");
                StringDate +=  "签收";
                return StringDate;
            }else if(offectday > 0){
                if(offectday == 1){
                    return  "昨天" + "  "+getStringByFormat(date, "HH:mm:ss")+"签收";
                }else if(offectday == 2){
                    return  "前天" + "  "+getStringByFormat(date, "HH:mm:ss")+"签收";
                }else {
                    return  getStringByFormat(date, DateFormatUtils.dateFormatMDHM)+"签收";
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Future dates and unparseable input return the original string.
        return date;
    }

    /**
     * 把今天的时间显示(不带——签收)
     * @param date
     * @return
     */
    public static String formatDateStrTodayNot(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMDHMS);
        Calendar cal = Calendar.getInstance();   //当前时间
        Calendar dueDate = Calendar.getInstance(); //要转换的时间

        try {
            dueDate.setTime(sdf.parse(date));    //把字符串转成日期类型
            cal.setTime(new Date());


            // Same day-offset mapping as formatDateStrToday but without the trailing "签收".
            int offectday = DateFormatUtils.getOffectDay(cal.getTimeInMillis(), dueDate.getTimeInMillis());
            if(offectday == 0) {
                String StringDate = "今天" + "  "+ getStringByFormat(date, "HH:mm:ss");

                return StringDate;
            }else if(offectday > 0){
                if(offectday == 1){
                    return  "昨天" + "  "+getStringByFormat(date, "HH:mm:ss");
                }else if(offectday == 2){
                    return  "前天" + "  "+getStringByFormat(date, "HH:mm:ss");
                }else {
                    return  getStringByFormat(date, DateFormatUtils.dateFormatMDHM);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 输入时间格式和输入时间，返回：
     * 是yyyy-MM-dd:今天/昨天/时间
     * 是yyyy-MM-dd HH:mm:ss:今天/昨天+时间/时间
     */
    public static String formatDateStrTodayAndYesterday(String date,String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        Calendar cal = Calendar.getInstance();   //当前时间
        Calendar dueDate = Calendar.getInstance(); //要转换的时间

        // Only the two patterns compared here are handled; any other format returns the input
        // unchanged.
        if(StringUtils.equals(format,dateFormatYMD)) {
            try {
                dueDate.setTime(sdf.parse(date));    //把字符串转成日期类型
                cal.setTime(new Date());

                int offectday = DateFormatUtils.getOffectDay(cal.getTimeInMillis(), dueDate.getTimeInMillis());
                // Date-only input becomes "今天", "昨天" or "MM/dd" for older days; future dates fall
                // through and return the input.
                if (offectday == 0) {
                    String StringDate = "今天";
                    return StringDate;
                } else if (offectday > 0) {
                    if (offectday == 1) {
                        return  "昨天";
                    } else {
                        return getStringByFormat(date, format, "MM/dd");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }else if(StringUtils.equals(format,dateFormatYMDHMS)){
            try {
                dueDate.setTime(sdf.parse(date));    //把字符串转成日期类型
                cal.setTime(new Date());


                int offectday = DateFormatUtils.getOffectDay(cal.getTimeInMillis(), dueDate.getTimeInMillis());
                // Date-time input keeps the clock as "HH:mm" after "今天" or "昨天", and older days
                // show "MM/dd  HH:mm".
                if (offectday == 0) {
                    String StringDate = "今天" + "  " + getStringByFormat(date, "HH:mm");
                    return StringDate;
                } else if (offectday > 0) {
                    if (offectday == 1) {
                        return  "昨天" + "  " + getStringByFormat(date, "HH:mm");
                    } else {
                        return getStringByFormat(date, "MM/dd") + "  " + getStringByFormat(date, "HH:mm");
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return   date;
    }


    //获取long型的秒数（根据时间字符串解析为秒数）
    public static long getSecondsFromDate(String dateString) {//dateString的格式是"2015-07-09 10:00:02"或者null
        long secondsFromDate = 0;
        // Null or blank input returns 0, as does a ParseException, so 0 cannot be told apart from
        // a failed parse.
        if (dateString != null && !dateString.trim().equals("")) {//字符串不为空
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            try {
                Date date = sdf.parse(dateString);//解析字符串为时间类型
                // Integer division truncates the milliseconds, e.g. a parse result of
                // 1436407202000 ms gives 1436407202 seconds.
                secondsFromDate = date.getTime() / 1000;//根据时间类型获取相应的毫秒值，再把毫秒值转位为秒值
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return secondsFromDate;
    }

    //获取long型的毫秒数（根据时间字符串解析为毫秒数）
    public static long getmillionSecondsFromDate(String dateString) {//dateString的格式是"2015-07-09 10:00:02 "
        long millionSecondsFromDate = 0;
        SimpleDateFormat sdf = new SimpleDateFormat("yyyyMMddHHmmss");
        Date date;
        try {
            // Hyphens and colons are stripped and outer whitespace trimmed so the text can be read
            // by the compact "yyyyMMddHHmmss" layout; a ParseException leaves the result at 0.
            dateString = dateString.replaceAll("\\-", "");
            dateString = dateString.replaceAll(":", "");
            dateString = dateString.trim();
            date = sdf.parse(dateString);//解析字符串为时间类型
            millionSecondsFromDate = date.getTime();//根据时间类型获取相应的毫秒值
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return millionSecondsFromDate;
    }

    /**
     * 将字符串转为时间戳
     */
    public static long dateToStamp(String time) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {

            // Returns epoch milliseconds for a "yyyy-MM-dd HH:mm:ss" string, or 0 when parsing
            // fails.
            date = simpleDateFormat.parse(time);
            long ts = date.getTime();
            return ts;
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * 获取prizTimeStr这个时间和toMinus相差的秒数
     *
     * @param prizTimeStr 格式为"2015-10-11 10:31:11"
     * @param toMinus     格式为"2015-10-11 09:31:11"
     * @return 秒
     */
    public static long getDistanceTimes(String prizTimeStr, String toMinus) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date prizeTime = null;
        Date curTime = null;
        long s = 0;
        try {
            // Both strings must pass CommonUtil.notNull, otherwise 0 is returned without parsing.
            if (CommonUtil.notNull(prizTimeStr) && CommonUtil.notNull(toMinus)) {
                prizeTime = df.parse(prizTimeStr);
                curTime = df.parse(toMinus);
                // First minus second; a negative gap is clamped to 0, so "2015-10-11 10:31:11"
                // minus "2015-10-11 09:31:11" gives 3600 seconds but the reverse gives 0.
                long diff = prizeTime.getTime() - curTime.getTime();
                if (diff < 0)//时间已经超时
                {
                    diff = 0;
                } else {
                    diff = diff / 1000;//化成秒
                    s = diff;
                }

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return s;

    }


    /**
     * 获取toMinus这个时间减去prizTimeStr相差的分钟数
     *
     * @param prizTimeStr 格式为"2015-10-11 10:31:11"
     * @param toMinus     格式为"2015-10-11 09:31:11"
     * @return 分钟
     */
    public static long getDistanceTimesByData(String prizTimeStr, String toMinus) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date prizeTime = null;
        Date curTime = null;
        long minutes = 0;
        try {
            if (CommonUtil.notNull(prizTimeStr) && CommonUtil.notNull(toMinus)) {
                prizeTime = df.parse(prizTimeStr);
                curTime = df.parse(toMinus);
                // Second minus first with no clamping, so the result can be negative; the same
                // pair as above gives -60 minutes.
                long diff = curTime.getTime() - prizeTime.getTime();

                // Dividing by 1000 and then 60 truncates toward zero, so a gap of 90 seconds
                // counts as one minute and -90 seconds as -1.
                diff = diff / 1000 / 60;//化成分钟
                minutes = diff;

            }

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return minutes;

    }

    /**
     * 已上日期和 当前日期比较
     * @param date
     * @return
     */
    public static String formatDateTaday(String date) {
        SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMDHMS);
        Calendar cal = Calendar.getInstance();   //当前时间
        Calendar dueDate = Calendar.getInstance(); //要转换的时间

        try {
            dueDate.setTime(sdf.parse(date));    //把字符串转成日期类型
            cal.setTime(new Date());


            // Only dates on the current calendar day are rewritten as "今天  HH:mm"; every other
            // date, and any parse failure, returns the input.
            int offectday = DateFormatUtils.getOffectDay(cal.getTimeInMillis(), dueDate.getTimeInMillis());
            if(offectday == 0) {
                String StringDate = "今天" + "  "+ getStringByFormat(date, "HH:mm");
                return StringDate;
            }else {
                return date;
            }
        } catch (Exception e) {}
        return date;
    }


    /**
     * 这个将时间字符串转换为  int型的 年 月 日形式
     *
     * @param date
     * @param year
     * @return
     */
    public static int getSendDate(String date, int year) {
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date inputDate = sDateFormat.parse(date);
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(inputDate);
            // Selector 1 returns the year, 2 the zero-based Calendar month, and 3 the day of
            // month; "2015-10-11 09:31:11" gives 2015, 9 or 11.
            int yy = calendar.get(Calendar.YEAR);
            int mm = calendar.get(Calendar.MONTH);
            int dd = calendar.get(Calendar.DATE);
            if (year == 1)
                return yy;
            else if (year == 2)
                return mm;
            else if (year == 3)
                return dd;


        } catch (Exception e) {
            LogUtils.e(TAG, "getCurrentDate", e);

        }
        // Any other selector, or a parse failure, returns -1.
        return -1;

    }


    /**
     * 当前的时间 (分)
     */
    public static int currentMinute() {
        int minute = 0;
        Calendar c = Calendar.getInstance();
        minute = c.get(Calendar.MINUTE);
        return minute;
    }

    /**
     * 当前的时间 (时)
     */
    public static int currentHour() {
        int hour = 0;
        Calendar c = Calendar.getInstance();
        hour = c.get(Calendar.HOUR_OF_DAY);
        return hour;
    }

    /**
     * 当前的日期 例如 2015-07-13
     */
    public static String currentData() {
        long date = System.currentTimeMillis();
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(date);
    }


    /**
     * 将开始时间和结束时间转换成非tab标签的显示时间
     *
     * @param startTime 格式为"2015-10-11 09:31:11"
     * @return 例如 2015-07-08  11:00-13:00
     */
    public static String getSubscribeTimeInfo(String startTime, String endTime) {

        String startData = "";
        if (CommonUtil.notNull(startTime) && CommonUtil.notNull(endTime)) {

            try {
                // The year comes from today, not from startTime, and only month, day and clock are
                // taken from the inputs: "2015-10-11 09:31:11" to "2015-10-11 11:00:00" gives the
                // current year followed by "-10-11  09:31-11:00".
                int year = Calendar.getInstance().get(Calendar.YEAR);
                startData = year + "-" + getStringByFormat(startTime, "MM-dd") + "  " + getStringByFormat(startTime, "HH:mm") + "-" + getStringByFormat(endTime, "HH:mm");
                return startData;
            } catch (Exception e) {
                e.printStackTrace();
                return "";
            }

        }
        return "";
    }


    /**
     * 获取日期的小时
     *
     * @param data 格式为"2015-10-11 09:31:11"
     * @return
     */
    public static int getHour(String data) {
        int hour = 0;
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH");
        Calendar curDate = Calendar.getInstance();
        Date date = null;
        try {
            // dateToLong accepts either a "yyyy-MM-dd HH:mm:ss" string or a raw millisecond count,
            // and the instant is then formatted as "HH" and read back as an int: "2015-10-11
            // 09:31:11" gives 9.
            long wantValue = DateFormatUtils.dateToLong(data);
            date = new Date(wantValue);
        } catch (Exception e) {
            e.printStackTrace();
        }
        curDate.setTime(date);
        String strHour = simpleDateFormat.format(curDate.getTime());
        if (CommonUtil.notNull(strHour)) {
            hour = Integer.valueOf(strHour);
        }
        return hour;
    }

    public static List<String> getOptionsItems(String startTime) {
        List<String> option1Items = new ArrayList<>();
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM-dd");
        try {
            // Without a start time the options are today, tomorrow and the day after, as "MM-dd".
            if (!CommonUtil.notNull(startTime)) {
                DateFormatUtils.currentHour();
                Calendar calendar = Calendar.getInstance();
                calendar.add(Calendar.DAY_OF_MONTH, 0);
                option1Items.add(simpleDateFormat.format(calendar.getTime()));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                option1Items.add(simpleDateFormat.format(calendar.getTime()));
                calendar.add(Calendar.DAY_OF_MONTH, 1);
                option1Items.add(simpleDateFormat.format(calendar.getTime()));

            } else {

                // With a start time, the three days from its date are keyed by day of month; three
                // consecutive days always have distinct keys, even across a month end such as 30,
                // 31, 1.
                Map<Integer, String> itemsMap = new LinkedHashMap<>();
                SimpleDateFormat sdf = new SimpleDateFormat("dd");
                Integer.valueOf(sdf.format(System.currentTimeMillis()));
                Calendar c = Calendar.getInstance();
                Date date = null;
                try {
                    long wantValue = DateFormatUtils.dateToLong(startTime);
                    date = new Date(wantValue);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                c.setTime(date);
                c.add(Calendar.DAY_OF_MONTH, 0);
                itemsMap.put(Integer.valueOf(sdf.format(c.getTime())), simpleDateFormat.format(c.getTime()));
                c.add(Calendar.DAY_OF_MONTH, 1);
                itemsMap.put(Integer.valueOf(sdf.format(c.getTime())), simpleDateFormat.format(c.getTime()));
                c.add(Calendar.DAY_OF_MONTH, 1);
                itemsMap.put(Integer.valueOf(sdf.format(c.getTime())), simpleDateFormat.format(c.getTime()));

                // LinkedHashMap keeps insertion order, so the values come out in date order; an
                // exception leaves only the items collected so far.
                Iterator<Map.Entry<Integer, String>> entries = itemsMap.entrySet().iterator();
                while (entries.hasNext()) {
                    Map.Entry<Integer, String> entry = entries.next();
                    option1Items.add(entry.getValue());
                }
            }
        } catch (Exception e) {
           e.toString();
        }


        return option1Items;

    }

    /**
     * The parameters are not read; the loop yields five fixed two-hour slots from "8:00-10:00" to
     * "16:00-18:00".
     */
    public static List<String> getAppointmentTime(String startTime,String endTime) {
        List<String> itemsForTime = new ArrayList<>();
        for (int i = 8, il = 16; i <= il; i++) {
            if (i == 8 || i == 10 || i == 12 || i == 14 || i == 16) {
                itemsForTime.add(i + ":00" + "-" + (i + 2) + ":00");
            }
        }
        return itemsForTime;
    }

    public static String getStartAndEndTime(String startTime, String endTime) {
        String StartTime = "";
        if (CommonUtil.notNull(startTime)&&CommonUtil.notNull(endTime))
        {
            // endTime is expected as a slot like those from getAppointmentTime, e.g. "8:00-10:00",
            // and startTime as "MM-dd"; a slot that does not split into exactly two parts gives an
            // empty string.
            String[] times = endTime.split("-");
            if(times.length == 2){
                int year = Calendar.getInstance().get(Calendar.YEAR);
                // The current year is prefixed and seconds appended: "03-07" with "8:00-10:00"
                // gives "Y-03-07 8:00:00/Y-03-07 10:00:00" for current year Y.
                String newStartTime = year + "-" +startTime +" "+times[0]+":00";
                String newendTime =  year + "-" +startTime +" "+times[1]+":00";
                StartTime = newStartTime+"/"+newendTime;
            }
        }
        return StartTime;
    }


    public static String getAppointData(String startTime) {
        if(CommonUtil.notNull(startTime)){
            // "yyyy-MM-dd HH:mm" input is reduced to "MM-dd" and then rewritten as "03月07日"; a
            // missing start time or a result without a hyphen gives an empty string.
            startTime =  DateFormatUtils.getStringByFormat(startTime,DateFormatUtils.dateFormatYMDHM,DateFormatUtils.dateFormatMD);
            String[] times = startTime == null ? new String[0] : startTime.split("-");
            if(times.length >= 2){
                startTime = times[0] +  "月" + times[1] + "日";
            }else {
                startTime = "";
            }
        } else {
            startTime = "";
        }
        return  startTime;
    }

    /**
     * 获取明天的日期 yyyy-MM-dd
     * @return
     */
    public static String getTomoData() {
        String[] months31 = {"1", "3", "5", "7", "8", "10", "12"};
        String[] months30 = {"4", "6", "9", "11"};
        List<String> m31 = Arrays.asList(months31);
        List<String> m30 = Arrays.asList(months30);
        int currentDay;
        Calendar calendar = Calendar.getInstance();
        int tomoYear = calendar.get(Calendar.YEAR);
        int tomoMonth = calendar.get(Calendar.MONTH) + 1;
        currentDay = calendar.get(Calendar.DAY_OF_MONTH);

        // toomoDay defaults to 1 so every month-change branch only has to move the month or year.
        int toomoDay = 1;
        // On the 30th of a 31-day month the day is raised to 31 and kept; on the 30th of a 30-day
        // month the month advances and the day stays 1.
        if (currentDay == 30) {
            if (m31.contains(String.valueOf(tomoMonth))) {
                currentDay = 31;
            }
            if (!m30.contains(String.valueOf(tomoMonth))) {
                toomoDay = currentDay;
            } else if (tomoMonth != 12) {
                tomoMonth++;
            } else {
                tomoYear++;
                tomoMonth = 1;
            }
        } else if (tomoMonth == 2 && currentDay == calendar.getActualMaximum(Calendar.DAY_OF_MONTH)) {
            tomoMonth = 3;
        } else if (currentDay != 31) {
            toomoDay = currentDay + 1;
        } else if (tomoMonth != 12) {
            tomoMonth++;
        } else {
            tomoYear++;
            tomoMonth = 1;
        }
        // Month and day are zero-padded, e.g. 1 January 2022 gives "2022-01-01".
        return tomoYear + "-" + (tomoMonth < 10 ? "0" : "") + tomoMonth + "-" + (toomoDay < 10 ? "0" : "") + toomoDay;
    }



    /**
     * 这个方法是动态获取时间 每隔半个小时有一个时间集合
     *
     * @param data
     * @param selectDate
     * @return
     */
    public static List<String> getTime(String data, String selectDate) {
        List<String> itemsForTime = new ArrayList<>();
        int currentHour = DateFormatUtils.currentHour();
        int currentMinute = DateFormatUtils.currentMinute();
        // When selectDate equals data, treated as today, slots start from the current time; any
        // other day gets the full list.
        if (selectDate.equals(data)) {
            // From 08:00 on, the first slot is the next half hour: at 14:40 the list starts
            // "15:00", and the contains check stops "15:00" being added twice before "15:30",
            // "16:00" and so on.
            if (currentHour >= 8) {
                for (int i = currentHour, il = 23; i <= il; i++) {
                    if (currentHour == i) {
                        if (currentMinute > 30) {
                            itemsForTime.add(currentHour == 23 ? "23:59" : currentHour + 1 + ":00");
                        } else {
                            itemsForTime.add(currentHour + ":30");
                        }
                    } else {
                        if (!itemsForTime.contains(i + ":00")) {
                            itemsForTime.add(i + ":00");
                        }

                        // Every hour adds ":30" except 23, whose last slot is "23:59" so the list
                        // stays within the day.
                        if (23 != i) {
                            itemsForTime.add(i + ":30");
                        } else {
                            itemsForTime.add(i + ":59");
                        }

                    }
                }
            } else {
                // Before 08:00 the loop starts at 8 and the current hour never matches, so the
                // list is the same full 08:00 to 23:59 set as for other days.
                for (int i = 8, il = 23; i <= il; i++) {
                    if (currentHour == i) {
                        if (currentMinute > 30) {
                            itemsForTime.add(currentHour + 1 + ":00");
                        } else {
                            itemsForTime.add(currentHour + ":30");
                        }
                    } else {
                        if (!itemsForTime.contains(i + ":00")) {
                            itemsForTime.add(i + ":00");
                        }

                        if (23 != i) {
                            itemsForTime.add(i + ":30");
                        } else {
                            itemsForTime.add(i + ":59");
                        }

                    }
                }
            }
        } else {
            for (int i = 8, il = 23; i <= il; i++) {
                itemsForTime.add(i + ":00");
                if (23 != i) {
                    itemsForTime.add(i + ":30");
                } else {
                    itemsForTime.add(i + ":59");
                }
            }
        }
        return itemsForTime;
    }


    //今天的日期
    public static String getToday() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // Adding zero days leaves the calendar on now; the result is today's yyyy-MM-dd.
        calendar.add(Calendar.DAY_OF_MONTH, 0);
        return simpleDateFormat.format(calendar.getTime());
    }


    //明天的日期
    public static String getTomorrow() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // add rolls month and year as needed, so 31 December gives 1 January of the next year.
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        return simpleDateFormat.format(calendar.getTime());

    }

    //昨天的日期
    public static String getBefore() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Calendar calendar = Calendar.getInstance();
        // The same rollover works backwards, so 1 March gives the last day of February.
        calendar.add(Calendar.DAY_OF_MONTH, -1);
        return simpleDateFormat.format(calendar.getTime());

    }

    /**
     * 指定的时间是否在今天 06:00:00 到 20:59:59 之间
     *
     * @param prizTimeStr 指定时间，例如 2015-10-13 10:31:11
     * @return
     */
    public static boolean Today(String prizTimeStr) {
        boolean flag = false;
        Date nowTime = null;
        Date startTime = null;
        Date endTime = null;
        SimpleDateFormat DateFor01 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            nowTime = DateFor01.parse(prizTimeStr);
            // Bounds are today's 06:00:00 and 20:59:59, built from getToday; both ends count as
            // inside through isEffectiveDate.
            startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateFormatUtils.getToday() + " " + "06:00:00");
            endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateFormatUtils.getToday() + " " + "20:59:59");

        } catch (ParseException e) {
            e.printStackTrace();
            return flag;
        }
        flag = isEffectiveDate(nowTime, startTime, endTime);
        return flag;
    }

    /**
     * 指定的时间是否在昨天 21:00:00 到今天 05:59:59 之间
     *
     * @param prizTimeStr 指定时间，例如 2015-10-13 00:31:11
     * @return
     */
    public static boolean Three(String prizTimeStr) {
        boolean flag = false;
        Date nowTime = null;
        Date startTime = null;
        Date endTime = null;
        SimpleDateFormat DateFor01 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            nowTime = DateFor01.parse(prizTimeStr);
            //昨天的21点到今天早上6点以前
            startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateFormatUtils.getBefore() + " " + "21:00:00");
            endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateFormatUtils.getToday() + " " + "05:59:59");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        flag = isEffectiveDate(nowTime, startTime, endTime);
        return flag;
    }

    /**
     * 指定的时间是否在今天 21:00:00 到明天 05:59:59 之间
     *
     * @param prizTimeStr 指定时间，例如 2015-10-13 00:31:11
     * @return
     */
    public static boolean Second(String prizTimeStr) {
        boolean flag = false;
        Date nowTime = null;
        Date startTime = null;
        Date endTime = null;
        SimpleDateFormat DateFor01 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            nowTime = DateFor01.parse(prizTimeStr);
            //今天的21点到明天早上6点以前
            startTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateFormatUtils.getToday() + " " + "21:00:00");
            endTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(DateFormatUtils.getTomorrow() + " " + "05:59:59");
        } catch (ParseException e) {
            e.printStackTrace();
        }
        flag = isEffectiveDate(nowTime, startTime, endTime);
        return flag;
    }

    public static boolean isEffectiveDate(Date nowTime, Date startTime, Date endTime) {
        // Exact matches on either bound count as inside, so the check is inclusive at both ends
        // even though after and before below are strict.
        if (nowTime.getTime() == startTime.getTime()
                || nowTime.getTime() == endTime.getTime()) {
            return true;
        }

        Calendar date = Calendar.getInstance();
        date.setTime(nowTime);

        Calendar begin = Calendar.getInstance();
        begin.setTime(startTime);

        Calendar end = Calendar.getInstance();
        end.setTime(endTime);

        // Strictly between the bounds returns true; a moment before startTime or after endTime
        // returns false.
        if (date.after(begin) && date.before(end)) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 将 yyyy-MM-dd 日期字符串转换为毫秒数
     *
     * @param time
     * @return
     */
    public static long timeToMillisecond(String time) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(dateFormatYMD, Locale.getDefault());
        simpleDateFormat.setTimeZone(TimeZone.getDefault());
        try {
            // Returns local midnight of a yyyy-MM-dd string in milliseconds, or 0 after logging a
            // ParseException.
            return simpleDateFormat.parse(time).getTime();
        } catch (ParseException e) {
            LogUtils.e(TAG, "getLastDayOfMonth", e);
        }
        return 0;
    }

    /**
     * 获取附近3天的时间
     *
     * @param day
     * @return
     */

    public static String getNear3Days(int day) {

        SimpleDateFormat Format = new SimpleDateFormat(dateFormatYMD,
                Locale.getDefault());
        GregorianCalendar Calendar1 = new GregorianCalendar();
        Calendar1.setTime(new Date());
        // Adding a signed day count rolls over months and years, so -1 gives yesterday and 3 gives
        // three days ahead.
        Calendar1.add(Calendar.DAY_OF_MONTH, day);
        return Format.format(Calendar1.getTime());

    }

    public static long getTodayHourMs(int hour) {

        long currentMS = System.currentTimeMillis();
        // (currentMS + 8 hours) % DAY is the time elapsed since the last midnight at UTC+8, so
        // subtracting it lands on that midnight; then the requested hours are added, e.g. hour 8
        // returns 08:00 of today at UTC+8.
        currentMS = currentMS - (currentMS + 8 * HOURS) % DAY + hour * 3600000;
        return currentMS;
    }

    /**
     * 得到相隔的日期  例如 day = -1 得到的是昨天  day =  1 得到的是明天
     */
    public static String getOldDate(int day) {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // Setting DATE past the month's end relies on the lenient Calendar to roll over: 31
        // January with day 1 becomes 1 February.
        int day3 = calendar.get(Calendar.DATE) + day;
        calendar.set(Calendar.DATE, day3);
        Date parseDate = null;
        try {
            // Formatting then reparsing yields midnight of the same date, and formatting that
            // again returns the same yyyy-MM-dd string.
            parseDate = sdf.parse(sdf.format(calendar.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sdf.format(parseDate);
    }

    /**
     * date/String 转换成long类型
     *
     * @param strTime
     * @return
     */
    public static long dateToLong(String strTime) {
        long date = 0;
        // Input that fails CommonUtil.notNull returns 0; "yyyy-MM-dd H" plus "H:mm:ss"
        // concatenates to the usual "yyyy-MM-dd HH:mm:ss".
        if(CommonUtil.notNull(strTime)){
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd H" +
                    "H:mm:ss", Locale.CHINA);
            // Text without a hyphen is taken as a raw millisecond count; non-numeric text here
            // throws NumberFormatException to the caller instead of returning 0.
            if (!strTime.contains("-")) {
                return Long.parseLong(strTime);
            }
            try {
                // A hyphenated string that does not parse is logged and leaves the result at 0.
                date = sdf.parse(strTime).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }


        return date;
    }


    /**
     * 获取当前日期后 day天日期
     *
     * @param format
     * @return
     */
    public static String getBefore(String format, int day) {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Calendar calendar = Calendar.getInstance();
        // A positive day moves forward and a negative one backwards, e.g. getBefore("yyyy-MM-dd",
        // -1) gives yesterday.
        calendar.add(Calendar.DAY_OF_MONTH, day);
        return simpleDateFormat.format(calendar.getTime());
    }

    /**
     * String日期比较
     *
     * @param DATE1
     * @param DATE2
     * @return
     */
    public static boolean dateCompareTime(String DATE1, String DATE2) {
        DateFormat df = new SimpleDateFormat(dateFormatYMD);
        try {
            Date dt1 = df.parse(DATE1);
            Date dt2 = df.parse(DATE2);
            // Only the date part counts, so equal days return true; "2021-03-07" against
            // "2021-03-06" is true, the reverse false, and a parse failure is false.
            if (dt1.getTime() >= dt2.getTime()) {//今天，或者之后
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return false;
    }
    /**
     * Formats a millisecond count given as text in the requested pattern.
     */
    public static String timeStamp2Date(String mils, String format) {
        // Null, empty and the literal text "null" all return an empty string; other non-numeric
        // text throws NumberFormatException from Long.valueOf.
        if (mils == null || mils.isEmpty() || mils.equals("null")) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat(format);
        return sdf.format(new Date(Long.valueOf(mils)));
    }
}

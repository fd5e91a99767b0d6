/*
 * Builds and parses date strings for the receive screens. It covers day offsets from today, the
 * current time, second and day differences, and labels such as today, tomorrow and the day after
 * for pickup windows and to-do deadlines. Most methods create a fresh SimpleDateFormat in the
 * default time zone; getStringByFormat alone formats in GMT. The label builders chain
 * getOffectDay, dateToLong and getDateTime, and return a fallback string when parsing fails. The
 * value 999 is treated as a request for no date in the day-offset methods.
 */
package com.prisalin.ralvodex.receiveModule.rebuild.Utils;

import com.prisalin.ralvodex.common.utils.CommonUtil;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * 日期格式化工具类
 */
public class DateFormatUtils {


    /**
     * Public, mutable patterns; getSubscribeTimeInfo and getTodoTimeInfo parse with the second
     * one, so reassigning it changes how they read input.
     */
    public static String dateFormatYMD="yyyy-MM-dd";
    public static String dateFormatYMDHMS="yyyy-MM-dd HH:mm:ss";
    /**
     * 获取结束时间
     */
    public static String getEndTime(int days) {
        // 999 returns an empty string instead of a date.
        if (999 == days) {
            return "";
        }
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Calendar is lenient, so a negative day of month rolls back into earlier months, for
        // example day 3 minus 5 lands on the third-last day of the previous month.
        c.set(Calendar.DATE, day - days);

        Date parse = null;

        try {
            // The format-then-parse round trip keeps only the calendar day. The string returned
            // below is the same one, so a ParseException cannot arise from this pattern.
            parse = format.parse(format.format(c.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format.format(parse);
    }

    /**
     * 获取开始时间
     */
    public static String getStartTime(int days) {
        if (999 == days) {
            return "";
        }
        //获取前N天时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        // Identical arithmetic to getEndTime, so both return the date N days before today.
        c.set(Calendar.DATE, day - days);
        Date parse = null;

        try {
            parse = format.parse(format.format(c.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format.format(parse);
    }
    /**
     * 获取后N天的日期及星期
     *
     */
    public static String getWeektTime(int days) {
        if (999 == days) {
            return "";
        }
        //获取后N天时间
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd EEEE");
        // Counts forward instead of back, and the EEEE pattern appends the weekday name in the
        // device's default locale.
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.DATE);
        c.set(Calendar.DATE, day + days);
        Date parse = null;
        try {
            parse = format.parse(format.format(c.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return format.format(parse);
    }

    /**
     * 加指定分钟数
     */
    public static String addDate(int minute) {
        // Negative minutes move the time back. The multiplication is done in int before being
        // added to the long milliseconds.
        long time = System.currentTimeMillis() + minute * 60 * 1000;
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }

    /**
     * 获取现在时间 yyyy-MM-dd HH:mm:ss
     *
     * @return 返回时间字符串格式yyyy-MM-dd HH:mm:ss
     */
    public static String getCurrentDay() {
        long time = System.currentTimeMillis();
        Date d = new Date(time);
        SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sf.format(d);
    }


    /**
     * 获取当前日期  yyyy-MM-dd
     */
    public static String getCurrentDate() {
        String tempDate = null;
        try {
            SimpleDateFormat sDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            GregorianCalendar gCal = new GregorianCalendar();
            // A failure inside the try leaves the result null.
            tempDate = sDateFormat.format(gCal.getTime());
        } catch (Exception e) {
        }

        return tempDate;
    }

    /**
     * 返回相差的秒数
     *
     * @param start 开始时间
     * @param end 结束时间
     * @return 相差秒数，start早于end时为0
     */
    public static long getDistanceTimes(String start, String end) {
        DateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date one;
        Date two;
        long sec = 0;
        try {
            // A null-like start or end leaves the result at 0 without parsing.
            if (CommonUtil.notNull(start) && CommonUtil.notNull(end)) {
                one = df.parse(start);
                two = df.parse(end);
                long time1 = one.getTime();
                long time2 = two.getTime();
                // Only a start later than end yields a positive count; equal times give 0 as well.
                if (time1 < time2) {
                    return 0;
                } else {
                    // Whole seconds, truncated; two times 30.9 seconds apart give 30. A
                    // ParseException is printed and the result stays 0.
                    sec = (time1 - time2) / 1000;

                }
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return sec;
    }

    /**
     * 创建日期(自定义格式转换)
     */
    public static Date getDateByFormat(String strDate, String format) {

        SimpleDateFormat fmt = new SimpleDateFormat(format);
        try {
            // Null or empty input returns null, as does a parse failure. An invalid pattern throws
            // from the SimpleDateFormat constructor, which sits outside the try.
            if (strDate != null && !"".equals(strDate)) {
                return fmt.parse(strDate);
            }
        } catch (ParseException e) {
            return null;
        }
        return null;
    }

    /**
     * 日期转换成Long数字
     */
    public static long dateToLong(String date) {
        long dData = 0;
        if (CommonUtil.notNull(date)) {
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            // A string without '-' is taken as epoch milliseconds. If it is not numeric,
            // Long.parseLong throws NumberFormatException to the caller.
            if(!date.contains("-")){
                dData = Long.parseLong(date);
                return dData;
            }
            try {
                // A failed parse is printed and 0 is returned.
                dData = simpleDateFormat.parse(date).getTime();
            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return dData;
    }

    /**
     * 按GMT时区格式化时间
     */
    public static String getStringByFormat(long time, String format) {
        String currentTime = null;
        try {
            SimpleDateFormat dateformat = new SimpleDateFormat(format);
            // Unlike getDateTime, this formats in GMT rather than the device zone, so the same
            // millis can print a different hour.
            dateformat.setTimeZone(TimeZone.getTimeZone("GMT+00:00"));
            currentTime = dateformat.format(time);
        } catch (Exception e) {
        }
        return currentTime;
    }

    /**
     * 获取格式化时间 date{yyyy-MM-dd
     * HH:mm:ss}--->yyyy-MM-dd{HH:mm}--->{M/d/yyyy H:mm}--->{
     * EEEE}--->{M/d/yyyy H:mm:ss}
     *
     * @param currentTime 当前时间
     * @param format      时间格式化格式
     * @return String
     */
    public static String getDateTime(long currentTime, String format) {
        String currTime = null;
        try {
            SimpleDateFormat formatter = new SimpleDateFormat(format);
            // A bad pattern is swallowed and null is returned.
            currTime = formatter.format(currentTime);
        } catch (Exception e) {
        }

        return currTime;
    }

    /**
     * 获取N小时后的时间 HH:mm
     */
    public static String getDateTimeLater(int days) {
        if (999 == days) {
            return "";
        }
        //获取N小时后时间
        SimpleDateFormat format = new SimpleDateFormat("HH:mm");
        Date date = new Date();
        Calendar c = Calendar.getInstance();
        c.setTime(date);
        int day = c.get(Calendar.HOUR_OF_DAY);
        // Lenient rollover: adding 3 hours at 22:00 gives 01:00 of the next day, and only HH:mm is
        // kept.
        c.set(Calendar.HOUR_OF_DAY, day + days);

        Date parse = null;
        try {
            parse = format.parse(format.format(c.getTime()));
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return format.format(parse);
    }

    /**
     * 此方法主要为了处理预约揽件栏的时间显示
     *
     * @param startTime:起始时间
     * @param endTime：结束时间
     * @return：返回时间信息
     */
    public static String getSubscribeTimeInfo(String startTime, String endTime) {

        if (CommonUtil.notNull(startTime) && CommonUtil.notNull(endTime)) {
            try {

                SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMDHMS);
                Calendar startCalendar = Calendar.getInstance();
                Calendar currentCalendar = Calendar.getInstance();
                startCalendar.setTime(sdf.parse(startTime));
                currentCalendar.setTime(new Date());
                // The day offset compares calendar days, not 24-hour spans, so a start late
                // tonight still counts as 0.
                int dayValues = getOffectDay(startCalendar.getTimeInMillis(),
                        currentCalendar.getTimeInMillis());

                // A start in the past gives a negative offset and falls through to the dated
                // branch.
                if (dayValues == 0) {// 是否是当天
                    return "今天" + "  " + getDateTime(dateToLong(startTime), "HH:mm") + "-"
                            + getDateTime(dateToLong(endTime), "HH:mm");
                } else if (dayValues == 1) {// 是否是明天

                    return "明天" + "  " + getDateTime(dateToLong(startTime), "HH:mm") + "-"
                            + getDateTime(dateToLong(endTime), "HH:mm");
                } else if (dayValues == 2){//是否是后天

                    return "后天" + "  " + getDateTime(dateToLong(startTime), "HH:mm") + "-"
                            + getDateTime(dateToLong(endTime), "HH:mm");
                } else {// 非当天、明天、后天
                    // Both HH:mm parts come from dateToLong, so start and end must be yyyy-MM-dd
                    // HH:mm:ss or epoch-millis strings.
                    return getDateTime(dateToLong(startTime), "yyyy-MM-dd")
                            + "  " + getDateTime(dateToLong(startTime), "HH:mm")
                            + "-" + getDateTime(dateToLong(endTime), "HH:mm");
                }

            } catch (Exception e) {
                // Any failure, including a malformed end time, falls back to the empty string.
                e.printStackTrace();
            }

        }

        return "";
    }

    /**
     * 此方法主要为了处理待办时的时间
     * @param planTime 截至时间，格式 yyyy-MM-dd HH:mm:ss
     * @return String
     */
    public static String getTodoTimeInfo(String planTime) {
        if (CommonUtil.notNull(planTime)) {
            try {

                SimpleDateFormat sdf = new SimpleDateFormat(dateFormatYMDHMS);

                Calendar startCalendar = Calendar.getInstance();
                Calendar currentCalendar = Calendar.getInstance();

                startCalendar.setTime(sdf.parse(planTime));
                currentCalendar.setTime(new Date());

                // The deadline's calendar day is compared with today's, and offsets 0 to 2 get a
                // word label.
                int dayValues = getOffectDay(startCalendar.getTimeInMillis(),
                        currentCalendar.getTimeInMillis());

                if (dayValues == 0) {// 是否是当天
                    return "今天" + "  " + getDateTime(dateToLong(planTime), "HH:mm") + "截止";
                } else if (dayValues == 1) {// 是否是明天

                    return "明天" + "  " + getDateTime(dateToLong(planTime), "HH:mm" )+ "截止";
                } else if (dayValues == 2) {// 是否是后天

                    return "后天" + "  " + getDateTime(dateToLong(planTime), "HH:mm") + "截止";
                } else {// 非当天、明天、后天
                    // Past deadlines and those three or more days ahead show month and day only,
                    // without the year.
                    return getDateTime(dateToLong(planTime), "MM-dd")
                            + "  " + getDateTime(dateToLong(planTime), "HH:mm")
                            + "截止";
                }

            } catch (Exception e) {
                e.printStackTrace();
                // A parse failure shows the same add-deadline prompt as a missing deadline.
                return "添加截止时间";
            }
        }

        return "添加截止时间";
    }

    /**
     * 此方法主要为了处理预约揽件栏的时间显示
     *
     * @param beginTime:起始时间
     * @param endTime：结束时间
     * @return：返回时间信息（yyyy-MM-dd  HH:mm-HH:mm）
     */
    public static String getSubscribeTime(String beginTime, String endTime) {

        if (CommonUtil.notNull(beginTime) && CommonUtil.notNull(endTime)) {
            try {
                // No day label here; the date part is always shown in full.
                return getDateTime(dateToLong(beginTime), "yyyy-MM-dd")
                        + "  " + getDateTime(dateToLong(beginTime), "HH:mm")
                        + "-" + getDateTime(dateToLong(endTime), "HH:mm");
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return "";
    }

    /**
     * 计算两个时间差，返回相差的天数
     *
     * @param time1
     * @param time2
     * @return time1与time2相差的天数
     */
    public static int getOffectDay(long time1, long time2) {
        Calendar cal1 = Calendar.getInstance();
        cal1.setTimeInMillis(time1);

        Calendar cal2 = Calendar.getInstance();
        cal2.setTimeInMillis(time2);
        int day1 = cal1.get(Calendar.YEAR);
        int day2 = cal2.get(Calendar.YEAR);

        int dayOfYear1 = cal1.get(Calendar.DAY_OF_YEAR);
        int dayOfYear2 = cal2.get(Calendar.DAY_OF_YEAR);

        int offect = 0;
        // When time1 falls in the later year, the length of time2's year is added. For example,
        // day 1 of the next year against day 365 of a 365-day year gives 1 - 365 + 365 = 1.
        if (day1 - day2 > 0) {
            offect = (dayOfYear1 - dayOfYear2)
                    + cal2.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else if (day1 - day2 < 0) {
            // When time1 falls in the earlier year, the length of time1's year is subtracted,
            // giving a negative offset.
            offect = (dayOfYear1 - dayOfYear2)
                    - cal1.getActualMaximum(Calendar.DAY_OF_YEAR);
        } else {
            // Same year: the plain difference of day-of-year, positive when time1 is later.
            offect = dayOfYear1 - dayOfYear2;
        }
        return offect;
    }

    /**
     * 格式化时间差
     */
    public static String format(long millis) {
        // Under a minute only whole seconds are returned, unpadded and with a trailing space;
        // 45000 gives "45 ".
        if (millis < 60000) {// 秒
            return (millis % 60000) / 1000 + " ";
        } else if (millis >= 60000 && millis < 60 * 60 * 1000) {// 分
            // Under an hour the result is mm:ss, for example 90500 gives "01:30".
            return getString(millis % 3600000 / (60 * 1000)) + ":"
                    + getString(millis % 60000 / 1000);
        } else {
            // 时
            return getString(millis / (60 * 60 * 1000)) + ":"
                    + getString((millis % 3600000) / (60 * 1000)) + ":"
                    + getString((millis % 60000) / 1000);
        }

    }

    /**
     * format辅助方法
     */
    private static String getString(long num) {
        // Pads to two digits; zero and negative values both become "00", so 3725000 ms in format
        // prints "01:02:05".
        if (num > 0) {
            if (num < 10) {
                return "0" + num;
            } else {
                return "" + num;
            }
        } else {
            return "00";
        }
    }

}

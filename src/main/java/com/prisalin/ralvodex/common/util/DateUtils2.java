/*
 * Static helpers convert between epoch milliseconds, Date objects and "yyyy-MM-dd"-style strings
 * in the device's default time zone. They also test whether now falls inside a date window and a
 * daily clock-time window, and measure how far a timestamp is from now. Each parse helper builds a
 * fresh SimpleDateFormat, stores it in the shared static dateFormat, and reports failure as 0 or
 * null instead of throwing. An instance runs a one-second countdown: downTime schedules tickTask
 * on handler, which calls listener.running once per second and listener.zeroListener when the
 * count runs out. The display formatters share padLeft for two-digit fields.
 */
package com.prisalin.ralvodex.common.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

public class DateUtils2 {
    /**
     * Holds the last format built by a parse helper; each of them overwrites it before parsing, so
     * no call depends on an earlier value.
     */
    private static SimpleDateFormat dateFormat = null;

    /**
     * Seconds still to report; downTime sets it, and tickTask lowers it by one after each running
     * callback.
     */
    public int remainingSeconds;
    public TimerHandler handler = new TimerHandler();
    /**
     * The currently scheduled tick, kept so that a new downTime call can cancel the previous
     * countdown before starting another.
     */
    public Runnable tickTask;
    public CountdownListener listener;

    public DateUtils2(CountdownListener listener) {
        this.listener = listener;
    }

    public static String getCurrentTime() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return format.format(System.currentTimeMillis());
    }

    public static String getCurrentToday() {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        return format.format(System.currentTimeMillis());
    }

    public static String getTheNextDay() {
        Date date = new Date();
        // Date.setDate rolls over month and year ends, so the last day of a month becomes the
        // first day of the next.
        date.setDate(date.getDate() + 1);
        return new SimpleDateFormat("yyyy-MM-dd").format(date);
    }

    public static String getDateFormat(String creatTime) {
        String totalDate = null;
        // With fewer than three "-" parts the result stays null. Month and day each lose at most
        // one leading zero, so "05" and "07" become "5" and "7", joined with the month and day
        // markers.
        String[] times = creatTime.split("-");
        if (times.length > 2) {
            String m = times[1].startsWith("0") ? times[1].substring(1) : times[1];
            String d = times[2].startsWith("0") ? times[2].substring(1) : times[2];
            totalDate = m + "月" + d + "日";
        }

        return totalDate;
    }

    /**
     * <pre>
     *     输入格式：yyyy-MM-dd
     * </pre>
     * @param dateTime 日期字符串
     * @param num 为增加的天数，可以改变的 10进制
     */
    public static String getDateStr(String dateTime, int num) {

        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        Date date = null;
        try {
            date = format.parse(dateTime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        // A string that does not parse as yyyy-MM-dd gives null, not an exception.
        if (date == null) {
            return null;
        }
        // Adds whole days as milliseconds in long arithmetic: num = 1 adds 86,400,000 ms, and a
        // negative num moves the date back.
        Date tomorrow = new Date(date.getTime() + num * 24L * 60 * 60 * 1000);

        return new SimpleDateFormat("yyyy-MM-dd").format(tomorrow);

    }

    /**
     * 按 yyyy-MM-dd HH:mm:ss 解析为毫秒，解析失败返回0
     */
    @SuppressLint("SimpleDateFormat")
    public static long getStringToDate1(String dateString) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        // Stays 0 when dateString is null or cannot be parsed, so callers cannot tell failure from
        // the epoch.
        long time1 = 0L;
        if (dateString != null) {
            try {
                date = dateFormat.parse(dateString);
                time1 = date.getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time1;
    }

    @SuppressLint("SimpleDateFormat")
    public static long getStringToDate(String dateString, String type) {
        // Same as getStringToDate1, except the caller supplies the pattern.
        dateFormat = new SimpleDateFormat(type);
        Date date = new Date();
        long time1 = 0L;
        if (dateString != null) {
            try {
                date = dateFormat.parse(dateString);
                time1 = date.getTime();

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }
        return time1;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date getStringToDate(String dateString) {
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Stays null if parsing fails, so callers must check before using the Date.
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    @SuppressLint("SimpleDateFormat")
    public static Date getStringToYMDHM(String dateString) {
        // Minute precision, with no seconds field, unlike getStringToDate.
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = null;
        try {
            date = dateFormat.parse(dateString);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return date;
    }

    /**
     * 下班配送配置时间
     * @param timeMillis 当前时间,可以用Calendar.getInstance().getTimeInMillis()获取
     * @param args 为String数组, 长度为2,args[0]和args[1]的格式都为"hh:mm", args[0]为起始时间，args[1]为结束时间
     * @return 返回true，代表在某个时间段, 返回false，代表已过了该时间段或该时间还没到
     */
    private static boolean isInTimeRange(long timeMillis, String[] args) {
        Calendar c = Calendar.getInstance();
        c.setTimeInMillis(timeMillis);

        String startTimeStr = args[0];
        String[] startArr = startTimeStr.split(":");
        // Only hour and minute are replaced, so the seconds and milliseconds of timeMillis carry
        // into both boundaries.
        c.clear(Calendar.HOUR_OF_DAY);
        c.clear(Calendar.MINUTE);
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startArr[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(startArr[1]));
        long startTimeLong = c.getTimeInMillis();

        String endTimeStr = args[1];
        String[] endArr = endTimeStr.split(":");
        int endHour = Integer.parseInt(endArr[0]);
        int endMinute = Integer.parseInt(endArr[1]);
        // 23:59为一天的结束，到0点，时间已经跳到新一天了
        if (endHour == 0) {
            c.add(Calendar.DATE, 1);
        }
        c.clear(Calendar.HOUR_OF_DAY);
        c.clear(Calendar.MINUTE);
        c.set(Calendar.HOUR_OF_DAY, endHour);
        c.set(Calendar.MINUTE, endMinute);
        long endTimeLong = c.getTimeInMillis();
        // The window is open at the start and closed at the end. Because the boundaries share the
        // seconds of timeMillis, a time inside the start minute equals startTimeLong and counts as
        // outside.
        return startTimeLong < timeMillis && timeMillis <= endTimeLong;
    }

    /**
     * 判断当前是否在有效日期内且处于下班配送时间段内
     * @param start_date 开始日期
     * @param end_date 结束日期
     * @param next_start_time 下班配送起始时间
     * @param next_end_time 下班配送结束时间
     * @return 返回true，代表接下来需要对该件进行下班配送，否则不进行下班配送。
     */
    public static boolean isDistri(String start_date, String end_date, String next_start_time, String next_end_time) {
        boolean result = false;
        try {
            // 1. 判断是否是在有效期[start_date, end_date)
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
            Calendar calendar = Calendar.getInstance();
            // Now must be strictly after midnight of start_date and before midnight after
            // end_date; end_date is moved forward one day so that the whole end day is included.
            Date currentTime = calendar.getTime();
            // 1.1 开始日期当天零点之后，即从start_date当天起
            Date min_date = simpleDateFormat.parse(start_date);
            // 1.2 结束日期应该加1天，即[start_date, end_date+1);
            Date max_date = simpleDateFormat.parse(getDateStr(end_date, 1));
            if (currentTime.after(min_date) && currentTime.before(max_date)) {
                // 2. 判断是否在当天的配送时间段内
                long currentTimeMillis = Calendar.getInstance().getTimeInMillis();
                String[] dateRanges = new String[]{next_start_time, next_end_time};
                String startTime = dateRanges[0];
                String endTime = dateRanges[1];
                result = isInTimeRange(currentTimeMillis, new String[]{startTime, endTime});
            }
        } catch (Exception e) {
            e.getMessage();
        }
        return result;
    }

    public static int getDateDiff(String inTime, String typeStr) {

        // Unrecognised units leave the divisor at 1, so the result is in milliseconds.
        typeStr = typeStr.toLowerCase();
        // An unparseable inTime becomes 0, so the distance is then measured from the epoch.
        long inTimeLong = getStringToDate1(inTime);
        long currentTime = System.currentTimeMillis();
        int typeInt = 1;
        Date inDate = new Date(inTimeLong);
        Date currentDate = new Date(currentTime);

        switch (typeStr) {
            case "day":
                typeInt = 24 * 60 * 60 * 1000;
                break;
            case "hour":
                typeInt = 60 * 60 * 1000;
                break;
            case "minute":
                typeInt = 60 * 1000;
                break;
            case "second":
                typeInt = 1000;
                break;
            default:
                break;
        }

        // The absolute value ignores direction, and integer division truncates: 36 hours with
        // "day" gives 1.
        long resultMillis = Math.abs(inDate.getTime() - currentDate.getTime()) / Integer.parseInt(typeInt + "");
        // Throws NumberFormatException if the quotient exceeds the int range, such as a
        // millisecond difference of about 25 days or more.
        return Integer.parseInt(String.valueOf(resultMillis));
    }


    public static String getDate(long time) {
        String aDate = "";
        // A time of 0 means no value and yields an empty string; this holds for every formatter
        // below.
        if (time == 0) {
            aDate = "";
        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            // Calendar.MONTH is zero-based, hence +1; fields follow the default time zone.
            aDate = c.get(Calendar.YEAR) + "-" + padLeft(String.valueOf(c.get(Calendar.MONTH) + 1), 2) + "-"
                    + padLeft(String.valueOf(c.get(Calendar.DATE)), 2);
        }
        return aDate;
    }

    //入库广播日期特殊处理
    public static String getDateWithAccurate(long time) {
        String aDate = "";
        if (time == 0) {
            aDate = "";
        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            aDate = c.get(Calendar.YEAR) + "-" + padLeft(String.valueOf(c.get(Calendar.MONTH) + 1), 2) + "-"
                    + padLeft(String.valueOf(c.get(Calendar.DATE)), 2)
                    + "\r\n" + String.format("%02d", c.get(Calendar.HOUR_OF_DAY)) + ":" + String.format("%02d", c.get(Calendar.MINUTE));
        }
        return aDate;
    }

    public static String getDateWithPoint(long time) {
        String aDate = "";
        if (time == 0) {
            aDate = "";
        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            // Month and day only, two digits each, separated by a dot.
            aDate = padLeft(String.valueOf(c.get(Calendar.MONTH) + 1), 2) + "." + padLeft(String.valueOf(c.get(Calendar.DATE)), 2);
        }
        return aDate;
    }

    public static int getDataDay() {
        Date date = new Date();
        // Day of month, 1 to 31, in the default time zone.
        return date.getDate();
    }

    public static String getDateAndTime(long time) {
        String aTime = "";
        if (time == 0) {
            aTime = "";
        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            aTime =
                    c.get(Calendar.YEAR) + "-" + padLeft(String.valueOf(c.get(Calendar.MONTH) + 1), 2) + "-" + padLeft(
                            String.valueOf(c.get(Calendar.DATE)), 2) + " "
                            + padLeft(String.valueOf(c.get(Calendar.HOUR_OF_DAY)), 2) + ":"
                            + padLeft(String.valueOf(c.get(Calendar.MINUTE)), 2);
        }
        return aTime;
    }

    public static String getTime(long time) {
        String aTime = "";
        if (time == 0) {
            aTime = "";
        } else {
            Calendar c = Calendar.getInstance();
            c.setTimeInMillis(time);
            // 24-hour clock, so afternoon times read 13:00 to 23:59.
            aTime = padLeft(String.valueOf(c.get(Calendar.HOUR_OF_DAY)), 2) + ":"
                    + padLeft(String.valueOf(c.get(Calendar.MINUTE)), 2);
        }
        return aTime;
    }

    private static String padLeft(String sourceStr, int length) {
        // Prefixes zeros up to length: "7" with length 2 gives "07". A null string or one already
        // long enough comes back unchanged.
        if ((sourceStr != null) && (sourceStr.length() < length)) {
            StringBuilder temp = new StringBuilder(sourceStr);
            for (int i = 0; i < length - sourceStr.length(); i++) {
                temp.insert(0, "0");
            }
            return temp.toString();
        } else {
            return sourceStr;
        }

    }


    /**
     * 倒计时，每秒回调一次listener
     * @param second 倒计时秒数
     */
    public void downTime(final int second) {
        // Removing the pending tick keeps two countdowns from sharing remainingSeconds at once.
        if (tickTask != null) {
            handler.removeCallbacks(tickTask);
        }
        this.remainingSeconds = second;
        tickTask = new Runnable() {
            @Override
            public void run() {
                // With second = 3, the ticks call running(3), running(2) and running(1), and the
                // fourth calls zeroListener(0). The upper bound stops ticks if remainingSeconds is
                // set above the start value from outside.
                if (remainingSeconds > 0 && remainingSeconds <= second) {
                    listener.running(remainingSeconds--);
                    //1000ms后重复执行自己，实现每秒钟定时执行该计数器
                    handler.postDelayed(tickTask, 1000);
                } else {
                    // Normally receives 0; if second was 0 or negative, it receives that value one
                    // second after the call.
                    listener.zeroListener(remainingSeconds);
                }
            }
        };
        // The first callback comes one second after the call, not immediately.
        handler.postDelayed(tickTask, 1000);
    }

    public interface CountdownListener {
        public void running(int remainingSeconds);

        public void zeroListener(int remainingSeconds);
    }
}

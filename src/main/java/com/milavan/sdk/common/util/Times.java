package com.milavan.sdk.common.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

public class Times {

    /**
     * A duration in ms as hours and minutes: "1小时5分钟", "5分钟", "30秒".
     */
    public static String formatLeftTime(long millis) {
        if (millis < 0) {
            millis = -millis;
        }
        long totalSeconds = millis / 1000;
        long hours = totalSeconds / 3600;
        long minutes = (totalSeconds % 3600) / 60;
        if (hours > 0) {
            return hours + "小时" + minutes + "分钟";
        }
        if (minutes > 0) {
            return minutes + "分钟";
        }
        return (totalSeconds % 60) + "秒";
    }

    /**
     * A time window as "今天 09:00-11:00", "明天 09:00-11:00" or "09-12 09:00-11:00".
     */
    public static String described(long start, long end) {
        SimpleDateFormat time = new SimpleDateFormat("HH:mm", Locale.CHINA);
        return dayOf(start) + " " + time.format(new Date(start)) + "-" + time.format(new Date(end));
    }

    private static String dayOf(long millis) {
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(millis);
        Calendar today = Calendar.getInstance();
        GregorianCalendar gc = new GregorianCalendar();
        int diff = day.get(Calendar.DAY_OF_YEAR) - today.get(Calendar.DAY_OF_YEAR);
        for (int y = today.get(Calendar.YEAR); y < day.get(Calendar.YEAR); y++) {
            diff += gc.isLeapYear(y) ? 366 : 365;
        }
        for (int y = day.get(Calendar.YEAR); y < today.get(Calendar.YEAR); y++) {
            diff -= gc.isLeapYear(y) ? 366 : 365;
        }
        if (diff == 0) {
            return "今天";
        } else if (diff == 1) {
            return "明天";
        } else if (diff == 2) {
            return "后天";
        }
        return new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date(millis));
    }
}

package com.prisalin.ralvodex.receiveModule.utils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 揽件模块的日期工具，在 common.utils.DateFormatUtils 之上补充倒计时显示与时间比较
 */
public class DateFormatUtils extends com.prisalin.ralvodex.common.utils.DateFormatUtils {

    /**
     * 毫秒时长转为倒计时文字，不足一小时为 mm:ss，否则为 HH:mm:ss
     */
    public static String formatMillis(long millis) {
        long totalSeconds = Math.max(millis, 0) / 1000;
        long hours = totalSeconds / 3600;
        long minutes = totalSeconds % 3600 / 60;
        long seconds = totalSeconds % 60;
        if (hours > 0) {
            return String.format(Locale.getDefault(), "%02d:%02d:%02d", hours, minutes, seconds);
        }
        return String.format(Locale.getDefault(), "%02d:%02d", minutes, seconds);
    }

    /**
     * 比较两个时间：1 表示 time1 晚于 time2，2 表示相等，3 表示 time1 早于 time2
     */
    public static int timeCompare(long time1, long time2) {
        if (time1 > time2) {
            return 1;
        } else if (time1 == time2) {
            return 2;
        }
        return 3;
    }

    /**
     * 当前时间往前推 amount 个 field 单位（Calendar 字段）后的 yyyy-MM-dd HH:mm:ss
     */
    public static String getPreviousTime(int field, int amount) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(field, -amount);
        return new SimpleDateFormat(dateFormatYMDHMS, Locale.getDefault()).format(calendar.getTime());
    }

    /**
     * 近三天（今天、昨天、前天）的起始日期 yyyy-MM-dd
     */
    public static String getThreeDate() {
        return getOldDate(-2);
    }
}

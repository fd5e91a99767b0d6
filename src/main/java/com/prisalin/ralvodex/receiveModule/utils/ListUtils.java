/*
 * Static helpers for null-or-empty checks on lists and maps, and for building the day and
 * time-slot options offered when a time is chosen. getData decides which days can be offered from
 * the current hour. getTime then builds half-hour slots for the chosen day, trimming slots already
 * past when that day is today. Both read the clock through DateFormatUtils, so their results
 * depend on when they are called.
 */
package com.prisalin.ralvodex.receiveModule.utils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ListUtils {
    public static boolean isEmpty(List list) {
        return list == null || list.size() == 0;
    }

    public static boolean isEmpty(Map map) {
        return map == null || map.size() == 0;
    }

    /**
     * Clears the list in place, so any other holder of the same list sees it emptied; a null or
     * empty list is left untouched.
     */
    public static void releaseList(List list) {
        if (!isEmpty(list))
            list.clear();
    }

    public static void releaseMap(Map map) {
        if (!isEmpty(map))
            map.clear();
    }

    /*21点以后时间只能选择第二天*/
    public static List<String> getData() {
        // After 20:59 the list has one entry, so callers cannot assume index 0 means today.
        List<String> data = new ArrayList<>();
        if (DateFormatUtils.currentHour() > 20) {
            data.add("明天");
        } else {
            data.add("今天");
            data.add("明天");
        }
        return data;
    }

    /**
     * 获取时间段数据列表
     *
     * @param nowDay      今天
     * @param currentDate 当前被选择的日期时间
     */
    public static List<String> getTime(String nowDay, String currentDate) {
        int start = 8;
        List<String> data = new ArrayList<>();
        //现在小时
        int currentHour = DateFormatUtils.currentHour();
        //现在分钟
        int currentMinute = DateFormatUtils.currentMinute();
        // Uses plain equals, so currentDate must not be null; any value other than nowDay gets the
        // full day: 8:00, 8:30 … 23:00, 23:59.
        if (currentDate.equals(nowDay)) {//是今天
            if (currentHour >= start) {//现在时间不早于八点
                for (int i = currentHour; i <= 23; i++) {  //从现在的时间开始
                    // Example at 14:40: the first slot rounds up to "15:00", and at i=15 the
                    // contains check stops a second "15:00", giving 15:30, 16:00 … 23:00, 23:59.
                    // At 14:20 the list starts "14:30", then 15:00.
                    if (currentHour == i) {//当前小时
                        if (currentMinute > 30) {
                            data.add((currentHour + 1) + ":00");
                        } else {
                            data.add(currentHour + ":30");
                        }
                    } else {
                        if (!data.contains(i + ":00")) {
                            data.add(i + ":00");
                        }
                        // The last hour ends at 23:59 instead of 23:30, so the final slot stays
                        // within the same day.
                        if (23 != i) {
                            data.add(i + ":30");
                        } else {
                            data.add(i + ":59");
                        }
                    }
                }
            } else {
                for (int i = start; i <= 23; i++) {
                    if (currentHour == i) {//当前小时
                        if (currentMinute > 30) {
                            data.add((currentHour + 1) + ":00");
                        } else {
                            data.add(currentHour + ":30");
                        }
                    } else {
                        if (!data.contains(i + ":00")) {
                            data.add(i + ":00");
                        }
                        if (23 != i) {
                            data.add(i + ":30");
                        } else {
                            data.add(i + ":59");
                        }
                    }
                }
            }
        } else {
            for (int i = start; i <= 23; i++) {  //全天时间
                data.add(i + ":00");
                if (23 != i) {
                    data.add(i + ":30");
                } else {
                    data.add(i + ":59");
                }
            }
        }
        return data;
    }
}

/*
 * Measures how fast an input grows from startStrLength to endStrLength characters. A start-length
 * string records the current time. A later end-length string compares the elapsed milliseconds
 * with interval. Only a quick pair returns false; null, other lengths, or an end-length string
 * before any start all return true.
 */
package com.prisalin.ralvodex.common.utils;

/**
 * @desc 记录长度分别为startStrLength和endStrLength的两次输入之间的时间，返回是否超过间隔时间interval
 */
public class TimeIntervalUtils {
    /**
     * Zero means no start-length input has been seen yet, and it is never reset, so each
     * end-length input measures from the latest start.
     */
    private long startTime = 0;
    private long endTime = 0;
    private int startStrLength;
    private int endStrLength;
    private long interval;

    public TimeIntervalUtils(int startStrLength, int endStrLength, long interval) {
        this.startStrLength = startStrLength;
        this.endStrLength = endStrLength;
        this.interval = interval;
    }

    /**
     * 判断输入的时间间隔是否大于interval
     *
     * @param str 输入字符串，长度为startStrLength or endStrLength
     * @return true：大于间隔时间  false：两次输入间隔不大于interval
     */
    public boolean isOverInterval(String str) {
        boolean result = true;
        if (str != null) {
            // Checked first, so if both lengths are equal every input counts as a start.
            if (str.length() == startStrLength) { //第一次输入
                startTime = System.currentTimeMillis();
                return true;
            } else if (str.length() == endStrLength) {
                if (startTime != 0) { //第二次输入
                    endTime = System.currentTimeMillis();
                    LogUtils.d("TimeIntervalUtils", startTime + "--" + endTime + "--" + (endTime - startTime));
                    // Example: with interval 500, a start at 1000 ms and an end at 1400 ms give
                    // 400, which returns false; an end at 1600 ms gives 600 and returns true.
                    if (endTime - startTime <= interval) { //两次输入间隔不大于 interval
                        return false;
                    }
                }
            }
        }
        return result;
    }
}

/*
 * Keeps a timestamp in shared preferences, stored under the current user's mobile number and the
 * given key. updateRequestTime stores the new time only when it is later than the stored one,
 * while updateRequestTimeForThird always overwrites it.
 */
package com.prisalin.ralvodex.common.utils;

import com.prisalin.ralvodex.common.helper.ShaPreHelper;

import java.util.Date;

public class UpdateSpTimeUtils {

    public static void updateRequestTime(String key, String timeStr) {
        String requestTime = "2015-01-01 14:00:00";
        // 获取上次API的更新时间
        requestTime = ShaPreHelper.readShaPre(CommonUtil.getCurrentUser().getMobile(), key, requestTime);
        // API中没有返回更新时间，按照标准唯一时间算
        if (StringUtils.isEmpty(timeStr)) {
            timeStr = "2015-01-01 14:02:22";
        }
        // A time that fails to parse counts as 0, so an unparsable timeStr is never stored, and an
        // unparsable stored value is replaced by any parsable timeStr.
        Date requestDate = DateFormatUtils.getDateByFormat(requestTime, DateFormatUtils.dateFormatYMDHMS);
        long requestLong = 0;
        if (requestDate != null) {
            requestLong = requestDate.getTime();
        }
        // 获取此次请求返回时间
        Date responseDate = DateFormatUtils.getDateByFormat(timeStr, DateFormatUtils.dateFormatYMDHMS);
        long responseLong = 0;
        if (responseDate != null) {
            responseLong = responseDate.getTime();
        }
        // Equal times do not write. Example: with nothing stored and an empty timeStr, the default
        // read 14:00:00 is compared with 14:02:22; that is later, so it is written.
        if (responseLong > requestLong) {
            // 本次更新时间大于上一次更新时间，将本次时间缓存
            ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(), key, timeStr);
        }
    }

    //针对三方通达，统一更新时间规则
    public static void updateRequestTimeForThird(String key, String timeStr) {
        // API中没有返回更新时间，按照标准唯一时间算
        if (StringUtils.isEmpty(timeStr)) {
            timeStr = "2015-01-01 14:02:22";
        }
        // Written unconditionally, even when it is earlier than the stored time.
        ShaPreHelper.writeShaPre(CommonUtil.getCurrentUser().getMobile(), key, timeStr);
    }
}

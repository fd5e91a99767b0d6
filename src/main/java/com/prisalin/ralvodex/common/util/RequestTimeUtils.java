/*
 * Keeps, for each current user's mobile number and module key, the latest request time in
 * preferences, and only ever moves it forward. A missing stored value or an empty current time
 * falls back to fixed default strings.
 */
package com.prisalin.ralvodex.common.util;

import java.util.Date;

import com.prisalin.ralvodex.common.validate.PreferenceUtils;

/**
 * 对应各个Modle页面之末次请求时间的更新
 */
public class RequestTimeUtils {

    public static void updateRequestTime(String modleLastRequestTimeKey,String currentRequestTime){
        /** 末次请求时间，2015-01-01 14:00:00 格式，未保存时使用默认值 */
        String lastRequestTime = PreferenceUtils.readShaPre(CommonUtils.getCurrentUser().getMobile(), modleLastRequestTimeKey, "2015-01-01 14:00:00");
        if (StringUtils2.isEmpty(currentRequestTime)) {
            currentRequestTime = "2015-01-01 14:02:22";
        }
        Date lastDate = DateUtils.getDateByFormat(lastRequestTime, DateUtils.DATE_TIME_FORMAT);
        Date currentDate = DateUtils.getDateByFormat(currentRequestTime, DateUtils.DATE_TIME_FORMAT);
        // An unparsable time counts as 0, so an unreadable stored value is replaced by any
        // parsable current time after 1970.
        long last = lastDate != null ? lastDate.getTime() : 0l;
        long current = currentDate != null ? currentDate.getTime() : 0l;
        // Example: stored 2015-01-01 14:00:00 and current 2015-01-01 14:02:22 makes current the
        // later time, so it is saved. An equal or earlier time leaves the stored value unchanged.
        if (current>last) {
            PreferenceUtils.writeShaPre(CommonUtils.getCurrentUser().getMobile(), modleLastRequestTimeKey, currentRequestTime);
        }
    }
}

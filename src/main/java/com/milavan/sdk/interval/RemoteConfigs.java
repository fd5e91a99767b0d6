/*
 * Builds the recent-activities label from the config JSON saved in preferences under
 * "config_data". The value for the given key is taken from the string map at
 * `recent_activities_item_value.data`. A missing key or an unreadable config gives the same label
 * with an empty value.
 */
package com.milavan.sdk.interval;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.util.PreferencesUtils;
import com.milavan.sdk.user.profile.multitype.LabelItem;

import java.util.Map;

public class RemoteConfigs {

    private static final String TAG = RemoteConfigs.class.getSimpleName();

    @Nullable
    public static LabelItem getRecentActivitiesItem(String remoteKey) {
        Map<String, String> recentActivitiesMap = null;
        // A missing, empty or malformed stored config makes a call in this chain throw. The error
        // is logged, the map stays null, and the empty-value label is returned.
        try {
            JSONObject allConfigs = JSON.parseObject(getAllConfigsJson());

            String recentActivitiesJson = allConfigs.getJSONObject("recent_activities_item_value").getJSONObject("data").toJSONString();

            recentActivitiesMap = JSON.parseObject(recentActivitiesJson, new TypeReference<Map<String, String>>() {
            });

        } catch (Throwable e) {
            Log.w(TAG, "[getPersonCenterItems]", e);
        }

        // Both branches return a label. For example, with data {"a":"x"}, key "a" gives value "x"
        // and key "b" gives "".
        if (recentActivitiesMap != null && recentActivitiesMap.get(remoteKey) != null) {
            return new LabelItem("近期活动", recentActivitiesMap.get(remoteKey), "#F85800", "recent_activities", true);
        } else {
            return new LabelItem("近期活动", "", "#F85800", "recent_activities", true);
        }
    }

    private static String getAllConfigsJson() {
        // The default is an empty string when nothing has been saved yet.
        return PreferencesUtils.getString("config_data", "");
    }
}

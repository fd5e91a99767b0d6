/*
 * Saves and loads one NotifyStatusMessage as a JSON string in a private SharedPreferences file
 * under a single key. Both methods are synchronized on the class, so within this process a read
 * never runs during a write.
 */
package com.milavan.wireless.locus.notify;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.locus.util.LogUtil;
import com.milavan.wireless.locus.util.StringUtils;

public class NotifyStatusConfig {
    private static final String TAG = NotifyStatusConfig.class.getSimpleName();

    private static final String NAME_SHARED = "notify_status_config";
    private static final String KEY_START_STATUS = "start_status";

    public static synchronized void setStartStatus(Context context, NotifyStatusMessage status){
        SharedPreferences shared = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        // A null status is saved as an empty string, which getStartStatus reads back as a fresh
        // default message.
        String json = "";
        if(status != null){
            json = JSON.toJSONString(status);
        }
        LogUtil.d(TAG, "store:" + json);
        // apply updates the in-memory preferences at once and writes to disk in the background.
        shared.edit().putString(KEY_START_STATUS, json).apply();
    }
    public static synchronized  NotifyStatusMessage getStartStatus(Context context){
        SharedPreferences shared = context.getSharedPreferences(NAME_SHARED, Context.MODE_PRIVATE);
        String json = shared.getString(KEY_START_STATUS, "");
        NotifyStatusMessage status;
        // Nothing stored yet also gives a default message, with tracking off.
        if(StringUtils.isBlank(json)){
            status = new NotifyStatusMessage();
        }else {
            status = JSON.parseObject(json, NotifyStatusMessage.class);
        }
        LogUtil.d(TAG, "read:" + json);
        return status;
    }
}

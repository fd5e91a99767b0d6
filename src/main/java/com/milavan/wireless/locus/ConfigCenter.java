/*
 * Keeps the location tracking and reporting intervals in step with a remote config topic and
 * persists them in SharedPreferences. sync registers a listener on trail_sdk_config and then
 * starts that topic. For each update, the first row is parsed as JSON and the section for the
 * current Locus topic is chosen, falling back to trail_default. The two intervals from that
 * section are handed to LiveTrackingService. The public updateConfig and the getters write and
 * read the stored values, with 10 and 60 as the defaults when nothing has been saved.
 */
package com.milavan.wireless.locus;

import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.DataUpdateListener;
import com.milavan.wireless.cdss.protocol.model.DataRowDO;
import com.milavan.wireless.cdss.protocol.model.UpdateInfoDO;
import com.milavan.wireless.locus.service.LiveTrackingService;
import com.milavan.wireless.locus.util.ApplicationUtil;
import com.milavan.wireless.locus.util.LogUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfigCenter {

    private static final String TAG = "ConfigCenter";

    private static final String SP_LOCUS_CONFIG = "sp_locus_config";
    private static final String CONFIG_TRACK_INTERVAL = "location_track_interval";
    private static final String CONFIG_REPORT_INTERVAL = "location_report_interval";
    private static final String DEFAULT_CONFIG_KEY = "trail_default";

    public static final int DEFAULT_TRACK_INTERVAL = 10;
    public static final int DEFAULT_REPORT_INTERVAL = 60;

    /**
     * Only the first row of each update is used. An update that is null, has no rows, or whose
     * first row has empty data is logged and ignored. Malformed JSON is logged rather than thrown
     * out of the listener.
     */
    public static void sync() {
        CDSS.addDataUpdateListener("trail_sdk_config", new DataUpdateListener() {
            @Override
            public void onUpdate(String topic, UpdateInfoDO updateInfoDO) {
                if (updateInfoDO == null) {
                    LogUtil.e(TAG, "配置同步异常,updateInfoDO为空");
                } else {
                    if (updateInfoDO.getChildList() == null || updateInfoDO.getChildList().size() == 0) {
                        LogUtil.e(TAG, "配置同步异常,updateInfoDO.getChildList()为空");
                    } else {
                        DataRowDO dataRowDO = updateInfoDO.getChildList().get(0);
                        if (dataRowDO == null || TextUtils.isEmpty(dataRowDO.data)) {
                            LogUtil.e(TAG, "配置同步异常,data为空");
                        } else {
                            try {
                                updateConfig(ApplicationUtil.getApplication(), dataRowDO.data);
                            } catch (JSONException e) {
                                LogUtil.e(TAG, "配置同步异常,json解析错误");
                            }
                        }
                    }
                }
            }
        });
        CDSS.initTopics("trail_sdk_config");
    }

    /**
     * Suppose the JSON has trail_default with intervals 10 and 60, and a t1 section with 5 and 30.
     * With topic t1 it uses 5 and 30; with an empty topic, or one not present, it uses the
     * trail_default values. A missing default section or interval key throws JSONException to the
     * caller. A null context skips everything.
     */
    private static void updateConfig(Context context, String json) throws JSONException {
        if (context != null) {
            JSONObject jsonObject = new JSONObject(json);
            final String topic = Locus.getTopic();
            int trackInterval;
            int reportInterval;
            if (!TextUtils.isEmpty(topic) && jsonObject.has(topic)) {
                JSONObject object = jsonObject.getJSONObject(topic);
                trackInterval = object.getInt(CONFIG_TRACK_INTERVAL);
                reportInterval = object.getInt(CONFIG_REPORT_INTERVAL);
            } else {
                JSONObject object = jsonObject.getJSONObject(DEFAULT_CONFIG_KEY);
                trackInterval = object.getInt(CONFIG_TRACK_INTERVAL);
                reportInterval = object.getInt(CONFIG_REPORT_INTERVAL);
            }
            LiveTrackingService.updateConfig(context, trackInterval, reportInterval);
        }
    }

    /**
     * Stores both values in one edit. apply writes to disk asynchronously, but the getters see the
     * new values in memory at once.
     */
    public static void updateConfig(Context context, int trackInternal, int reportInternal) {
        context.getSharedPreferences(SP_LOCUS_CONFIG, Context.MODE_PRIVATE).edit()
                .putInt(CONFIG_TRACK_INTERVAL, trackInternal)
                .putInt(CONFIG_REPORT_INTERVAL, reportInternal)
                .apply();
    }

    /**
     * Returns DEFAULT_TRACK_INTERVAL, which is 10, until a value is stored. getReportInterval
     * works the same way with 60.
     */
    public static int getTrackInterval(Context context) {
        return context.getSharedPreferences(SP_LOCUS_CONFIG, Context.MODE_PRIVATE)
                .getInt(CONFIG_TRACK_INTERVAL, DEFAULT_TRACK_INTERVAL);
    }

    public static int getReportInterval(Context context) {
        return context.getSharedPreferences(SP_LOCUS_CONFIG, Context.MODE_PRIVATE)
                .getInt(CONFIG_REPORT_INTERVAL, DEFAULT_REPORT_INTERVAL);
    }
}

/*
 * Stores the track and report intervals, the tracking on/off state and a copy of the init params
 * in a private SharedPreferences file of its own. The interval and state getters fall back to
 * CNConfig's defaults of 10 and 600 seconds and to false. Writes use apply(), so they reach disk
 * asynchronously.
 */
package com.milavan.wireless.locus.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.locus.LocusParams;
import com.milavan.wireless.locus.util.StringUtils;

/**
 * 轨迹配置，保存在SharedPreferences中
 */
public class TrackingConfig {

    /**
     * Names a different file from LocusConfig's constant of the same name, so init params saved
     * through the two classes are stored separately and can differ.
     */
    private static final String SP_LOCUS_CONFIG = "sp_tracking_config_name";

    /**
     * 动态下发的定位参数配置
     */
    private static final String CONFIG_TRACK_INTERVAL = "location_track_interval";
    private static final String CONFIG_REPORT_INTERVAL = "location_report_interval";

    /**
     * 应用初始化的上传参数
     */
    private static final String CONFIG_PARAMS = "location_params";
    private static final String CONFIG_TRACK_STATE = "track_state";

    /**
     * 设置定位注册间隔，单位秒
     */
    public static void setTrackInterval(Context context, int interval) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG, Context.MODE_PRIVATE);
        // There is no range check, so zero or negative values are stored and returned as given.
        sp.edit().putInt(CONFIG_TRACK_INTERVAL, interval).apply();
    }

    /**
     * 设置上传间隔，单位秒
     */
    public static void setReportInterval(Context context, int interval) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putInt(CONFIG_REPORT_INTERVAL, interval).apply();
    }

    /**
     * 获取定位注册间隔，单位秒
     */
    public static int getTrackInterval(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG, Context.MODE_PRIVATE);
        // Until setTrackInterval has run, this returns CNConfig's default of 10 seconds.
        return sp.getInt(CONFIG_TRACK_INTERVAL, CNConfig.getDefaultTrackInterval());
    }

    /**
     * 获取上传间隔，单位秒
     */
    public static int getReportInterval(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG, Context.MODE_PRIVATE);
        // Falls back to CNConfig's default of 600 seconds when unset.
        return sp.getInt(CONFIG_REPORT_INTERVAL, CNConfig.getDefaultReportInterval());
    }

    /**
     * 设置是否跟踪
     *
     * @param isTracking 是否是跟踪状态
     */
    public static void setTracking(Context context, boolean isTracking) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG, Context.MODE_PRIVATE);
        sp.edit().putBoolean(CONFIG_TRACK_STATE, isTracking).apply();
    }

    /**
     * 跟踪状态
     */
    public static boolean isTracking(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG, Context.MODE_PRIVATE);
        // Defaults to false, so before setTracking is ever called this reports not tracking.
        return sp.getBoolean(CONFIG_TRACK_STATE, false);
    }


    /**
     * 保存定位上传参数
     */
    public static void setInitParams(Context context, LocusParams locusParams) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG,
                Context.MODE_PRIVATE);

        String value = JSON.toJSONString(locusParams);
        // Overwrites the previous value. A blank string, or one that parses to null, makes
        // getInitParams return the CNConfig default.
        sp.edit().putString(CONFIG_PARAMS, value).apply();
    }

    /**
     * 获取定位上传参数
     */
    public static LocusParams getInitParams(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG,
                Context.MODE_PRIVATE);
        String trackParams = sp.getString(CONFIG_PARAMS, "");
        LocusParams locusParams = null;

        if (!StringUtils.isBlank(trackParams)) {
            locusParams = JSON.parseObject(trackParams,
                    LocusParams.class);
        }
        if (locusParams == null) {
            // Same fallback as LocusConfig.getInitParams: the shared CNConfig object itself, so
            // modifying the result changes the default everywhere.
            locusParams = CNConfig.getDefaultLocusParams();
        }

        return locusParams;
    }
}

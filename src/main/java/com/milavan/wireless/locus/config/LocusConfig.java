/*
 * Persists the tracking settings in one private SharedPreferences file, storing parameter objects
 * as fastjson strings and parsing them again on every read. Each setter writes with apply(), so
 * the value is visible in memory at once and reaches disk later. Stored init params fall back to
 * CNConfig's shared default, while track, extend and location params come back null when absent.
 * The log switch is also cached in a static field, and the transfer watcher and intercept listener
 * live only in static fields, so they are gone after the process ends.
 */
package com.milavan.wireless.locus.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;
import com.milavan.wireless.locus.ExtendParams;
import com.milavan.wireless.locus.LocationInterceptListener;
import com.milavan.wireless.locus.LocationParams;
import com.milavan.wireless.locus.LocusParams;
import com.milavan.wireless.locus.TrackParams;
import com.milavan.wireless.locus.transfer.ITransferWatcher;
import com.milavan.wireless.locus.util.LogUtil;
import com.milavan.wireless.locus.util.StringUtils;

/**
 * 定位上传配置类
 */
public class LocusConfig {

    /**
     * 应用初始化的上传参数
     */
    private static final String CONFIG_PARAMS = "location_params";
    /**
     * 动态下发的定位参数配置
     */
    private static final String CONFIG_TRACK_PARAMS = "location_track_params";
    /**
     * 扩展参数，动态设置
     */
    private static final String CONFIG_EXTEND_PARAMS = "location_extend_params";
    /**
     * 定位数据校验参数
     */
    private static final String CONFIG_LOCATION_PARAMS = "location_check_params";

    /**
     * 定位topic
     */
    private static final String CONFIG_TOPIC = "msg_topic";

    /**
     * 轨迹TOPIC
     */
    public static final String TOPIC_TRAIL_CONFIG = "trail_orderdispatch_up";

    /**
     * 日志开关是否打开
     */
    private static final String CONFIG_LOG_OPEN = "log_open";

    /**
     * 轨迹第三方存储观察者，用户自己实现存储接口
     */
    private static ITransferWatcher watcher;

    /**
     * Held only in memory like watcher and never written to SharedPreferences.
     */
    private static LocationInterceptListener locationInterceptListener;

    /**
     * Every key in this class shares this one preferences file, which is a different file from the
     * one TrackingConfig uses.
     */
    private static final String SP_LOCUS_CONFIG = "sp_locus_config_name";

    /**
     * 内存中缓存一份
     */
    private static Boolean openLog = null;

    private static final String TAG = LocusConfig.class.getSimpleName();

    /**
     * 保存定位上传参数
     */
    public static void setInitParams(Context context, LocusParams locusParams) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG,
                Context.MODE_PRIVATE);

        // The object is serialized as given, with no null check. getInitParams substitutes the
        // default whenever the stored string is blank or parses to null.
        String value = JSON
                .toJSONString(locusParams);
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
            // Returns the shared CNConfig instance itself, so a caller that modifies the result
            // changes the process-wide default.
            locusParams = CNConfig.getDefaultLocusParams();
        }

        return locusParams;
    }

    /**
     * 设置动态整体参数
     */
    public static void setTrackParams(Context context, TrackParams trackParams) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG,
                Context.MODE_PRIVATE);

        // A null argument stores an empty string, which getTrackParams treats as absent and
        // answers with null; this is how stored track params are cleared.
        String value = "";
        if (trackParams != null) {
            value = JSON.toJSONString(trackParams);
        }
        LogUtil.d(TAG, "setTrackParams:" + value);
        sp.edit().putString(CONFIG_TRACK_PARAMS, value).apply();
    }

    /**
     * 获取动态整体参数
     *
     * @return 轨迹相关动态参数
     */
    public static TrackParams getTrackParams(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG,
                Context.MODE_PRIVATE);
        String trackParams = sp.getString(CONFIG_TRACK_PARAMS, "");
        LogUtil.d(TAG, "getTrackParams:" + trackParams);
        if (!StringUtils.isBlank(trackParams)) {
            return JSON.parseObject(trackParams,
                    TrackParams.class);
        }

        // Callers must handle null here, because unlike getInitParams there is no default for
        // track params.
        return null;
    }


    /**
     * 在上传的时候作为扩展字段进行处理
     */
    public static void setExtendParams(Context context, ExtendParams extendParams) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG,
                Context.MODE_PRIVATE);

        // Same clearing rule as setTrackParams: null is stored as an empty string and read back as
        // null.
        String value = "";
        if (extendParams != null) {
            value = JSON.toJSONString(extendParams);
        }
        LogUtil.d(TAG, "setExtendParams:" + value);
        sp.edit().putString(CONFIG_EXTEND_PARAMS, value).apply();
    }

    /**
     * 获取扩展字段参数
     */
    public static ExtendParams getExtendParams(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG,
                Context.MODE_PRIVATE);
        String param = sp.getString(CONFIG_EXTEND_PARAMS, "");
        LogUtil.d(TAG, "getExtendParams:" + param);
        if (!StringUtils.isBlank(param)) {
            return JSON
                    .parseObject(param, ExtendParams.class);
        }

        return null;
    }


    /**
     * 保存TOPIC
     */
    public static void setTopic(Context context, String topic) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG,
                Context.MODE_PRIVATE);
        sp.edit().putString(CONFIG_TOPIC, topic).apply();
    }

    /**
     * 获取保存的TOPIC
     */
    public static String getTopic(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG,
                Context.MODE_PRIVATE);
        // Returns an empty string, not null, when no topic was saved.
        return sp.getString(CONFIG_TOPIC, "");
    }

    /**
     * 是否打开日志，默认false
     */
    public static boolean isLogOpen(Context context) {
        boolean isOpen = false;
        // Once openLog is set, the context and the file are no longer consulted. A preference
        // value written other than through setLogOpen is therefore not seen until the process
        // restarts.
        if (openLog != null) {
            isOpen = openLog.booleanValue();
        } else if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG, Context.MODE_PRIVATE);
            // If the key was never written, openLog stays null and false is returned, so the file
            // is read again on the next call. A null context with no cached value also yields
            // false.
            if (sp.contains(CONFIG_LOG_OPEN)) {
                openLog = sp.getBoolean(CONFIG_LOG_OPEN, false);
                isOpen = openLog.booleanValue();
            }
        }
        return isOpen;
    }

    /**
     * 打开或者关闭日志
     *
     * @param openLog 是否打开
     */
    public static void setLogOpen(Context context, boolean openLog) {
        // The cache is updated before the asynchronous write, so isLogOpen returns the new value
        // immediately.
        LocusConfig.openLog = openLog;
        SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG,
                Context.MODE_PRIVATE);
        sp.edit().putBoolean(CONFIG_LOG_OPEN, openLog).apply();
    }

    /**
     * 设置存储监听器
     */
    public static void setWatcher(ITransferWatcher watcher) {
        // Kept only in a static field, so it must be set again after a process restart.
        LocusConfig.watcher = watcher;
    }

    /**
     * 获取存储监听器
     */
    public static ITransferWatcher getWatcher() {
        return LocusConfig.watcher;
    }

    public static void setOnLocationInterceptListener(LocationInterceptListener listener) {
        locationInterceptListener = listener;
    }

    public static LocationInterceptListener getOnLocationInterceptListener() {
        return locationInterceptListener;
    }

    public static void setLocationParams(Context context,
                                         LocationParams locationParams) {
        // A null context makes this a silent no-op, whereas the other setters call the context
        // directly.
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG,
                    Context.MODE_PRIVATE);

            String value = "";
            if (locationParams != null) {
                value = JSON.toJSONString(locationParams);
            }

            // Null params are stored as an empty string, so getLocationParams then returns null.
            sp.edit().putString(CONFIG_LOCATION_PARAMS, value).apply();
        }
    }

    public static LocationParams getLocationParams(Context context) {
        // Stays null for a null context, an unset or blank value, or a string that fastjson parses
        // to null.
        LocationParams locationParams = null;
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_LOCUS_CONFIG,
                    Context.MODE_PRIVATE);
            String param = sp.getString(CONFIG_LOCATION_PARAMS, "");

            if (!StringUtils.isBlank(param)) {
                locationParams = JSON
                        .parseObject(param,
                                LocationParams.class);
            }
        }
        return locationParams;
    }
}

/*
 * Static, process-wide settings read by the sync client. CDSS.init fills in the context, group,
 * device and ttid values, the debug flag and the app version here. bindUser and unbindUser change
 * the current user and hand the rest of the work to BusinessFacade, and CDSS uses userId to file
 * and replay stored downward rows. getRequestId builds request IDs from the clock plus an optional
 * MD5 suffix.
 */
package com.milavan.wireless.cdss;

import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.milavan.wireless.cdss.comon.MD5Util;
import com.milavan.wireless.cdss.core.DoradoExecutorService;
import com.milavan.wireless.cdss.core.TopicManager;
import com.milavan.wireless.cdss.core.compat.AppVersionManager;
import com.milavan.wireless.cdss.core.facade.BusinessFacade;
import com.milavan.wireless.cdss.monitor.alarm.AlarmMonitor;
import com.milavan.wireless.cdss.utils.CDSSLogger;
import com.milavan.wireless.cdss.utils.ExceptionReporterAdapter;

import java.util.HashMap;
import java.util.Map;

/**
 * CDSS 上下文工具，封装一些必要的上下文环境信息，提供用户的绑定/取消绑定调用
 */
public class CDSSContext {

    /**
     * CDSS 应用程序的上下文
     */
    public static Context appContext;

    /**
     * 用于进行异常上报的异常接口.
     */
    public static ExceptionReporterAdapter sExceptionReporter;

    public static String group;
    public static String utdid;
    public static String sTtid;

    /**
     * Topic 的默认版本号，固定值
     */
    public static final String defaultTopicVersion = "1.0";

    /**
     * 应用当前绑定的用户名.
     */
    public static String userId;

    /**
     * 应用当前版本.
     */
    public static String appVersion = "";

    /**
     * Debug开关
     */
    public static boolean sIsDebugMode;

    /**
     * 应用是否处于前台运行状态
     */
    public static boolean sAppOnForeground;

    /**
     * Filled only by putKV, which skips null keys and values. It is a plain HashMap with no
     * locking of its own.
     */
    public static final Map<String, String> kvParams = new HashMap<String, String>();

    /**
     * 初始化CDSS的上下文环境
     *
     * @param context 上下文
     * @param group   业务群组的组名
     */
    @Deprecated
    public static void init(Context context,
                            String group) {

        // Sets only the context and the group; utdid, sTtid, the debug flag and appVersion are
        // left as they were, unlike CDSS.init.
        CDSSContext.appContext = context;
        CDSSContext.group = group;

        TopicManager.getInstance().init();
        DoradoExecutorService.execute(new Runnable() {

            @Override
            public void run() {
                AlarmMonitor.init();
            }
        });
    }

    @Deprecated
    public static void setAppContext(Application app) {
        // A null app leaves the previous context in place.
        if (app != null) {
            CDSSContext.appContext = app;
        }
    }

    @Deprecated
    public static void setAppVersion(String version) {
        // Updates both the stored version and AppVersionManager, as CDSS.init does.
        CDSSContext.appVersion = version;
        AppVersionManager.updateAppVersion(version);
    }

    @Deprecated
    public static void putKV(String key, String value) {
        if (key != null && value != null) {
            kvParams.put(key, value);
        }
    }

    /**
     * 绑定用户
     *
     * @param userId 用户名
     */
    public static synchronized void bindUser(String userId) {
        CDSSLogger.i("INIT", "bindUser:{}", userId);
        // A null userId keeps the previously bound user, but the bind-time initialisation in
        // BusinessFacade is still started.
        if (userId != null) {
            CDSSContext.userId = userId;
        }
        BusinessFacade.asyncInitOnBindUser();
    }

    /**
     * 用户解绑
     */
    public static synchronized void unbindUser() {
        CDSSLogger.i("INIT", "unbindUser:{}", userId);
        // Delegates entirely to BusinessFacade; userId is not cleared here.
        BusinessFacade.unbindUser();
    }

    /**
     * 生成请求Id
     *
     * @param any
     *            任何用于生成请求ID的数据
     * @return 返回请求ID
     */
    public static String getRequestId(String any) {

        // The current millisecond count forms the ID; a non-empty any adds MD5Util.md5(any) after
        // it. Two calls in the same millisecond with the same input therefore produce the same ID.
        String requestId = String.valueOf(System.currentTimeMillis());
        if (!TextUtils.isEmpty(any)) {
            requestId = requestId + MD5Util.md5(any);
        }
        return requestId;
    }
}

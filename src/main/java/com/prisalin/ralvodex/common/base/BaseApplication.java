/*
 * Sets up app-wide services when the process starts and keeps main-thread handles in static fields
 * for global access. Every process records the main thread and its Handler and Looper, then
 * initializes local config, the offline H5 web server and cache, the H5 SDK and a global RxJava
 * error handler, in that order. Only the process named com.prisalin.ralvodex also registers a
 * foreground/background listener that pulls remote config and registers the H5 bridge modules. The
 * static getters return null, or -1 for the thread id, until onCreate has run.
 */
package com.prisalin.ralvodex.common.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Handler;
import android.os.Looper;

import com.bonree.agent.android.engine.external.AppStateInfo;
import com.prisalin.ralvodex.common.base.bigFrontEnd.ApiConstants;
import com.prisalin.ralvodex.common.base.bigFrontEnd.GlideImageAdapter;
import com.prisalin.ralvodex.common.base.bigFrontEnd.StatusBarModule;
import com.prisalin.ralvodex.common.utils.DeviceIdUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.configuration.YdConfigManage;
import com.prisalin.h5cache.HybridCacheManager;
import com.prisalin.h5cache.interceptor.ImageInterceptor;
import com.prisalin.hybrid.HybridInit;
import com.prisalin.hybrid.resource.DefalutH5CommonResAdapter;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.sms_sdk.msg.base.view.WindowDensityUtil;
import com.prisalin.ydx5webview.jsbridge.H5SdkEngine;
import com.prisalin.ydx5webview.jsbridge.YdH5ModuleManager;
import com.prisalin.ydx5webview.jsbridge.config.InitConfig;

import io.reactivex.plugins.RxJavaPlugins;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 全局 Application
 */
public class BaseApplication extends Application {

    public static boolean isFirst;
    private static BaseApplication mInstance;
    /**
     * Holds the tid of the main thread; getProcessName compares it with process pids, which works
     * because the main thread's tid equals its process id.
     */
    private static int mMainThreadId = -1;
    private static Thread mMainThread;
    private static Handler mMainThreadHandler;
    private static Looper mMainLooper;

    private static final String PRE_HOST = "pre-push.example";
    private static final int PRE_PORT = 3000;
    private static final String PRE_REPORT_URL = "http://pre-push.example:8443";

    private static final String PRO_HOST = "push.example";
    private static final int PRO_PORT = 3000;
    private static final String PRO_REPORT_URL = "https://push.example:8443";
    public static String appId;

    @Override
    public void onCreate() {
        // AppStateInfo begin and end calls bracket onCreate, so all startup work falls between
        // them.
        AppStateInfo.onCreateAppBegin(getClass().getName());
        super.onCreate();
        mMainThreadId = android.os.Process.myTid();//拿到主线程的id
        mMainThread = Thread.currentThread();//返回当前线程,在这里指主线程
        // The no-argument Handler binds to the current thread's Looper, which is the main Looper
        // because Application.onCreate runs on the main thread.
        mMainThreadHandler = new Handler();//创建一个Handler
        mMainLooper = this.getMainLooper();//返回主线程创建的Looper
        // mInstance and mMainThreadId must be set before the process check below, because
        // getProcessName reads both of them.
        mInstance = this;
        // Local config is initialized first, then offline caching and the hybrid SDK, then the
        // RxJava handler.
        initLocalConfig();
        initOffline();
        initHybrid();
        initRxjava();
        //检查当前进程名字，仅主进程执行
        if (StringUtils.equals("com.prisalin.ralvodex", getProcessName())) {
            //设置前后台切换监听
            AppStateTracker.track(this, new AppStateTracker.AppStateChangeListener() {
                // Both transitions trigger the same pull, so config is refreshed when the app
                // enters the foreground and again when it enters the background.
                @Override
                public void appTurnIntoForeground() {
                    //App进入前台 --- 拉取远程配置
                    getRemoteConfig();
                }

                @Override
                public void appTurnIntoBackGround() {
                    // App进入后台
                    getRemoteConfig();
                }
            });
            // The H5 bridge modules are registered only in the main process, each under the name
            // passed with it.
            YdH5ModuleManager.getInstance().registerModule(StatusBarModule.class, "statusBar");
            YdH5ModuleManager.getInstance().registerModule(OpenFileModule.class, "openFile");
            YdH5ModuleManager.getInstance().registerModule(QRCodeScanModule.class, "YdlH5ScanModule");
            YdH5ModuleManager.getInstance().registerModule(YDWebH5FindModule.class, "YDWebH5FindModule");
        }
        AppStateInfo.onCreateAppEnd(getClass().getName());
    }

    /**
     * 初始化Rxjava
     */
    private void initRxjava() {
        //配置rxJava公共异常处理
        RxJavaPlugins.setErrorHandler(THROWABLE -> LogUtils.e(THROWABLE));
    }

    /**
     * 获取当前进程名字
     *
     * @return
     */
    public static String getProcessName() {
        // Finds the running process whose pid equals the main thread id; returns null if the
        // system gives no list or no entry matches, and that null then fails the main-process
        // check in onCreate.
        ActivityManager am = ((ActivityManager) mInstance.getSystemService(Context.ACTIVITY_SERVICE));
        List<ActivityManager.RunningAppProcessInfo> processInfoList = am.getRunningAppProcesses();
        if (processInfoList == null) {
            return null;
        }
        for (ActivityManager.RunningAppProcessInfo info : processInfoList) {
            if (info.pid == mMainThreadId) {
                com.prisalin.log.LogUtils.getInstance().d("主进程名字"+info.processName);
                return info.processName;
            }
        }
        return null;
    }

    /**
     * 初始化本地配置文件
     */
    private void initLocalConfig() {
        // The device id is passed into the local config setup together with the URL, app id and
        // key from ApiConstants.
        String deviceId = DeviceIdUtil.getDeviceId(this);
        YdLocalConfigManage.getInstance().initConfig(this, ApiConstants.URL, ApiConstants.APPID, ApiConstants.APPKEY, deviceId);
    }

    /**
     * 初始化离线
     */
    private void initOffline() {
        //初始化H5WebServer
        HybridInit.getInstance().setWebServerPort(9986).init()
                .setDebug(true)//设置日志打印
                .setBlockImageLoad(true)//设置图片阻止加载
                .setStartMd5Verfy(true)//启用资源防伪功能
                .startH5Zcache();//启动YdH5Cache组件
    }

    private void initHybrid() {
        // The image interceptor is added to the cache manager before the H5 SDK is initialized
        // with its image loader and common-resource adapters.
        HybridCacheManager.getInstance().addCacheInterceptor(new ImageInterceptor(this));
        InitConfig initConfig = new InitConfig.Builder()
                //设置loadImageUrl接口Helper函数所需要的ImageLoaderAdapter实现类
                .setH5ImgLoaderAdapter(new GlideImageAdapter())
                //设置getH5CommonRes接口Helper函数所需要的H5CommonResAdapter实现类
                .setH5CommonResAdapter(new DefalutH5CommonResAdapter(this))
                .build();
        //初始化 H5 SDK 配置
        H5SdkEngine.getInstance().initialize(initConfig);
    }

    /**
     * Asks only for the module h5Config; both callbacks only log the outcome, and nothing is
     * stored here.
     */
    private void getRemoteConfig() {
        List<String> modules = new ArrayList<>();
        modules.add("h5Config");
        Map<String, Object> params = new HashMap<>();
        params.put("modules", modules);
        YdConfigManage.getInstance().pullConfig(params, new YdConfigManage.OnPullConfigListener() {
            @Override
            public void onSuccess(String json) {
                com.prisalin.log.LogUtils.getInstance().i("YDConfigManage-------------onSuccess--" + json);
            }

            @Override
            public void onFail(String errorMsg) {
                com.prisalin.log.LogUtils.getInstance().i("YDConfigManage-------------onFail--" + errorMsg);
            }
        });
    }

    /**
     * Returns null until onCreate has run.
     */
    public static BaseApplication getApplication() {
        return mInstance;
    }


    /**
     * 得到主线程id
     */
    public static int getMainThreadId() {
        return mMainThreadId;
    }

    /**
     * 得到主线程
     */
    public static Thread getMainThread() {
        return mMainThread;
    }

    /**
     * 得到主线程Handler
     */
    public static Handler getMainHandler() {
        return mMainThreadHandler;
    }

    /**
     * 得到主线程的Looper
     */
    public static Looper getMainThreadLooper() {
        return mMainLooper;
    }

    /**
     * 系统配置变化时（如字体大小）回调
     *
     * @param newConfig
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Calls getResources before super so the static font scale is refreshed when the system
        // configuration changes.
        getResources();
        super.onConfigurationChanged(newConfig);
    }

    /**
     * 同步当前配置的字体缩放比例
     *
     * @return
     */
    @Override
    public Resources getResources() {
        // Every call copies the current configuration's font scale into
        // WindowDensityUtil.fontScale; for example, a system font size of 1.15 sets it to 1.15.
        Resources resources = super.getResources();

        Configuration configuration = resources.getConfiguration();

        // 适配字体
        WindowDensityUtil.fontScale = configuration.fontScale;

        return resources;
    }

    @Override
    public void attachBaseContext(Context base) {
        // AppStateInfo begin and end calls bracket base-context attachment, which happens before
        // onCreate.
        AppStateInfo.attachBaseContextBegin(this, base);
        super.attachBaseContext(base);
        AppStateInfo.attachBaseContextEnd(this);
    }
}

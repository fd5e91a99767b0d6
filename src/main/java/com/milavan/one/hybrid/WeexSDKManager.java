/*
 * Holds process-wide setup and shared state for a Weex-based hybrid layer behind a lazily created
 * singleton. initialize stores the app name, group and adapters, starts CNLog, optionally starts
 * the Weex engine with those names as custom options, registers custom components and hybrid
 * modules, and creates a DataKeepEx store; getters such as getContext and getDataKeeper return
 * null until it has run. A static map keeps JavaScript callbacks by id so native code can later
 * answer a Weex call through invoke or invokeAndKeepAlive. getResponseMap turns a HybridResponse
 * into a plain map with data, success and message keys.
 */
package com.milavan.one.hybrid;

import android.app.Application;
import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.milavan.android.log.CNLog;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.base.ILoginAdapter;
import com.milavan.one.hybrid.common.base.IUploadImageAdapter;
import com.milavan.one.hybrid.common.component.WXInput;
import com.milavan.one.hybrid.common.component.WXViewpager;
import com.milavan.one.hybrid.common.component.WXZbarScannerView;
import com.milavan.one.hybrid.common.module.HybridModuleRegister;
import com.milavan.one.hybrid.common.utils.DataKeepEx;
import com.milavan.one.hybrid.common.utils.JsonUtil;
import com.milavan.one.hybrid.common.utils.NebulaUtil;
import com.milavan.one.hybrid.weex.adapter.ImageAdapter;
import com.milavan.sdk.top.HttpEngine;
import com.litesuits.common.data.DataKeeper;
import com.taobao.weex.InitConfig;
import com.taobao.weex.WXSDKEngine;
import com.taobao.weex.adapter.IWXUserTrackAdapter;
import com.taobao.weex.amap.component.WXMapCircleComponent;
import com.taobao.weex.amap.component.WXMapInfoWindowComponent;
import com.taobao.weex.amap.component.WXMapMarkerComponent;
import com.taobao.weex.amap.component.WXMapPolyLineComponent;
import com.taobao.weex.amap.component.WXMapPolygonComponent;
import com.taobao.weex.amap.component.WXMapViewComponent;
import com.taobao.weex.amap.module.WXMapModule;
import com.taobao.weex.bridge.JSCallback;

import java.util.HashMap;
import java.util.Map;

import org.greenrobot.greendao.database.Database;

public class WeexSDKManager {
    private static final String TAG = "WeexSDKManager";
    private Application application;
    private boolean isDebug;
    private String appName;
    private String appGroup;
    private IUploadImageAdapter imageUploadAdapter;
    private ILoginAdapter loginAdapter;

    /**
     * initialize never sets this, so it stays null until setTopHttpEngin is called.
     */
    private HttpEngine topHttpEngin;

    public HttpEngine getTopHttpEngin() {
        return topHttpEngin;
    }

    public void setTopHttpEngin(HttpEngine topHttpEngin) {
        this.topHttpEngin = topHttpEngin;
    }

    private static WeexSDKManager instance;
    /**
     * Static and shared by all callers, keyed by whatever id the caller chooses; adding the same
     * id again replaces the earlier callback, and in this class entries are removed only by
     * destory, which empties the whole map.
     */
    public static HashMap<String, JSCallback> callbackMap = new HashMap<>();
    /**
     * Created at the end of initialize under the store name "cn_weex_sdk"; null before that.
     */
    private DataKeeper dataKeeper = null;
    private Database database = null;

    private WeexSDKManager() {
    }

    /**
     * Double-checked creation: the outer check skips locking once the instance exists, and the
     * inner check under the lock stops two threads that both saw null from creating two instances.
     * The lock object is the TAG string constant.
     */
    public static WeexSDKManager getInstance() {
        if (instance == null) {
            synchronized (TAG) {
                if (instance == null) {
                    instance = new WeexSDKManager();
                }
            }
        }

        return instance;
    }

    /**
     * 初始化SDK
     *
     * @param application
     * @param isDebug     是否debug模式
     * @param appName     APP 名字
     * @param appGroup    小组名字
     */
    public void initialize(Application application, boolean isDebug, String appName, String appGroup) {
        // Delegates with no image-upload, user-track or login adapter, so all three stay null.
        initialize(application, isDebug, appName, appGroup, null, null, null);
    }

    /**
     * 初始化SDK
     *
     * @param application
     * @param isDebug          是否debug模式
     * @param appName          APP 名字
     * @param appGroup         小组名字
     * @param imgAdapter       图片加载adapter
     * @param userTrackAdapter tracker adapter
     */
    public void initialize(Application application, boolean isDebug, String appName, String appGroup,
                           IUploadImageAdapter imgAdapter, IWXUserTrackAdapter userTrackAdapter, ILoginAdapter loginAdapter) {
        // This overload always starts the Weex engine (inWeex = true).
        initialize(application, true, isDebug, appName, appGroup, imgAdapter, userTrackAdapter, loginAdapter);
    }

    /**
     * 初始化SDK
     *
     * @param application
     * @param inWeex           是否初始化Weex引擎
     * @param isDebug          是否debug模式
     * @param appName          APP 名字
     * @param appGroup         小组名字
     * @param imgAdapter       图片加载adapter
     * @param userTrackAdapter tracker adapter
     */
    public void initialize(Application application, boolean inWeex, boolean isDebug, String appName, String appGroup, IUploadImageAdapter imgAdapter, IWXUserTrackAdapter userTrackAdapter, ILoginAdapter loginAdapter) {
        // Fields are assigned first because initCNLog reads appName from the field, not from its
        // own arguments.
        this.application = application;
        this.isDebug = isDebug;
        this.appName = appName;
        this.appGroup = appGroup;
        this.loginAdapter = loginAdapter;
        initCNLog(this.application.getApplicationContext(), isDebug);

        if (inWeex) {
            // The custom options are added before WXSDKEngine.initialize, so they are already set
            // when the engine starts.
            WXSDKEngine.addCustomOptions("appName", appName);
            WXSDKEngine.addCustomOptions("appGroup", appGroup);

            // Image loading always uses this package's ImageAdapter; the imgAdapter argument is a
            // separate upload adapter stored below. userTrackAdapter may be null when the shorter
            // overloads are used.
            InitConfig config = new InitConfig.Builder().setImgAdapter(new ImageAdapter()).setUtAdapter(userTrackAdapter).build();
            WXSDKEngine.initialize(this.application, config);
        }

        setImageUploadAdapter(imgAdapter);

        // Runs whether or not inWeex is set, so registration with WXSDKEngine happens even when
        // the engine was not initialized here.
        registerComponentsAndModules();

        dataKeeper = new DataKeepEx(this.application, "cn_weex_sdk");
    }

    public Database getDatabase() {
        return database;
    }

    public void setDatabase(Database database) {
        this.database = database;
    }

    /**
     * 注册组件和模块
     */
    private void registerComponentsAndModules() {
        // Any exception is printed and swallowed so initialize keeps going, but registrations
        // after the failing one in this block are skipped.
        try {
            WXSDKEngine.registerComponent("cnc-viewpager", WXViewpager.class);
            WXSDKEngine.registerComponent("cnc-scanner", WXZbarScannerView.class);
            WXSDKEngine.registerComponent("cnc-input", WXInput.class);

            HybridModuleRegister.registerAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 高德地图的modules
     */
    private void registAmapModule() {
        try {
            WXSDKEngine.registerModule("amap", WXMapModule.class);
            WXSDKEngine.registerComponent("weex-amap-circle", WXMapCircleComponent.class);
            WXSDKEngine.registerComponent("weex-amap-info-window", WXMapInfoWindowComponent.class);
            WXSDKEngine.registerComponent("weex-amap-marker", WXMapMarkerComponent.class);
            WXSDKEngine.registerComponent("weex-amap-polygon", WXMapPolygonComponent.class);
            WXSDKEngine.registerComponent("weex-amap-polyline", WXMapPolyLineComponent.class);
            WXSDKEngine.registerComponent("weex-amap", WXMapViewComponent.class);
        } catch (Exception e) {

            e.printStackTrace();
        }
    }

    /**
     * 注册Hybrid 功能模块
     *
     * @param moduleName 模块调用名称
     * @param moduleClz  模块类
     * @param <T>
     * @throws Exception
     */
    public <T extends BaseCNCHybridModule> void registerModule(String moduleName, Class<T> moduleClz) throws Exception {
        // The same name goes both to Weex and to NebulaUtil, so one module class serves both;
        // exceptions are not caught and reach the caller, and if the Weex call throws, the Nebula
        // registration does not happen.
        WXSDKEngine.registerModule(moduleName, moduleClz);
        NebulaUtil.registerPlugAction(moduleName, moduleClz);
    }

    /**
     * 注册Hybrid 功能模块(模块调用名称会使用类simpleName)
     *
     * @param moduleClz 模块类
     * @param <T>
     * @throws Exception
     */
    public <T extends BaseCNCHybridModule> void registerModule(Class<T> moduleClz) throws Exception {
        // A module class named ScanModule, for example, registers as "ScanModule"; two classes
        // with the same simple name in different packages get the same name.
        registerModule(moduleClz.getSimpleName(), moduleClz);
    }

    /**
     * 初始化LOG
     *
     * @param context
     * @param isDebug
     */
    private void initCNLog(Context context, boolean isDebug) {
        CNLog.init(context, appName);
    }

    public static void addCallback(String id, JSCallback callback) {
        callbackMap.put(id, callback);
    }

    public static JSCallback getCallback(String id) {
        return callbackMap.get(id);
    }


    public static void invoke(String id, HybridResponse response) {
        // An unknown id is ignored, and the callback stays in callbackMap afterwards. Weex's
        // invoke is meant for a single reply, while invokeAndKeepAlive below lets the JavaScript
        // side receive further replies on the same callback.
        JSCallback callback = getCallback(id);
        if (callback != null)
            callback.invoke(response);
    }


    public static void invokeAndKeepAlive(String id, HybridResponse response) {
        JSCallback callback = getCallback(id);
        if (callback != null)
            callback.invokeAndKeepAlive(response);
    }

    /**
     * data可以是字符串（JSON格式的字符串会被解析），也可以是对象
     */
    public static Map<String, Object> getResponseMap(HybridResponse response) {
        Map<String, Object> murl = new HashMap<>();

        // A null data becomes an empty Object so the "data" key is always present and non-null.
        if (response.data == null) {
            murl.put("data", new Object());
        } else if (response.data instanceof String) {
            String dataStr = (String) response.data;
            // Strings that JsonUtil.isJsonFormat accepts are parsed by fastjson into an object or
            // array, so the receiver gets structured data; other strings pass through as text. If
            // "{\"n\":1}" is accepted, data holds a JSONObject with n = 1, while a plain word
            // stays a String.
            if (JsonUtil.isJsonFormat(dataStr)) {
                murl.put("data", JSON.parse(dataStr));
            } else {
                murl.put("data", response.data);
            }
        } else {
            murl.put("data", response.data);
        }
        // success and message are copied unchanged.
        murl.put("success", response.success);
        murl.put("message", response.message);

        return murl;
    }

    public static void destory() {
        // Drops every stored callback for all ids; later invoke calls with those ids do nothing.
        callbackMap.clear();
    }

    public boolean isDebug() {
        return isDebug;
    }

    public DataKeeper getDataKeeper() {
        return dataKeeper;
    }

    public IUploadImageAdapter getImageUploadAdapter() {
        return imageUploadAdapter;
    }

    public void setImageUploadAdapter(IUploadImageAdapter imageUploadAdapter) {
        this.imageUploadAdapter = imageUploadAdapter;
    }

    public ILoginAdapter getLoginAdapter() {
        return loginAdapter;
    }

    public void setLoginAdapter(ILoginAdapter adapter) {
        this.loginAdapter = adapter;
    }

    /**
     * Returns the Application given to initialize, typed as Context; null before initialize.
     */
    public Context getContext() {
        return application;
    }
}

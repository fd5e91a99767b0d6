/*
 * Acts as the router's single entry point and owns the route cache. The singleton builds a
 * RouterOperate and registers itself with RegisterManager. init requires YdLocalConfigManage to be
 * initialized first, asks the config center for the "router"/"pages" config and then initializes
 * ARouter. Config arrives through the initRouterConfig callback or through onConfigKeyEvent when
 * the node changes. Both paths go through setCache, which swaps in a newly parsed map that
 * RouterOperate reads on every push. Navigation methods only delegate to RouterOperate.
 */
package com.prisalin.ydrouter;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.configuration.registerlibrary.MultiLevelRegister;
import com.prisalin.configuration.registerlibrary.RegisterManager;
import com.prisalin.localconfig.YdLocalConfigManage;
import com.prisalin.log.LogUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class YdRouterManager {
    private static volatile YdRouterManager instance = null;
    private RouterOperate routerOperate = null;
    /**
     * Public and replaced wholesale by setCache, never edited in place; RouterOperate.startRouter
     * reads it directly. It starts empty, so routes fail until config has been received.
     */
    public Map<String,JSONObject> configCache = new HashMap<>();

    /**
     * 获取当前context 用于使用
     */
    public Application getApplication(){
        return YdLocalConfigManage.getInstance().getApplication();
    }


    private YdRouterManager() {
        routerOperate = new RouterOperate();
        try {
            // A registration failure is only logged; the instance is still built, but
            // onConfigKeyEvent may then receive no updates.
            RegisterManager.getInstance().register(this);
        } catch (Exception e) {
            Log.i("MainActivity", "Exception:" + e.toString());
        }
    }

    /**
     * 获取单例
     * @return
     */
    public static YdRouterManager getInstance() {
        if (instance == null) {
            synchronized (YdRouterManager.class) {
                if (instance == null) {
                    instance = new YdRouterManager();
                }
            }
        }
        return instance;
    }

    /**
     * 初始化route
     * @return
     */
    public YdRouterManager init() {
        // Without an initialized YdLocalConfigManage and its Application, init logs an error,
        // returns null and skips both the config request and ARouter.init.
        if (!YdLocalConfigManage.getInstance().isInit() || getApplication() == null) {
            LogUtils.getInstance().e("PrisaLin router init failed,Please initialize YdLocalConfig first!");
            return null;
        } else {
            initRouterConfig();
        }

        // ARouter is initialized after the config request is made; the cache may still be empty
        // when init returns if the config arrives later.
        ARouter.init(getApplication());
        return instance;
    }

    /**
     * 路由跳转
     *
     * @param context
     * @param navigatorUrl   路由路径
     * @param navigatorInfo 跳转参数
     * @param requestCode 不需要返回时，可以传一个任意int值，比如0
     */
    public boolean push(Context context, String navigatorUrl, String navigatorInfo, int requestCode) {
        return routerOperate.push(context, navigatorUrl, navigatorInfo, requestCode);
    }

    /**
     * 路由跳转，此时requestCode 默认为0，即：不需要返回的页面
     *
     * @param context
     * @param navigatorUrl   路由路径
     * @param navigatorInfo 跳转参数
     * @return
     */
    public boolean push(Context context, String navigatorUrl, String navigatorInfo){
        // A request code of 0 is passed, so an Activity caller still starts the page for a result
        // but usually ignores it.
        return push(context,navigatorUrl,navigatorInfo,0);
    }

    /**
     * 跳转js
     * @param context
     * @param type
     * @param jsUrl  js的url
     * @param navigatorInfo
     * @param requestCode
     */
    public boolean pushJs(Context context,String type,String jsUrl, String navigatorInfo, int requestCode){
        return routerOperate.pushJs(context, type,jsUrl, navigatorInfo, requestCode);
    }


    /**
     * 回退
     *
     * @param context
     * @param navigatorInfo
     */
    public void pop(Activity context, String navigatorInfo, int resultCode) {
        // RouterOperate's boolean result is dropped, so a null activity fails silently.
        routerOperate.pop(context, navigatorInfo, resultCode);
    }


    /**
     * 刷新router配置
     *
     * @param config
     */
    public void saveRouterConfig(String config) {
        routerOperate.saveRouterConfig(config);
    }


    public interface RouterHandler {
        /**
         * 成功回调
         */
        void onSuccess(String config);
        /**
         * 失败回调
         */
        void onFail(String failMsg);
    }

    /**
     * 获取route缓存配置
     */
    public void initRouterConfig() {
        // Reads the "pages" sub-key of the "router" config. An empty reply is ignored and leaves
        // any existing cache in place.
        ConfigCenterHelper.getInstance().getConfig(RouterOperate.TAG_ROUTER_CONFIG, new ConfigCenterHelper.ConfigListener() {
            @Override
            public void onSuccess(String config) {
                if (TextUtils.isEmpty(config)) {
                    return;
                }

                LogUtils.getInstance().i("gx--获取初始化router成功", "mConfig:" + config);
                setCache(config);
            }

            @Override
            public void onFail(String failMsg) {
                LogUtils.getInstance().i("gx--初始化router失败", "failMsg:" + failMsg);
            }
        },RouterOperate.TAG_ROUTER_CONFIG_PAGES);
    }

    /**
     * 配置节点变化会自动收到更新
     * @param mainKey
     * @param multiLevelKeys
     * @param registerValue
     */
    @MultiLevelRegister(MainKey = RouterOperate.TAG_ROUTER_CONFIG, MultiLevelKey = RouterOperate.TAG_ROUTER_CONFIG_PAGES)
    public void onConfigKeyEvent(String mainKey, List<String> multiLevelKeys, String registerValue) {
        LogUtils.getInstance().i("gx--节点变化", "mainKey:" + mainKey + "  registerValue: " + registerValue);
        // The pushed value replaces the whole cache, so routes missing from the new value stop
        // working.
        setCache(registerValue);
    }

    /**
     * Empty input keeps the current cache. Non-empty input that fails to parse replaces the cache
     * with the empty map from getConfigCache, so every push fails until valid config arrives.
     */
    private void setCache(String config){
        if (!TextUtils.isEmpty(config)){
            configCache = routerOperate.getConfigCache(config);
        }
    }
}

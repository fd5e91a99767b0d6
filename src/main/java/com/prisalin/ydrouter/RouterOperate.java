/*
 * Routes page navigation from a string key to an H5, Weex or native page. push looks the key up in
 * YdRouterManager's configCache, whose entries give a "type" plus either a "js" bundle path or an
 * "android" ARouter path. H5 and Weex pages open through implicit intents limited to this app's
 * package, and native pages open through ARouter. pushJs skips the lookup and takes the type and
 * script URL directly. pop returns a result string to the caller. saveRouterConfig writes new
 * config to the config center, and YdRouterManager later turns it into the cache map.
 */
package com.prisalin.ydrouter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prisalin.configuration.ConfigCenterHelper;
import com.prisalin.log.LogUtils;

import java.util.HashMap;
import java.util.Map;

public class RouterOperate {

    public RouterOperate() {
    }

    /**
     * Intent extra keys shared with the receiving pages: the pushed info travels under
     * "navigatorInfo", and pop sends its result back under "NativeInfo".
     */
    public static final String YD_ROUTER_PUSH = "YD_ROUTER_PUSH";
    public static final String BUNDLE_URL = "ydBundleUrl";
    public static final String BUNDLE_URL_ONLINE = "mBundleUrlOnline";
    public static final String NAVIGATOR_PUSH_INFO = "navigatorInfo";
    public static final String NAVIGATOR_POP_INFO = "NativeInfo";

    public static final String TAG_ROUTER_CONFIG="router";
    public static final String TAG_ROUTER_CONFIG_PAGES="pages";

    /**
     * Values accepted for the "type" field of a config entry and for pushJs's type argument;
     * comparison is exact and case-sensitive.
     */
    String typeType = "type";
    String typeH5 = "h5";
    String typeWeex = "weex";
    String typeNative = "native";

    /**
     * 路由跳转
     *
     * @param context
     * @param url         路由路径
     * @param navigatorInfo 跳转参数
     */
    public boolean push(Context context, String url, String navigatorInfo, int requestCode) {
        return startRouter(context, url, navigatorInfo, requestCode);
    }

    /**
     * 跳转js
     * @param context
     * @param type
     * @param jsUrl
     * @param navigatorInfo
     * @param requestCode
     * @return
     */
    public boolean pushJs(Context context,String type,String jsUrl, String navigatorInfo, int requestCode){
        // Only "h5" and "weex" build an intent; any other type, including "native", leaves intent
        // null and returns false.
        if (context==null|| TextUtils.isEmpty(type)||TextUtils.isEmpty(jsUrl)){
            return false;
        }

        Intent intent = null;

        if (type.equals(typeH5)) {
            intent = setH5Intent(context);
        }else if (type.equals(typeWeex)) {
            intent = setWeexIntent(context);
        }

        if (intent==null){
            return false;
        }

        String mBundleUrlOnline = null;
        String mBundleUrl = null;

        //默认url为离线地址
        if (jsUrl.trim().startsWith("https://") || jsUrl.trim().startsWith("http://")) {
            mBundleUrlOnline = jsUrl;
        }else{
            mBundleUrl = jsUrl;
        }

        startActivity(intent,context,mBundleUrl,mBundleUrlOnline,navigatorInfo,requestCode);
        return true;
    }

    /**
     * 回退
     *
     * @param activity
     */
    public boolean pop(Activity activity, String NativeInfo, int resultCode) {
        if (activity == null) {
            return false;
        }
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        // An empty NativeInfo sends back an empty bundle, so the caller still receives resultCode
        // but no info extra.
        if (!TextUtils.isEmpty(NativeInfo)) {
            bundle.putString(NAVIGATOR_POP_INFO, NativeInfo);
        }
        activity.setResult(resultCode, intent.putExtras(bundle));
        activity.finish();
        return true;
    }


    /**
     * 跳转启动route
     *
     * @param context
     * @param url
     * @param navigatorInfo
     * @param requestCode 　//不需要返回时，可以传一个任意int值，比如0
     */
    private boolean startRouter(Context context, String url, String navigatorInfo, int requestCode) {
        boolean result = false;
        if (context == null || TextUtils.isEmpty(url)) {
            LogUtils.getInstance().i("参数不能为空");
            return false;
        }
        try {
            // The cache is empty until YdRouterManager has loaded config, so every lookup before
            // then logs and returns false.
            Map<String, JSONObject> configCache = YdRouterManager.getInstance().configCache;

            // Keys must match the url exactly, with no trimming or normalizing.
            if (configCache.containsKey(url)) {

                JSONObject configObject = configCache.get(url);
                // An entry without a non-null "type" is rejected; an empty entry is rejected
                // before the key check.
                if (!configObject.isEmpty() && configObject.containsKey(typeType) && configObject.getString(typeType) != null) {
                    String type = configObject.getString(typeType);


                    if (!type.equals(typeH5) && !type.equals(typeWeex) && !type.equals(typeNative)) {
                        LogUtils.getInstance().i("配置文件中未找到type参数异常 ");
                        return false;
                    }

                    if (type.equals(typeNative)) {
                        // For native pages, the entry's "android" value is used as the ARouter
                        // path.
                        startNativeActivity(context,configObject.getString("android"),navigatorInfo,requestCode);
                    }else{
                        Intent intent = null;
                        // Config-driven H5 and Weex pages always use the offline extra, whatever
                        // the "js" value looks like.
                        String mBundleUrl = configObject.getString("js");

                        if (type.equals(typeH5)) {
                            intent = setH5Intent(context);
                        }else if (type.equals(typeWeex)) {
                            intent = setWeexIntent(context);
                        }

                        if (intent != null) {
                            startActivity(intent,context,mBundleUrl,null,navigatorInfo,requestCode);
                        }
                    }
                    // true means a start was attempted; it does not confirm that a matching
                    // activity or ARouter route exists.
                    return true;

                } else {
                    LogUtils.getInstance().i("配置文件中未找到type参数 ");
                    return false;
                }


            } else {
                LogUtils.getInstance().i("配置文件中未找到 " + url + " 参数");
                return false;
            }
        } catch (Exception e) {
            LogUtils.getInstance().i("Exception: " + e.toString());
        }
        return result;
    }


    /**
     * 刷新router配置
     *
     * @param config
     */
    public void saveRouterConfig(String config) {
        if (TextUtils.isEmpty(config)) {
            return;
        }
        JSONObject jsonAll = null;
        try {
            // Text that is not a JSON object leaves jsonAll null, and the method returns without
            // saving anything.
            jsonAll = JSONObject.parseObject(config);
        } catch (Exception e) {
        }
        if (jsonAll == null) {
            return;
        }

        JSONObject object = new JSONObject();
        object.put("pages",JSONObject.parseObject(config));

        // The whole parsed object is stored again as a JSON string under the "router" key with the
        // "pages" sub-key; success or failure is only logged.
        ConfigCenterHelper.getInstance().setConfig(TAG_ROUTER_CONFIG, jsonAll.toJSONString(), true
                , new ConfigCenterHelper.ConfigListener() {
                    @Override
                    public void onSuccess(String config) {
                        LogUtils.getInstance().i("router配置存储成功gx--" + config);
                    }

                    @Override
                    public void onFail(String failMsg) {
                        LogUtils.getInstance().i("router配置存储失败gx--" +failMsg);
                    }
                },TAG_ROUTER_CONFIG_PAGES);
    }

    /**
     * Parses the whole config as a map from route key to entry, for example
     * {"order/detail":{"type":"native","android":"/order/detail"}}. On a parse failure it logs the
     * error and returns the empty map created first.
     */
    public Map<String, JSONObject> getConfigCache(String config) {

        Map<String, JSONObject> configCache = new HashMap<>(16);

        try {
            configCache = JSON.parseObject(config, Map.class);
        } catch (Exception e) {
            LogUtils.getInstance().i("getConfigCache"+e.toString());
        }
        return configCache;
    }


    /**
     * Returns the "pages" object from a config string, or null when the key is missing or parsing
     * fails.
     */
    private JSONObject getConfigJson(String config) {
        JSONObject object = null;
        try {
            JSONObject jsonAll = JSONObject.parseObject(config);
            if(!jsonAll.containsKey("pages")){
                return null;
            }
            object = jsonAll.getJSONObject("pages");
        } catch (Exception e) {
        }
        return object;
    }

    /**
     * setPackage limits this implicit intent to activities in the calling app that declare the
     * Weex action and category; the marker extra lets the target tell a router launch apart.
     */
    private Intent setWeexIntent(Context context) {
        Intent mIntent = new Intent();
        mIntent.setPackage(context.getPackageName());
        mIntent.setAction("android.intent.action.WEEX.VIEW");
        mIntent.addCategory("com.prisalin.android.intent.category.WEEX");
        mIntent.putExtra(YD_ROUTER_PUSH, YD_ROUTER_PUSH);
        return mIntent;
    }

    private Intent setH5Intent(Context context) {
        Intent mIntent = new Intent();
        mIntent.setPackage(context.getPackageName());
        mIntent.setAction("android.intent.action.H5.VIEW");
        mIntent.addCategory("com.prisalin.android.intent.category.H5");
        mIntent.putExtra(YD_ROUTER_PUSH, YD_ROUTER_PUSH);
        return mIntent;
    }

    /**
     * Empty bundle URLs are left out. navigatorInfo is added whenever it is non-null, even when
     * empty.
     */
    private void startActivity(Intent mIntent, Context context, String mBundleUrl, String mBundleUrlOnline, String navigatorInfo, int requestCode) {

        if (!TextUtils.isEmpty(mBundleUrl)) {
            mIntent.putExtra(BUNDLE_URL, mBundleUrl);
        }
        if (!TextUtils.isEmpty(mBundleUrlOnline)) {
            mIntent.putExtra(BUNDLE_URL_ONLINE, mBundleUrlOnline);
        }
        if (navigatorInfo != null) {
            mIntent.putExtra(NAVIGATOR_PUSH_INFO, navigatorInfo);
        }

        // With an Activity context the page is started for a result; with any other context
        // requestCode is ignored and no result comes back.
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            mActivity.startActivityForResult(mIntent, requestCode); //不需要返回时，可以传一个任意int值，比如0
        } else {
            context.startActivity(mIntent);
        }
    }

    private void startNativeActivity(Context context,String activityPath, String navigatorInfo, int requestCode){
        Bundle bundle = new Bundle();
        if (navigatorInfo != null) {
            bundle.putString(NAVIGATOR_PUSH_INFO, navigatorInfo);
        }
        // The same Activity/other-context split as startActivity; only the Activity path passes
        // requestCode to ARouter.
        if (context instanceof Activity) {
            Activity mActivity = (Activity) context;
            ARouter.getInstance().build(activityPath).with(bundle).navigation(mActivity, requestCode);
        } else {
            ARouter.getInstance().build(activityPath).with(bundle).navigation(context);
        }
    }

    /**
     * Resolves a class by its fully qualified name, returning null for an empty path or when
     * loading fails.
     */
    private Class getActivityClass(String path) {
        if (TextUtils.isEmpty(path)) {
            return null;
        }

        try {
            Class clazz = Class.forName(path);
            return clazz;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}

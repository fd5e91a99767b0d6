/*
 * Opens routed pages and closes the current one for Weex and H5 pages. A URL is turned into an
 * Intent through Phoenix.navigation and started for result with request code 1. The Weex entry
 * points first hand their JSCallback to the hosting BaseWeexActivity. The private openUrl is
 * shared by openURL, openURLWithJson and the H5 openURL action.
 */
package com.milavan.one.hybrid.common.module;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.nebula.util.H5Utils;
import com.milavan.android.log.CNLog;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.weex.base.BaseWeexActivity;
import com.milavan.phoenix.Phoenix;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 页面导航
 */
@CNCHybridModule
public class CNCNavigator extends BaseCNCHybridModule {

    private static final String ACTION_OPEN_URL = "openURL";
    private static final String ACTION_POP = "pop";
    private static final String TAG="CNCNavigator";

    /**
     * An empty url is only logged and the callback is not invoked. A context that is not a
     * BaseWeexActivity makes the cast throw, and the catch turns that into a 1006 failure. On
     * success this method never calls the callback itself.
     */
    @JSMethod
    public void openURL(String url,final JSCallback callback) {
        try{
            if(TextUtils.isEmpty(url)){
                CNLog.e(TAG,"openURL: the url can not be empty!!!!!");
                return;
            }
            ((BaseWeexActivity)(mWXSDKInstance.getContext())).setNavigatorJSCallback(callback);
            openUrl(url,null);
        }catch (Exception e){
            handleWeexException(e,callback,HybridResponse.newFailResponse(1006,"Native-Exception!"));
        }
    }

    /**
     * Like openURL, except that object is serialized with toJSONString and attached to the intent
     * as the "jsonModel" extra.
     */
    @JSMethod
    public void openURLWithJson(String url, JSONObject object,final JSCallback callback){
        try{
            if(TextUtils.isEmpty(url)){
                Log.e(TAG,"openURL: the url can not be empty!!!!!");
                return;
            }
            ((BaseWeexActivity)(mWXSDKInstance.getContext())).setNavigatorJSCallback(callback);
            openUrl(url,object);
        }catch (Exception e){
            handleWeexException(e,callback,HybridResponse.newFailResponse(1006,"Native-Exception!"));
        }
    }

    /**
     * Does nothing without an activity, and only logs when Phoenix resolves no intent for the url.
     * A null object means no extra is added.
     */
    private void openUrl(String url, JSONObject object){
        Activity activity=getActivity();
        if(activity!=null){
            Intent intent=Phoenix.navigation(activity,url).getIntent();
            if(intent==null){
                CNLog.e(TAG,"url is not found:"+url);
                return;
            }
            if(object!=null){
                intent.putExtra("jsonModel", object.toJSONString());
            }
            activity.startActivityForResult(intent,1);
        }
    }

    /**
     * Checks the context type instead of casting, and has no try/catch and no empty-url check. The
     * intent is resolved before the callback is stored, so an unknown url leaves the activity's
     * callback unchanged.
     */
    @JSMethod
    public void openURLWithCallback(String url, final JSCallback callback) {
        if(mWXSDKInstance.getContext() instanceof  BaseWeexActivity){
            Intent intent=Phoenix.navigation(mWXSDKInstance.getContext(),url).getIntent();
            if(intent==null){
                CNLog.e(TAG,"url is not found:"+url);
                return;
            }
            BaseWeexActivity activity=(BaseWeexActivity) mWXSDKInstance.getContext();
            activity.setNavigatorJSCallback(callback);
            activity.startActivityForResult(intent,1);
        }
    }

    /**
     * A null activity makes finish throw, which is reported as a 1006 failure; otherwise the
     * callback is not invoked.
     */
    @JSMethod
    public void pop(final JSCallback callback) {
        try{
            getActivity().finish();
        }catch (Exception e){
            handleWeexException(e,callback,HybridResponse.newFailResponse(1006,"Native-Exception!"));
        }
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actions=new ArrayList<>();
        actions.add(ACTION_OPEN_URL);
        actions.add(ACTION_POP);
        return actions;
    }

    /**
     * The H5 openURL action takes its target from the "routerKey" parameter and attaches no JSON
     * extra. pop finishes the activity without the exception handling used by the Weex path.
     */
    @Override
    protected boolean onH5Event(H5Event event, H5BridgeContext bridgeContext) {
        String method =getH5Method(event);
        switch (method){
            case ACTION_OPEN_URL:
                String url=H5Utils.getString(event.getParam(),"routerKey");
                openUrl(url,null);
                break;
            case ACTION_POP:
                getActivity().finish();
                break;
        }
        return true;
    }
}

/*
 * Exposes login, forced login, logout and a login-state query to Weex pages through the @JSMethod
 * methods, and the first three to H5 pages through onH5Event. Every action goes through doLogin or
 * doLogout. These look up the ILoginAdapter held by WeexSDKManager on each call and pass it the
 * current activity and an IHybridCallback. Each bridge's callback forwards the HybridResponse to
 * its own channel, either sendResultToWeex or sendResultToH5. When no adapter is set, the callback
 * gets a 1006 failure at once.
 */
package com.milavan.one.hybrid.common.module;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.milavan.android.log.CNLog;
import com.milavan.one.hybrid.WeexSDKManager;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.base.IHybridCallback;
import com.milavan.one.hybrid.common.base.ILoginAdapter;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * 登陆模块
 */
@CNCHybridModule
public class CNCLogin extends BaseCNCHybridModule {
    public static final String TAG="[Weex]";

    /**
     * Action names published by geH5PluginActions and matched in onH5Event; the H5 method string
     * must equal one of them exactly.
     */
    private static final String ACTION_LOGIN = "login";
    private static final String ACTION_LOGOUT = "logout";
    private static final String ACTION_FORCELOGIN="forceLogin";

    @JSMethod
    public void login(final JSCallback callback){
        // This catch only sees exceptions thrown while the login is being started; a result the
        // adapter reports later arrives through onResult instead.
        try{
            doLogin(false, new IHybridCallback() {
                @Override
                public void onResult(HybridResponse response) {
                    sendResultToWeex(callback,response);
                }
            });
        }catch (Exception e){
            handleWeexException(e,callback,HybridResponse.newFailResponse(1006,"Native-Exception!"));
        }
    }

    @JSMethod
    public void forceLogin(final JSCallback callback){
        try{
            doLogin(true, new IHybridCallback() {
                @Override
                public void onResult(HybridResponse response) {
                    sendResultToWeex(callback,response);
                }
            });
        }catch (Exception e){
            handleWeexException(e,callback,HybridResponse.newFailResponse(1006,"Native-Exception!"));
        }
    }


    @JSMethod
    public void logout(final JSCallback callback) {
        try{
            doLogout(new IHybridCallback() {
                @Override
                public void onResult(HybridResponse response) {
                    sendResultToWeex(callback,response);
                }
            });
        }catch (Exception e){
            handleWeexException(e,callback,HybridResponse.newFailResponse(1006,"Native-Exception!"));
        }
    }

    /**
     * Runs off the UI thread and returns its value directly instead of through a callback, so a
     * Weex page can read the state synchronously. A thrown exception is logged and reported as
     * false, the same answer as when no adapter is set.
     */
    @JSMethod(uiThread = false)
    public boolean isLogin(){
        boolean isLogin=false;
        try{
            ILoginAdapter adapter= WeexSDKManager.getInstance().getLoginAdapter();
            if(adapter!=null){
                isLogin= adapter.isLogin();
            }
        }catch (Exception e){
            CNLog.e(TAG,e);
        }
        return isLogin;
    }

    /**
     * forceLogin chooses doForceLogin over doLogin on the adapter, and from then on the adapter
     * decides when the callback fires. The null check on callback only applies to the
     * missing-adapter path; otherwise the callback is passed to the adapter as is.
     */
    private void doLogin(boolean forceLogin,IHybridCallback callback) {
        ILoginAdapter loginAdapter= WeexSDKManager.getInstance().getLoginAdapter();
        if(loginAdapter==null){
            if(callback!=null){
                callback.onResult(HybridResponse.newFailResponse(1006,"login failed!login adapter is not setted!"));
            }
            return;
        }
        if(forceLogin){
            loginAdapter.doForceLogin(getActivity(),callback);
        }else{
            loginAdapter.doLogin(getActivity(),callback);
        }
    }

    /**
     * Same shape as doLogin: a missing adapter gives an immediate 1006 failure, otherwise the
     * adapter's doLogout gets the current activity and the callback.
     */
    private void doLogout(IHybridCallback callback) {
        ILoginAdapter loginAdapter= WeexSDKManager.getInstance().getLoginAdapter();
        if(loginAdapter==null){
            if(callback!=null){
                callback.onResult(HybridResponse.newFailResponse(1006,"logout failed!login adapter is not setted!"));
            }
            return;
        }
        loginAdapter.doLogout(getActivity(),callback);
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actions=new ArrayList<>();
        actions.add(ACTION_LOGIN);
        actions.add(ACTION_LOGOUT);
        actions.add(ACTION_FORCELOGIN);
        return actions;
    }

    /**
     * Each case gives doLogin or doLogout a callback bound to this bridgeContext, so the answer
     * goes back to the page that asked even if it arrives later. An unmatched method does nothing,
     * and true is returned in every case.
     */
    @Override
    protected boolean onH5Event(H5Event event, final H5BridgeContext bridgeContext) {
        String method =getH5Method(event);
        switch (method){
            case ACTION_LOGIN:
                doLogin(false, new IHybridCallback() {
                    @Override
                    public void onResult(HybridResponse response) {
                        sendResultToH5(bridgeContext,response);
                    }
                });
                break;
            case ACTION_FORCELOGIN:
                doLogin(true, new IHybridCallback() {
                    @Override
                    public void onResult(HybridResponse response) {
                        sendResultToH5(bridgeContext,response);
                    }
                });
                break;
            case ACTION_LOGOUT:
                doLogout(new IHybridCallback() {
                    @Override
                    public void onResult(HybridResponse response) {
                        sendResultToH5(bridgeContext,response);
                    }
                });
                break;
        }
        return true;
    }
}

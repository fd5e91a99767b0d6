/*
 * Device utilities for Weex and H5 pages: a short vibration, a shake listener, a check for an
 * installed package, and opening a URI in another app. The single field mShakeUtils holds at most
 * one live ShakeUtils, shared by both bridges. Registering replaces and unregisters any earlier
 * listener, and unregistering clears it. Shake replies keep the caller's callback alive so it can
 * fire on every shake. The Weex wrappers catch exceptions and log them or reply with 1006, while
 * the H5 handler calls the same helpers without a try.
 */
package com.milavan.one.hybrid.common.module;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.os.Vibrator;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.milavan.android.log.CNLog;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.utils.Log;
import com.milavan.one.hybrid.common.utils.ShakeUtils;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.List;

import workflow.GlobalHandlers;

@CNCHybridModule
public class CNCUtils extends BaseCNCHybridModule {

    private static final String ACTION_VIBRATE = "vibrate";
    private static final String ACTION_REGISTER_SHAKE = "registerShake";
    private static final String ACTION_UNREGISTER_SHAKE = "unregisterShake";
    private static final String ACTION_ISINSTALLAPP = "isInstallApp";
    private static final String ACTION_JUMPTOAPP = "jumpToApp";

    /**
     * The one active shake listener, or null; both register paths unregister the old one before
     * replacing it, so sensor listeners do not pile up.
     */
    private ShakeUtils mShakeUtils = null;
    public static final String TAG = "CNCUtils";

    @JSMethod
    public void vibrate() {
        try {
            doVibrate();
        } catch (Exception e) {
            CNLog.e(TAG, e);
        }
    }

    /**
     * Does nothing when no activity is attached. The pattern alternates off and on times, and
     * repeat index 2 loops the last off/on pair. So it waits 100 ms, vibrates for 400 ms, pauses
     * 100 ms, vibrates again until the cancel posted for 1000 ms, giving about 800 ms of vibration
     * in total.
     */
    private void doVibrate() {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        final Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(new long[]{100, 400, 100, 400}, 2);
        GlobalHandlers.getGlobalHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                vibrator.cancel();
            }
        }, 1000);
    }

    @JSMethod
    public void registerShake(final JSCallback callback) {
        try {
            doRegisterShake(callback);
        } catch (Exception e) {
            CNLog.e(TAG, e);
            // Setup failures are reported to the page as 1006 with the exception message appended.
            sendResultToWeex(callback, HybridResponse.newFailResponse(1006, "registerShake fail:" + e.getMessage()));
        }
    }

    @JSMethod
    public void unregisterShake() {
        try {
            doUnregister();
        } catch (Exception e) {
            CNLog.e(TAG, e);
        }
    }

    /**
     * 判断指定包名的应用程序是否已经安装
     *
     * @return true if the app is install,else false
     */
    private boolean isInstall(String packageName) {
        // Reads every installed package and compares exact package names. It throws when no
        // activity is attached, which the Weex wrapper turns into a 1006 reply.
        List<PackageInfo> packages = getActivity().getApplicationContext().getPackageManager().getInstalledPackages(0);
        List<String> packageNames = new ArrayList<>();
        // 获取手机中所有安装程序的包名集合
        if (packages != null) {
            for (int i = 0; i < packages.size(); i++) {
                String item = packages.get(i).packageName;
                packageNames.add(item);
            }
        }
        return packageNames.contains(packageName);
    }
    @JSMethod
    public void isInstallApp(String scheme,final JSCallback callback){
        try {
            // An installed package gives a success response whose data is false, and a missing one
            // gives failure 1006, so pages must read the success flag, not the data.
            sendResultToWeex(callback,isInstall(scheme)? HybridResponse.newSuccessResponse(false):HybridResponse.newFailResponse(1006, "不存在该应用"));
        } catch (Exception e) {
            CNLog.e(TAG, e);
            sendResultToWeex(callback, HybridResponse.newFailResponse(1006, "registerShake fail:" + e.getMessage()));
        }
    }

    /**
     * Builds an implicit intent from the URI alone with FLAG_ACTIVITY_NEW_TASK. If no app handles
     * it, startActivity throws, and jumpToApp reports that as 1006.
     */
    private void jumpTo(String scheme){
        Intent mIntent=new Intent();
        mIntent.setData(Uri.parse(scheme));
        mIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getActivity().startActivity(mIntent);
    }

    @JSMethod
    public void jumpToApp(String uri,final JSCallback callback){
        try {
           jumpTo(uri);
            // Success only means startActivity returned without throwing, not that the target app
            // has opened.
            sendResultToWeex(callback,HybridResponse.newSuccessResponse());
        } catch (Exception e) {
            CNLog.e(TAG, e);
            sendResultToWeex(callback, HybridResponse.newFailResponse(1006, "registerShake fail:" + e.getMessage()));
        }
    }

    /**
     * With no activity attached, it returns without ever invoking the callback.
     */
    public void doRegisterShake(final JSCallback callback) {
        Activity activity = getActivity();
        if (activity == null) {
            return;
        }
        if (mShakeUtils != null) {
            mShakeUtils.unregister();
        }
        mShakeUtils = new ShakeUtils(activity);
        mShakeUtils.setOnShakeListener(new ShakeUtils.OnShakeListener() {
            @Override
            public void onShake() {
                Log.d(TAG, "shake");
                // invokeAndKeepAlive keeps the Weex callback usable, so each later shake reports
                // again.
                callback.invokeAndKeepAlive(HybridResponse.newSuccessResponse());
            }
        });
        mShakeUtils.register();
    }

    public void doUnregister() {
        // With no activity attached, this leaves any current listener registered and the field
        // unchanged.
        if (getActivity() == null) {
            return;
        }
        if (mShakeUtils != null) {
            mShakeUtils.unregister();
        }
        mShakeUtils = null;
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actionList = new ArrayList<>();
        actionList.add(ACTION_VIBRATE);
        actionList.add(ACTION_REGISTER_SHAKE);
        actionList.add(ACTION_UNREGISTER_SHAKE);
        actionList.add(ACTION_ISINSTALLAPP);
        actionList.add(ACTION_JUMPTOAPP);
        return actionList;
    }

    @Override
    protected boolean onH5Event(H5Event event, final H5BridgeContext bridgeContext) {
        String action = getH5Method(event);
        switch (action) {
            case ACTION_VIBRATE:
                doVibrate();
                break;
            case ACTION_REGISTER_SHAKE:
                Activity activity = getActivity();
                if (activity != null) {
                    if (mShakeUtils != null) {
                        mShakeUtils.unregister();
                    }
                    mShakeUtils = new ShakeUtils(activity);
                    mShakeUtils.setOnShakeListener(new ShakeUtils.OnShakeListener() {
                        @Override
                        public void onShake() {
                            // Keeps the bridge callback so the page is notified on every shake,
                            // not just the first.
                            bridgeContext.sendBridgeResultWithCallbackKept("success", HybridResponse.newSuccessResponse());
                        }
                    });
                    mShakeUtils.register();
                }
                break;
            case ACTION_UNREGISTER_SHAKE:
                doUnregister();
                break;
            case ACTION_JUMPTOAPP:
                String uri=getStringFromH5Data(event, "uri");
                jumpTo(uri);
                sendResultToH5(bridgeContext, HybridResponse.newSuccessResponse());
                break;
            case ACTION_ISINSTALLAPP:
                String scheme=getStringFromH5Data(event, "scheme");
                // Unlike the Weex path, an installed package gives a plain success with no data.
                sendResultToH5(bridgeContext,isInstall(scheme)?HybridResponse.newSuccessResponse():HybridResponse.newFailResponse(1006, "还没有安装该应用"));
                break;
        }
        return true;
    }

}

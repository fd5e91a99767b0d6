/*
 * Connects Weex and H5 pages to the Alipay SDK for two operations: fetching an auth code with
 * AuthTask and paying with PayTask. Both bridges pass a parameter string to the private
 * getAuthCode or doPay. Each of these starts a new thread, makes the blocking SDK call there, and
 * reports through an IHybridCallback. The callback therefore runs on that worker thread, not the
 * caller's, before sendResultToWeex or sendResultToH5 forwards the response.
 */
package com.milavan.one.hybrid.common.module;

import android.app.Activity;
import android.os.Process;
import android.text.TextUtils;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.sdk.app.AuthTask;
import com.alipay.sdk.app.PayTask;
import com.milavan.one.hybrid.annotation.CNCHybridModule;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;
import com.milavan.one.hybrid.common.base.HybridResponse;
import com.milavan.one.hybrid.common.base.IHybridCallback;
import com.milavan.login.api.AlipayAuthResult;
import com.milavan.one.hybrid.common.model.PayResult;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 支付功能
 */
@CNCHybridModule
public class CNCPay extends BaseCNCHybridModule {

    /**
     * Instance constants naming the H5 actions; onH5Event switches on them and geH5PluginActions
     * publishes them.
     */
    private final String ACTION_GETAUTHCODE = "getAuthCode";
    private final String ACTION_PAY = "doPay";

    @JSMethod
    public void getAuthCode(String param,final JSCallback callback) {
        // The catch covers only what runs on the calling thread; the SDK call itself happens later
        // on a worker thread.
        try{
            getAuthCode(param, new IHybridCallback() {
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
    public void doPay(String param,final JSCallback callback) {
        try{
            doPay(param, new IHybridCallback() {
                @Override
                public void onResult(HybridResponse response) {
                    sendResultToWeex(callback,response);
                }
            });
        }catch (Exception e){
            handleWeexException(e,callback,HybridResponse.newFailResponse(1006,"Native-Exception!"));
        }
    }

    private void getAuthCode(final String param, final IHybridCallback callback) {

        /**
         * 授权在子线程中执行
         */
        Runnable authRunnable = new Runnable() {

            @Override
            public void run() {
                // 构造AuthTask 对象
                Process.setThreadPriority(Process.THREAD_PRIORITY_BACKGROUND);
                // AuthTask is built from the Weex instance's context cast to Activity, whereas
                // doPay uses getActivity().
                AuthTask authTask = new AuthTask((Activity) mWXSDKInstance.getContext());
                // 调用授权接口，获取授权结果
                String result = authTask.auth(param, false);

                Map<String, String> authResult = new HashMap<String, String>();
                AlipayAuthResult authResultModel= new AlipayAuthResult(result);

                // Success requires both resultStatus "9000" and resultCode "200". The failure
                // branch reports resultCode as the code and resultStatus as the message.
                if (TextUtils.equals(authResultModel.getResultStatus(), "9000") && TextUtils.equals(authResultModel.getResultCode(), "200")) {
                      // Only the auth code is returned, under the key "authCode".
                      callback.onResult(HybridResponse.newSuccessResponseWithKV("authCode",authResultModel.getAuthCode()));
                } else {
                    // 其他状态值则为授权失败

                    callback.onResult(HybridResponse.newFailResponse(authResultModel.getResultCode(),authResultModel.getResultStatus()));
                }
            }
        };

        Thread authThread = new Thread(authRunnable);
        authThread.start();
    }

    /**
     * Same thread-per-call pattern as getAuthCode, but at default thread priority and with
     * getActivity() for the PayTask.
     */
    private void doPay(final String param, final IHybridCallback callback) {
        Runnable payRunnable = new Runnable() {

            @Override
            public void run() {
                PayTask alipay = new PayTask(getActivity());
                // payV2 blocks this worker thread until the payment flow returns its raw result
                // map, which PayResult then parses.
                Map<String, String> result = alipay.payV2(param,true);

                PayResult payResult = new PayResult(result);
                String resultStatus = payResult.getResultStatus();
                // 判断resultStatus 为9000则代表支付成功
                if (TextUtils.equals(resultStatus, "9000")) {
                    // Success sends the whole SDK result map as the payload; failure uses
                    // resultStatus as both code and message.
                    callback.onResult(HybridResponse.newSuccessResponse(result));
                } else {
                    callback.onResult(HybridResponse.newFailResponse(resultStatus,resultStatus));
                }
            }
        };

        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    @Override
    public List<String> geH5PluginActions() {
        List<String> actions=new ArrayList<>();
        actions.add(ACTION_GETAUTHCODE);
        actions.add(ACTION_PAY);
        return actions;
    }

    /**
     * Both actions need a non-empty "param" from the H5 data. When it is empty, a 1004 failure is
     * sent at once and false is returned. On every other path syncApi ends up false, so true is
     * returned for both known actions and also for an unknown method, which sends nothing.
     */
    @Override
    protected boolean onH5Event(H5Event event, final H5BridgeContext bridgeContext) {
        String param=getStringFromH5Data(event,"param");
        boolean syncApi=true;
        if(TextUtils.isEmpty(param)){
            sendResultToH5(bridgeContext,HybridResponse.newFailResponse(1004,"sign string is empty!"));
        }else{
            switch (getH5Method(event)){
                case ACTION_GETAUTHCODE:
                    syncApi=false;
                    getAuthCode(param, new IHybridCallback() {
                        @Override
                        public void onResult(HybridResponse response) {
                            sendResultToH5(bridgeContext,response);
                        }
                    });
                    break;
                case ACTION_PAY:
                    syncApi=false;
                    doPay(param, new IHybridCallback() {
                        @Override
                        public void onResult(HybridResponse response) {
                            sendResultToH5(bridgeContext,response);
                        }
                    });
                    break;
                default:
                    syncApi=false;
                    break;
            }

        }
        return !syncApi;
    }
}

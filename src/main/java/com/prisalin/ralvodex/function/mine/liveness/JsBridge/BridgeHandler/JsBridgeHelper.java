/*
 * Connects the bridge ids from JsBridgeHandlerIds to handler objects on one BridgeWebView, all
 * sharing the same Activity.
 */
package com.prisalin.ralvodex.function.mine.liveness.JsBridge.BridgeHandler;

import android.app.Activity;

import com.prisalin.ralvodex.function.mine.liveness.JsBridge.JsBridgeUtils.BridgeWebView;

/**
 * <p>文件描述：JavaScript Bridge 帮助类.<p>
 */
public class JsBridgeHelper {

    private BridgeWebView webView;
    private Activity mActivity;

    public JsBridgeHelper(BridgeWebView webView, Activity mActivity) {
        this.webView = webView;
        this.mActivity = mActivity;
    }

    /**
     * Each call creates new handler instances, so state such as a stored callback or registered
     * receiver starts empty; the id string is what links a page call to its handler.
     */
    public void registerHandler() {
        webView.registerHandler(JsBridgeHandlerIds.BRIDGE_ID_MOTION_LIVE, new MotionLiveBridgeHandler(mActivity));
        webView.registerHandler(JsBridgeHandlerIds.BRIDGE_ID_IDCARD_OCR, new IdcardOcrBridgeHandler(mActivity));
        webView.registerHandler(JsBridgeHandlerIds.BRIDGE_ID_NATIVE_JUMP, new NativeJumpBridgeHandler(mActivity));
        //个人信息
        webView.registerHandler(JsBridgeHandlerIds.BRIDGE_ID_PER_INFO, new PersonalInfoBridgeHandler(mActivity));

        //支付详情
        webView.registerHandler(JsBridgeHandlerIds.BRIDGE_ID_PAY_DETAIL, new PayDetailBridgeHandler(mActivity));
    }

}

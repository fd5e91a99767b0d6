/*
 * Initializes the RPSDK face recognition library for the given server environment. It picks the
 * daily environment when env.isDaily() is true and the online one otherwise, then sets the app
 * name and the SDK version.
 */
package com.milavan.sdk.compat;

import android.content.Context;

import com.alibaba.security.rp.RPSDK;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.SDKEnv;

public class FaceAuthManager {

    /**
     * 人脸识别 SDK 初始化
     *
     * @param context 上下文
     * @param env     服务器环境
     */
    public static void initFaceAuthSDK(Context context, SDKEnv env) {
        boolean hasRPSDK = false;
        // The class is looked up by name first. If it is absent, the stack trace is printed and no
        // RPSDK method is called.
        try {
            Class<?> rpClass = Class.forName("com.alibaba.security.rp.RPSDK");
            if (rpClass != null)
                hasRPSDK = true;
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        if (hasRPSDK) {
            if (env.isDaily()) {
                RPSDK.initializeHasWv(RPSDK.RPSDKEnv.RPSDKEnv_DAILY, context);
            } else {
                RPSDK.initializeHasWv(RPSDK.RPSDKEnv.RPSDKEnv_ONLINE, context);
            }
            RPSDK.setAppInfo("快递助手", CourierSDK.instance().getSdkVersion());
        }
    }
}

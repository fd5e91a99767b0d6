/*
 * Callback an app implements to be told of a login with its session and SDK.
 */
package com.milavan.sdk;

import com.milavan.sdk.user.entity.Session;

public interface ISDKInitializer {
    /**
     * 登陆后的回调
     */
    void onLogin(Session session, CourierSDK sdk);
}

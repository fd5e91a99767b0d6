/*
 * Implements the SDK initializer hook for the taking module; its login callback does nothing with
 * the session or SDK.
 */
package com.milavan.sdk.taking;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.ISDKInitializer;
import com.milavan.sdk.user.entity.Session;

public class TakingInitializer implements ISDKInitializer
{
    @Override
    public void onLogin(Session session, CourierSDK sdk)
    {
    }
}

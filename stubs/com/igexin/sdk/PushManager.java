// Stand-in for the Getui push SDK's manager. The push service is not to be had: the device never
// registers, so there is no client id (null, as before registration), and alias, feedback and
// switch calls are refused (false) or do nothing.
package com.igexin.sdk;

import android.content.Context;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
    }

    public void stopService(Context context) {
    }

    public void turnOffPush(Context context) {
    }

    public String getClientid(Context context) {
        return null;
    }

    public String getVersion(Context context) {
        return "stand-in";
    }

    public boolean bindAlias(Context context, String alias) {
        return false;
    }

    public boolean unBindAlias(Context context, String alias, boolean isSeft) {
        return false;
    }

    public boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        return false;
    }
}

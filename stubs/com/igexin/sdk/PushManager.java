// Stand-in for the Getui push SDK's manager. The push service is not to be had: the device never
// registers, so there is no client id (null, as before registration), and alias, feedback and
// switch calls are refused (false) or do nothing. It keeps the message service the app registers
// (registerPushIntentService); transmit stands for the push service handing that service a
// pass-through message: it starts the registered service with the message (GTIntentService takes it
// from the intent and calls onReceiveMessageData).
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {

    private static final PushManager INSTANCE = new PushManager();

    /** 应用注册的消息接收服务，未注册时为 null */
    private Class<?> intentServiceClass;

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public void initialize(Context context, Class<?> userServiceClass) {
    }

    public void registerPushIntentService(Context context, Class<?> intentServiceClass) {
        this.intentServiceClass = intentServiceClass;
    }

    /**
     * 推送服务下发一条透传消息：交给已注册的消息接收服务；没有注册的服务时收不到，返回 false
     */
    public boolean transmit(Context context, String taskId, String messageId, byte[] payload) {
        if (intentServiceClass == null) {
            return false;
        }
        Intent intent = new Intent(context, intentServiceClass);
        intent.putExtra(GTIntentService.EXTRA_TASK_ID, taskId);
        intent.putExtra(GTIntentService.EXTRA_MESSAGE_ID, messageId);
        intent.putExtra(GTIntentService.EXTRA_PAYLOAD, payload);
        return context.startService(intent) != null;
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

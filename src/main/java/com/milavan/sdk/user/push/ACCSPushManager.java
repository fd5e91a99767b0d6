package com.milavan.sdk.user.push;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.user.entity.Session;
import com.milavan.sdk.user.entity.User;
import com.milavan.wireless.cdss.CDSS;
import com.milavan.wireless.cdss.CDSSContext;
import com.milavan.wireless.cdss.DownwardDataEntity;
import com.milavan.wireless.cdss.DownwardDataProcessor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Hands the messages pushed to the courier over the data-sync channel to the registered listeners,
 * and tells the host app when the courier is logged out.
 */
public class ACCSPushManager {

    private static final String TAG = "ACCSPushManager";

    /**
     * The topic the courier's order messages come on.
     */
    public static final String TOPIC_COURIER = "courier_push";

    /**
     * Sent (locally) to the host app when the SDK logs the courier out; the extra "code" tells why.
     */
    public static final String ACTION_LOGOUT = "com.milavan.sdk.action.LOGOUT";

    private static final List<IACCSListener> listeners = new CopyOnWriteArrayList<>();

    public static void initialize(Context context) {
        CDSS.addDownwardDataProcessor(TOPIC_COURIER, new DownwardDataProcessor() {
            @Override
            public boolean processData(DownwardDataEntity dataEntity) {
                if (dataEntity == null || dataEntity.dataRow == null) {
                    return true;
                }
                dispatch(dataEntity.dataRow.data, dataEntity.topic);
                return true;
            }
        });
    }

    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * Hands the message to every listener on the UI thread.
     */
    static void dispatch(final String data, final String subData) {
        MAIN.post(new Runnable() {
            @Override
            public void run() {
                dispatchNow(data, subData);
            }
        });
    }

    static void dispatchNow(String data, String subData) {
        for (IACCSListener listener : listeners) {
            try {
                listener.onData(data, subData);
            } catch (Exception e) {
                Log.e(TAG, "push not handled: " + data, e);
            }
        }
    }

    public static void registerListener(IACCSListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public static void unregisterListener(IACCSListener listener) {
        listeners.remove(listener);
    }

    /**
     * Binds the channel to the logged-in courier and subscribes to the courier's topic.
     */
    public static void login(Session session, User user) {
        if (session == null) {
            return;
        }
        CDSSContext.bindUser(session.getCnUserID());
        CDSS.initTopics(TOPIC_COURIER);
    }

    public static void logout() {
        CDSS.uninitTopics(TOPIC_COURIER);
        CDSSContext.unbindUser();
    }

    /**
     * Logs the courier out of the SDK and tells the host app, with the reason code.
     */
    public static void logoutAndSendToApp(int code) {
        logout();
        Intent intent = new Intent(ACTION_LOGOUT);
        intent.putExtra("code", code);
        CourierSDK.instance().sendLocalBroadcast(intent);
    }

    /**
     * Drops the courier's login and tells the host app that it is gone.
     */
    public static void clearUserSendToApp() {
        CourierSDK.instance().logout();
        logoutAndSendToApp(0);
    }
}

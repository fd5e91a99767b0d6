/*
 * Reacts to screen state. When the screen turns off it starts DaemonActivity, and when the screen
 * turns on or the user unlocks it posts a "close" string on the default EventBus.
 * registerDaemonBroadcast creates and registers a separate receiver instance for the three screen
 * actions. unregisterDaemonBroadcast must be called on the same object, because only that object
 * holds the reference to the registered instance.
 */
package com.prisalin.ralvodex.function.keeplive;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import com.prisalin.ralvodex.common.util.LogUtils2;

import org.greenrobot.eventbus.EventBus;

/**
 * 广播监听
 *
 */
public class DaemonBroadcastReceiver extends BroadcastReceiver {

    /**
     * Holds the registered instance; null means nothing is registered, which makes a repeated
     * register or unregister a no-op.
     */
    private DaemonBroadcastReceiver receiver;

    /**
     * 注册广播
     *
     * @param context
     */
    public void registerDaemonBroadcast(Context context) {
        if (receiver == null) {
            IntentFilter usFilter = new IntentFilter();
            usFilter.addAction(Intent.ACTION_SCREEN_OFF);
            usFilter.addAction(Intent.ACTION_SCREEN_ON);
            usFilter.addAction(Intent.ACTION_USER_PRESENT);
            receiver = new DaemonBroadcastReceiver();
            context.registerReceiver(receiver, usFilter);
        }
    }

    @Override
    public void onReceive(Context context, final Intent intent) {
        // A null intent becomes an empty action, which falls through to the default branch.
        final String action = intent == null ? "" : intent.getAction();
        switch (action) {
            case Intent.ACTION_USER_PRESENT:
            // Unlock and screen-on take the same path.
            case Intent.ACTION_SCREEN_ON: {
                LogUtils2.i("DaemonBroadcastReceiver", "ACTION_USER_PRESENT");
                dealAction(context, true);
            }
            break;
            case Intent.ACTION_SCREEN_OFF: {
                LogUtils2.i("DaemonBroadcastReceiver", "ACTION_SCREEN_OFF");
                dealAction(context, false);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 锁屏和解锁
     *
     * @param context
     * @param isScreenOn
     */
    private void dealAction(Context context, boolean isScreenOn) {
        LogUtils2.i("DaemonBroadcastReceiver", "dealAction");
        if (isScreenOn) {
            //销毁
            EventBus.getDefault().post("close");
        } else {
            DaemonActivity.startActivity(context);
        }
    }

    /**
     * 注销注册
     *
     * @param context
     */
    public void unregisterDaemonBroadcast(Context context) {
        if (receiver != null) {
            context.unregisterReceiver(receiver);
            receiver = null;
        }
    }

}

/*
 * Runs as a foreground service that shows one call notification while it lives and removes it when
 * destroyed. onCreate caches the NotificationManager and then builds the notification, letting
 * Call configure the builder, posting it under a fixed ID and promoting the service to the
 * foreground. onDestroy cancels the notification and leaves the foreground state. Clients in the
 * same process bind to the service and reach the instance through LocalBinder.
 */
package com.dortanex.core;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.common.log.CRLog;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class DortaNexService extends Service {
    private static final String TAG = "DortaNexService";

    /**
     * One ID is shared by notify, startForeground and cancel, so showing again replaces the
     * notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 1001;
    private NotificationManager notificationManager;
    public class LocalBinder extends Binder {
        DortaNexService getService() {
            return DortaNexService.this;
        }

    }
    private final IBinder mBinder = new LocalBinder();
    public DortaNexService() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Must be assigned before showNotification, whose cancel and notify calls use this field.
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        showNotification();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // Passes the start request to the tracking helper before the default handling.
        PushAutoTrackHelper.onServiceStartCommand(this,intent,flags,startId);
        return super.onStartCommand(intent, flags, startId);
    }

    private void showNotification() {
        // Clears any earlier notification and foreground state first, so the new one starts from a
        // clean slate.
        hideNotification();
        try {
            Context context = getApplicationContext();
            NotificationManager notificationManager = (NotificationManager) context.getSystemService(NOTIFICATION_SERVICE);

            Notification.Builder builder = null;
            // From Android 8.0 a notification must name a channel, so the channel is created with
            // high importance and the builder is tied to the same channel ID.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                NotificationChannel notificationChannel = new NotificationChannel(String.valueOf("139810"), "chanel_name", NotificationManager.IMPORTANCE_HIGH);
                builder = new Notification.Builder(context,String.valueOf("139810"));
                notificationManager.createNotificationChannel(notificationChannel);
            } else {
                builder = new Notification.Builder(context);
            }

            // Call supplies the content, so the service should start only after DortaNex.initSDK
            // has created Call.
            Call.getInstance().configNotification(builder);
            builder.setAutoCancel(false);
            Notification notification = builder.build();

            this.notificationManager.notify(NOTIFICATION_ID, notification);
            PushAutoTrackHelper.onNotify(this.notificationManager,NOTIFICATION_ID,notification);
            startForeground(NOTIFICATION_ID, notification);

        } catch (Exception e) {
            CRLog.i(TAG, "showNotification ex:" + e.getMessage());
            // On failure the service logs the message and returns without entering the foreground.
            return;
        }
        CRLog.i(TAG, "showNotification success");
    }

    private void hideNotification() {
        CRLog.i(TAG, "hideNotification");
        try {
            // Exceptions are ignored, since this also runs before anything has been shown.
            notificationManager.cancel(NOTIFICATION_ID);
            stopForeground(true);
        } catch (Exception e) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        hideNotification();
    }

}

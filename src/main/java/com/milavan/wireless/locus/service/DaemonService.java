package com.milavan.wireless.locus.service;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.CallSuper;

import com.milavan.wireless.locus.config.TrackingConfig;
import com.milavan.wireless.locus.notify.NotifyManager;
import com.milavan.wireless.locus.util.LogUtil;
import com.coolerfall.daemon.b_2;

import java.util.Calendar;
import java.util.GregorianCalendar;

/**
 * 守护进程service，用来守护长时后台任务
 */
public class DaemonService extends Service {
    private static final String TAG = DaemonService.class.getSimpleName();
    private static final int DAEMON_SERVICE_ID = 1225;

    @Override @CallSuper public void onCreate() {
        super.onCreate();
        // Runs before the keep-alive check, so it applies whether or not notification keep-alive
        // is enabled.
        b_2.run(this, getClass(), 2 * 60);
        if (TrackingConfig.getInitParams(this).isOpenNotificationKeepAlive()) {
            startOpenNotificationKeepAlive();
        }
        LogUtil.d(TAG, "Service onCreate");
    }

    /**
     * 开启弱后台保活
     */
    private void startOpenNotificationKeepAlive() {
        // Below API 18 this service goes foreground directly. From 18 on, the inner service is
        // started first and this service then goes foreground under the same DAEMON_SERVICE_ID.
        // Any exception on that path is only printed, and the service stays in the background.
        if (Build.VERSION.SDK_INT < 18) {
            NotifyManager.startForeground(this, DAEMON_SERVICE_ID);
        } else {
            try {
                Intent innerIntent = new Intent(this, DaemonInnerService.class);
                startService(innerIntent);
                //前台通知保活
                NotifyManager.startForeground(this, DAEMON_SERVICE_ID);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    protected void updateNotification(Context innerService) {
        NotifyManager.startForeground(this, DAEMON_SERVICE_ID);
    }

    @Override public IBinder onBind(Intent intent) {
        return null;
    }

    @Override public int onStartCommand(Intent intent, int flags, int startId) {
        LogUtil.d(TAG, "Service onStartCommand");
        // START_STICKY asks the system to recreate the service after it is killed. The recreated
        // service may receive a null intent, which this method ignores.
        return START_STICKY;
    }

    @Override public void onDestroy() {
        super.onDestroy();
        LogUtil.d(TAG, "Service onDestroy");
        // Every destroy schedules a restart 5 seconds later. Stopping the service therefore only
        // pauses it.
        startServiceAutomaticAfterClosed(getApplicationContext(), 5);
    }

    private void startServiceAutomaticAfterClosed(final Context context, final int delaySecond) {
        AlarmManager am = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
        Calendar calendar = new GregorianCalendar();
        // The alarm time is wall clock plus the delay, for example now + 5 s with RTC_WAKEUP. This
        // wakes the device if it is asleep.
        calendar.add(Calendar.SECOND, delaySecond);
        am.set(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), getServiceStartOperation(context));
    }

    private PendingIntent getServiceStartOperation(Context context) {
        LogUtil.d(TAG, "Service getServiceStartOperation");
        Intent intent = new Intent(context, this.getClass());
        // Request code 0 with an equal intent yields the same PendingIntent each time. Repeated
        // destroys therefore replace the pending restart alarm instead of adding more.
        PendingIntent operation = PendingIntent.getService(context, 0, intent, Intent.FLAG_ACTIVITY_NEW_TASK);
        return operation;
    }

    /**
     * 内部保活service
     */
    public static class DaemonInnerService extends Service {

        @Override public void onCreate() {
            LogUtil.i(TAG, "DaemonInnerService -> onCreate");
            super.onCreate();
        }

        @Override public int onStartCommand(Intent intent, int flags, int startId) {
            LogUtil.i(TAG, "DaemonInnerService -> onStartCommand");
            // Goes foreground under the same id as the outer service, then stops itself at once.
            // It does nothing beyond this one call.
            NotifyManager.startForeground(this, DAEMON_SERVICE_ID);
            stopSelf();
            return super.onStartCommand(intent, flags, startId);
        }

        @Override public IBinder onBind(Intent intent) {
            // Only ever started, never bound.
            throw new UnsupportedOperationException("Not yet implemented");
        }

        @Override public void onDestroy() {
            LogUtil.i(TAG, "DaemonInnerService -> onDestroy");
            super.onDestroy();
        }
    }
}

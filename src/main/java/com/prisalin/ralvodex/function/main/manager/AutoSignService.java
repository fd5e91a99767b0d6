/*
 * Keeps one AutoSignManager alive for the service's lifetime. Each start command that carries all
 * three settings schedules the polling timer, and destroying the service stops it. Binding is not
 * supported.
 */
package com.prisalin.ralvodex.function.main.manager;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

import com.prisalin.ralvodex.common.util.StringUtils2;

/**
 * Des:自动签收服务
 */

public class AutoSignService extends Service {
    private AutoSignManager mAutoSign;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Created once per service instance, so later start commands reuse this manager and its
        // Timer.
        mAutoSign = new AutoSignManager(this);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // The intent can be null when the system restarts the service; then nothing is scheduled.
        if (intent != null) {
            String timeScope = intent.getStringExtra("timeScope");
            String moveDistance = intent.getStringExtra("moveDistance");
            String centreDistance = intent.getStringExtra("centreDistance");
            if (!StringUtils2.isEmpty(timeScope) && !StringUtils2.isEmpty(moveDistance) && !StringUtils2.isEmpty(centreDistance)) {
                mAutoSign.setTimerTask(timeScope, moveDistance, centreDistance);
            }
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels the polling so no tick is posted after the service is gone.
        mAutoSign.stopTimer();
    }
}

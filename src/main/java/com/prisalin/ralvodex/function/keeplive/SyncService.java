/*
 * Service that gives the system the binder of one SyncAdapter, shared by all instances of this
 * service.
 */
package com.prisalin.ralvodex.function.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class SyncService extends Service {
    //为了避免多次初始化SyncAdapter,使用static同步锁
    private static final Object syncLock = new Object();
    private static SyncAdapter syncAdapter = null;
    @Override
    public void onCreate() {
        super.onCreate();
        // The lock makes the null check and the creation atomic, so only one adapter is built per
        // process.
        synchronized (syncLock) {
            if (syncAdapter == null) {
                syncAdapter = new SyncAdapter(
                        getApplicationContext(), true);
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
     return syncAdapter.getSyncAdapterBinder();
    }
}

/*
 * Base Service that fixes onBind and onCreate and forwards them to the overridable OnBind and
 * OnCreate hooks; OnBind returns null unless a subclass overrides it.
 */
package com.prisalin.ralvodex.common.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * 基础的service基类
 * 
 */
public class ServiceBase extends Service{
    
    @Override
    public final IBinder onBind(Intent intent) {
        return OnBind(intent);
    }

    protected IBinder OnBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        init(this);
        OnCreate();
    }

    protected void OnCreate() {

    }

    private void init(Context context) {

    }
}

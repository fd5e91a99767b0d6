/*
 * Service that creates one Authenticator per service instance and returns its binder to each
 * client that binds.
 */
package com.prisalin.ralvodex.function.keeplive;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class AuthenticatorService extends Service {
    private Authenticator authenticator;

    @Override
    public void onCreate() {
        super.onCreate();
        authenticator = new Authenticator(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // onCreate always runs before onBind.
        return authenticator.getIBinder();
    }
}

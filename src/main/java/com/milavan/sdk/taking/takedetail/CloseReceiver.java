package com.milavan.sdk.taking.takedetail;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Finishes its activity when told to close.
 */
public class CloseReceiver extends BroadcastReceiver {

    private final Activity activity;

    public CloseReceiver(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.finish();
    }
}

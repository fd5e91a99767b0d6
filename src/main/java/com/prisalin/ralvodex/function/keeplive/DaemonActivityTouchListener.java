/*
 * Touch listener that finishes the DaemonActivity it was built with as soon as any touch event
 * reaches its view.
 */
package com.prisalin.ralvodex.function.keeplive;

import android.view.MotionEvent;
import android.view.View;

import com.prisalin.ralvodex.common.util.LogUtils2;

class DaemonActivityTouchListener implements View.OnTouchListener {

    final DaemonActivity daemonActivity;

    DaemonActivityTouchListener(DaemonActivity daemonActivity) {
        this.daemonActivity = daemonActivity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        LogUtils2.i("DaemonBroadcastReceiver", "finish");
        daemonActivity.finish();
        // Returning true consumes the event, so no other handler sees it.
        return true;
    }

}

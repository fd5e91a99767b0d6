/*
 * Clears the "updating_now" flag on each broadcast it receives; MyDownloadAnsy otherwise clears it
 * only when a download ends.
 */
package com.prisalin.ralvodex.common.net.download;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.common.db.SPController;

/**
 * <p>
 * Description:关机时修改是否正在下载状态
 * </p>
 */

public class ShutdownReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        // Same key that MyDownloadAnsy resets in its finally block.
        SPController.getInstance().setBooleanValue("updating_now", false);
    }
}

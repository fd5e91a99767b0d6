/*
 * Broadcast receiver that first reports each broadcast to the analytics helper. On
 * connectivity-change broadcasts, it asks NetworkUtil for the current network state and forwards
 * it to a single static listener.
 */
package com.prisalin.ralvodex.receiveModule.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class NetBroadcastReceiver extends BroadcastReceiver {
    /**
     * Static, so it is shared by every receiver instance; the last value set wins, and null
     * silences callbacks.
     */
    public static NetChangeLister lister;

    @Override
    public void onReceive(Context context, Intent intent) {
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if(intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            //获得网络状态
            int netWrokState = NetworkUtil.getNetWorkState(context);
            //调用监听器的网络变化的方法把网络状态传递给实现类
            if(lister != null) {
                lister.onChangeLister(netWrokState);
            }
        }
    }

    //网络变化监听接口
    public interface NetChangeLister{
        void onChangeLister(int netWorkState);
    }
}

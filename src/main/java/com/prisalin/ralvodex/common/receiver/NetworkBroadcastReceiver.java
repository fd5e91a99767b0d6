/*
 * Watches system connectivity-change broadcasts and turns each one into one of four listener
 * callbacks, keeping Wi-Fi apart from every other network type. The owner calls registerReceiver
 * with a context, sets a listener, and later calls unregister on that same context. Broadcasts
 * that arrive while no listener is set are dropped. lastWasWifi carries state between broadcasts,
 * so losing connectivity right after a Wi-Fi connection reports onWIFIUnavailable, while any other
 * loss reports onNetworkUnavailable.
 */
package com.prisalin.ralvodex.common.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class NetworkBroadcastReceiver extends BroadcastReceiver {

	private NetworkListener listener;
	private ConnectivityManager connectivityManager;
	private NetworkInfo networkInfo;

	private boolean lastWasWifi;

	/**
	 * 注册
	 */
	public void registerReceiver(Context context) {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		context.registerReceiver(this, intentFilter);
	}

	/**
	 * 解除注册
	 */
	public void unregister(Context context) {
		context.unregisterReceiver(this);
	}

	/**
	 * 设置监听器
	 */
	public void setOnNetworkAvailableListener(NetworkListener onNetworkListener) {
		listener = onNetworkListener;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener == null) {
			return;
		}

		if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
			return;
		}
		// The manager and network info are fetched again on each broadcast and stay in the fields
		// only until the next broadcast overwrites them.
		connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		networkInfo = connectivityManager.getActiveNetworkInfo();

		// No active network and an active but unavailable one are handled the same way. The flag
		// is cleared in both branches, so Wi-Fi up, then down, then down again gives
		// onWIFIAvailable, onWIFIUnavailable, onNetworkUnavailable.
		if (networkInfo == null || !networkInfo.isAvailable()) {
			if (lastWasWifi) {
				lastWasWifi = false;
				listener.onWIFIUnavailable();
			} else {
				lastWasWifi = false;
				listener.onNetworkUnavailable();
			}
		} else {
			// Any type other than Wi-Fi, mobile included, goes to onNetworkAvailable.
			if (ConnectivityManager.TYPE_WIFI == networkInfo.getType()) {
				lastWasWifi = true;
				listener.onWIFIAvailable();
			} else {
				lastWasWifi = false;
				listener.onNetworkAvailable();
			}
		}
	}

	/**
	 * 网络监听器
	 */
	public interface NetworkListener {
		/**
		 * WIFI网络开启
		 */
		void onWIFIAvailable();

		/**
		 * WIFI网络中断
		 */
		void onWIFIUnavailable();

		/**
		 * 移动网络开启
		 */
		void onNetworkAvailable();

		/**
		 * 移动网络中断
		 */
		void onNetworkUnavailable();
	}

}

/*
 * Application subclass that keeps static handles to itself and to a Context. It lets a host
 * replace that Context together with environment-based config and debug logging, and it finds the
 * current process name by polling the running process list.
 */
package com.prisalin.clddst.common.ui;

import android.app.ActivityManager;
import android.app.ActivityManager.RunningAppProcessInfo;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.prisalin.clddst.basecommon.config.YDPCommonConfig;
import com.prisalin.clddst.basecommon.ui.YDPBaseApplication;
import com.prisalin.clddst.basecommon.utils.YDPLogUtils;
import com.prisalin.clddst.common.config.YDPConfig;

public class CappApplication extends Application {

	private static CappApplication mInstance = null;

	public static Context mContext;

	public static boolean isExit = false;

	public static CappApplication getmInstance() {
		return mInstance;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		mInstance = this;
		mContext = this;

	}

	public static final String getProcessName(Context context) {
		ActivityManager aManager = (ActivityManager) context
				.getSystemService(context.ACTIVITY_SERVICE);
		String processName = null;

		// Polls until the running process list holds an entry for this pid with a non-empty name,
		// sleeping 100 ms between passes; an interrupt is only printed, so the loop never gives
		// up.
		while (true) {
			for (RunningAppProcessInfo rapi : aManager.getRunningAppProcesses()) {
				if (rapi.pid == android.os.Process.myPid()) {
					YDPLogUtils.i("task", "pid-" + rapi.pid);
					processName = rapi.processName;
					// This leaves only the for loop; the emptiness check below decides whether the
					// while loop stops.
					break;
				}

			}

			if (!TextUtils.isEmpty(processName)) {
				break;
			}

			try {
				Thread.sleep(100L);
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		return processName;
	}

	public static Context getmContext() {
		return mContext;
	}

	public static void setmContext(Context mContext, String curEvn) {
		CappApplication.mContext = mContext;
		YDPBaseApplication.init(mContext);
		YDPConfig.initConfig(curEvn);
		// Only the exact value UAT_ENVIRONMENT turns debug logging on; any other value, null
		// included, turns it off.
		if ("UAT_ENVIRONMENT".equals(curEvn)) {
			YDPCommonConfig.enableDebugLog(true);
		} else {
			YDPCommonConfig.enableDebugLog(false);
		}
	}
}

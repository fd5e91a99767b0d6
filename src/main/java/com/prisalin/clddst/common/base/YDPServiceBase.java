/*
 * Service base class that routes the framework callbacks to overridable hooks. onBind is final and
 * forwards to OnBind, which by default returns null, so clients cannot bind. onCreate runs init
 * and then OnCreate.
 */
package com.prisalin.clddst.common.base;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * service基类
 * 
 */
public class YDPServiceBase extends Service
{
	protected IBinder OnBind(Intent intent)
	{
		return null;
	}

	@Override
	public final IBinder onBind(Intent intent)
	{
		return OnBind(intent);
	}

	@Override
	public void onCreate()
	{
		super.onCreate();

		// 初始化app
		init(this);
		// Subclass setup runs only after the framework's onCreate and init have finished.
		OnCreate();
	}

	private void init(Context context)
	{
	}

	protected void OnCreate()
	{
	}
}

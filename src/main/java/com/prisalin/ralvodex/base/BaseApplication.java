/*
 * Application base that, in onCreate, captures the main thread's id, Thread object and Looper, a
 * Handler bound to it, and the application instance. All of these are kept in static fields so any
 * code can reach them through static getters. Before onCreate runs, the id reads -1 and the others
 * are null.
 */
package com.prisalin.ralvodex.base;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

/**
 * application基类
 * 
 */
public class BaseApplication extends Application {

	private static int mainThreadId = -1;
	private static Thread mainThread;// 线程
	private static Looper mainLooper;// 周期
	private static Handler mainThreadHandler;
	private static BaseApplication application;

	@Override
	public void onCreate() {
		super.onCreate();

		mainThreadId = android.os.Process.myTid();
		mainThread = Thread.currentThread();
		// Created on the main thread during onCreate, so this Handler posts to the main looper.
		mainThreadHandler = new Handler();
		mainLooper = this.getMainLooper();
		application = this;
	}

	/**
	 * 获取application
	 */
	public static BaseApplication getApplication() {
		return application;
	}

	/**
	 * 获取id
	 * 
	 * @return
	 */
	public static int getMainThreadId() {
		return mainThreadId;
	}

	/**
	 * 获取线程
	 * 
	 * @return
	 */
	public static Thread getMainThread() {
		return mainThread;
	}

	/**
	 * handler
	 * 
	 * @return
	 */
	public static Handler getMainThreadHandler() {
		return mainThreadHandler;
	}

	/**
	 * Looper
	 * 
	 * @return
	 */
	public static Looper getMainThreadLooper() {
		return mainLooper;
	}

}

/*
 * Keeps a list of activities and closes them one at a time, by reference or by class; getInstance
 * lazily creates one shared instance through the private constructor.
 */
package com.prisalin.ralvodex.function.account.activity;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {
	private static MyApplication instance;
	private List<Activity> activities = null;

	private MyApplication() {
		activities = new LinkedList<>();
	}

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	/**
	 * 关闭activity对象 void
	 */
	public void finishSingleActivity(Activity activity) {
		if (activity != null) {
			if (activities.contains(activity)) {
				activities.remove(activity);
			}
			activity.finish();
		}
	}

	/**
	 * 关闭activity对象 void
	 */
	public void finishSingleActivityByClass(Class cls) {
		// If several activities share the class, the last match in the list is closed; with no
		// match, null is passed and nothing happens.
		Activity tempActivity = null;
		for (Activity activity : activities) {
			if (activity.getClass().equals(cls)) {
				tempActivity = activity;
			}
		}
		finishSingleActivity(tempActivity);
	}
}

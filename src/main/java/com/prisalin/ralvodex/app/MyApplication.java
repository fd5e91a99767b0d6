/*
 * Registry of open activities kept in a linked list. addActivity records each activity once,
 * finishSingleActivity and finishSingleActivityByClass remove and finish one activity, and
 * finishActivitys finishes them all and empties the list. getInstance builds the single instance
 * lazily through the private constructor.
 */
package com.prisalin.ralvodex.app;

import android.app.Activity;
import android.app.Application;

import java.util.LinkedList;
import java.util.List;

public class MyApplication extends Application {

	private List<Activity> activities = null;

	private static MyApplication instance;

	private MyApplication() {
		activities = new LinkedList<Activity>();
	}

	public static MyApplication getInstance() {
		if (instance == null) {
			instance = new MyApplication();
		}
		return instance;
	}

	/**
	 * 将Activity加入LinkedList
	 * 
	 * @param activity
	 */
	public void addActivity(Activity activity) {
		// The contains check keeps duplicates out; an empty list skips it, since nothing in it can
		// match.
		if (activities != null && activities.size() > 0) {
			if (!activities.contains(activity)) {
				activities.add(activity);
			}
		} else {
			activities.add(activity);
		}
	}

	/**
	 * 结束指定的Activity
	 * 
	 * @param activity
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
	 * 结束指定类名的Activity
	 * 
	 * @param cls
	 */
	public void finishSingleActivityByClass(Class cls) {
		Activity tempActivity = null;
		// If several activities share the class, the last match in the list wins; with no match
		// tempActivity stays null and finishSingleActivity does nothing.
		for (Activity activity : activities) {
			if (activity.getClass().equals(cls)) {
				tempActivity = activity;
			}
		}
		finishSingleActivity(tempActivity);
	}

	/**
	 * 结束所有的Activity
	 */
	public void finishActivitys() {
		if (activities != null && activities.size() > 0) {
			for (Activity activity : activities) {
				activity.finish();
			}
		}
		// Clearing after the loop rather than inside it avoids changing the list while it is being
		// iterated.
		activities.clear();
	}
}

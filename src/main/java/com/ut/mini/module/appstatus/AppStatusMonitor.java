/*
 * Turns activity lifecycle events into app-level foreground and background signals and passes
 * every lifecycle callback on to the registered UTAppStatusCallbacks in registration order.
 * startedCount tracks activities started but not yet stopped. The first start while in background
 * fires onSwitchForeground. When the count falls to zero, a DelayedBackgroundTask is handed to n.a
 * with 1000L and fires onSwitchBackground only if nothing has started by the time it runs.
 * timerLock guards the count, flag and pending task, and callbackLock guards the list; where both
 * are held, timerLock is always taken first.
 */
package com.ut.mini.module.appstatus;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.alibaba.analytics.a.n;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.ScheduledFuture;

/**
 * 应用状态监控
 * 
 */

@TargetApi(14)
public final class AppStatusMonitor implements Application.ActivityLifecycleCallbacks {
    private static AppStatusMonitor instance = null;
    private int  startedCount   = 0;
    private boolean inForeground = false;
    private ScheduledFuture<?> delayedTask = null;
    private Object timerLock = new Object();

    private List<UTAppStatusCallbacks> callbacks = new LinkedList<UTAppStatusCallbacks>();
    /**
     * Created lazily on first call; the synchronized static method keeps two threads from each
     * making an instance.
     */
    synchronized public static AppStatusMonitor getInstance(){
        if(instance == null){
            instance = new AppStatusMonitor();
        }
        return instance;
    }

    private Object callbackLock = new Object();
    public final void registerCallback(UTAppStatusCallbacks cb){
        // Null is ignored, but duplicates are not checked, so a callback registered twice gets
        // every event twice.
        if(cb!=null){
            synchronized (callbackLock){
                callbacks.add(cb);
            }
        }
    }

    private AppStatusMonitor(){
    }

    private void cancelDelayedTask(){
        synchronized (timerLock) {
            if(delayedTask != null){
                // The field is not cleared after cancelling, so a task that already began still
                // relies on its own startedCount check.
                delayedTask.cancel(true);
            }
        }
    }
    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    	synchronized (callbackLock){
    		for(int i=0;i<callbacks.size();i++){
    			callbacks.get(i).onActivityCreated(activity, savedInstanceState);
    		}
    	}
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    	synchronized (callbackLock){
    		for(int i=0;i<callbacks.size();i++){
    			callbacks.get(i).onActivityDestroyed(activity);
    		}
    	}
    }

    @Override
    public final void onActivityPaused(Activity activity) {
    	synchronized (callbackLock){
    		for(int i=0;i<callbacks.size();i++){
    			callbacks.get(i).onActivityPaused(activity);
    		}
    	}
    }

    @Override
    public final void onActivityResumed(Activity activity) {
    	synchronized (callbackLock){
    		for(int i=0;i<callbacks.size();i++){
    			callbacks.get(i).onActivityResumed(activity);
    		}
    	}
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    	synchronized (callbackLock){
    		for(int i=0;i<callbacks.size();i++){
    			callbacks.get(i).onActivitySaveInstanceState(activity, outState);
    		}
    	}
    }

    @Override
    public final void onActivityStarted(Activity activity) {
        synchronized (timerLock) {
        // Cancelling first stops a pending background switch from firing after this start; the
        // nested timerLock in cancelDelayedTask is re-entrant, so it does not block.
        cancelDelayedTask();
        startedCount+=1;
        // Only the switch out of background fires onSwitchForeground: starting A gives a count of
        // 1 and fires it, then starting B gives 2 and does not.
        if(!inForeground){
        	synchronized (callbackLock){
        		for(int i=0;i<callbacks.size();i++){
        			callbacks.get(i).onSwitchForeground();
        		}
        	}
        }
        inForeground = true;
        }
    }

    final class DelayedBackgroundTask implements Runnable{
        @Override
        public final void run() {
            synchronized (timerLock) {
            // An activity started during the delay leaves the count above zero, so the app stays
            // in foreground and no callback fires.
            if(startedCount > 0){
                return;
            }
            inForeground = false;
            synchronized (callbackLock){
                for(int i=0;i<callbacks.size();i++){
                    callbacks.get(i).onSwitchBackground();
                }
            }
            }
        }
    }
    
    @Override
    public final void onActivityStopped(Activity activity) {
        startedCount-=1;
        // Only the stop that brings the count to zero arms the delayed check; with A and B
        // started, stopping A leaves 1 and stopping B leaves 0.
        if(0 == startedCount){
            cancelDelayedTask();
            n.a();
            // The handle is kept so the next onActivityStarted can cancel this pending task.
            delayedTask = n.a(null, new DelayedBackgroundTask(),1000L);
        }
    }
    
}

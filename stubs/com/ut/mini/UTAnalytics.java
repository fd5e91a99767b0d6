// Stand-in for the UT analytics entry: keeps the application, its description and channel, and
// hands out the default tracker.
package com.ut.mini;

import android.app.Application;

public class UTAnalytics {

    private static final UTAnalytics INSTANCE = new UTAnalytics();

    private final UTTracker defaultTracker = new UTTracker();
    private Application application;
    private IUTApplication utApplication;
    private String channel;

    public static UTAnalytics getInstance() {
        return INSTANCE;
    }

    public void setAppApplicationInstance(Application application, IUTApplication utApplication) {
        this.application = application;
        this.utApplication = utApplication;
        if (utApplication != null) {
            channel = utApplication.getUTChannel();
        }
    }

    public UTTracker getDefaultTracker() {
        return defaultTracker;
    }

    private void _setChannel(String channel) {
        this.channel = channel;
    }
}

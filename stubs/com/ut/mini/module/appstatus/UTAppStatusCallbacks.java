// Stand-in for the UT analytics app state callbacks that AppStatusMonitor calls.
package com.ut.mini.module.appstatus;

import android.app.Activity;
import android.os.Bundle;

public interface UTAppStatusCallbacks {

    void onSwitchForeground();

    void onSwitchBackground();

    void onActivityCreated(Activity activity, Bundle savedInstanceState);

    void onActivityDestroyed(Activity activity);

    void onActivityPaused(Activity activity);

    void onActivityResumed(Activity activity);

    void onActivitySaveInstanceState(Activity activity, Bundle outState);

    void onActivityStarted(Activity activity);

    void onActivityStopped(Activity activity);
}

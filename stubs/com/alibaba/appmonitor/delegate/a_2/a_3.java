// Stand-in for the UT AppMonitor app state registry (shipped with a shortened name): a callback
// registered here is called by AppStatusMonitor.
package com.alibaba.appmonitor.delegate.a_2;

import com.ut.mini.module.appstatus.AppStatusMonitor;
import com.ut.mini.module.appstatus.UTAppStatusCallbacks;

public class a_3 {

    public static void a(UTAppStatusCallbacks callbacks) {
        AppStatusMonitor.getInstance().registerCallback(callbacks);
    }
}

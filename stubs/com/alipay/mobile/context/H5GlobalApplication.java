// Stand-in for the mPaaS H5 container's application holder.
package com.alipay.mobile.context;

import android.app.Application;

public class H5GlobalApplication {

    private static Application application;

    public static void setApplication(Application app) {
        application = app;
    }
}

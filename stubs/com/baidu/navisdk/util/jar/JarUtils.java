// Stand-in for the Baidu Navi SDK's resource holder: the resources of the activity that set up
// navigation, or the system resources before that.
package com.baidu.navisdk.util.jar;

import android.content.res.Resources;

public class JarUtils {

    private static Resources resources;

    public static Resources getResources() {
        return resources != null ? resources : Resources.getSystem();
    }

    public static void setResources(Resources res) {
        resources = res;
    }
}

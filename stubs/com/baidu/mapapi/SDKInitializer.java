// Stand-in for the Baidu Map SDK's initializer: keeps the application context, which the search
// stand-ins hand to Android's Geocoder. Map views register their context too.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

    private static Context appContext;

    public static void initialize(Context context) {
        if (context != null) {
            appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        }
    }

    /** The context given to initialize or to a map view, or null if neither has run. */
    public static Context getContext() {
        return appContext;
    }
}

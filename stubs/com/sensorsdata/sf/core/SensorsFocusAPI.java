// Stand-in for the SensorsFocus in-app pop-up SDK (com.sensorsdata.sf): start-up. Pop-up plans come
// from the vendor's plan server, which is not here: the SDK starts and keeps its options, and no
// pop-up is ever shown.
package com.sensorsdata.sf.core;

import android.content.Context;

public class SensorsFocusAPI {
    private static SFConfigOptions options;

    public static synchronized void startWithConfigOptions(Context context, SFConfigOptions configOptions) {
        options = configOptions;
    }
}

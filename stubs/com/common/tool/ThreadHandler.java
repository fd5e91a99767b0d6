// Stand-in for the call SDK's tool library (com.common.tool): a Handler on its own worker thread.
package com.common.tool;

import android.os.Handler;
import android.os.HandlerThread;

public class ThreadHandler {
    public static Handler createHandler(String name) {
        HandlerThread thread = new HandlerThread(name);
        thread.start();
        return new Handler(thread.getLooper());
    }
}

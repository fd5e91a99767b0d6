// Stand-in for the mPaaS Nebula registry of activity result callbacks (no H5 container is present
// to send results to them).
package com.alipay.mobile.nebula.activity;

import java.util.ArrayList;
import java.util.List;

public class H5ActivityResultManager {

    private static final H5ActivityResultManager INSTANCE = new H5ActivityResultManager();

    private final List<OnH5ActivityResult> callbacks = new ArrayList<>();

    public static H5ActivityResultManager getInstance() {
        return INSTANCE;
    }

    public synchronized void put(OnH5ActivityResult callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public synchronized void remove(OnH5ActivityResult callback) {
        callbacks.remove(callback);
    }
}

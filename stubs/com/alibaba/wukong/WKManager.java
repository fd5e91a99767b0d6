// Stand-in for the Wukong IM SDK's manager: keeps the push listeners. The IM push service is not
// to be had, so no push reaches them.
package com.alibaba.wukong;

import com.alibaba.wukong.push.WKPushListener;

import java.util.concurrent.CopyOnWriteArrayList;

public class WKManager {

    private static final CopyOnWriteArrayList<WKPushListener> LISTENERS = new CopyOnWriteArrayList<>();

    public static void registerListener(WKPushListener listener) {
        if (listener != null) {
            LISTENERS.addIfAbsent(listener);
        }
    }

    public static void unregisterListener(WKPushListener listener) {
        LISTENERS.remove(listener);
    }
}

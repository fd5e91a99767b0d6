// Stand-in for the WindVane container event registry (the container sends no events).
package android.taobao.windvane.service;

import java.util.ArrayList;
import java.util.List;

public class WVEventService {

    private static final WVEventService INSTANCE = new WVEventService();

    private final List<WVEventListener> listeners = new ArrayList<>();

    public static WVEventService getInstance() {
        return INSTANCE;
    }

    public synchronized void addEventListener(WVEventListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
        }
    }
}

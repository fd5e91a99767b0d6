/*
 * Dispatches H5 container JS API calls to registered hybrid modules by action name.
 * addActionHandler stores a module under "class.method", and onPrepare subscribes the filter to
 * each name registered at that moment, so names added after onPrepare are not in that filter.
 * handleEvent forwards a matching event to the module's handleH5Event and returns false when no
 * module is registered for the action. Static helpers split an action at its first dot.
 */
package com.milavan.one.hybrid.h5.plugin;

import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.milavan.one.hybrid.common.base.BaseCNCHybridModule;

import java.util.HashMap;
import java.util.Map;

public class H5JsApiPlugin extends H5SimplePlugin {
    private Map<String, BaseCNCHybridModule> actionModules = new HashMap<String, BaseCNCHybridModule>();

    @Override
    public void onRelease() {

    }

    @Override
    public void onPrepare(H5EventFilter filter) {
        for (String action : actionModules.keySet()) {
            filter.addAction(action);
        }
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        String action = event.getAction();
        if (actionModules.containsKey(action)) {
            BaseCNCHybridModule module = actionModules.get(action);
            if (module != null) {
                return module.handleH5Event(event, context);
            }
        }
        return false;
    }

    /**
     * A second registration with the same class and method replaces the earlier module.
     */
    public <T extends BaseCNCHybridModule> void addActionHandler(String actionClass, String actionMethod, T module) {
        String action = actionClass + "." + actionMethod;
        actionModules.put(action, module);
    }

    public static String getH5Action(H5Event event) {
        return event.getAction();
    }

    public static String getH5ActionClass(H5Event event) {
        String action = event.getAction();
        // Takes the text before the first dot, so "ui.toast" gives "ui"; an action with no dot
        // makes indexOf return -1, and substring then throws.
        return action.substring(0, action.indexOf("."));
    }

    public static String getH5ActionMethod(H5Event event) {
        String action = event.getAction();
        // Takes everything after the first dot, so "a.b.c" gives "b.c"; with no dot, indexOf is -1
        // and the whole action is returned.
        return action.substring(action.indexOf(".") + 1);
    }
}

package com.milavan.sdk.common.weex.extend.module;

import android.content.Context;

import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

/**
 * Lets a weex page start an action the app registered by name.
 */
public class CNCDispatcher extends WXModule {

    public interface Action {
        void handle(Context context, String param);
    }

    private static final Map<String, Action> ACTIONS = new HashMap<>();

    public static synchronized void registerAction(String name, Action action) {
        ACTIONS.put(name, action);
    }

    /**
     * Runs the action registered under the name; an unknown name does nothing.
     */
    @JSMethod
    public void dispatch(String name, String param) {
        Action action;
        synchronized (CNCDispatcher.class) {
            action = ACTIONS.get(name);
        }
        if (action != null) {
            action.handle(mWXSDKInstance.getContext(), param);
        }
    }
}

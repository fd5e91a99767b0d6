// Stand-in for the Weex SDK's page instance: its context and an empty root view (no page is
// rendered, so there are no JS listeners for global events).
package com.taobao.weex;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.Map;

public class WXSDKInstance {

    private final Context context;
    private View rootView;

    public WXSDKInstance(Context context) {
        this.context = context;
    }

    public Context getContext() {
        return context;
    }

    public View getRootView() {
        if (rootView == null && context != null) {
            rootView = new FrameLayout(context);
        }
        return rootView;
    }

    public void fireGlobalEventCallback(String eventName, Map<String, Object> params) {
    }
}

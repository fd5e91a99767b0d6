// Stand-in for the Weex SDK's component base: makes its host view from the page's context. Events
// fired to JS go nowhere (no JS engine runs).
package com.taobao.weex.ui.component;

import android.content.Context;
import android.view.View;

import com.taobao.weex.WXSDKInstance;
import com.taobao.weex.dom.WXDomObject;

import java.util.Map;

public abstract class WXComponent<T extends View> {

    private final WXSDKInstance instance;
    private final WXDomObject domObject;
    private final WXVContainer<?> parent;
    private T hostView;

    public WXComponent(WXSDKInstance instance, WXDomObject domObject, WXVContainer<?> parent) {
        this.instance = instance;
        this.domObject = domObject;
        this.parent = parent;
    }

    public Context getContext() {
        return instance.getContext();
    }

    protected abstract T initComponentHostView(Context context);

    protected void createViewImpl() {
        hostView = initComponentHostView(getContext());
    }

    public T getHostView() {
        return hostView;
    }

    public void fireEvent(String type) {
        fireEvent(type, null);
    }

    public void fireEvent(String type, Map<String, Object> params) {
    }

    public void destroy() {
        hostView = null;
    }
}

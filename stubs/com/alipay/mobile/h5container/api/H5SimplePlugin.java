// Stand-in for the mPaaS H5 container's plugin base: a plugin names its actions in onPrepare and
// handles them in handleEvent.
package com.alipay.mobile.h5container.api;

public abstract class H5SimplePlugin {

    public void onPrepare(H5EventFilter filter) {
    }

    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        return false;
    }

    public void onRelease() {
    }
}

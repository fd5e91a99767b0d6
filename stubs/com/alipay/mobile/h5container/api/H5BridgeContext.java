// Stand-in for the mPaaS H5 container's channel back to the page that made a JS API call.
package com.alipay.mobile.h5container.api;

import com.alibaba.fastjson.JSONObject;

public interface H5BridgeContext {

    boolean sendBridgeResult(JSONObject result);

    boolean sendBridgeResultWithCallbackKept(String key, Object value);
}

package com.milavan.sdk.common.webview.plugin;

import com.alibaba.fastjson.JSONObject;
import com.alipay.mobile.h5container.api.H5BridgeContext;
import com.alipay.mobile.h5container.api.H5Event;
import com.alipay.mobile.h5container.api.H5EventFilter;
import com.alipay.mobile.h5container.api.H5SimplePlugin;
import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.webview.PushUrlRequest;
import com.milavan.sdk.common.webview.WVRequest;

/**
 * The SDK's JS APIs in the H5 container: "cncRequest" ({"api", "data"}: data from the SDK, as
 * {@link WVRequest}) and "cncPushWindow" ({"url"}: opens a route or URL, as
 * {@link PushUrlRequest}).
 */
public class H5EventPlugin extends H5SimplePlugin {

    public static final String ACTION_REQUEST = "cncRequest";
    public static final String ACTION_PUSH_WINDOW = "cncPushWindow";

    @Override
    public void onPrepare(H5EventFilter filter) {
        filter.addAction(ACTION_REQUEST);
        filter.addAction(ACTION_PUSH_WINDOW);
    }

    @Override
    public boolean handleEvent(H5Event event, H5BridgeContext context) {
        if (ACTION_REQUEST.equals(event.getAction())) {
            context.sendBridgeResult(WVRequest.answer(event.getParam()));
            return true;
        }
        if (ACTION_PUSH_WINDOW.equals(event.getAction())) {
            boolean opened = PushUrlRequest.navigate(CourierSDK.instance().getApplicationContext(),
                    PushUrlRequest.ACTION_PUSH, event.getParam());
            JSONObject result = new JSONObject();
            result.put("success", opened);
            context.sendBridgeResult(result);
            return true;
        }
        return false;
    }
}

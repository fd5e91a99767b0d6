/*
 * Bridges Weex message-box calls to the SDK's data layer. The session and message methods build a
 * request named by an api string, fetch a response synchronously from WXDataManager and return it
 * as a map. The session and unread-count calls also register their callback with WeexManager under
 * a key. All replies use keep-alive, so the JS callback stays valid after this first invocation.
 */
package com.milavan.sdk.common.weex.extend.module;

import com.milavan.sdk.common.util.Log;
import com.milavan.sdk.common.weex.base.WXDataManager;
import com.milavan.sdk.common.weex.base.WeexManager;
import com.milavan.sdk.common.weex.model.CNMessage;
import com.milavan.sdk.common.weex.model.CNWXRequest;
import com.milavan.sdk.common.weex.model.CNWXResponse;
import com.milavan.sdk.user.messagebox.MessageCenterManager;
import com.taobao.weex.annotation.JSMethod;
import com.taobao.weex.bridge.JSCallback;
import com.taobao.weex.common.WXModule;

import java.util.HashMap;
import java.util.Map;

@SuppressWarnings("unused")
public class CNWXMessageBoxModule extends WXModule {

    public static final String TAG = "CNWXMessageBoxModule";

    @JSMethod
    public void getMessageBoxWithKeepAliveCallback(JSCallback callback) {
        CNWXRequest request = new CNWXRequest();
        request.api = "session";
        Log.e(TAG, "getMessageBoxWithKeepAliveCallback request:" + request);

        CNWXResponse response = WXDataManager.getResponse(request);
        Log.e(TAG, "getMessageBoxWithKeepAliveCallback response:" + response);
        Map<String, Object> responseMap = WeexManager.getResponseMap(response);
        Log.e(TAG, "getMessageBoxWithKeepAliveCallback responseMap:" + responseMap);
        // Keyed by the request api, so WeexManager holds this callback under "session".
        // Registration happens before the first invoke.
        WeexManager.addCallback(request.api, callback);

        callback.invokeAndKeepAlive(responseMap);
    }

    @JSMethod
    public void setMessageBoxGroupStatusReadWithGroupID(String groupID) {
        // do nothing
    }

    @JSMethod
    public void getMessageListWithGroupId(String groupID, final JSCallback callback) {
        CNWXRequest request = new CNWXRequest();
        request.api = "message";
        // The group id is the only entry in the request data; a null groupID is stored as a null
        // value.
        Map<String, String> data = new HashMap<>();
        data.put("groupId", groupID);
        request.data = data;

        Log.e(TAG, "getMessageListWithGroupId request:" + request);

        CNWXResponse response = WXDataManager.getResponse(request);
        Log.e(TAG, "getMessageListWithGroupId response:" + response);

        Map<String, Object> responseMap = WeexManager.getResponseMap(response);
        Log.e(TAG, "getMessageListWithGroupId responseMap:" + responseMap);
        callback.invokeAndKeepAlive(responseMap);
    }

    @JSMethod
    public void getUnreadMessageCount(JSCallback callback) {
        // The count is read once here. The callback is kept under "getcount" with keep-alive, so
        // it remains usable after this first reply.
        int count = MessageCenterManager.getUnreadMessageCount();
        CNWXResponse<CNMessage> response = new CNWXResponse();
        response.success = true;
        response.data = new CNMessage(count);
        WeexManager.addCallback("getcount", callback);
        callback.invokeAndKeepAlive(WeexManager.getResponseMap(response));
    }
}

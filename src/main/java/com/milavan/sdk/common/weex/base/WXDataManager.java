package com.milavan.sdk.common.weex.base;

import com.milavan.sdk.CourierSDK;
import com.milavan.sdk.common.weex.model.CNWXRequest;
import com.milavan.sdk.common.weex.model.CNWXResponse;
import com.milavan.sdk.user.entity.Session;
import com.milavan.sdk.user.entity.User;

import java.util.HashMap;
import java.util.Map;

/**
 * Answers the data requests of weex pages from the SDK's state.
 */
public class WXDataManager {

    public static CNWXResponse getResponse(CNWXRequest request) {
        CNWXResponse response = new CNWXResponse();
        String api = request == null ? null : request.api;
        if ("session".equals(api)) {
            Session session = CourierSDK.instance().accountService().session();
            Map<String, Object> data = new HashMap<>();
            data.put("userId", session.getCnUserID());
            data.put("session", session.getSession());
            data.put("isLogin", CourierSDK.instance().isLogin());
            response.success = true;
            response.data = data;
        } else if ("userInfo".equals(api)) {
            User user = CourierSDK.instance().accountService().userInfo();
            Map<String, Object> data = new HashMap<>();
            data.put("userId", user.getUserId());
            data.put("name", user.getName());
            data.put("phone", user.getPhone());
            data.put("cpCode", user.getCpCode());
            data.put("avatarUrl", user.getAvatarUrl());
            response.success = true;
            response.data = data;
        } else {
            response.success = false;
            response.error = "UNKNOWN_API";
            response.message = "unknown api: " + api;
        }
        return response;
    }
}

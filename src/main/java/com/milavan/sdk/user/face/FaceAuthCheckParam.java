package com.milavan.sdk.user.face;

import com.milavan.sdk.top.model.ApiModel;
import com.milavan.sdk.user.api.ApiBaseParam;

/**
 * Whether the courier must pass a face check after changing the bound Alipay account, and the
 * page of the check (milavan.guoguo.courier.faceauth.alipaychanged)
 */
public class FaceAuthCheckParam extends ApiBaseParam<FaceAuthCheckParam.Response> {

    public static class Response implements ApiModel {
        public boolean need_auth;
        public String verify_url;
    }

    @Override
    public String methodName() {
        return "milavan.guoguo.courier.faceauth.alipaychanged";
    }
}

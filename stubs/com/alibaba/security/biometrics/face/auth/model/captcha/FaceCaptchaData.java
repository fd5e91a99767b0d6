// Stand-in for the Alibaba face liveness SDK's captcha request and response.
package com.alibaba.security.biometrics.face.auth.model.captcha;

import android.os.Bundle;

public class FaceCaptchaData {

    private final Bundle request = new Bundle();
    private final Bundle response = new Bundle();

    public Bundle getReqeust() {
        return request;
    }

    public Bundle getResponse() {
        return response;
    }
}

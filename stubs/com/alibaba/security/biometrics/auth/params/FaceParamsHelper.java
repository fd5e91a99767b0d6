// Stand-in for the Alibaba face liveness SDK's parameter reader.
package com.alibaba.security.biometrics.auth.params;

import android.os.Bundle;

public class FaceParamsHelper {

    private final Bundle params;

    private FaceParamsHelper(Bundle params) {
        this.params = params;
    }

    public static FaceParamsHelper explain(Bundle params) {
        return new FaceParamsHelper(params != null ? params : new Bundle());
    }

    public Bundle getParams() {
        return params;
    }
}

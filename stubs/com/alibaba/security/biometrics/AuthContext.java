// Stand-in for the Alibaba face liveness SDK's verification context: the parameters of one check.
package com.alibaba.security.biometrics;

import android.os.Bundle;

public class AuthContext {

    private final Bundle authParams = new Bundle();

    public Bundle getAuthParams() {
        return authParams;
    }
}

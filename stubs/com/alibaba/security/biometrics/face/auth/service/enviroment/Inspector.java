// Stand-in for the Alibaba face liveness SDK's device check.
package com.alibaba.security.biometrics.face.auth.service.enviroment;

import android.os.Bundle;

public interface Inspector {

    /** The device has no front camera. */
    int ERROR_NO_FRONT_CAMERA = -11;

    boolean checkEnvironment(Bundle params);

    int getErrorCode();
}

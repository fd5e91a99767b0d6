// Stand-in for the Alibaba face liveness SDK's detector codes: the detector's error codes are
// reported to the caller unchanged.
package com.alibaba.security.biometrics.face.auth;

public class FaceDetect {

    /** The liveness detection algorithm is not available. */
    public static final int ERROR_ALGORITHM_UNAVAILABLE = -10;

    public static int toResultCode(int errorCode) {
        return errorCode;
    }
}

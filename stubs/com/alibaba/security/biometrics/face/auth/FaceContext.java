// Stand-in for the Alibaba face liveness SDK's process-wide state: the data recorded for a check.
package com.alibaba.security.biometrics.face.auth;

import android.os.Bundle;

public class FaceContext {

    private static final FaceContext INSTANCE = new FaceContext();

    private final Bundle recordData = new Bundle();

    public static FaceContext i() {
        return INSTANCE;
    }

    public Bundle getRecordData() {
        return recordData;
    }
}

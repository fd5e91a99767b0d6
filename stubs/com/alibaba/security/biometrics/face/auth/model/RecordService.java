// Stand-in for the Alibaba face liveness SDK's event recorder: events go to Android's log.
package com.alibaba.security.biometrics.face.auth.model;

import android.os.Bundle;
import android.util.Log;

import com.alibaba.security.biometrics.AuthContext;

public class RecordService {

    private static final RecordService INSTANCE = new RecordService();

    private AuthContext authContext;

    public static RecordService i() {
        return INSTANCE;
    }

    public void setAuthContext(AuthContext authContext) {
        this.authContext = authContext;
    }

    public void record(String eventId, Bundle params) {
        Log.i("FaceLivenessRecord", eventId + (params == null ? "" : " " + params));
    }
}

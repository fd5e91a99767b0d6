// Stand-in for the Alibaba face liveness SDK's device check: the device must have a front camera.
package com.alibaba.security.biometrics.face.auth.service.enviroment;

import android.content.Context;
import android.hardware.Camera;
import android.os.Bundle;

public class InspectorImpl implements Inspector {

    private int errorCode;

    public InspectorImpl(Context context) {
    }

    @Override
    public boolean checkEnvironment(Bundle params) {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                errorCode = 0;
                return true;
            }
        }
        errorCode = ERROR_NO_FRONT_CAMERA;
        return false;
    }

    @Override
    public int getErrorCode() {
        return errorCode;
    }
}

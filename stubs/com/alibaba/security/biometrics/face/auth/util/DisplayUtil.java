// Stand-in for the Alibaba face liveness SDK's display helper: the front camera's image rotation
// in degrees (0 when there is no front camera).
package com.alibaba.security.biometrics.face.auth.util;

import android.hardware.Camera;

public class DisplayUtil {

    public static int getRotationAngle() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT) {
                return info.orientation;
            }
        }
        return 0;
    }
}

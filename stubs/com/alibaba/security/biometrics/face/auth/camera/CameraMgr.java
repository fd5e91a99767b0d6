// Stand-in for the Alibaba face liveness SDK's camera manager. The stand-in opens no camera, so
// there is no preview and its size is 0 x 0.
package com.alibaba.security.biometrics.face.auth.camera;

public class CameraMgr {

    private static final CameraMgr INSTANCE = new CameraMgr();

    public static CameraMgr getInstance() {
        return INSTANCE;
    }

    public int getPreviewWidth() {
        return 0;
    }

    public int getPreviewHeight() {
        return 0;
    }
}

// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): camera controls offered to the app;
// they act on the scan camera of Camera_1_Manager.
package com.honeywell.camera;

import android.content.Context;

import com.honeywell.camera1.Camera_1_Manager;

public class CameraManager {
    private static CameraManager instance;

    private final Camera_1_Manager camera;

    private CameraManager(Context context) {
        camera = Camera_1_Manager.getInstance(context);
    }

    public static synchronized CameraManager getInstance(Context context) {
        if (instance == null) {
            instance = new CameraManager(context);
        }
        return instance;
    }

    public void enableFlash(boolean enable) {
        camera.setTorch(enable);
    }
}

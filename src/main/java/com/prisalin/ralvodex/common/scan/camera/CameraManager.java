/*
 * Owns the single hardware camera used for scanning, together with a cached copy of its
 * Parameters. openDriver opens the device on first use and lets CameraConfigManager read its
 * capabilities once. It then applies the desired settings, and if the camera rejects them it
 * restores the parameters saved beforehand and retries with the minimal configuration, logging
 * rather than throwing if that also fails. flashHandlers and closeHandlers toggle the torch
 * through the cached parameters field, which openDriver or flashHandlers fills. closeDriver
 * releases the device so that the next openDriver opens it again.
 */
package com.prisalin.ralvodex.common.scan.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import com.prisalin.ralvodex.common.util.ToastUtils;
import com.prisalin.ralvodex.common.util.LogUtils2;

import java.io.IOException;

/**
 * This object wraps the Camera service object.
 */
public class CameraManager {

    private static final String LOG_TAG = CameraManager.class.getSimpleName();

    private final CameraConfigManager configManager;
    /**
     * Set on the first openDriver and never reset by closeDriver, so capabilities are read only
     * from the first camera opened.
     */
    private boolean initialized;
    private Camera camera;
    /**
     * Refreshed at the end of openDriver and changed by the flash methods before being written
     * back to the camera.
     */
    private Camera.Parameters parameters;

    public CameraManager(Context context) {
        configManager = new CameraConfigManager(context);
    }

    /**
     * Opens the camera driver and initializes the hardware parameters.
     *
     * @throws IOException Indicates the camera driver failed to open.
     */
    public synchronized void openDriver() throws IOException {
        // An already open camera is reused, so a second openDriver call does not open the device
        // again; Camera.open() returns null when there is no back-facing camera.
        Camera cameraT = camera;
        if (cameraT == null) {
            cameraT = Camera.open();
            if (cameraT == null) {
                throw new IOException();
            }
            camera = cameraT;
        }
        if (!initialized) {
            initialized = true;
            configManager.initFromCameraParameters(cameraT);
        }
        parameters = cameraT.getParameters();
        // The settings are flattened before any change so they can be restored if configuration
        // throws.
        String parametersFlattened = parameters == null ? null : parameters.flatten(); // Save these,
        // temporarily
        try {
            configManager.setDesiredCameraParameters(cameraT, false);
        } catch (RuntimeException re) {
            // Reset:
            LogUtils2.w(LOG_TAG, "Camera rejected parameters. Setting only minimal safe-mode parameters");
            LogUtils2.i(LOG_TAG, "Resetting to saved camera params: " + parametersFlattened);
            if (parametersFlattened != null) {
                // Fresh parameters are unflattened from the saved string and pushed to the camera,
                // and then the minimal configuration (true flag) is tried on top.
                parameters = cameraT.getParameters();
                parameters.unflatten(parametersFlattened);
                try {
                    cameraT.setParameters(parameters);
                    configManager.setDesiredCameraParameters(cameraT, true);
                } catch (RuntimeException re2) {
                    LogUtils2.w(LOG_TAG, "Camera rejected even safe-mode parameters! No configuration");
                }
            }
        }
        // Re-read so the cached copy matches what the camera finally accepted, whichever branch
        // ran.
        parameters = cameraT.getParameters();
    }

    public synchronized boolean isOpen() {
        return camera != null;
    }

    public Camera getCamera() {
        return camera;
    }

    /**
     * Closes the camera driver if still in use.
     */
    public synchronized void closeDriver() {
        // The field is nulled after release, so isOpen turns false; the parameters field keeps its
        // last value.
        if (camera != null) {
            camera.release();
            camera = null;
        }
    }

    /**
     * 打开或关闭闪光灯
     */
    public void flashHandlers() {
        // Without an open camera the user gets a toast asking to open the scan frame, and nothing
        // else changes.
        if (camera == null) {
            ToastUtils.showToastSafe("请打开扫描框");
        } else {
            Camera cameraT = camera;
            if (cameraT == null) {
                try {
                    cameraT = Camera.open();
                    if (cameraT == null) {
                        return;
                    }
                } catch (Exception e) {
                    return;
                }
                camera = cameraT;
            }
            if (parameters == null) {
                parameters = cameraT.getParameters();
            }
            // Toggles the flash: off becomes torch and torch becomes off, while any other mode,
            // such as auto, is left as it is.
            if (parameters != null && "off".equals(parameters.getFlashMode())) {
                try {
                    parameters.setFlashMode("torch");
                    camera.setParameters(parameters);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if ("torch".equals(parameters.getFlashMode())) {
                parameters.setFlashMode("off");
                camera.setParameters(parameters);
            }
        }
    }

    /**
     * 关闭闪光灯
     */
    public void closeHandlers() {
        // Acts only while the torch is on, so a call with the flash already off changes nothing.
        if ("torch".equals(parameters.getFlashMode())) {
            parameters.setFlashMode("off");
            camera.setParameters(parameters);
        }
    }

    /**
     * 获取相机分辨率
     *
     * @return 相机分辨率
     */
    public Point getCameraResolution() {
        return configManager.getCameraResolution();
    }
}

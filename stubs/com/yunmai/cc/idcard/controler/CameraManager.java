// Stand-in for the Yunmai ID card OCR SDK (com.yunmai.cc.idcard): drives the camera
// (android.hardware.Camera) for card scanning and posts preview frames to the host handler as
// message FRAME (200) with the frame bytes in obj.
package com.yunmai.cc.idcard.controler;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.Camera;
import android.os.Handler;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

@SuppressWarnings("deprecation")
public class CameraManager {
    public static final int FRAME = 200;
    private static final int MAX_PREVIEW_PIXELS = 1920 * 1080;

    private final Handler handler;
    private Camera camera;
    private int previewWidth;
    private int previewHeight;

    public CameraManager(Context context, Handler handler) {
        this.handler = handler;
    }

    public void openCamera() {
        if (camera == null) {
            camera = Camera.open();
        }
    }

    public boolean cameraOpened() {
        return camera != null;
    }

    public void closeCamera() {
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    public void setCameraFlashModel(String mode) {
        setFlash(mode);
    }

    public boolean openFlashlight() {
        return setFlash(Camera.Parameters.FLASH_MODE_TORCH);
    }

    public boolean closeFlashlight() {
        return setFlash(Camera.Parameters.FLASH_MODE_OFF);
    }

    private boolean setFlash(String mode) {
        if (camera == null) {
            return false;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        if (modes == null || !modes.contains(mode)) {
            return false;
        }
        parameters.setFlashMode(mode);
        camera.setParameters(parameters);
        return true;
    }

    /** Uses the largest supported preview size of at most 1920 x 1080 pixels. */
    public void setPreviewSize() {
        Camera.Parameters parameters = camera.getParameters();
        Camera.Size best = null;
        for (Camera.Size size : parameters.getSupportedPreviewSizes()) {
            int pixels = size.width * size.height;
            if (pixels <= MAX_PREVIEW_PIXELS && (best == null || pixels > best.width * best.height)) {
                best = size;
            }
        }
        if (best != null) {
            parameters.setPreviewSize(best.width, best.height);
            camera.setParameters(parameters);
        }
        Camera.Size size = camera.getParameters().getPreviewSize();
        previewWidth = size.width;
        previewHeight = size.height;
    }

    public int getPreviewWidth() {
        return previewWidth;
    }

    public int getPreviewHeight() {
        return previewHeight;
    }

    /** The viewfinder frame, kept inside the preview. */
    public Rect getViewfinder(Rect finder) {
        Rect rect = new Rect(finder);
        if (!rect.intersect(0, 0, previewWidth, previewHeight)) {
            rect.setEmpty();
        }
        return rect;
    }

    public void setPreviewDisplay(SurfaceHolder holder) {
        if (camera == null) {
            return;
        }
        try {
            camera.setPreviewDisplay(holder);
        } catch (IOException e) {
            closeCamera();
        }
    }

    public void initDisplay() {
        if (camera != null) {
            camera.startPreview();
        }
    }

    public void autoFoucs() {
        if (camera != null) {
            try {
                camera.autoFocus(null);
            } catch (RuntimeException ignored) {
                // focusing is not supported or the preview is not running
            }
        }
    }

    /** Focuses, then posts the next preview frame as FRAME. */
    public void autoFocusAndPreviewCallback() {
        if (camera == null) {
            return;
        }
        autoFoucs();
        camera.setOneShotPreviewCallback((data, cam) -> handler.obtainMessage(FRAME, data).sendToTarget());
    }
}

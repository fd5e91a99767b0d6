// Stand-in for the Honeywell SwiftDecoder SDK (com.honeywell): the camera (android.hardware.Camera)
// that scanning uses, and the last frames handed to the decoder (luminance, one byte a pixel).
package com.honeywell.camera1;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.Surface;

import java.util.List;

@SuppressWarnings("deprecation")
public class Camera_1_Manager {
    private static final int DECODER_ATTEMPTS_PER_AF_CYCLE = 5;
    private static Camera_1_Manager instance;

    public boolean keepCameraInitialized;
    public boolean isAutoFocusSupported;
    public boolean isFocusModeContinuous;
    public byte[] previewBuffer;

    private Camera camera;
    private int cameraFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private String focusMode;
    private Camera.PictureCallback fullFrameCallback;
    private byte[] lastImage;
    private int lastWidth;
    private int lastHeight;
    private int lastStride;
    private byte[] lastDecodedImage;
    private int lastDecodedWidth;
    private int lastDecodedHeight;
    private int lastDecodedStride;

    public static synchronized Camera_1_Manager getInstance(Context context) {
        if (instance == null) {
            instance = new Camera_1_Manager();
        }
        return instance;
    }

    public Camera getCamera_1_Manager() {
        return camera;
    }

    public boolean isCameraOpen() {
        return camera != null;
    }

    public void setCameraFacing(int facing) {
        cameraFacing = facing;
    }

    /** A Camera.Parameters focus mode, applied when the camera opens. */
    public void setFocusMode(String mode) {
        focusMode = mode;
    }

    public void openCamera() {
        if (camera != null) {
            return;
        }
        camera = Camera.open(cameraId());
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFocusModes();
        isAutoFocusSupported = modes != null && modes.contains(Camera.Parameters.FOCUS_MODE_AUTO);
        if (focusMode != null && modes != null && modes.contains(focusMode)) {
            parameters.setFocusMode(focusMode);
            camera.setParameters(parameters);
        }
        isFocusModeContinuous = Camera.Parameters.FOCUS_MODE_CONTINUOUS_PICTURE.equals(parameters.getFocusMode())
                || Camera.Parameters.FOCUS_MODE_CONTINUOUS_VIDEO.equals(parameters.getFocusMode());
        Camera.Size size = parameters.getPreviewSize();
        int format = parameters.getPreviewFormat();
        previewBuffer = new byte[size.width * size.height * ImageFormat.getBitsPerPixel(format) / 8];
    }

    public void closeCamera() {
        if (camera != null) {
            camera.setPreviewCallbackWithBuffer(null);
            camera.release();
            camera = null;
        }
    }

    public void reopenCamera() {
        closeCamera();
        openCamera();
    }

    public void killAutofocus() {
        if (camera != null && isAutoFocusSupported) {
            camera.cancelAutoFocus();
        }
    }

    public void autoFocus() {
        if (camera != null && isAutoFocusSupported) {
            camera.autoFocus(null);
        }
    }

    public void setTorch(boolean on) {
        if (camera == null) {
            return;
        }
        Camera.Parameters parameters = camera.getParameters();
        List<String> modes = parameters.getSupportedFlashModes();
        String mode = on ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF;
        if (modes != null && modes.contains(mode)) {
            parameters.setFlashMode(mode);
            camera.setParameters(parameters);
        }
    }

    public void setFullFrameCallback(Camera.PictureCallback callback) {
        fullFrameCallback = callback;
    }

    public int getDecoderAttemptsPerAFCycle() {
        return DECODER_ATTEMPTS_PER_AF_CYCLE;
    }

    /** Turns the preview to match the display rotation (a Surface.ROTATION_* value). */
    public void adjustCameraDisplayOrientation(int displayRotation) {
        if (camera == null) {
            return;
        }
        int[] degreesByRotation = {0, 90, 180, 270};
        int degrees = displayRotation >= Surface.ROTATION_0 && displayRotation <= Surface.ROTATION_270
                ? degreesByRotation[displayRotation] : 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        Camera.getCameraInfo(cameraId(), info);
        int result = info.facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                ? (360 - (info.orientation + degrees) % 360) % 360
                : (info.orientation - degrees + 360) % 360;
        camera.setDisplayOrientation(result);
    }

    public synchronized void setLastImage(byte[] data, int width, int height, int stride) {
        lastImage = data.clone();
        lastWidth = width;
        lastHeight = height;
        lastStride = stride;
    }

    public synchronized void setLastDecodedImage(byte[] data, int width, int height, int stride) {
        lastDecodedImage = data.clone();
        lastDecodedWidth = width;
        lastDecodedHeight = height;
        lastDecodedStride = stride;
    }

    /** The last decoded frame as a grey bitmap, or null before the first decode. */
    public synchronized Bitmap getLastDecodedImage() {
        return toBitmap(lastDecodedImage, lastDecodedWidth, lastDecodedHeight, lastDecodedStride);
    }

    private static Bitmap toBitmap(byte[] grey, int width, int height, int stride) {
        if (grey == null) {
            return null;
        }
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                int v = grey[y * stride + x] & 0xFF;
                pixels[y * width + x] = 0xFF000000 | (v << 16) | (v << 8) | v;
            }
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    private int cameraId() {
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int id = 0; id < Camera.getNumberOfCameras(); id++) {
            Camera.getCameraInfo(id, info);
            if (info.facing == cameraFacing) {
                return id;
            }
        }
        return 0;
    }
}

package com.yd.logo.lib.camera;

import android.content.Context;
import android.graphics.ImageFormat;
import android.hardware.Camera;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import java.util.List;

/**
 * 在 SurfaceView 上预览前/后摄像头，并把每帧（NV21）交给 CameraFrameListener。
 * setEnabled(true) 且 Surface 可用时打开摄像头，setEnabled(false) 时关闭。
 */
public class CameraManager implements SurfaceHolder.Callback, Camera.PreviewCallback {

    public enum CameraId {
        BACK, FRONT
    }

    public interface CameraFrameListener {
        /**
         * planar 为 false 时 y 中是整帧 format 格式的数据，u、v 为 null
         */
        void onCameraFrame(byte[] y, byte[] u, byte[] v, int format, int w, int h, boolean planar);
    }

    public interface CameraStatusListener {
        void onCameraStarted(int w, int h);

        void onCameraStopped();

        void onCameraError();
    }

    private SurfaceHolder holder;
    private boolean surfaceReady = false;
    private boolean enabled = false;
    private int maxWidth = 1920;
    private int maxHeight = 1080;
    private CameraId cameraId = CameraId.BACK;
    private Camera camera;
    private int orientation;
    private int previewWidth;
    private int previewHeight;
    private CameraFrameListener frameListener;
    private CameraStatusListener statusListener;

    /**
     * @param autoStart 为 true 时 Surface 可用即打开摄像头，否则等 setEnabled(true)
     */
    public void init(Context context, SurfaceView surfaceView, boolean autoStart) {
        holder = surfaceView.getHolder();
        holder.addCallback(this);
        enabled = autoStart;
    }

    public void setMaxFrameSize(int width, int height) {
        maxWidth = width;
        maxHeight = height;
    }

    public void setCameraId(CameraId id) {
        cameraId = id;
    }

    public void setCameraFrameListener(CameraFrameListener listener) {
        frameListener = listener;
    }

    public void setCameraStatusListener(CameraStatusListener listener) {
        statusListener = listener;
    }

    /**
     * 摄像头图像相对屏幕自然方向需顺时针旋转的角度
     */
    public int getOrientation() {
        return orientation;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (enabled) {
            start();
        } else {
            stop();
        }
    }

    private void start() {
        if (camera != null || !surfaceReady || !enabled) {
            return;
        }
        int facing = cameraId == CameraId.FRONT ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
        try {
            Camera.CameraInfo info = new Camera.CameraInfo();
            int index = 0;
            for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
                Camera.getCameraInfo(i, info);
                if (info.facing == facing) {
                    index = i;
                    break;
                }
            }
            Camera.getCameraInfo(index, info);
            orientation = info.orientation;
            camera = Camera.open(index);
            Camera.Parameters parameters = camera.getParameters();
            Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
            if (size != null) {
                parameters.setPreviewSize(size.width, size.height);
            }
            parameters.setPreviewFormat(ImageFormat.NV21);
            camera.setParameters(parameters);
            Camera.Size preview = camera.getParameters().getPreviewSize();
            previewWidth = preview.width;
            previewHeight = preview.height;
            camera.setDisplayOrientation(facing == Camera.CameraInfo.CAMERA_FACING_FRONT
                    ? (360 - orientation) % 360 : orientation);
            camera.setPreviewDisplay(holder);
            camera.setPreviewCallback(this);
            camera.startPreview();
            if (statusListener != null) {
                statusListener.onCameraStarted(previewWidth, previewHeight);
            }
        } catch (Exception e) {
            e.printStackTrace();
            releaseCamera();
            if (statusListener != null) {
                statusListener.onCameraError();
            }
        }
    }

    /**
     * 不超过最大尺寸的最大预览尺寸
     */
    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        if (sizes == null) {
            return null;
        }
        for (Camera.Size size : sizes) {
            if (size.width <= maxWidth && size.height <= maxHeight
                    && (best == null || size.width * size.height > best.width * best.height)) {
                best = size;
            }
        }
        return best;
    }

    private void stop() {
        if (camera == null) {
            return;
        }
        releaseCamera();
        if (statusListener != null) {
            statusListener.onCameraStopped();
        }
    }

    private void releaseCamera() {
        if (camera != null) {
            camera.setPreviewCallback(null);
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void onPreviewFrame(byte[] data, Camera camera) {
        if (frameListener != null) {
            frameListener.onCameraFrame(data, null, null, ImageFormat.NV21, previewWidth, previewHeight, false);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        surfaceReady = true;
        start();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        surfaceReady = false;
        stop();
    }
}

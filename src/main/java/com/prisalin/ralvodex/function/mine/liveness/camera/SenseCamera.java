package com.prisalin.ralvodex.function.mine.liveness.camera;

import android.content.Context;
import android.hardware.Camera;
import android.view.SurfaceHolder;

import java.io.IOException;
import java.util.List;

/**
 * 活体检测用的相机：按朝向打开相机，选取最接近请求尺寸的预览大小，在给定的 Surface 上预览。
 */
public class SenseCamera {

    private final Context mContext;
    private int mFacing = Camera.CameraInfo.CAMERA_FACING_BACK;
    private int mRequestedWidth = 640;
    private int mRequestedHeight = 480;
    private Camera mCamera;

    private SenseCamera(Context context) {
        mContext = context.getApplicationContext();
    }

    /**
     * 打开相机并开始预览
     */
    public synchronized void start(SurfaceHolder holder) throws IOException {
        if (mCamera != null) {
            return;
        }
        int id = 0;
        Camera.CameraInfo info = new Camera.CameraInfo();
        for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
            Camera.getCameraInfo(i, info);
            if (info.facing == mFacing) {
                id = i;
                break;
            }
        }
        mCamera = Camera.open(id);
        Camera.Parameters parameters = mCamera.getParameters();
        Camera.Size size = choosePreviewSize(parameters.getSupportedPreviewSizes());
        if (size != null) {
            parameters.setPreviewSize(size.width, size.height);
            mCamera.setParameters(parameters);
        }
        mCamera.setPreviewDisplay(holder);
        mCamera.startPreview();
    }

    private Camera.Size choosePreviewSize(List<Camera.Size> sizes) {
        Camera.Size best = null;
        int minDiff = Integer.MAX_VALUE;
        if (sizes != null) {
            for (Camera.Size size : sizes) {
                int diff = Math.abs(size.width - mRequestedWidth) + Math.abs(size.height - mRequestedHeight);
                if (diff < minDiff) {
                    best = size;
                    minDiff = diff;
                }
            }
        }
        return best;
    }

    /**
     * 停止预览并释放相机
     */
    public synchronized void stop() {
        if (mCamera != null) {
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    public static class Builder {
        private final SenseCamera mSenseCamera;

        public Builder(Context context) {
            mSenseCamera = new SenseCamera(context);
        }

        /**
         * @param facing 0 后置，1 前置
         */
        public Builder setFacing(int facing) {
            mSenseCamera.mFacing = facing;
            return this;
        }

        public Builder setRequestedPreviewSize(int width, int height) {
            mSenseCamera.mRequestedWidth = width;
            mSenseCamera.mRequestedHeight = height;
            return this;
        }

        public SenseCamera build() {
            return mSenseCamera;
        }
    }
}

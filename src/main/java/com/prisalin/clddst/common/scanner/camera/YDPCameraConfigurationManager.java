package com.prisalin.clddst.common.scanner.camera;

import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;
import android.util.DisplayMetrics;

import com.prisalin.clddst.basecommon.utils.YDPLogUtils;

import java.util.List;

/**
 * 相机参数配置：按屏幕比例选取最接近的预览尺寸，并设置自动对焦
 */
final class YDPCameraConfigurationManager {
    private static final String TAG = YDPCameraConfigurationManager.class.getSimpleName();

    private final Context context;
    private Point cameraResolution;

    YDPCameraConfigurationManager(Context context) {
        this.context = context;
    }

    /**
     * 读取屏幕尺寸并选出预览尺寸
     */
    void initFromCameraParameters(Camera camera) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // 预览为横向，按长边、短边比较
        int longSide = Math.max(metrics.widthPixels, metrics.heightPixels);
        int shortSide = Math.min(metrics.widthPixels, metrics.heightPixels);
        cameraResolution = findBestPreviewSize(camera.getParameters(), longSide, shortSide);
        YDPLogUtils.i(TAG, "camera resolution: " + cameraResolution);
    }

    private static Point findBestPreviewSize(Camera.Parameters parameters, int longSide, int shortSide) {
        List<Camera.Size> sizes = parameters.getSupportedPreviewSizes();
        Camera.Size defaultSize = parameters.getPreviewSize();
        if (sizes == null || sizes.isEmpty()) {
            return new Point(defaultSize.width, defaultSize.height);
        }
        float screenRatio = (float) longSide / shortSide;
        Camera.Size best = null;
        float bestDiff = Float.MAX_VALUE;
        for (Camera.Size size : sizes) {
            int sizeLong = Math.max(size.width, size.height);
            int sizeShort = Math.min(size.width, size.height);
            if (sizeLong == longSide && sizeShort == shortSide) {
                return new Point(size.width, size.height);
            }
            float diff = Math.abs((float) sizeLong / sizeShort - screenRatio) * 10000 + Math.abs(sizeLong - longSide);
            if (diff < bestDiff) {
                bestDiff = diff;
                best = size;
            }
        }
        return new Point(best.width, best.height);
    }

    /**
     * @param safeMode true 时只设置预览尺寸
     */
    void setDesiredCameraParameters(Camera camera, boolean safeMode) {
        Camera.Parameters parameters = camera.getParameters();
        if (parameters == null) {
            return;
        }
        if (!safeMode) {
            List<String> focusModes = parameters.getSupportedFocusModes();
            if (focusModes != null && focusModes.contains(Camera.Parameters.FOCUS_MODE_AUTO)) {
                parameters.setFocusMode(Camera.Parameters.FOCUS_MODE_AUTO);
            }
        }
        if (cameraResolution != null) {
            parameters.setPreviewSize(cameraResolution.x, cameraResolution.y);
        }
        camera.setParameters(parameters);
        camera.setDisplayOrientation(90);
    }

    Point getCameraResolution() {
        return cameraResolution;
    }
}

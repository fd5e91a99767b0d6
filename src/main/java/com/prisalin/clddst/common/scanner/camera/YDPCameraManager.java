/*
 * Owns one Camera for scanning. openDriver opens or reuses it, runs the configuration manager's
 * one-time setup, and applies the desired parameters, falling back to the saved ones if they are
 * rejected. It also keeps a Parameters snapshot, which the flash methods edit and write back, so
 * openDriver must run before them. closeDriver releases the camera, and openDriver, isOpen and
 * closeDriver share the instance lock.
 */
package com.prisalin.clddst.common.scanner.camera;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.hardware.Camera;

import com.prisalin.clddst.basecommon.utils.YDPLogUtils;

import java.io.IOException;

/**
 * 扫描相机
 *
 */
@SuppressWarnings("deprecation")
public final class YDPCameraManager {
	private final YDPCameraConfigurationManager configManager;
	private Camera camera;
	private boolean initialized;
	private Camera.Parameters parameters;
	private static final String TAG = YDPCameraManager.class.getSimpleName();

	/**
	 * @param context
	 *            应用程序的context
	 */
	public YDPCameraManager(Context context) {
		this.configManager = new YDPCameraConfigurationManager(context);
	}

	/**
	 * 打开相机,加载配置信息
	 * 
	 */
	@SuppressLint("NewApi")
	public synchronized void openDriver() throws IOException {
		Camera theCamera = camera;
		if (theCamera == null) {
			// Camera.open() returns null when the device has no back-facing camera, and that case
			// is turned into an IOException.
			theCamera = Camera.open();
			if (theCamera == null) {
				throw new IOException();
			}
			camera = theCamera;
		}
		// closeDriver does not reset this flag, so reopening after a close skips the one-time
		// setup from the new camera's parameters.
		if (!initialized) {
			initialized = true;
			configManager.initFromCameraParameters(theCamera);
		}

		parameters = theCamera.getParameters();
		// String snapshot of the camera's current settings, kept so they can be restored if the
		// desired ones are rejected.
		String parametersFlattened = parameters == null ? null : parameters
				.flatten();
		try {
			configManager.setDesiredCameraParameters(theCamera, false);
		} catch (RuntimeException re) {
			YDPLogUtils
					.w(TAG,
							"Camera rejected parameters. Setting only minimal safe-mode parameters");
			YDPLogUtils.i(TAG, "Resetting to saved camera params: "
					+ parametersFlattened);
			// Reset:
			if (parametersFlattened != null) {
				// Restores the snapshot, then retries the desired settings with true as the second
				// argument; a second rejection is only logged and the camera is left as it is.
				parameters = theCamera.getParameters();
				parameters.unflatten(parametersFlattened);
				try {
					theCamera.setParameters(parameters);
					configManager.setDesiredCameraParameters(theCamera, true);
				} catch (RuntimeException re2) {
					YDPLogUtils
							.w(TAG,
									"Camera rejected even safe-mode parameters! No configuration");
				}
			}
		}
		// Read again so the field matches what the camera actually accepted, whichever path ran
		// above.
		parameters = theCamera.getParameters();

	}

	public synchronized boolean isOpen() {
		return camera != null;
	}

	public Camera getCamera() {
		return camera;
	}

	/**
	 * 关闭相机
	 * 
	 */
	public synchronized void closeDriver() {
		if (camera != null) {
			camera.release();
			camera = null;
		}
	}

	/**
	 * 闪光灯 有则开 无则关
	 * 
	 */
	public void flashHandlers() {
		// Toggles only between off and torch; any other mode, including null on a camera without
		// flash support, leaves the camera unchanged.
		if ("off".equals(parameters.getFlashMode())) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
			camera.setParameters(parameters);
		} else if ("torch".equals(parameters.getFlashMode())) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
	}

	/**
	 * 关闭闪光灯
	 * 
	 */
	public void closeHandlers() {
		if ("torch".equals(parameters.getFlashMode())) {
			parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			camera.setParameters(parameters);
		}
	}

	/**
	 * 获取分辨率
	 * 
	 */
	public Point getCameraResolution() {
		return configManager.getCameraResolution();
	}
}

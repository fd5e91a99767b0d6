/*
 * Shows the camera preview on a SurfaceView and feeds each preview frame, or a full still picture,
 * to the barcode decoder. Surface callbacks or startScanning/stopScanning drive the camera. On
 * start, the camera is opened and the surface callback registered, then the preview is started and
 * a single reusable preview buffer is queued. On teardown, autofocus and the preview are stopped
 * and the camera is closed unless the manager keeps it initialized. Every image goes through the
 * synchronized decode, which records the image, tells plugins about success or failure, and counts
 * failed attempts so autofocus can be triggered, while bIsCameraOpen gates frame handling between
 * start and teardown.
 */
package com.honeywell.camera1;

import android.content.Context;
import android.graphics.Bitmap;
import android.hardware.Camera;
import android.os.Build;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.WindowManager;
import android.widget.Toast;

import com.bonree.agent.android.engine.external.BitmapFactoryInstrumentation;
import com.honeywell.barcode.DecodeManager;
import com.honeywell.barcode.HSMDecodeResult;
import com.honeywell.misc.HSMLog;
import com.honeywell.plugins.PluginManager;

import java.nio.ByteBuffer;

/**
 * @hide
 * 
 */
public class Camera_1_PreviewLayer extends SurfaceView
		implements
			SurfaceHolder.Callback,
			Camera.PictureCallback {

	private Boolean bIsCameraOpen = false;
	/**
	 * Counts decode attempts since the last reset; focusIfRequired compares it with the manager's
	 * attempts per autofocus cycle.
	 */
	private int iDecAttempt = 1;
	private Camera_1_Manager cameraMgr = null;
	private DecodeManager decodeMgr = null;
	private Context context = null;
	private SurfaceHolder surfaceHolder = null;

	public Camera_1_PreviewLayer(Context context) {
		super(context);
		this.context = context;
		instantiateSurface();
	}

	public void surfaceCreated(SurfaceHolder holder) {
		surfaceHolder = holder;
		createSurface();
	}

	@SuppressWarnings("deprecation")
	public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
		HSMLog.trace();
		WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// The display rotation constant goes to the manager so the preview follows the current
		// screen orientation after a size or format change.
		cameraMgr.adjustCameraDisplayOrientation(windowManager.getDefaultDisplay().getRotation());
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		destroySurface();
	}

	public void startScanning() {
		// Reuses the holder stored by the last surfaceCreated call, because createSurface reads
		// the surfaceHolder field rather than a parameter.
		instantiateSurface();
		createSurface();
	}

	public void stopScanning() {
		destroySurface();
	}

	private void instantiateSurface() {
		HSMLog.trace();
		try {
			// Get an instance of HSM Camera Manager
			cameraMgr = Camera_1_Manager.getInstance(context);
			decodeMgr = DecodeManager.getInstance(context);
			// When the manager keeps the camera initialized it stays open across stops, so it is
			// opened here only in the other case.
			if (cameraMgr.keepCameraInitialized == false) {
				cameraMgr.openCamera();
			}
			SurfaceHolder holder = getHolder();
			holder.addCallback(this);
			holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		} catch (Exception e) {
			HSMLog.e(e);
		}
	}

	private void createSurface() {
		HSMLog.trace();
		try {
			boolean cameraInited = initializeCamera(surfaceHolder);
			if (cameraInited) {
				PluginManager.startPlugins();
				// With setPreviewCallbackWithBuffer, frames are delivered only while a queued
				// buffer is available, so the buffer is queued before the callback is set and
				// re-queued after each frame.
				cameraMgr.getCamera_1_Manager().addCallbackBuffer(cameraMgr.previewBuffer);
				cameraMgr.getCamera_1_Manager().setPreviewCallbackWithBuffer(previewCallback);
			}
		} catch (Exception e) {
			HSMLog.e(e);
		}
	}

	private void destroySurface() {
		HSMLog.trace();
		try {
			PluginManager.stopPlugins();
			if (cameraMgr.isCameraOpen()) {
				cameraMgr.killAutofocus();
				if (!Build.MODEL.equals("C771")) { // stopPreview() is skipped on the C771
					cameraMgr.getCamera_1_Manager().stopPreview();
				}
				if (cameraMgr.keepCameraInitialized == false) {
					// Clearing the flag before closing makes any late preview frame skip decoding
					// and stop re-queuing the buffer.
					bIsCameraOpen = false;
					cameraMgr.closeCamera();
				}
			}
		} catch (Exception e) {
			HSMLog.e(e);
		}
	}

	public void onPictureTaken(byte[] data, Camera camera) {
		Bitmap cameramoduleBitmap = BitmapFactoryInstrumentation.decodeByteArray(data, 0, data.length);
		ByteBuffer byteBuffer = ByteBuffer.allocate(cameramoduleBitmap.getByteCount());
		cameramoduleBitmap.copyPixelsToBuffer(byteBuffer);
		byte[] rgbaByteArray = byteBuffer.array();
		int index = 0;
		// One byte per pixel is read from every fourth byte starting at offset 2; for example, a
		// 640x480 picture yields a 307200-byte image read from offsets 2, 6, 10 and so on.
		byte[] resultbyte = new byte[cameramoduleBitmap.getWidth() * cameramoduleBitmap.getHeight()];
		for (int k = 2; index < resultbyte.length; k = k + 4) {
			resultbyte[index++] = rgbaByteArray[k];// Keep only the B component of each RGBA pixel
		}
		decode(resultbyte, cameramoduleBitmap.getWidth(), cameramoduleBitmap.getHeight(), cameramoduleBitmap.getWidth());
		// Taking a picture stops the preview in the Camera API, so it is restarted after decoding.
		camera.startPreview();
	}

	Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
		public void onPreviewFrame(byte[] data, Camera camera) {
			try {
				if (bIsCameraOpen && data != null) {
					Camera.Size previewSize = cameraMgr.getCamera_1_Manager().getParameters().getPreviewSize();
					int width = previewSize.width;
					int height = previewSize.height;
					int expectedImageSize = width * height;
					// A frame must be strictly larger than width*height bytes; for 640x480 the
					// limit is 307200, so a 460800-byte frame passes and a 307200-byte one is
					// rejected with a toast.
					if (data.length <= expectedImageSize) {

						String msg = "Preview Size Is Not Valid!\r\n" + "The set preview size is " + width + "x" + height + "\r\n" + "The image returned is "
								+ data.length + "bytes but should be at least " + expectedImageSize;
						Toast.makeText(context, msg, Toast.LENGTH_LONG).show();
						return;
					}
					// Keep only the first width * height bytes of the frame
					byte[] resultbyte = new byte[expectedImageSize];
					System.arraycopy(data, 0, resultbyte, 0, expectedImageSize);
					// The decoder gets only the trimmed copy, with row stride equal to width,
					// while plugins receive the whole original frame.
					decode(resultbyte, width, height, width);
					PluginManager.onImage(data, width, height);
				}
				// Re-queues the shared buffer so the next frame can be delivered; this is skipped
				// once teardown has cleared bIsCameraOpen.
				if (bIsCameraOpen) {
					cameraMgr.getCamera_1_Manager().addCallbackBuffer(cameraMgr.previewBuffer);
				}
			} catch(Exception e) {
				HSMLog.e(e);
			}
		}
	};

	Camera.ErrorCallback errorCallback = new Camera.ErrorCallback() {
		@Override
		public void onError(int error, Camera camera) {
			HSMLog.e("ERROR: " + error);
			if (error == 100) { // Server died
				cameraMgr.reopenCamera();
			}
		}
	};

	/**
	 * Initialize all settings related to Camera
	 */
	private Boolean initializeCamera(SurfaceHolder mHolder) {
		HSMLog.trace();
		try {
			// Set first so that frames arriving as soon as the preview starts are accepted; the
			// display holder must also be set before startPreview.
			bIsCameraOpen = true;
			cameraMgr.getCamera_1_Manager().setErrorCallback(errorCallback);
			cameraMgr.getCamera_1_Manager().setPreviewDisplay(mHolder);
			// Passes this layer, which implements PictureCallback, to the manager.
			cameraMgr.setFullFrameCallback(this);
			cameraMgr.getCamera_1_Manager().startPreview();
			return true;
		} catch (Exception e) {
			HSMLog.e(e);
			return false;
		}
	}

	private void focusIfRequired(boolean decodeSucceed) {
		try {
			// Counting applies only when autofocus is supported and focus is not continuous. With
			// 3 attempts per cycle, a success or disabled decoding sets the counter to 0 and then
			// 1; two failures raise it to 2 and 3, and at 3 an autofocus task starts and the
			// counter returns to 0.
			if (bIsCameraOpen && cameraMgr.isAutoFocusSupported && !cameraMgr.isFocusModeContinuous) {
				if (decodeMgr.isDecodingEnabled() == false || decodeSucceed == true) {
					iDecAttempt = 0;
				}
				iDecAttempt++;
				if (iDecAttempt >= cameraMgr.getDecoderAttemptsPerAFCycle() && decodeSucceed == false) {
					iDecAttempt = 0;
					MyAsyncTask myAsyncTask = new MyAsyncTask(cameraMgr);
					myAsyncTask.execute(new Void[0]);
				}
			}
		} catch (Exception e) {
			HSMLog.e(e);
		}
	}

	/**
	 * Synchronized so preview frames and still pictures are never decoded at the same time. The
	 * latest image is always stored, but the last decoded image is stored only when at least one
	 * result comes back.
	 */
	private synchronized void decode(byte[] data, int width, int height, int rowStride) {
		try {
			cameraMgr.setLastImage(data, width, height, rowStride);
			HSMDecodeResult[] result = decodeMgr.decode(data, width, height, rowStride);
			boolean decodeSucceed = false;
			if (result.length > 0) {
				decodeSucceed = true;
				cameraMgr.setLastDecodedImage(data, width, height, rowStride);
				PluginManager.onDecode(result);
				focusIfRequired(decodeSucceed);
			} else {
				PluginManager.onDecodeFailed();
				focusIfRequired(decodeSucceed);
			}
		} catch (Exception e) {
			HSMLog.e(e);
		}
	}
}

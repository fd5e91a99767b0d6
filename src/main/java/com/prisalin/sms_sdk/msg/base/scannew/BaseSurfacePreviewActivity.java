/*
 * Runs a camera scan screen that reads a waybill barcode and phone number from preview frames. On
 * ordinary phones it opens the rear camera once permission is granted; on M7 devices it starts a
 * UBXScanManager instead. Preview hosts the SurfaceView and the DetectView overlay, whose
 * scan-frame rectangle becomes the recognition region. Each one-shot preview frame goes to
 * DetectThread, which runs ExpScannerCardUtil on it, splits the text into barcode and phone,
 * stores them in shared fields and posts to mHandler. mHandler then calls the subclass's
 * processResult on the main thread, and the one-shot callback is re-armed so only one frame is
 * handled at a time.
 */
package com.prisalin.sms_sdk.msg.base.scannew;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Canvas;
import android.graphics.ImageFormat;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.hardware.Camera;
import android.hardware.Camera.Parameters;
import android.hardware.Camera.Size;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bonree.agent.android.engine.external.MethodInfo;
import com.intsig.exp.sdk.ExpScannerCardUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.sms_sdk.R;
import com.prisalin.sms_sdk.msg.UBXScanManager;
import com.prisalin.sms_sdk.msg.base.scan.scanner.ScanResultListener;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.sms_sdk.msg.base.view.BaseActivity;
import com.prisalin.sms_sdk.msg.util.LogUtils;
import com.prisalin.sms_sdk.msg.util.ScreenUtil;
import com.prisalin.sms_sdk.msg.util.StringUtils;
import com.prisalin.sms_sdk.msg.util.UIUtils;
import com.prisalin.sms_sdk.msg.util.permission.PermissionUtils;

import java.io.IOException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ArrayBlockingQueue;

public abstract class BaseSurfacePreviewActivity extends BaseActivity implements
		Camera.PreviewCallback, Camera.AutoFocusCallback,
		ScanResultListener {
	private final String PERMISSION_CAMERA = Manifest.permission.CAMERA;
	/**
	 * Request code passed to PermissionUtils for the camera permission request made in onResume.
	 */
	private final int PERMISSION_REQUEST_CODE = 2;
	private View view;
	private TextView tv_scan_black_bg;
	private Preview mPreview = null;
	/**
	 * Created lazily by the first preview frame and stopped in onDestroy through its sentinel
	 * frame.
	 */
	private DetectThread mDetectThread = null;
	/**
	 * Message codes handled by mHandler: a repeating autofocus tick, and a hop from the detect
	 * thread to the main thread.
	 */
	private static final int MSG_AUTO_FOCUS = 100;
	private static final int MSG_PROCESS_MAIN_THREAD = 300;
	private int numberOfCameras;
	// The first rear facing camera
	private int defaultCameraId;
	/**
	 * While false, the first preview frame also starts the repeating autofocus loop.
	 */
	boolean mBoolAutoFocus = false;
	protected int currentScaleH = 1;
	/**
	 * Set by recognizeCard only when text was found; handed to processResult together with width
	 * and height.
	 */
	byte[] currentData;// 预览帧数据
	private int width, height;// 预览帧宽高
	// 识别类型
	protected int currentScanType = 0;
	/**
	 * Refreshed by DetectView.onDraw on every draw to the overlay's current size.
	 */
	int screenwidth = 0, screenheight = 0;
	boolean isVertical = true;
	private final int mColorNormal = 0xFFFDD80D;
	private final int mColorMatch = 0xFFFDD80D;
	private Camera mCamera = null;
	private ExpScannerCardUtil expScannerCardUtil = null;
	protected UBXScanManager mUbxScanManager;
	private SoundPool mSoundPool;
	private HashMap<String, Integer> mSoundIdMap = new HashMap<>();
	/**
	 * Last non-empty recognized text; a frame giving the same text again is dropped until
	 * clearPreResult resets this.
	 */
	private String mPreResult = "";
	/**
	 * Fixed when the activity is constructed; it picks the onResume branch and whether the black
	 * overlay is shown.
	 */
	protected DeviceType mDevType = DeviceType.getType();

	/**
	 * Toggles the light: "off" becomes torch and "torch" becomes off, while any other flash mode
	 * is left unchanged. Does nothing when no camera is open.
	 */
	public void flashHandlers() {
		if (mCamera != null) {
			try {
				Parameters params = mCamera.getParameters();
						if ("off".equals(params.getFlashMode())) {
							openFlash();
						} else if ("torch".equals(params.getFlashMode())) {
					closeFlash();
						}
			} catch (Exception e) {
				e.printStackTrace();
					}
				}
			}

	/**
	 * Without an open camera the resulting exception is caught and printed, so the call becomes a
	 * no-op.
	 */
	public void closeFlash() {
		try {
			Parameters cameraParam = mCamera.getParameters();
			cameraParam.setFlashMode(Parameters.FLASH_MODE_OFF);
			mCamera.setParameters(cameraParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Requires mSoundPool to exist already; a repeated key replaces the stored sound id.
	 */
	public void putSound(String key, int respid) {
		mSoundIdMap.put(key, mSoundPool.load(this, respid, 1));
	}

	protected void playSuccessSound() {
		if (mSoundPool != null) {
			playSound("right");
		}
	}

	/**
	 * Plays at 0.6 volume on both channels, priority 0, no loop, normal rate; keys never
	 * registered with putSound are ignored.
	 */
	protected void playSound(String key) {
		if (mSoundPool != null && mSoundIdMap.containsKey(key)) {
			mSoundPool.play(mSoundIdMap.get(key), 0.6f, 0.6f, 0, 0, 1f);
		}
	}

	protected void playWrongSound() {
		if (mSoundPool != null) {
			playSound("wrong");
		}
	}

	/**
	 * False until initCamera first finishes. After that, a reopened camera needs the surface
	 * callbacks replayed by hand, because the surface already exists.
	 */
	boolean mNeedInitCameraInResume = false;
	String lastRecgResultString = null;

	public void openFlash() {
		try {
			Parameters cameraParam = mCamera.getParameters();
			cameraParam.setFlashMode(Parameters.FLASH_MODE_TORCH);
			mCamera.setParameters(cameraParam);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * initPreview must come first so the Preview sits in the layout before the other views are
	 * looked up.
	 */
	@Override
	protected void initView() {
		super.initView();
			initPreview();
		view = findViewById(R.id.View);
		tv_scan_black_bg = findViewById(R.id.tv_scan_black_bg);

		// 声音播放
		mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
		// The keys "right" and "wrong" are the ones playSuccessSound and playWrongSound ask for.
		putSound("right", R.raw.scanright);
		putSound("wrong", R.raw.scanwrong);

		tv_scan_black_bg
				.setVisibility(mDevType == DeviceType.M7 ? View.VISIBLE
						: View.GONE);
		// The overlay only does anything on M7. It sets the replay flag so initCamera attaches the
		// existing surface, opens the camera, starts the preview and hides itself.
		tv_scan_black_bg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, BaseSurfacePreviewActivity.class);
				if (DeviceType.getType() == DeviceType.M7) {
				mNeedInitCameraInResume = true;
				initCamera();
					if (mCamera != null) {
				mCamera.startPreview();
					}
					tv_scan_black_bg.setVisibility(View.GONE);
				}
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	// 创建预览视图，查找后置摄像头并初始化识别库
	protected void initPreview() {
		// The Preview fills parent_layout and sits on a translucent grey background.
		mPreview = new Preview(this);
		FrameLayout layout = findViewById(R.id.parent_layout);
		layout.setBackgroundColor(0xAA666666);
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				RelativeLayout.LayoutParams.MATCH_PARENT,
				RelativeLayout.LayoutParams.MATCH_PARENT);
		layout.addView(mPreview, params);

		// Takes the first back-facing camera. If there is none, defaultCameraId keeps its default
		// of 0.
		numberOfCameras = Camera.getNumberOfCameras();
		Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
		for (int i = 0; i < numberOfCameras; i++) {
			Camera.getCameraInfo(i, cameraInfo);
			if (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_BACK) {
				defaultCameraId = i;
				break;
			}
		}

		// Any touch on the preview requests one focus with no callback; returning false leaves the
		// event for other handlers.
		mPreview.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if (mCamera != null) {
					mCamera.autoFocus(null);
				}
				return false;
			}
		});

		// The recognizer is set up off the main thread. A non-zero result code shows a dialog that
		// cannot be cancelled, and its OK button closes the activity.
		expScannerCardUtil = new ExpScannerCardUtil();
		getIntent();
		new AsyncTask<Void, Void, Integer>() {
			@Override
			protected Integer doInBackground(Void... params) {
				return expScannerCardUtil.initRecognizer(getApplication(),
						"YOUR_APP_KEY");
			}

			@Override
			protected void onPostExecute(Integer code) {
				if (code != 0) {
					new AlertDialog.Builder(BaseSurfacePreviewActivity.this)
							.setTitle("初始化失败")
							.setMessage("识别库初始失败,请检查 app key是否正确\n,错误码:" + code)
							.setCancelable(false)
							.setPositiveButton(android.R.string.ok,
									new DialogInterface.OnClickListener() {
										@Override
										public void onClick(DialogInterface dialog,
												int which) {
											BaseSurfacePreviewActivity.this.finish();
											SensorsDataAutoTrackHelper
													.trackDialog(dialog,
															which);
										}
									}).create().show();
				}
			}
		}.execute();
	}

	public void clearPreResult() {
		mPreResult = "";
	}

	//卡条扫描的结果
	@Override
	public void scanResult(boolean success, String result) {
		// Results from the external scanner go out as barCodeValue with empty phone fields, no
		// frame data and a size of 0×0; the success flag is not checked.
		processResult("", "", result, "", null, 0, 0);
	}

	/**
	 * Collects phone+barcode keys and is emptied whenever it reaches three entries, so it never
	 * holds more than three.
	 */
	private final Set<String> setResultSet = new HashSet<>();
	/**
	 * Written by the detect thread in recognizeCard and read by mHandler on the main thread.
	 */
	String barcode = "";
	String result = null;

	/**
	 * 识别一帧预览数据中的快递单号和手机号
	 */
	public int recognizeCard(final byte[] data, final int width,
			final int height, final int[] borderLeftAndRight) {
		// Scan type 4 skips recognition. Every path returns 0, so the detect thread keeps looping.
		if (currentScanType == 4) {
			return 0;
		}
		this.result = null;
		this.result = expScannerCardUtil.commonRecognizeExpBox(data,
				width, height, borderLeftAndRight);
		// Drops a frame whose text matches the previous result. A null result never equals
		// mPreResult, because TextUtils.equals is false for null against a non-null value.
		if (TextUtils.equals(result, mPreResult)) {
			return 0;
		}

		// Only non-empty text updates mPreResult, so a frame that finds nothing in between does
		// not re-enable the same code. "A", nothing, "A" reports "A" once.
		if (!TextUtils.isEmpty(result)) {
			mPreResult = result;
		}

		if (this.result != null) {
			long startTime = System.currentTimeMillis();
			int type = expScannerCardUtil.getRecognizeType();

			String[] result = this.result.split("\n");
			phone = "";
			phoneSecond = "";
			barcode = "";
			if (type == 0) {
				// The pattern removes every whitespace character, so "1234 5678" becomes
				// "12345678".
				barcode = this.result.replaceAll("\\s*", "");
			} else if (type == 1) {
				phone = this.result.replaceAll("\\s*", "");
			} else if (type == 2) {
				barcode = result[0].trim().replaceAll("\\s*", "");
				phone = result[1].trim().replaceAll("\\s*", "");

				// For type 2, an empty second line makes the third line the phone. "123\n\n138
				// 0000 0000" gives barcode "123" and phone "13800000000".
				if (StringUtils.isEmpty(phone) && result.length > 2) {
					phone = result[2].trim().replaceAll("\\s*", "");
				}
			}

			if (setResultSet.size() >= 3) {
				setResultSet.clear();
			}
			// A phone longer than 13 characters is cut to its first 11; a 15-character string
			// keeps characters 0–10.
			if (phone.length() > 13) {
				phone = phone.substring(0, 11).trim();
			}
			setResultSet.add(phone + barcode);
			// The frame and its size are kept so the handler can pass them to processResult.
			this.currentData = data;
			this.width = width;
			this.height = height;
			LogUtils.e("scannew", "  44444   phone=" + phone + " phoneSecond="
					+ phoneSecond + " barcode=" + barcode + " result="
					+ this.result);
			// mHandler reads phone, barcode, result and the saved frame from a copy taken here.
			mHandler.removeMessages(MSG_PROCESS_MAIN_THREAD);
			mHandler.obtainMessage(MSG_PROCESS_MAIN_THREAD, new Object[] { phone,
					barcode, this.result, data, width, height }).sendToTarget();
		}
		return 0;
	}

	/**
	 * Re-arms the one-shot callback so the camera delivers exactly one more frame once recognition
	 * of the current one ends.
	 */
	private void resumePreviewCallback() {
		Camera camera = mCamera;
		if (camera != null) {
			try {
				camera.setOneShotPreviewCallback(BaseSurfacePreviewActivity.this);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (mCamera != null) {
			// mCamera is cleared before release so autoFocus, resumePreviewCallback and flash
			// calls see null and skip the camera that is going away.
			Camera tempCamera = mCamera;
			mCamera = null;
			tempCamera.setOneShotPreviewCallback(null);
			mPreview.setCamera(null);
			tempCamera.release();
		}
	}

	@Override
	protected void onResume() {
		// M7 creates and starts the UBX manager only once. Mobile reopens the camera on each
		// resume once the permission check succeeds, because onPause released it.
		super.onResume();
		if (mDevType != null) {
			switch (mDevType) {
				case M7:
					if (mUbxScanManager == null) {
						mUbxScanManager = new UBXScanManager(this, this);
						mUbxScanManager.onStart();
					}
					break;
				case Mobile:
					PermissionUtils.checkAndRequestPermission(mContext,
							PERMISSION_CAMERA, PERMISSION_REQUEST_CODE,
							new PermissionUtils.PermissionRequestSuccessCallBack() {
								@Override
								public void onHasPermission() {
									initCamera();
								}
							});
					break;
			}
		}
	}

	/**
	 * If the camera cannot be opened, a toast is shown and mCamera stays null, so the rest of
	 * setup is skipped.
	 */
	private void initCamera() {
		try {
			mCamera = Camera.open(defaultCameraId);
		} catch (Exception exception) {
			exception.printStackTrace();
			UIUtils.showToastSafe("可能初始化失败，请关闭其他使用摄像头的软件");
			return;
		}
		// Gives Preview the camera's supported sizes and triggers a relayout that picks the
		// preview size.
		mPreview.setCamera(mCamera);
		setDisplayOrientation();

		try {
			mCamera.setOneShotPreviewCallback(BaseSurfacePreviewActivity.this);
		} catch (Exception exception) {
			exception.printStackTrace();
		}

		// On later opens the surface already exists and its callbacks will not fire again. Calling
		// them directly attaches the new camera and starts its preview, while the first open
		// relies on the system's callbacks.
		if (mNeedInitCameraInResume) {
			mPreview.surfaceCreated(mPreview.mHolder);
			mPreview.surfaceChanged(mPreview.mHolder, 0,
					mPreview.mSurfaceView.getWidth(),
					mPreview.mSurfaceView.getHeight());
		}

		mNeedInitCameraInResume = true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (mSoundPool != null) {
			mSoundPool.autoPause();
			mSoundPool.release();
		}

		if (mUbxScanManager != null) {
			mUbxScanManager.onDestroy();
		}

		// The sentinel frame ends DetectThread's loop. Removing MSG_AUTO_FOCUS stops the repeating
		// one-second focus chain.
		if (mDetectThread != null) {
			mDetectThread.stopRun();
			try {
				mDetectThread.join();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}

		if (expScannerCardUtil != null) {
			expScannerCardUtil.releaseRecognizer();
		}
		mHandler.removeMessages(MSG_AUTO_FOCUS);
	}

	/**
	 * Display orientation is (sensor orientation − display rotation + 360) % 360. A sensor at 90°
	 * gives 90 in portrait (rotation 0) and 0 at rotation 90.
	 */
	private void setDisplayOrientation() {
		Camera.CameraInfo info = new Camera.CameraInfo();
		Camera.getCameraInfo(defaultCameraId, info);
		int rotation = getWindowManager().getDefaultDisplay().getRotation();
		int degrees = 0;
		switch (rotation) {
		case Surface.ROTATION_0:
			degrees = 0;
			break;
		case Surface.ROTATION_90:
			degrees = 90;
			break;
		case Surface.ROTATION_180:
			degrees = 180;
			break;
		case Surface.ROTATION_270:
			degrees = 270;
			break;
		}

		int result;
		int displayDegree = info.orientation;
		result = (displayDegree - degrees + 360) % 360;

		mCamera.setDisplayOrientation(result);
	}

	/**
	 * Shows a dialog that cannot be cancelled; its OK button finishes the activity.
	 */
	private void showFailedDialogAndFinish() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		AlertDialog dialog = builder.setMessage("无法连接到相机,请检查权限设置")
				.setCancelable(false)
				.setPositiveButton(android.R.string.ok,
						new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog,
                                                int which) {
					BaseSurfacePreviewActivity.this.finish();
                                                SensorsDataAutoTrackHelper
                                                        .trackDialog(dialog,
                                                                which);
							}
						}).create();
		dialog.show();
	}

	/**
	 * autoFocus can throw, for example when the preview is not running; the exception is printed
	 * and the loop keeps ticking.
	 */
	private void autoFocus() {
		if (mCamera != null) {
			try {
			mCamera.autoFocus(BaseSurfacePreviewActivity.this);
			} catch (Exception exception) {
				exception.printStackTrace();
			}
		}
	}

	/**
	 * The autofocus loop does not use the outcome, so this callback is empty.
	 */
	@Override
	public void onAutoFocus(boolean success, Camera camera) {
	}

	@Override
	public void onPreviewFrame(byte[] data, Camera camera) {
		// The frame size is read from the camera parameters each time, so it matches what
		// surfaceChanged set.
		Camera.Size previewSize = camera.getParameters().getPreviewSize();
		// The first frame starts the detect thread and schedules the first autofocus 200 ms later;
		// after that mHandler repeats it every second.
		if (mDetectThread == null) {
			mDetectThread = new DetectThread();
			mDetectThread.start();
			if (!mBoolAutoFocus) {
				mHandler.sendEmptyMessageDelayed(MSG_AUTO_FOCUS, 200);
			}
		}

			mDetectThread.addDetect(data, previewSize.width, previewSize.height);

	}

	/**
	 * A one-slot queue between the camera callback and recognition, where a newer frame replaces
	 * one still waiting.
	 */
	private class DetectThread extends Thread {
		private final ArrayBlockingQueue<byte[]> mPreviewQueue = new ArrayBlockingQueue<>(
				1);
		private int width;
		private int height;

		public void stopRun() {
			// A one-byte array is the stop signal, since run treats any frame of length ≤ 1 as the
			// end.
			addDetect(new byte[] { 0 }, -1, -1);
		}

		@Override
		public void run() {
			try {
				while (true) {
				// take blocks until a frame or the stop sentinel arrives.
				byte[] nextFrame = mPreviewQueue.take();
				if(nextFrame.length <= 1){
					//接收到stop命令
					return;
				}
				try {
					// The region is recomputed for every frame from the overlay's current scan
					// rectangle.
					getBorderLeftAndRight();
				if (BaseSurfacePreviewActivity.this.recognizeCard(nextFrame,
						width, height, borderLeftAndRight) != 0) {
					return;
				}
				} catch (Exception e) {
					e.printStackTrace();
				}
				//识别完继续接受camera视频流
				resumePreviewCallback();
			}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

		// 获取矩形 left top right bottom -> top left bottom right
		private void getBorderLeftAndRight() {
			// Preview frames are landscape while the view is portrait, so the frame height spans
			// the view width. A 1920×1080 frame on a 1080×1920 view gives both scales 1.0.
			int previewWidth = this.height;
			int previewHeight = this.width;
			RectF clipRegionRect = mPreview.getClipRect();
			Log.e(TAG, "clip in view range: " + clipRegionRect.toShortString());
			// view坐标和preview坐标相对比例
			float widthScale = (float) previewWidth / mPreview.getWidth();
			float heightScale = (float) previewHeight / mPreview.getHeight();
			Log.e(TAG, "preview relative view scale: [" + widthScale + ", " + heightScale + "]");

			float left = clipRegionRect.left * widthScale;
			float right = clipRegionRect.right * widthScale;
			float top = clipRegionRect.top * heightScale;
			float bottom = clipRegionRect.bottom * heightScale;
			Log.e(TAG, "clip in preview range: [" + left + ", " + top + ", " + right + ", " + bottom + "]");

			// Stored as top, left, bottom, right. With scale 1.0, a rect of (45, 60, 1035, 600)
			// becomes {60, 45, 600, 1035}.
			borderLeftAndRight[0] = (int) top; //top
			borderLeftAndRight[1] = (int) left; //left
			borderLeftAndRight[2] = (int) bottom; //bottom
			borderLeftAndRight[3] = (int) right; //right
		}

		public void addDetect(byte[] data, int width, int height) {
			// Clearing a waiting frame first keeps add from failing on the one-slot queue, so only
			// the newest frame is kept.
			if (mPreviewQueue.size() == 1) {
				mPreviewQueue.clear();
			}

			this.width = width;
			this.height = height;

			mPreviewQueue.add(data);
		}
	}

	/**
	 * Holds the camera SurfaceView, the scan frame overlay and the result
	 * text views; picks the preview size from the supported sizes.
	 */
	private class Preview extends ViewGroup implements SurfaceHolder.Callback {
		private final String TAG = "Preview";
		private SurfaceView mSurfaceView = null;
		private SurfaceHolder mHolder = null;
		/**
		 * Chosen in onMeasure and applied to the camera in surfaceChanged.
		 */
		private Size mPreviewSize = null;
		private List<Size> mSupportedPreviewSizes = null;
		/**
		 * Separate from the activity's mCamera; set only through setCamera.
		 */
		private Camera mCamera = null;
		private DetectView mDetectView = null;

		public Preview(Context context) {
			super(context);

			mSurfaceView = new SurfaceView(context);
			addView(mSurfaceView);
			mDetectView = new DetectView(context);
			addView(mDetectView);

			mResultValue = new TextView(BaseSurfacePreviewActivity.this);
			mResultValue.setGravity(Gravity.CENTER);
			mResultValue.setText("");
			mResultValue.setTextSize(12);
			mResultValue.setTextColor(0xFFFFFF00);// 黄色
			addView(mResultValue);

			mResultValueAll = new TextView(BaseSurfacePreviewActivity.this);
			mResultValueAll.setGravity(Gravity.CENTER);
			mResultValueAll.setText("");
			mResultValueAll.setTextColor(0xFFFF0000);
			mResultValueAll.setTextSize(13);
			mResultValue.setTextSize(15);
			addView(mResultValueAll);

			// Install a SurfaceHolder.Callback so we get notified when the
			// underlying surface is created and destroyed.
			mHolder = mSurfaceView.getHolder();
			mHolder.addCallback(this);
		}

		/**
		 * A null camera keeps the old size list and does not request a layout.
		 */
		public void setCamera(Camera camera) {
			mCamera = camera;
			if (mCamera != null) {
				mSupportedPreviewSizes = mCamera.getParameters()
						.getSupportedPreviewSizes();
				requestLayout();
			}
		}

		/**
		 * Takes whatever size the parent gives. Once camera sizes are known it picks the preview
		 * size for that size.
		 */
		@Override
		protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
			// We purposely disregard child measurements because act as a
			// wrapper to a SurfaceView that centers the camera preview instead
			// of stretching it.
			final int width = resolveSize(getSuggestedMinimumWidth(),
					widthMeasureSpec);
			final int height = resolveSize(getSuggestedMinimumHeight(),
					heightMeasureSpec);
			setMeasuredDimension(width, height);

			if (mSupportedPreviewSizes != null) {
				// Select best preview size
				mPreviewSize = getOptimalPreviewSize(mSupportedPreviewSizes,
						width, height, 0);
			}
		}

		/**
		 * previewWidth and previewHeight equal the view's own size, so the first test is false and
		 * the else branch runs. For 1080×1920, scaleWidth is 1920, top is 0 and bottom is 1920, so
		 * the surface and overlay fill the whole view.
		 */
		@Override
		protected void onLayout(boolean changed, int l, int t, int r, int b) {
			if (changed && getChildCount() > 0) {
				final View child = getChildAt(0);

				final int width = r - l;
				final int height = b - t;

				int previewWidth = width;
				int previewHeight = height;

				// Center the child SurfaceView within the parent.
				if (width * previewHeight > height * previewWidth) {
					final int scaleHeight = height * previewWidth / previewHeight;
					int left = (width - scaleHeight) / 2;
					int right = (width + scaleHeight) / 2;
					child.layout(left, 0, right, height);
					mDetectView.layout(left, 0, right, height);
				} else {
					final int scaleWidth = width * previewHeight / previewWidth;
					int top = (height - scaleWidth) / 2;
					int bottom = (height + scaleWidth) / 2;
					child.layout(0, top, width, bottom);
					mDetectView.layout(0, top, width, bottom);
				}

				// Child 1 is mDetectView, which is laid out again over the given bounds.
				View view = getChildAt(1);
				view.layout(l, t, r, b);

				// With mDensity 2 these are 192, 288 and 96 px. mResultValue spans b−480 to b−288,
				// mResultValueAll spans b−288 to b−96, and both end 16 px from the right.
				float line1Width = 96 * mDensity;
				float line2Width = 144 * mDensity;
				float line3Width = 48 * mDensity;
				mResultValue.layout(l, (int) (b - (line1Width + line2Width)),
						(int) (r - mDensity * 8), (int) (b - line2Width));
				mResultValueAll.layout(l, (int) (b - line2Width),
						(int) (r - mDensity * 8), (int) (b - line3Width));
			}
		}

		/**
		 * Attaches the camera's output to this surface; it does nothing while no camera is set.
		 */
		public void surfaceCreated(SurfaceHolder holder) {
			// The Surface has been created, acquire the camera and tell it where
			// to draw.
			try {
				if (mCamera != null) {
					mCamera.setPreviewDisplay(holder);
				}
			} catch (IOException exception) {
				Log.e(TAG, "IOException caused by setPreviewDisplay()",
						exception);
			}
		}

		public void surfaceDestroyed(SurfaceHolder holder) {
			// Surface will be destroyed when we return, so stop the preview.
			if (mCamera != null) {
				mCamera.stopPreview();
			}
		}

		/**
		 * Takes ratios as long side over short side and requires at least a third of the view's
		 * pixel area. Among sizes that qualify it keeps the smallest ratio difference and, on a
		 * tie, the larger area. For a 1080×1920 view (ratio 1.778, minimum 691200), 1920×1080 wins
		 * over 1280×720, and 640×480 is too small.
		 */
		private Size getOptimalPreviewSize(List<Size> sizes, int w, int h, int distime) {

			float aspectRatio = 0;
			int resolution = 0;
			if (w > h) {
				//short side是高
				aspectRatio = (float) w / h;
			    resolution = w * h;
			} else {
				//short side是宽
				aspectRatio = (float) h / w;
			    resolution = w * h;
			}

			Log.e(TAG, "view width: " + w + ", height: " + h + ", radio:" + aspectRatio + ", resolution:" + resolution);

			resolution = resolution / 3;

			// 变形率初始位置
			float minDistortion = 0, preAspectRatio = 0, deltaRatio;
			int preWidth = 0, preHeight = 0;
			Size optimalSize = null, backupSize = null;
			for (Size size : sizes) {
				if (size.width > size.height) {
					preAspectRatio = (float) size.width / size.height;
				} else {
					preAspectRatio = (float) size.height / size.width;
				}

				preWidth = size.width;
				preHeight = size.height;
				int size_resolution = preWidth * preHeight;
				Log.e(TAG, "preview width:" + size.width + ", height:" + size.height + ", ratio:" + preAspectRatio + ", resolution:" + size_resolution);
				if (size_resolution >= resolution) {
					// Select the size that fits best, greater
					deltaRatio = Math.abs(aspectRatio - preAspectRatio);
					Log.e(TAG, "distortion rate: " + deltaRatio);

					// continue skips the backup update for a new best size. The backup is only
					// used when nothing qualifies, and then this branch never runs.
					if (optimalSize == null || deltaRatio < minDistortion) {
						minDistortion = deltaRatio;
						optimalSize = size;
						continue;
					}

					if (deltaRatio == minDistortion && size_resolution > optimalSize.width * optimalSize.height) {
						optimalSize = size;
					}
				}

				if (backupSize == null || size_resolution > backupSize.width * backupSize.height) {
					backupSize = size;
				}
			}

			// Cannot find the one match the aspect ratio, ignore the requirement
			if (optimalSize == null) {
				Log.e(TAG, "Don't find compatible, use max.");
				optimalSize = backupSize;
			}
			Log.e(TAG, "selected preview size, width: " + optimalSize.width + ", height: " + optimalSize.height);

			return optimalSize;
		}

		/**
		 * Does nothing until onMeasure has picked a size. Sets NV21 frames at that size, tells the
		 * overlay the size and starts the preview.
		 */
		public void surfaceChanged(SurfaceHolder holder, int format, int w,
				int h) {
			if (mCamera != null) {
				// Now that the size is known, set up the camera parameters and
				// begin
				// the preview.
				if (mPreviewSize != null) {
					Parameters parameters = mCamera.getParameters();
					parameters.setRotation(0);
					parameters.setPreviewSize(mPreviewSize.width,
							mPreviewSize.height);
					parameters.setPreviewFormat(ImageFormat.NV21);

					requestLayout();

					mDetectView.setPreviewSize(mPreviewSize.width,
							mPreviewSize.height);
					mCamera.setParameters(parameters);

					mCamera.startPreview();

				}
			}
		}

		/**
		 * Returns the shared mClipRect that onDraw rebuilds; the detect thread reads it between
		 * draws.
		 */
		public RectF getClipRect() {
			return mDetectView.getClipRect();
		}

	}

	/**
	 * Draws four corner brackets around the scan rectangle. That same rectangle becomes the
	 * recognition region through getClipRect.
	 */
	private class DetectView extends View {
		private Paint paint = null;
		private final int[] border = null;
		private final boolean match = false;
		private int previewWidth;
		private int previewHeight;
		private final Context context;
		Path mClipPath = new Path();
		float mRadius = 12.0f;// 圆角
		float cornerSize = 40.0f;// 矩形边框
		float cornerStrokeWidth = 2.0f;

		public DetectView(Context context) {
			super(context);

			paint = new Paint();
			this.context = context;
			paint.setColor(0x66000000);
		}

		public void setPreviewSize(int width, int height) {
			previewWidth = width;
			previewHeight = height;
		}

		@Override
		protected void onSizeChanged(int w, int h, int oldW, int oldH) {
			super.onSizeChanged(w, h, oldW, oldH);
		}

		// 计算扫描区
		public void upateClipRegion(float width, float height) {
			// The width and height arguments are not used; the rectangle comes from
			// getPositionWithArea at the overlay's size. Square corners and a software layer are
			// used, and the stroke width is 2 dp.
			final float density = getResources().getDisplayMetrics().density;
			mRadius = 0.0f;
			if (Build.VERSION.SDK_INT > Build.VERSION_CODES.HONEYCOMB) {
				setLayerType(View.LAYER_TYPE_SOFTWARE, null);
			}
			cornerStrokeWidth = 2 * density;
			final RectF clipRect = getPositionWithArea(getWidth(), getHeight());
			final float left = clipRect.left;
			final float right = clipRect.right;
			final float top = clipRect.top;
			final float bottom = clipRect.bottom;
			mClipPath.reset();
			mClipRect.set(left, top, right, bottom);
			// 获取裁减区域矩形
			mClipPath.addRoundRect(mClipRect, mRadius, mRadius, Path.Direction.CW);
		}

		@Override
		public void onDraw(Canvas canvas) {
			screenwidth = getWidth();
			screenheight = getHeight();

			// Rebuilding the region on each draw keeps mClipRect in step with layout changes.
			upateClipRegion(1.0f, 1.0f);
			paint.setColor(mColorMatch);
			// Each bracket leg is cornerSize long and offset by half the stroke, so the strokes
			// sit inside the rectangle's edges.
			float scW = cornerSize;
			float scH = cornerSize;
			float stw = cornerStrokeWidth;
			paint.setStrokeWidth(stw);

			float lineX = mClipRect.left;
			float lineY = mClipRect.top;

			// 左上角
			canvas.drawLine(lineX, lineY + stw / 2, lineX + scW + stw / 2, lineY + stw / 2, paint);
			canvas.drawLine(lineX + stw / 2, lineY + stw / 2, lineX + stw / 2, lineY + scH + stw / 2, paint);

			lineX = mClipRect.right;
			lineY = mClipRect.top;
			// 右上角
			canvas.drawLine(lineX - scW - stw / 2, lineY + stw / 2, lineX, lineY + stw / 2, paint);
			canvas.drawLine(lineX - stw / 2, lineY + stw / 2, lineX - stw / 2, lineY + scH + stw / 2, paint);

			lineX = mClipRect.right;
			lineY = mClipRect.bottom;
			// 右下角
			canvas.drawLine(lineX - scW - stw / 2, lineY - stw / 2, lineX, lineY - stw / 2, paint);
			canvas.drawLine(lineX - stw / 2, lineY - scH - stw / 2, lineX - stw / 2, lineY - stw / 2, paint);

			lineX = mClipRect.left;
			lineY = mClipRect.bottom;
			// 左下角
			canvas.drawLine(lineX, lineY - stw / 2, lineX + scW + stw / 2, lineY - stw / 2, paint);
			canvas.drawLine(lineX + stw / 2, lineY - scH - stw / 2, lineX + stw / 2, lineY - stw / 2, paint);

			if (border != null) {
				paint.setStrokeWidth(3);
				canvas.drawLine(border[0] * 1.0f, border[1] * 1.0f, border[2] * 1.0f, border[3] * 1.0f, paint);
				canvas.drawLine(border[2] * 1.0f, border[3] * 1.0f, border[4] * 1.0f, border[5] * 1.0f, paint);
				canvas.drawLine(border[4] * 1.0f, border[5] * 1.0f, border[6] * 1.0f, border[7] * 1.0f, paint);
				canvas.drawLine(border[6] * 1.0f, border[7] * 1.0f, border[0] * 1.0f, border[1] * 1.0f, paint);
			}
		}

		public RectF getClipRect() {
			return mClipRect;
		}
	}

	/**
	 * The autofocus tick clears any queued tick before scheduling the next, so only one one-second
	 * chain runs. For results, the detect thread replaces any queued result so a burst ends in one
	 * processResult call that uses the latest values.
	 */
	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == MSG_AUTO_FOCUS) {
				autoFocus();
				mHandler.removeMessages(MSG_AUTO_FOCUS);
				mHandler.sendEmptyMessageDelayed(MSG_AUTO_FOCUS, 1000);
			} else if (msg.what == MSG_PROCESS_MAIN_THREAD) {
				mHandler.removeMessages(MSG_PROCESS_MAIN_THREAD);

				if (currentScanType == 4) {
					return;
				}

				phoneSecond = "";

				// Arguments go in this order: phone as orderNumber, phoneSecond as phone, barcode
				// as barCodeValue and the raw text as phoneResult.
				Object[] values = (Object[]) msg.obj;
				processResult((String) values[0], phoneSecond, (String) values[1],
						(String) values[2], (byte[]) values[3], (Integer) values[4],
						(Integer) values[5]);

			}
		}
	};
	/**
	 * Reused buffer that getBorderLeftAndRight fills on the detect thread before every recognition
	 * call.
	 */
	int[] borderLeftAndRight = new int[4];
	protected String phoneFromServer;
	protected String phone;
	protected String phoneSecond;
	/**
	 * Values in dp for the scan rectangle; getPositionWithArea converts them with
	 * ScreenUtil.dp2px.
	 */
	float borderHeightVar = 180f;// 矩形边框 高度
	float borderHeightFromTop = 20f;// 距离顶部
	float padding_leftrightVar = 15f;// 左右距离

	/**
	 * Subclasses handle each result here. mHandler calls it on the main thread, and scanResult
	 * calls it directly; the return value is not used.
	 */
	public abstract int processResult(String orderNumber, String phone,
                                      String barCodeValue, String phoneResult, byte[] data, int with, int height);

	private	TextView mResultValue = null;// 识别结果
	private	TextView mResultValueAll = null;// 识别结果
	/**
	 * A fixed factor of 2 used for the result-text layout in Preview.onLayout, independent of the
	 * real screen density.
	 */
	private final float mDensity = 2.0f;

	/**
	 * Written by DetectView.upateClipRegion and read by the detect thread to map the scan area
	 * into frame coordinates.
	 */
	RectF mClipRect = new RectF();

	// 相对屏幕处理
	public RectF getPositionWithArea(int width, int height) {
		// Uses 15 dp side padding and a 20 dp top offset, but the height comes from the View found
		// in initView rather than the 180 dp value. At density 3, width 1080 and view height 540,
		// the result is (45, 60, 1035, 600).
		float padding_leftrigth = ScreenUtil.dp2px(this,
				padding_leftrightVar);
		float borderHeight = ScreenUtil.dp2px(this, borderHeightVar);
		float padding_topbottom = ScreenUtil.dp2px(this, borderHeightFromTop);
		borderHeight = view.getHeight();
		RectF rectF = new RectF(padding_leftrigth, padding_topbottom,
				width - padding_leftrigth, borderHeight + padding_topbottom);
		return rectF;
	}

}

/*
 * Runs a full-screen camera preview that scans an identity card, either its front or its back, and
 * reports the outcome to the app by broadcast instead of returning an activity result. onCreate
 * opens the camera, sizes the preview to fit the screen and registers the surface callbacks.
 * surfaceChanged then starts a focus-and-capture loop driven by message codes on mHandler: each
 * preview frame comes in as code 200 and is handed to OcrManager, and a recognised card arrives as
 * code 201. Every way out sends customIntent with "pertraitData" set to "1" on success or "0" on
 * failure, then finishes.
 */
package com.prisalin.ralvodex.common.ui;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.hardware.Camera.Parameters;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Display;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;

import cn.aiqy.util.InitialEnv;
import cn.aiqy.util.MResource;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.bonree.agent.android.engine.external.JSONObjectInstrumentation;
import com.bonree.agent.android.engine.external.MethodInfo;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.common.utils.YDToastUtils;
import com.yunmai.cc.idcard.controler.CameraManager;
import com.yunmai.cc.idcard.controler.OcrManager;
import com.yunmai.cc.idcard.view.ViewfinderView;
import com.yunmai.cc.idcard.vo.IdCardInfo;

import me.jessyan.autosize.internal.CancelAdapt;

import org.json.JSONObject;

/**
 * 拍照扫描身份证类
 */
public class PostIDOcrActivity extends Activity implements SurfaceHolder.Callback, CancelAdapt {
	private final String TAG = PostIDOcrActivity.class.getSimpleName();
	private CameraManager cameraManager;
	private SurfaceHolder surfaceHolder;
	private ViewfinderView finderView;
	private SurfaceView sv_preview;
	private Button btnCancel, btnFlash;
	private OcrManager ocrManager;
	private Rect rect;
	/**
	 * Stays true only until the first code-206 message, which runs a single plain autofocus before
	 * the loop switches to autoFocusAndPreviewCallback.
	 */
	private boolean autoFoucs = true;
	// 默认相机未出错
	private boolean cameraError = false;
	/**
	 * Set when the activity object is built and never reset, so the 30-second scan limit in
	 * handleMessage counts from construction, not from the last frame.
	 */
	private long lasttime = System.currentTimeMillis();
	/**
	 * Carries every result of this screen; the "pertraitData" extra is "1" only after a fully read
	 * card side and "0" on every other exit.
	 */
	private Intent customIntent;
	/**
	 * These strings are the extra keys the result fields are stored under in customIntent.
	 */
	public static  final String ID_TYPE_DATA = "type";
	public static  final String ID_NUMBER_DATA = "idno";
	public static  final String ID_NAME_DATA = "name";
	public static  final String ID_SEX_DATA = "gender";
	public static  final String ID_NATIONAL_DATA = "national";
	public static  final String ID_BIRTHDAY_DATA = "birthday";
	public static  final String ID_ADDRES_DATA = "address";
	public static  final String ID_ISSUE_DATA = "issure";
	public static  final String ID_VALID_DATA = "validate";
	/**
	 * The caller must put exactly this JSON text (or ID_TYPE_BACK_DATA) as the "type" extra; code
	 * 201 compares the whole string, so any other spelling falls to the failure branch.
	 */
	public static  final String ID_TYPE_FRONT_DATA = "{\"type\":\"front\"}";
	public static  final String ID_TYPE_BACK_DATA = "{\"type\":\"back\"}";
	public static  final String ID_FRONT_KEY = "front";
	public static  final String ID_BACK_KEY = "back";
	public static  final String ID_STATUS_KEY = "status";
	public static  final String ID_STATUS_SUCCESS = "1";
	public static  final String ID_STATUS_FAIL = "0";

	// 打开相机
	private Thread mCameraOpenThread = new Thread(new Runnable() {
		public void run() {
			try {
				// Any exception here sets cameraError, which onCreate reads after join() and
				// treats as a fatal start-up failure.
				cameraManager.openCamera();
			} catch (Exception e) {
				e.printStackTrace();
				cameraError = true;
			}
		}
	});

	/**
	 * Returns false as soon as the first value or any later one equals the empty string. Null
	 * values are not rejected, because "".equals(null) is false. For example, ("Li", "", "x")
	 * gives false, while ("Li", null) gives true.
	 */
	private boolean isInformationValidity(String prefix,String... otherInfo){
		if("".equals(prefix)){
			return false;
		}
		if(otherInfo != null){
			for(String info : otherInfo){
				if("".equals(info)){
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * The camera is opened on a separate thread but joined at once, so onCreate still waits for
	 * it. If the join is interrupted, that is also counted as a camera error.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		ActivityInfo.startTraceActivity(getClass().getName());
		LogUtils.d(TAG, "onCreate: ");
		super.onCreate(savedInstanceState);
		setContentView(MResource.getIdByName(getApplication(), "layout", "ocr_camera_wallet"));
		customIntent = new Intent("com.facefr.activity.authactivity");
		// Limits the broadcast to receivers inside this app's own package.
		customIntent.setPackage(getPackageName());
		initView();
		cameraManager = new CameraManager(getBaseContext(), mHandler);
		mCameraOpenThread.start();
		try {
			mCameraOpenThread.join();
			mCameraOpenThread = null;
		} catch (Exception e) {
			e.printStackTrace();
			cameraError = true;
		}
		// A camera or engine failure sends a "0" broadcast and calls finish(). A camera failure
		// also returns, so the unopened camera is not configured.
		if (cameraError) {
			YDToastUtils.showShort("照相机未启动！");
			customIntent.putExtra("pertraitData","0");
			sendBroadcastCustom();
			finish();
			return;
		}
		setParameters();
		// InitialEnv.getInitRes() reports whether the recognition environment was set up; if it
		// was not, the scan is ended as failed.
		if (!InitialEnv.getInitRes()) {
			YDToastUtils.showShort("初始化失败！");
			customIntent.putExtra("pertraitData","0");
			sendBroadcastCustom();
			finish();
		}
		ActivityInfo.endTraceActivity(getClass().getName());

	}

	/**
	 * 设置参数
	 */
	private void setParameters() {
		// Scales the camera preview size by whole-percent steps so the preview fits inside the
		// screen while keeping the preview's aspect ratio. The same size is then given to the
		// SurfaceView and the viewfinder overlay.
		try {
			cameraManager.setCameraFlashModel(Parameters.FLASH_MODE_OFF);
			cameraManager.setPreviewSize();
			int pWidth = cameraManager.getPreviewWidth();
			int pHeight = cameraManager.getPreviewHeight();
			int tempWidth, tempHeidht;
			float index = 100f;
			Display defaultDisplay = ((WindowManager) getSystemService(
					WINDOW_SERVICE)).getDefaultDisplay();
			int wWidth = defaultDisplay.getWidth();
			int wHeight = defaultDisplay.getHeight();
			if (Build.MANUFACTURER.equals("Lenovo") && Build.MODEL.equals("IdeaTabS2110AH")) {// 评估设备特殊处理
				wHeight = 800;// 修改高度
			}
			LogUtils.d(TAG, wWidth + "<--------W----WindowManager-----H------->" + wHeight);
			//计算适配的屏幕，使预览画面铺满整个屏幕
			if (wWidth > pWidth && wHeight > pHeight) {
				// When the preview is smaller than the screen in both directions, it is grown from
				// 101% upward. Example: a 640x480 preview on a 1080x1920 screen reaches 169% at
				// 1081 wide, which no longer fits, so 168% gives 1075x806.
				tempWidth = pWidth;
				tempHeidht = pHeight;
				// 逐步放大，保留最后一个仍小于屏幕的尺寸
				int nextWidth = pWidth;
				int nextHeight = pHeight;
				while (wWidth > nextWidth && wHeight > nextHeight) {
					index += 1;
					LogUtils.d(TAG, "---xx----->" + index / 100.0);
					nextWidth = (int) (pWidth * index / 100.0);
					nextHeight = (int) (pHeight * index / 100.0);
					if (wWidth > nextWidth && wHeight > nextHeight) {
						tempWidth = nextWidth;
						tempHeidht = nextHeight;
					}
				}
				LogUtils.d(TAG, "<------11--wWidth > pWidth && wHeight > pHeight------>");
			} else {
				tempWidth = pWidth;
				tempHeidht = pHeight;
				// Otherwise the preview is shrunk one percent at a time until both sides fit.
				// Example: a 1920x1080 preview on a 1080x1920 screen stops at 56%, giving
				// 1075x604, because 57% still gives a width of 1094.
				while (tempWidth > wWidth || tempHeidht > wHeight) {
					index -= 1;
					LogUtils.d(TAG, "---xx----->" + index / 100.0);
					tempWidth = (int) (pWidth * index / 100.0);
					tempHeidht = (int) (pHeight * index / 100.0);

				}
				LogUtils.d(TAG, "<-----22---tempWidth > wWidth || tempHeidht > wHeight------>");
			}

			LogUtils.d(TAG, tempWidth + "<--------W----setParameters-----H------->" + tempHeidht);
			ViewGroup.LayoutParams lp = sv_preview.getLayoutParams();
			lp.width = tempWidth;
			lp.height = tempHeidht;
			// setFixedSize makes the surface buffer match the layout size, so the preview is not
			// stretched.
			sv_preview.getHolder().setFixedSize(tempWidth, tempHeidht);
			sv_preview.setLayoutParams(lp);

			surfaceHolder = sv_preview.getHolder();

			// Registering here is what later delivers surfaceChanged, which starts the scanning
			// loop.
			surfaceHolder.addCallback(this);
			surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

			// Gives the overlay the final preview size; getViewfinder later uses that overlay's
			// frame to work out the region that is recognised.
			finderView.initFinder(tempWidth, tempHeidht, mHandler);
		} catch (Exception e) {
			e.printStackTrace();
			UIUtils.showToastSafe("启动照相机失败，请检查设备并打开权限，或者关闭其他占用摄像或拍照的应用，谢谢！");
		}
	}

	/**
	 * Views are looked up through MResource.getIdByName with string names rather than generated R
	 * ids.
	 */
	private void initView() {
		sv_preview = (SurfaceView) findViewById(MResource.getIdByName(getApplication(), "id", "camera_sv"));
		finderView = (ViewfinderView) findViewById(MResource.getIdByName(getApplication(), "id", "camera_finderView"));
		btnCancel = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "bt_cancel"));
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, PostIDOcrActivity.class);
				// A cancel sets result code 998 and also broadcasts failure, so a listener of
				// either kind learns that the scan was abandoned.
				setResult(998);
				customIntent.putExtra("pertraitData","0");
				sendBroadcastCustom();
				finish();
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
		btnFlash = (Button) findViewById(MResource.getIdByName(getApplication(), "id", "bt_flash"));
		btnFlash.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				MethodInfo.onClickEventEnter(v, PostIDOcrActivity.class);
				// isFlashOn changes only when the CameraManager call reports success. The icon
				// then shows the action the next tap will perform.
				if (isFlashOn) { // 若已打开，则关闭
					if (cameraManager.closeFlashlight()) {
						btnFlash.setBackgroundDrawable(getResources().getDrawable(MResource.getIdByName(getApplication(), "drawable", "flash_on_s")));
						isFlashOn = false;
					}
				} else { // 若已关闭，则打开
					if (cameraManager.openFlashlight()) {
						btnFlash.setBackgroundDrawable(getResources().getDrawable(MResource.getIdByName(getApplication(), "drawable", "flash_off_s")));
						isFlashOn = true;
					}
				}
				MethodInfo.onClickEventEnd();
				SensorsDataAutoTrackHelper.trackViewOnClick(v);
			}
		});
	}

	// 闪光灯是否开启
	private boolean isFlashOn = false;

	// 200：预览帧数据，201：识别结果，202：自动对焦，203-205：引擎出错，206：取预览图，207：扫描线位置
	private Handler mHandler = new Handler() {
		// All codes run on the main thread. Codes 206 and 202 keep focus and capture going, 200
		// carries one frame, and 201, 203, 204 and 205 end the activity. Code 207 moves the scan
		// line on the overlay.
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case 200:
				// The OCR engine and the recognition rectangle are created on the first frame
				// only. If the rectangle fails, the frame is dropped and both are tried again on
				// the frame the next 206 asks for.
				if (ocrManager == null) {
					ocrManager = new OcrManager(mHandler, PostIDOcrActivity.this);
					try {
						rect = cameraManager.getViewfinder(finderView.getFinder());
					} catch (Exception e) {
						LogUtils.i("PostCameraAcitivity", "失败" + e.toString());
						ocrManager = null;
						mHandler.sendEmptyMessageDelayed(206, 500);
						return;
					}
				}
				byte[] data = (byte[]) msg.obj;
				if (data != null && data.length > 0) {
					try {
						// After each frame another 206 is scheduled for 100 ms later, so a new
						// preview callback is asked for. Frames are processed one at a time rather
						// than continuously.
						ocrManager.recognBC(data, cameraManager.getPreviewWidth(), cameraManager.getPreviewHeight(), rect);
						// 调用此方法，才能再次收到回调onPreviewFrame，开始循环识别
						mHandler.sendEmptyMessageDelayed(206, 100);
					} catch (Exception e) {
						LogUtils.i("PostCameraAcitivity", "失败1" + e.toString());
						mHandler.sendEmptyMessageDelayed(206, 100);
						return;
					}
				} else {
					// An empty frame resets the scan line, warns the user and retries after 500 ms
					// instead of failing.
					finderView.setLineRect(0);
					YDToastUtils.showShort("相机出现问题，请重启手机！");
					mHandler.sendEmptyMessageDelayed(206, 500);
				}
				break;
			case 203: //引擎过期
				YDToastUtils.showShort("引擎过期，请尽快更新！");
					customIntent.putExtra("pertraitData","0");
				sendBroadcastCustom();
				finish();
				break;
				
			case 201: // 接收到识别结果
				// Pending frame and capture messages are removed first, so no further recognition
				// runs while the result is being read.
				mHandler.removeMessages(200);
				mHandler.removeMessages(206);
				String path = getIntent().getStringExtra("imgPath");
				String headPath = getIntent().getStringExtra("headPath");
				// Missing image paths are replaced with empty strings before being passed to
				// getResult.
				if (path == null) {path = "";}
				if(headPath == null) {headPath = "";}
				LogUtils.d(TAG,"imgPath: " + path + "  headPath : " + headPath);
				IdCardInfo result = ocrManager.getResult(path,headPath);

				try {
					// The engine returns its fields as GBK-encoded JSON. Each field holds another
					// JSON string whose "value" member is the text that was read.
					String json_result = new String(result.getCharInfo(), "gbk").trim();
					JSONObject printObj = new JSONObject(json_result);
					LogUtils.d(TAG, "printObj :" + (printObj instanceof JSONObject ? JSONObjectInstrumentation.toString(printObj) : printObj.toString()));
					String intentType = "Other";
					if(getIntent().hasExtra(ID_TYPE_DATA)){
						intentType = getIntent().getStringExtra(ID_TYPE_DATA);
						LogUtils.d(TAG,"intent type :" +intentType );
					}else{
						LogUtils.d(TAG,"intent not contain type");
					}
					// For the front side, name, sex, ethnicity, birth date, address and number
					// must all be present. A missing key throws and lands in the catch below.
					if (intentType.equals(ID_TYPE_FRONT_DATA)) {
						LogUtils.d(TAG,"intent type == front");
						JSONObject json_name = new JSONObject(printObj.getString("Name"));
						String name = json_name.getString("value");
						JSONObject json_sex = new JSONObject(printObj.getString("Sex"));
						String sex = json_sex.getString("value");
						JSONObject json_nation = new JSONObject(printObj.getString("Folk"));
						String nation = json_nation.getString("value");
						JSONObject json_date = new JSONObject(printObj.getString("Birt"));
						String date = json_date.getString("value");
						JSONObject json_address = new JSONObject(printObj.getString("Addr"));
						String address = json_address.getString("value");
						JSONObject json_num = new JSONObject(printObj.getString("Num"));
						String code = json_num.getString("value");

						if (isInformationValidity(name,sex,nation,date,address,code)) {
							customIntent.putExtra(ID_NAME_DATA, name);
							customIntent.putExtra(ID_SEX_DATA, sex);
							customIntent.putExtra(ID_NATIONAL_DATA, nation);
							customIntent.putExtra(ID_BIRTHDAY_DATA, date);
							customIntent.putExtra(ID_ADDRES_DATA, address);
							customIntent.putExtra(ID_NUMBER_DATA, code);
							customIntent.putExtra(ID_TYPE_DATA, ID_TYPE_FRONT_DATA);
							customIntent.putExtra("pertraitData", "1");
						} else {
							LogUtils.d(TAG, "some data is empty, return");
							YDToastUtils.showShort("扫描失败,请稍后重试");
							customIntent.putExtra("pertraitData", "0");
						}
					} else if (intentType.equals(ID_TYPE_BACK_DATA)) {
						LogUtils.d(TAG,"intent type == back");
						JSONObject json_issue = new JSONObject(printObj.getString("Issue"));
						String issue = json_issue.getString("value");
						JSONObject json_valid = new JSONObject(printObj.getString("Valid"));
						String valid = json_valid.getString("value");
						// For the back side, only the issuing authority and the validity period
						// are read.
						if (isInformationValidity(issue,valid)) {
							customIntent.putExtra(ID_ISSUE_DATA, issue);
							customIntent.putExtra(ID_VALID_DATA, valid);
							customIntent.putExtra(ID_TYPE_DATA, ID_TYPE_BACK_DATA);
							customIntent.putExtra("pertraitData", "1");
						} else {
							LogUtils.d(TAG, "some data is empty, return");
							YDToastUtils.showShort("扫描失败,请稍后重试");
							customIntent.putExtra("pertraitData", "0");
						}
					}else{
						LogUtils.d(TAG,"intent type unknown length : " + intentType.length() +" value : " + intentType );
						customIntent.putExtra("pertraitData", "0");
					}
				} catch (Exception e) {
					// A parsing error is only printed. The broadcast and finish below still run
					// with whatever "pertraitData" value is already set, if any.
					e.printStackTrace();
				}
				sendBroadcastCustom();
				finish();
				break;
			case 204: // 授权失败
				YDToastUtils.showShort("授权失败！");
				customIntent.putExtra("pertraitData","0");
			sendBroadcastCustom();
				finish();
				break;
			case 205: // 引擎加载失败
				YDToastUtils.showShort("引擎初始化失败！");
				customIntent.putExtra("pertraitData","0");
			sendBroadcastCustom();
				finish();
				break;
			case 202: // 自动对焦
				cameraManager.autoFoucs();
				// Repeats autofocus every 2 seconds until the surface goes away.
				mHandler.sendEmptyMessageDelayed(202, 2000);
				break;
			// 相机启动后，默认自动对焦，对焦一次，设置autoFoucs为false，后续直接取预览图
			case 206:
				// The first 206 (also the first after the surface comes back) focuses once, then
				// schedules capture after 500 ms and periodic refocus after 1500 ms. Every later
				// 206 focuses and asks for a single preview frame.
				if (autoFoucs) {
					cameraManager.autoFoucs();
					autoFoucs = false;
					mHandler.sendEmptyMessageDelayed(206, 500);
					mHandler.sendEmptyMessageDelayed(202, 1500);
				} else {
					cameraManager.autoFocusAndPreviewCallback();
				}
				break;
			case 207: {
				// msg.obj must be an Integer here; it gives the scan line's position on the
				// overlay.
				int what = (Integer) msg.obj;
				finderView.setLineRect(what);
				break;
			}
			default:
				// Any other code restarts the preview display, retries capture after 500 ms and
				// shows the raw code as a toast.
				cameraManager.initDisplay();
				mHandler.sendEmptyMessageDelayed(206, 500);
				YDToastUtils.showShort("<>" + msg.what);
				break;
			}

			// This check runs after every message. Once 30 seconds have passed since construction,
			// the scan fails and the activity ends.
			if (System.currentTimeMillis() - lasttime > 30000) {
				LogUtils.d(TAG,"time out: 30");
				YDToastUtils.showShort("扫描失败,请稍后重试");
				customIntent.putExtra("pertraitData","0");
				sendBroadcastCustom();
				finish();
			}
		}
	};

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		LogUtils.d(TAG,"surfaceCreated");
		// The camera may have been closed by surfaceDestroyed; if so, it is reopened and the sizes
		// are worked out again before the surface is used.
		if (!cameraManager.cameraOpened()) {
			cameraManager.openCamera();
			setParameters();
		}
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		if (holder.getSurface() == null) {
			LogUtils.d(TAG,"holder.getSurface() == null");
			return;
		}
		Log.v(TAG, "surfaceChanged. w=" + width + ". h=" + height);
		surfaceHolder = holder;
		// The preview has to be bound to this holder before initDisplay. Capture starts 500 ms
		// later through code 206.
		cameraManager.setPreviewDisplay(holder);
		cameraManager.initDisplay();
		mHandler.sendEmptyMessageDelayed(206, 500);
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {
		// The camera is closed whenever the surface goes away, for example when the activity
		// leaves the screen. The focus messages stop with it; the 206 that surfaceChanged sends
		// when the surface comes back focuses once and starts them again.
		holder.removeCallback(this);
		LogUtils.d(TAG,"surfaceDestroyed");
		cameraManager.closeCamera();
		mHandler.removeMessages(202);
		mHandler.removeMessages(206);
		autoFoucs = true;
		surfaceHolder = null;
	}

	private void finishAll() {
		// A null check is made because cameraManager is assigned only partway through onCreate.
		if (cameraManager != null) {
			cameraManager.closeCamera();
		}
	}

	@Override
	protected void onDestroy() {
		LogUtils.d(TAG, "onDestroy: ");
		super.onDestroy();
		// Every message code is removed so that no delayed focus or capture message reaches a
		// camera that has already been closed.
		mHandler.removeMessages(200);
		mHandler.removeMessages(201);
		mHandler.removeMessages(202);
		mHandler.removeMessages(203);
		mHandler.removeMessages(204);
		mHandler.removeMessages(205);
		mHandler.removeMessages(206);
		mHandler.removeMessages(207);

		finishAll();
		finish();
	}

	/**
	 * Sends customIntent as it is at that moment, so callers set "pertraitData" and the result
	 * fields before calling this.
	 */
	public void sendBroadcastCustom(){
		LogUtils.d(TAG,"sendBroadcastCustom");
		sendBroadcast(customIntent);
	}

	@Override
	public void onBackPressed() {
		// super.onBackPressed() finishes the activity; the failure broadcast is sent right after.
		super.onBackPressed();
		LogUtils.d(TAG,"onBackPressed");
		customIntent.putExtra("pertraitData","0");
		sendBroadcastCustom();
	}

	@Override
	public void finish() {
		// Notifies ActivityInfo that the activity is finishing, on every exit path, since all of
		// them call finish().
		super.finish();
		ActivityInfo.finishActivity(getClass().getName());
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		PushAutoTrackHelper.onNewIntent(this, intent);
	}

	@Override
	public void onPause() {
		// The lifecycle callbacks below wrap each super call in matching ActivityInfo begin and
		// end trace calls.
		ActivityInfo.pauseActivity(getClass().getName());
		super.onPause();
		ActivityInfo.endPauseActivity(getClass().getName());
	}

	@Override
	public void onRestart() {
		ActivityInfo.onReStartTrace(getClass().getName());
		super.onRestart();
		ActivityInfo.endReStartTrace(getClass().getName());
	}

	@Override
	public void onResume() {
		ActivityInfo.resumeActivity(getClass().getName());
		super.onResume();
		// Registers again after surfaceDestroyed removed the callback, so surfaceCreated can
		// reopen the camera when the surface comes back.
		sv_preview.getHolder().addCallback(this);
		ActivityInfo.endResumeTrace(getClass().getName());
	}

	@Override
	public void onStart() {
		ActivityInfo.onStartTrace(getClass().getName());
		super.onStart();
		ActivityInfo.endStartTrace(getClass().getName());
	}

	@Override
	public void onStop() {
		super.onStop();
		ActivityInfo.stopActivity();
	}

}

/*
 * Scans waybill barcodes and prints transfer labels for them, keeping a list of what this screen
 * has printed. Codes arrive from a hardware scanner broadcast (when the key_phone_model setting is
 * on), from camera preview frames decoded with ZBar, or from typed text sent with the print
 * button. All of these lead to queryTransferOrder, which checks the local TransferPrintDao, may
 * ask for confirmation, and then sends request "C045". printHandler parses the reply into a label
 * JSON object and hands it to printOrder, which prints over USB through printExpress or through a
 * connected Bluetooth printer. Resume and pause open and release the camera and scanner, and the
 * USB connection step fills the application-wide printer resource arrays.
 */
package com.prisalin.ralvodex;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.device.ScanManager;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dtr.zbar.build.ZBarDecoder;
import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.IBarInstruction.ILabelEdit;
import com.snbc.sdk.barcode.IBarInstruction.ILabelQuery;
import com.snbc.sdk.barcode.enumeration.BarCodeType;
import com.snbc.sdk.barcode.enumeration.HRIPosition;
import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.barcode.enumeration.PaperMode;
import com.snbc.sdk.barcode.enumeration.PrinterDirection;
import com.snbc.sdk.barcode.enumeration.QRLevel;
import com.snbc.sdk.barcode.enumeration.QRMode;
import com.snbc.sdk.barcode.enumeration.Rotation;
import com.snbc.sdk.connect.connectImpl.USBConnect;
import com.snbc.sdk.exception.BarFunctionNoSupportException;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.app.FontInfo;
import com.prisalin.ralvodex.app.FontSize;
import com.prisalin.ralvodex.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.base.util.NetworkUtils;
import com.prisalin.ralvodex.base.db.dao.AdvDao;
import com.prisalin.ralvodex.base.db.dao.TransferPrintDao;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.bean.Advertisement;
import com.prisalin.ralvodex.base.db.bean.TransferPrint;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.biz.GettransferMailInfoReq;
import com.prisalin.ralvodex.io.biz.GettransferMailInfoRes;
import com.prisalin.ralvodex.io.order.Order;
import com.prisalin.ralvodex.print.BluetoothManager;
import com.prisalin.ralvodex.print.DeviceListActivity;
import com.prisalin.ralvodex.print.PrinterManager;
import com.prisalin.ralvodex.print.printer.Printer;
import com.prisalin.ralvodex.scan.CameraManager;
import com.prisalin.ralvodex.scan.CameraPreview;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.ListViewForScrollView;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class TransferOperationActivity extends ActivityBase {

	private PrisaLinRALVODEX app;
	private TopBar topBar;
	private EditText barcodeInput;
	private ListView printList;

	private TextView signNumView;
	private Button printButton;
	private FrameLayout cameraPreviewContainer;
	private RelativeLayout captureContainer;
	private RelativeLayout captureCropView;

	/**
	 * ID returned by RequestCaller for the most recent C045 call. printHandler compares it with
	 * the reply's getReqID, so only the latest request's reply is acted on and earlier replies
	 * fall to the failure toast.
	 */
	private int requestId;
	private String shipId; // 中转单号
	/**
	 * Set by CommonUtils.getBatchID on each valid scan and reset to "" by refreshList after a
	 * print is recorded.
	 */
	private String batchId = "";
	/**
	 * Last code decoded from the hardware scanner broadcast. It is built from the intent's byte
	 * array, bounded by its length extra.
	 */
	private String barcode;

	private Context context;
	/**
	 * Shared dialog shown when openCamera fails. It is built at field initialisation with this
	 * activity as its context.
	 */
	final MessageDialog alertDialog = new MessageDialog(this);
	/**
	 * Keeps duplicate-confirm dialogs from stacking. It is set false when the dialog opens and set
	 * back to true by either button, so while a dialog is showing, another scan of an existing
	 * ship id does nothing.
	 */
	private boolean showConfirm = true;
	/**
	 * In-memory rows behind listAdapter. New ship ids go in at index 0 after a recorded print, and
	 * signNumView shows the list size.
	 */
	private List<TransferPrint> transferList;
	private TransferPrintDao transferDao;
	private UserInfo currentUser;
	private CommonAdapter<TransferPrint> listAdapter;
	private DisplayMetrics displayMetrics;
	private Camera camera;
	private CameraPreview cameraSurface;
	/**
	 * Crop area in the rotated, portrait camera image, recomputed on every preview frame by
	 * updateCropRect before decoding.
	 */
	private Rect cropRect = null;
	/**
	 * True while preview frames are meant to be delivered. focusRunnable checks it, so clearing it
	 * ends the half-second autofocus loop.
	 */
	private boolean previewing = false;
	/**
	 * Lets the CameraPreview view be created and added to the container only once. Later
	 * openCamera calls hand the new Camera to the existing surface.
	 */
	private boolean cameraInitialized = false;
	private static int pageSize = 18;
	private String[] orderTypeNames;

	private JSONObject pdfInfo;
	BarPrinter printer;
	USBConnect usbConnect;
	/**
	 * Extra vertical shift in dots added to the receiver rows and package text in printExpress.
	 */
	int offsetY = 20;
	private Handler focusHandler;
	private CameraManager cameraManager;
	private Vibrator vibrator;
	private ScanManager scanManager;
	private int scanSoundId;
	private SoundPool soundPool;
	/**
	 * Image names handed to the application by setPrintImageFiles, the same for every printer
	 * language.
	 */
	private String[] printImageFiles = { "lion.bmp", "dragon.bmp", "color.bmp", "color.jpg" };
	private boolean soundEnabled;
	private boolean vibrateEnabled;
	private String deviceModel;
	private boolean scanInitialized = false;
	/**
	 * The first onResumeHook skips switchToScan01. Every later resume returns the scan area to its
	 * placeholder.
	 */
	private boolean firstResume = true;
	private MessageDialog advDialog;
	private boolean scanBusy = false;// 扫描锁

	/**
	 * These players are created by initSounds only while the ringer is in normal mode. While one
	 * is null, playScanSound skips the sound but still vibrates.
	 */
	private MediaPlayer successPlayer;
	private MediaPlayer failPlayer;

	private TextView advTypeView;
	private EditText scanInput;
	boolean printing = false;
	private String keepAddress;

	// 接收扫描头广播
	private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
		// Handles the hardware scanner's "urovo.rcv.message" broadcast. The beep and a 100 ms
		// vibration run for every broadcast, before the code is checked. A code that passes
		// BarCodeUtils.checkBarCode goes to handleBarcode, which checks it again and plays the
		// success sound; a failing code gets the failure sound and a toast.
		@Override
		public void onReceive(Context arg0, Intent intent) {
			scanBusy = false;
			int id = soundPool.play(scanSoundId, 1.0f, 1.0f, 0, 0, 1);
			barcodeInput.setText("");
			vibrator.vibrate(100);
			byte[] barcode = intent.getByteArrayExtra("barocode");
			int barcodeLen = intent.getIntExtra("length", 0);
			byte temp = intent.getByteExtra("barcodeType", (byte) 0);
			android.util.Log.i("debug", "----codetype--" + temp);
			// Only the first "length" bytes are decoded, with the platform default charset. With
			// the default length of 0 this gives an empty string, which is then put through
			// checkBarCode.
			TransferOperationActivity.this.barcode = new String(barcode, 0, barcodeLen);
			boolean checkResult = BarCodeUtils.checkBarCode(TransferOperationActivity.this.barcode);
			if (checkResult) {
				batchId = CommonUtils.getBatchID(TransferOperationActivity.this.barcode);
				barcodeInput.setText(TransferOperationActivity.this.barcode);
				if (!TransferOperationActivity.this.barcode.equals("")) {
					handleBarcode(TransferOperationActivity.this.barcode);
				}
			} else {
				playScanSound(false, failPlayer);
				showToast(Constants.INVALID_BARCODE_MSG, 1);
			}
		}
	};;

	@Override
	protected void initData2(Bundle savedInstanceState) {
		super.initData2(savedInstanceState);
		context = this;
		app = (PrisaLinRALVODEX) getApplication();
		setContentView(R.layout.activity_transfer_operation);
		deviceModel = Build.MODEL;// 获取设备型号
		initViews();
		initPrinterAndList();
		// Value is read from SettingsStore and logged. Nothing else in this class reads it.
		keepAddress = SettingsStore.getInstance().getValue("KEY_KEEPADDRESS", "");
		Log.d("TransferOp", keepAddress);
	}

	/**
	 * Looks up the views and wires them. The right-hand top bar button opens TransferListActivity,
	 * the ad-type view opens the picker, and the print button submits typed text. Two focus
	 * listeners move between the scanScan placeholder (scanInput) and the live camera preview.
	 */
	private void initViews() {
		topBar = (TopBar) this.findViewById(R.id.topbar);
		final TextView recordBtn = (TextView) this.findViewById(R.id.iv_right_dir);
		recordBtn.setVisibility(View.VISIBLE);
		recordBtn.setText("详单");
		topBar.setTitle("中转打印");
		recordBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(TransferOperationActivity.this, TransferListActivity.class);
				startActivity(intent);
			}
		});
		barcodeInput = (EditText) this.findViewById(R.id.et_barcode);
		scanInput = (EditText) this.findViewById(R.id.ll_scan);
		printList = (ListView) this.findViewById(R.id.lv_print);
		// 初始化标头
		signNumView = (TextView) this.findViewById(R.id.tv_sign_num);
		printButton = (Button) this.findViewById(R.id.btn_print);

		cameraPreviewContainer = (FrameLayout) findViewById(R.id.capture_preview);
		captureContainer = (RelativeLayout) findViewById(R.id.capture_container);
		captureCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);

		advTypeView = (TextView) findViewById(R.id.tv_adtype);
		advTypeView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// 获得数据库中的广告类型列表
				AdvDao advDao = new AdvDao(TransferOperationActivity.this);
				List<Advertisement> advlist = advDao.listAdvertisement();
				// Ad types come from the local database. When the list is empty, a toast tells the
				// user to download them from the settings page instead of opening the picker.
				if (advlist.size() == 0 || advlist == null) {
					Toast.makeText(TransferOperationActivity.this, "无法获取广告类型，请在设置页面-->下载资料-->下载电子面单广告类型", Toast.LENGTH_LONG)
							.show();

				} else
					showAdvPicker(advlist);
			}
		});
		printButton.setOnClickListener(new PrintButtonListener());

		// scanInput is GONE only while the camera preview is showing. Focusing the barcode field
		// then stops the preview and brings the placeholder back.
		barcodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					if (scanInput.getVisibility() == View.GONE)// 手机型号设备
						switchToScan01(null);
				}
			}
		});
		scanInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					// The camera opens on the first focus of the scan area after creation or a
					// pause; scanInitialized blocks reopening it here.
					if (!scanInitialized) {
						openCamera();
						scanInitialized = true;
					}
					switchToScan02(null);
					hideKeyBoard();
				}

			}
		});
	}

	/**
	 * Called by the broadcast receiver and by the camera preview callback. It first moves focus
	 * and stops the preview through switchToScan01, so frames stop being decoded while this code
	 * is handled. The code is trimmed into barcodeInput, and submitBarcode reads it back from
	 * there.
	 */
	private void handleBarcode(String code) {
		barcodeInput.requestFocus();
		switchToScan01(null);
		boolean checkResult = BarCodeUtils.checkBarCode(code);
		if (checkResult) {
			playScanSound(true, successPlayer);
			batchId = CommonUtils.getBatchID(code);
			barcodeInput.setText(code.trim());
			if (code.equals("") == false) {
				submitBarcode();
			}
		} else {
			playScanSound(false, failPlayer);
			showToast(Constants.INVALID_BARCODE_MSG, 1);
		}
	}

	/**
	 * Maps the on-screen crop view onto camera-image pixels. The resolution's x and y are swapped
	 * because previewCallback rotates frames to portrait first. Example: a 1920x1080 resolution
	 * gives cameraWidth 1080 and cameraHeight 1920. With a 1080x1800 container and a 600x600 crop
	 * view at left 240 and top 600, the result is x 240, y 600*1920/1800 = 640, width 600, height
	 * 640, so Rect(240, 640, 840, 1280). Integer division truncates each value.
	 */
	private void updateCropRect() {
		int cameraWidth = this.cameraManager.getCameraResolution().y;
		int cameraHeight = this.cameraManager.getCameraResolution().x;

		/** 获取布局中扫描框的位置信息 */
		int[] location = new int[2];
		captureCropView.getLocationInWindow(location);

		int cropLeft = location[0];
		// getLocationInWindow measures from the top of the window, status bar included.
		// Subtracting its height gives a top relative to the area below the status bar.
		int cropTop = location[1] - getStatusBarHeight();

		int cropWidth = captureCropView.getWidth();
		int cropHeight = captureCropView.getHeight();

		/** 获取布局容器的宽高 */
		int containerWidth = captureContainer.getWidth();
		int containerHeight = captureContainer.getHeight();

		/** 计算最终截取的矩形的左上角顶点x坐标 */
		int x = cropLeft * cameraWidth / containerWidth;
		/** 计算最终截取的矩形的左上角顶点y坐标 */
		int y = cropTop * cameraHeight / containerHeight;

		/** 计算最终截取的矩形的宽度 */
		int width = cropWidth * cameraWidth / containerWidth;
		/** 计算最终截取的矩形的高度 */
		int height = cropHeight * cameraHeight / containerHeight;

		/** 生成最终的截取的矩形 */
		cropRect = new Rect(x, y, width + x, height + y);
	}

	/**
	 * Reads the status_bar_height resource id from the internal com.android.internal.R$dimen class
	 * by reflection, then converts it to pixels. If any step throws, it returns 0, and
	 * updateCropRect then leaves the top offset unchanged.
	 */
	private int getStatusBarHeight() {
		Class<?> c = null;
		Object obj = null;
		Field field = null;
		int x = 0, statusBarHeight = 0;
		try {
			c = Class.forName("com.android.internal.R$dimen");
			obj = c.newInstance();
			field = c.getField("status_bar_height");
			x = Integer.parseInt(field.get(obj).toString());
			statusBarHeight = getResources().getDimensionPixelSize(x);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return statusBarHeight;
	}

	@Override
	protected void onResumeHook() {
		if (SettingsStore.getInstance().getBooleanValue("key_phone_model", false)) {
			IntentFilter mIntentFilter = new IntentFilter();
			mIntentFilter.addAction("urovo.rcv.message");
			registerReceiver(scanReceiver, mIntentFilter);
			initScanner();
			vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
		}
		super.onResumeHook();
		AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
		if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
			soundEnabled = false;
		} else {
			soundEnabled = true;
		}
		// Resume the sounds, too
		initSounds();
		vibrateEnabled = true;
		if (deviceModel.contains("SM")) {
			openCamera();
			// Marking the camera as open stops the scanInput focus listener from opening it a
			// second time.
			scanInitialized = true;
		}
		if (!firstResume)
			switchToScan01(null);
		firstResume = false;
	}

	@Override
	protected void onPauseHook() {
		releaseCamera();
		scanInitialized = false;
		if (SettingsStore.getInstance().getBooleanValue("key_phone_model", false)) {
			unregisterReceiver(scanReceiver);
			soundPool.release();
			scanManager.closeScanner();
		}
		super.onPauseHook();
	}

	/**
	 * Stops the preview and shows the placeholder. The whole step is skipped when
	 * CommonUtils.isFastDoubleClick reports a quick repeat. It takes a View so it can act as a
	 * click handler; callers in this class pass null. Exceptions are swallowed, so a camera error
	 * leaves the views as they were.
	 */
	public void switchToScan01(View view) {
		try {
			if (!CommonUtils.isFastDoubleClick()) {

				if (camera != null) {
					camera.autoFocus(null);
					camera.setPreviewCallback(null);
					camera.stopPreview();

				}
				scanInput.setVisibility(View.VISIBLE);
				previewing = false;
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Starts decoding. It re-adds the surface callback, installs previewCallback, starts the
	 * preview and begins the autofocus loop, then hides the placeholder. It does nothing when no
	 * camera is open, for example after openCamera failed.
	 */
	public void switchToScan02(View view) {
		try {
			if (camera != null) {
				cameraSurface.getHolder().addCallback(cameraSurface);
				camera.setPreviewCallback(previewCallback);
				camera.startPreview();
				camera.autoFocus(autoFocusCallback);

				scanInput.setVisibility(View.GONE);
				previewing = true;
			}
		} catch (Exception e) {
			e.getMessage();
		}

	}

	/**
	 * The surface callback and preview callback are removed before release, so no later surface or
	 * frame event reaches a released camera. Setting camera to null makes the null checks
	 * elsewhere skip it.
	 */
	private void releaseCamera() {
		try {
			if (camera != null) {
				previewing = false;
				cameraSurface.getHolder().removeCallback(cameraSurface);
				camera.setPreviewCallback(null);
				camera.release();
				camera = null;
				scanInput.setVisibility(View.VISIBLE);
			}
		} catch (Exception e) {
			e.getMessage();
		}
	}

	/**
	 * Creates a new CameraManager and focus Handler on each call. autoFocusCallback posts to
	 * focusHandler, so this must run before any preview starts. Any failure, such as the camera
	 * permission being denied, shows alertDialog and leaves camera null or unchanged.
	 */
	private void openCamera() {
		focusHandler = new Handler();
		// Camera初始化。创建CameraManager
		cameraManager = new CameraManager(this);
		try {
			// 打开Camera
			cameraManager.openDriver();
			// 获取Camera对象
			camera = cameraManager.getCamera();
			// 获取SurfaceView
			if (!cameraInitialized) {
				cameraSurface = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
				cameraPreviewContainer.addView(cameraSurface);
				cameraInitialized = true;
			} else {
				cameraSurface.setmCamera(camera);
				cameraSurface.startCamera();
			}
			cameraSurface.getHolder().addCallback(cameraSurface);
			scanInput.setVisibility(View.VISIBLE);
			previewing = true;// 预览
		} catch (Exception e) {
			alertDialog.setTitle(Constants.DIALOG_TITLE);
			alertDialog.setMessage("相机权限未开启,请手动设置,否则无法扫描");
			alertDialog.setNegativeButton("确定", new View.OnClickListener() {

				@Override
				public void onClick(View v) {
					alertDialog.dismiss();
				}
			});
			alertDialog.show();
			e.printStackTrace();
		}

	}

	@Override
	protected void OnDestroy() {
		super.OnDestroy();
	}

	/**
	 * Each player is created once, while sound is enabled, and kept across resumes. No data source
	 * is set here; playScanSound sets it on first use.
	 */
	private void initSounds() {
		if (soundEnabled && successPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			successPlayer = new MediaPlayer();
			successPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			successPlayer.setOnCompletionListener(completionListener);
		}
		if (soundEnabled && failPlayer == null) {
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			failPlayer = new MediaPlayer();
			failPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
			failPlayer.setOnCompletionListener(completionListener);

		}
	}

	/**
	 * Rewinds a player after it finishes, so the next start() plays it again from the beginning.
	 */
	private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
		@Override
		public void onCompletion(MediaPlayer mediaPlayer) {
			mediaPlayer.seekTo(0);
		}
	};

	/**
	 * Plays the right or wrong sound on the given player, then vibrates for 200 ms. After the
	 * first call a player already holds a prepared source, so setDataSource throws
	 * IllegalStateException, which is ignored. start() then replays the first sound, rewound by
	 * completionListener. An IOException skips playback. The resource descriptor is closed on
	 * every path.
	 */
	private void playScanSound(boolean success, MediaPlayer player) {
		AssetFileDescriptor file;
		if (success)
			file = this.getResources().openRawResourceFd(R.raw.scanright);
		else
			file = this.getResources().openRawResourceFd(R.raw.scanwrong);
		if (soundEnabled && player != null) {
			try {
				// 播放关键是有这个player对象，对它进行区分
				player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				player.setVolume(0.5f, 0.5f);
				player.prepare();
			} catch (IllegalStateException ise) {
			} catch (IOException ioe) {
				player = null;
			}
			if (player != null)
				player.start();
		}
		try {
			file.close();
		} catch (IOException e) {
		}

		if (vibrateEnabled) {
			((Vibrator) getSystemService(VIBRATOR_SERVICE)).vibrate(200);
		}
	}

	/**
	 * In USB mode it reuses the application's printer when isPrinterReady, otherwise it connects
	 * through connectUsbPrinter. In Bluetooth mode with no connected device, it opens
	 * DeviceListActivity with request code 34, which onActivityResult handles. It then sets up the
	 * list adapter and sizes the ListView.
	 */
	private void initPrinterAndList() {

		barcodeInput.requestFocus();
		hideKeyBoard();

		if (app.usbMode) {
			if (isPrinterReady()) {
				printer = (BarPrinter) app.getPrinter();
				if (app.getConnect() instanceof USBConnect)
					usbConnect = (USBConnect) app.getConnect();
				showToast("已连接打印机", Toast.LENGTH_SHORT);
			} else {
				connectUsbPrinter();
			}
		} else {
			// 判断连接状态
			if (!BluetoothManager.getInstance().isConnectedDevice()) {
				showToast("打印机未连接,请先连接打印机", Toast.LENGTH_SHORT);
				startActivityForResult(new Intent(TransferOperationActivity.this, DeviceListActivity.class), 34);
			}
		}

		orderTypeNames = getResources().getStringArray(R.array.order_type_convert);
		currentUser = CommonUtils.getCurrentUser();
		transferDao = new TransferPrintDao(this);
		transferList = new ArrayList<>();
		listAdapter = new CommonAdapter<TransferPrint>(this, transferList, R.layout.mlistview) {

			@Override
			public void convert(ViewHolder helper, TransferPrint item, int position) {
				// Rows show a 1-based position and the ship id. The upload-state and delete views
				// in the shared row layout are hidden on this screen.
				helper.setText(R.id.tv_id, position + 1 + "");
				helper.setText(R.id.tv_exp_no, item.getShipID());
				((TextView) helper.getView(R.id.tv_upload_state)).setVisibility(View.GONE);
				((Button) helper.getView(R.id.btn_delete)).setVisibility(View.GONE);
			}
		};
		printList.setAdapter(listAdapter);
		// 获取屏幕高度，设置ListView的高度
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) printList.getLayoutParams();
		// Height is the screen height in dp minus 395 dp, converted back to pixels. Example: 1920
		// px at density 3 is 640 dp; subtracting 395 leaves 245 dp, or 735 px.
		layoutParams.height = CommonUtils.dip2px(context,
				CommonUtils.px2dip(context, displayMetrics.heightPixels) - 395);
		printList.setLayoutParams(layoutParams);
	}

	/**
	 * Queries in USB mode or while a Bluetooth printer is connected; otherwise the device list opens with
	 * request code 34.
	 */
	private void submitBarcode() {

		hideKeyBoard();
		String expNum = barcodeInput.getText().toString().trim();
		if (app.usbMode || BluetoothManager.getInstance().isConnectedDevice()) {
			queryTransferOrder(expNum);
		} else {
			showToast("打印机连接失败, 请重新连接", Toast.LENGTH_SHORT);
			startActivityForResult(new Intent(TransferOperationActivity.this, DeviceListActivity.class), 34);
		}
	}

	/**
	 * Validates the code again, then uses its first 13 characters as the ship id, so longer codes
	 * with the same prefix share one record. If a local record exists, a confirmation dialog
	 * decides whether to update it and query again. Otherwise the query is sent at once. With no
	 * network connection, neither path sends anything or shows a message.
	 */
	private void queryTransferOrder(String number) {

		boolean checkResult = BarCodeUtils.checkBarCode(number);
		if (!checkResult) {
			showToast("运单号不正确", Toast.LENGTH_LONG);
		} else {
			shipId = number.substring(0, 13);
			// 先从本地查询
			TransferPrint transferPrint = transferDao.queryTransferPrintByShipId(shipId);
			if (transferPrint != null) {
				// 如果存在并且没有之前没有被弹出过确认框，弹出确认更新的对话框
				if (showConfirm) {

					final MessageDialog dialog = new MessageDialog(context);
					dialog.setTitle("提示");
					dialog.setMessage("扫描信息已存在，是否继续？\n" + transferPrint.getShipID());
					dialog.setCanceledOnTouchOutside(false);
					dialog.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							transferDao.updateTransferPrintInfoByShipId(shipId,
									sdf.format(System.currentTimeMillis()), currentUser.getMobile());
							barcodeInput.setText("");
							signNumView.setText(transferList.size() + "");
							dialog.dismiss();
							showConfirm = true;

							if (NetworkUtils.isNetworkConnected(context)) {
								showDialog("正在网络连接。。。");
								// 网络请求
								GettransferMailInfoReq request = new GettransferMailInfoReq();
								request.setData(new GettransferMailInfoReq.TransferMailInfoRequest(currentUser
										.getMobile(),
										new GettransferMailInfoReq.TransferMailInfoRequest.Order(shipId), advCode,
										currentUser.getDev1()));
								// The reply comes back to printHandler as what == 2, and requestId
								// is kept so that reply can be matched.
								requestId = RequestCaller.getCaller().call("C045", request,
										printHandler, true);
							}
						}
					});
					dialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							dialog.dismiss();
							barcodeInput.setText("");
							showConfirm = true;
						}
					});
					dialog.show();
					showConfirm = false;
				}
			} else {
				// 本地不存在时从网络查询该单号的打印信息
				if (NetworkUtils.isNetworkConnected(context)) {
					showDialog("正在网络连接。。。");
					// 网络请求
					GettransferMailInfoReq request = new GettransferMailInfoReq();
					request.setData(new GettransferMailInfoReq.TransferMailInfoRequest(currentUser.getMobile(),
							new GettransferMailInfoReq.TransferMailInfoRequest.Order(shipId), advCode, currentUser
									.getDevst()));
					requestId = RequestCaller.getCaller().call("C045", request, printHandler, true);
				}
			}
		}
	}

	/**
	 * Handles C045 replies in this order: matching request id, successful param, body result with
	 * data, non-empty mailno, then a pdf_info that is neither empty nor the text "null". Each
	 * failed check shows a toast. pdf_info is a nested JSON array, and the label object is the
	 * first element of its first inner array, as in [[{...}]]. Newlines are removed before
	 * parsing.
	 */
	private Handler printHandler = new Handler() {

		@Override
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {

			case 2:
				hideDialog();
				ResponseWrapper wrapper = (ResponseWrapper) msg.obj;
				if (requestId == wrapper.getReqID()) {
					if (wrapper.getParam() == null || !wrapper.getParam().isSuccess()) {
						showToast("获取打印信息失败", Toast.LENGTH_LONG);
					} else {
						// 解析返回的打印信息
						GettransferMailInfoRes info = (GettransferMailInfoRes) wrapper.getParam();
						GettransferMailInfoRes.Data result = info.getBody().getData();
						boolean success = info.getBody().isResult();
						// 获取成功
						if (result != null && success) {
							String mailno = result.getMailno();
							if (!"".equals(mailno) && mailno != null) {
								// 获取打印信息
								String pdfInfo = result.getPdf_info();
								if (!"".equals(pdfInfo)
										&& pdfInfo != null
										&& !pdfInfo.equalsIgnoreCase("null")) {
									try {
										JSONArray jsonArray = new JSONArray(pdfInfo.replaceAll("\n", ""));
										JSONArray jsonArray2 = (JSONArray) jsonArray.get(0);
										JSONObject jsonObj = (JSONObject) jsonArray2.get(0);

										TransferOperationActivity.this.pdfInfo = jsonObj;
									} catch (Exception e) {
										showToast(e.getMessage().toString(), Toast.LENGTH_LONG);
										// A parse failure shows the exception message and stops
										// here, so nothing is printed or recorded.
										return;
									}

									try {
										if (app.usbMode) {
											if (isPrinterReady()) {
												// In USB mode the record is saved once the printer
												// reports ready. printOrder's result is kept in
												// printSuccess.
												boolean res = printOrder(TransferOperationActivity.this.pdfInfo);
												printSuccess = res;
												// 更新本地数据库
												TransferPrint printRecord = new TransferPrint();
												printRecord.setLoginAccount(currentUser.getMobile());
												printRecord.setShipID(shipId);
												printRecord.setPrintcount(1);
												printRecord.setComment("");
												SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
												printRecord.setCreateTime(sdf.format(System.currentTimeMillis()));
												printRecord.setCreatePerson(currentUser.getName());
												printRecord.setUpdateTime(sdf.format(System.currentTimeMillis()));
												printRecord.setUpdatePerson(currentUser.getName());
												transferDao.updateTransferPrint(printRecord);
												// Deduplicates by ship id, so reprinting an id
												// already shown refreshes the list without adding a
												// second row. New ids are added at the top.
												boolean itemExists = false;
												for (TransferPrint item : transferList) {
													if (item.getShipID().equals(shipId)) {
														itemExists = true;
														break;
													}
												}
												if (!itemExists) {
													transferList.add(0, printRecord);
													refreshList();
												} else
													refreshList();
											} else {
												showToast("usb连接失败, 请检查", Toast.LENGTH_SHORT);
											}
										} else {
											// In Bluetooth mode a record is saved only when
											// printing succeeds. A failure reopens the device list
											// with request code 34.
											boolean res = printOrder(TransferOperationActivity.this.pdfInfo);
											if (res) {
												// 更新本地数据库
												TransferPrint printRecord = new TransferPrint();
												printRecord.setLoginAccount(currentUser.getMobile());
												printRecord.setShipID(shipId);
												printRecord.setPrintcount(1);
												printRecord.setComment("");
												SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
												printRecord.setCreateTime(sdf.format(System.currentTimeMillis()));
												printRecord.setCreatePerson(currentUser.getName());
												printRecord.setUpdateTime(sdf.format(System.currentTimeMillis()));
												printRecord.setUpdatePerson(currentUser.getName());
												transferDao.updateTransferPrint(printRecord);
												boolean itemExists = false;
												for (TransferPrint item : transferList) {
													if (item.getShipID().equals(shipId)) {
														itemExists = true;
														break;
													}
												}
												if (!itemExists) {
													transferList.add(0, printRecord);
													refreshList();
												} else
													refreshList();
											} else {
												showToast("打印机连接失败, 请重新连接", Toast.LENGTH_SHORT);
												startActivityForResult(new Intent(TransferOperationActivity.this,
														DeviceListActivity.class), 34);
											}
										}
									} catch (Exception e) {
										showToast("打印失败" + e.getMessage(), Toast.LENGTH_LONG);
									}

								} else {
									showToast("打印信息为空！", Toast.LENGTH_LONG);
								}
							} else {
								showToast("运单号为空！", Toast.LENGTH_LONG);
							}

						} else if (info.getBody().getRemark() != null && !"".equals(info.getBody().getRemark())) {
							showToast(info.getBody().getRemark(), Toast.LENGTH_LONG);
						} else {
							showToast("获取打印信息失败", Toast.LENGTH_LONG);
						}
					}
				} else {
					showToast("获取打印信息失败", Toast.LENGTH_LONG);
				}
				break;
			}
		}
	};

	/**
	 * Runs after each recorded print. It redraws the rows, clears the input for the next scan,
	 * updates the count and resets batchId.
	 */
	private void refreshList() {
		listAdapter.notifyDataSetChanged();
		barcodeInput.setText("");
		signNumView.setText(transferList.size() + "");
		batchId = "";
	}

	/**
	 * printOrder returns this field. It is cleared at the start of each call, so when no Bluetooth
	 * printer is found, or an exception is thrown before it is set, false is returned.
	 */
	boolean printSuccess = false;

	/**
	 * Copies the label JSON fields into an Order. getString throws for a missing key, which is
	 * caught here and makes the method return false. The time value is split by position: for a
	 * "yyyy-MM-dd HH:mm:ss" value, characters 0 to 9 are the date and 10 to 18 are " HH:mm:ss"
	 * with its leading space. Shorter values throw and are caught the same way.
	 */
	private boolean printOrder(JSONObject jsonObj) {

		printSuccess = false;
		try {

			// Logs an analytics event before the order is built, so it is recorded even when the
			// build or the print fails.
			MobclickAgent.onEvent(context, "015");
			Order order = new Order();
			order.setBarcodenum(jsonObj.getString("package_wd"));
			order.setStart_site(jsonObj.getString("sender_branch_jc"));
			order.setSelectpack(jsonObj.getString("package_wdjc"));
			order.setReceiverName(jsonObj.getString("receiver_name"));
			order.setReceiverPhone(jsonObj.getString("receiver_phone"));
			order.setReceiverMobile(jsonObj.getString("receiver_mobile"));

			order.setReceiver_sendAddress(jsonObj.getString("receiver_area_names"));
			order.setReceiver_recOfAddress(jsonObj.getString("receiver_address"));

			order.setSenderName(jsonObj.getString("sender_name"));
			order.setSenderPhone(jsonObj.getString("sender_phone"));
			order.setSenderMobile(jsonObj.getString("sender_mobile"));

			order.setSender_sendAddress(jsonObj.getString("sender_area_names"));
			order.setSender_recOfAddress(jsonObj.getString("sender_address"));
			order.setPrintDate(jsonObj.getString("time").substring(0, 10));
			order.setPrintTime(jsonObj.getString("time").substring(10, 19));
			order.setWeight(jsonObj.getString("weight"));
			// order_type == pt时，表示普通
			if (jsonObj.getString("mailno").length() > 2
					&& jsonObj.getString("mailno").substring(0, 2).equalsIgnoreCase("39")) {
				order.setOrdertype(mapOrderType(""));
				order.setOrder_type("");

			} else {
				order.setOrdertype(mapOrderType(jsonObj.getString("order_type")));
				order.setOrder_type(jsonObj.getString("order_type"));

			}
			order.setMailno(jsonObj.getString("mailno"));
			order.setNum_now(jsonObj.getString("bigpen_code"));
			order.setStart_address(jsonObj.getString("position"));
			order.setSender_company(jsonObj.getString("sender_company"));
			order.setReceiver_company(jsonObj.getString("receiver_company"));
			order.setTime(jsonObj.getString("time"));
			order.setQrcode(jsonObj.getString("qrcode"));
			order.setMailno_barcode(jsonObj.getString("mailno_barcode"));
			order.setCus_area1(jsonObj.getString("cus_area1"));
			order.setLattice_mouth_no(jsonObj.getString("lattice_mouth_no"));
			order.setCus_area2(jsonObj.getString("cus_area2"));
			// The USB path is taken only when the printer also reports ready. Otherwise the
			// Bluetooth printer from PrinterManager is used when a device is connected. If neither
			// is available, printSuccess stays false.
			if (app.usbMode && isPrinterReady()) {
				boolean res = printExpress(order);
				if (res) {
					printSuccess = true;
				} else
					printSuccess = false;
			} else {
				Printer printer = BluetoothManager.getInstance().getConnectedDevice() != null ? PrinterManager
						.getInstance().getPrinter() : null;
				if (printer != null) {
					boolean res = printer.printOrder(order);
					printSuccess = res ? true : false;
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		}
		return printSuccess;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 34) {
			switch (resultCode) {
			case 2:
				printSuccess = true;
				break;
			default:
				if ((advTypeView.getText().toString() != null && !"".equals(advTypeView.getText().toString()))
						|| (barcodeInput.getText().toString() != null && !"".equals(barcodeInput.getText().toString()))) {

				} else
					finish();
			}
		}
	}

	/**
	 * Submits whatever is typed in barcodeInput, through the same path as scanned codes.
	 */
	private class PrintButtonListener implements View.OnClickListener {
		@Override
		public void onClick(View v) {
			submitBarcode();

		}
	}

	/**
	 * Maps an order_type code to a display name from R.array.order_type_convert. "" and "pt" share
	 * index 0, while null and unknown codes use index 9, so the array needs at least ten entries.
	 * Example: "cod" gives orderTypeNames[2].
	 */
	private String mapOrderType(String orderType) {
		String result = "";

		if (orderType == null) {
			result = orderTypeNames[9];
			return result;
		}

		switch (orderType) {
		case "":
			result = orderTypeNames[0];
			break;
		case "bland":
			result = orderTypeNames[1];
			break;
		case "cod":
			result = orderTypeNames[2];
			break;
		case "limit":
			result = orderTypeNames[3];
			break;
		case "ensure":
			result = orderTypeNames[4];
			break;
		case "reverse":
			result = orderTypeNames[5];
			break;
		case "oto":
			result = orderTypeNames[6];
			break;
		case "insured":
			result = orderTypeNames[7];
			break;
		case "topay":
			result = orderTypeNames[8];
			break;
		case "pt":
			result = orderTypeNames[0];
			break;
		default:
			result = orderTypeNames[9];
			break;
		}
		return result;
	}

	/**
	 * The result depends only on getPrinterStatus() returning 0 without throwing. Any exception,
	 * such as a missing printer, gives false.
	 */
	private boolean isPrinterReady() {
		boolean printerReady = true;
		try {
			ILabelQuery query = app.getPrinter().labelQuery();
			if (query.getPrinterLanguage() == InstructionType.BPLA) {
				if (!(app.getConnect() instanceof USBConnect)) {
				}
			}
			if (query.isHeadTooHot()) {

			}
			if (query.getPrinterStatus() != 0) {
				printerReady = false;
			}
		} catch (Exception e) {
			printerReady = false;
		}
		return printerReady;
	}

	/**
	 * Clears the application's built-in font table, then stores the table for the printer's
	 * language. Any other language leaves it null. updateStoredCustomFontArray reads this table,
	 * so it must be set first. The BPLZ table includes SIMSUN.FNT, the font printExpress uses.
	 */
	private void setBuiltinFonts(PrisaLinRALVODEX app, BarPrinter printer, Context currentContext) {

		if (app.getStoredBuildinFontArray() != null) {
			app.setStoredBuildinFontArray(null);
		}

		switch (printer.labelQuery().getPrinterLanguage()) {
		case BPLZ:
			app.setStoredBuildinFontArray(new FontInfo[] { new FontInfo("SIMSUN.FNT", new FontSize(5, 9)),
					new FontInfo("55", new FontSize(7, 11)), new FontInfo("55", new FontSize(10, 18)),
					new FontInfo("55", new FontSize(10, 21)), new FontInfo("55", new FontSize(15, 28)),
					new FontInfo("SIMSUN.FNT", new FontSize(20, 42)), new FontInfo("SIMSUN.FNT", new FontSize(20, 42)),
					new FontInfo("SIMSUN.FNT", new FontSize(13, 26)), new FontInfo("SIMSUN.FNT", new FontSize(40, 60)),
					new FontInfo("SIMSUN.FNT", new FontSize(11, 17)), new FontInfo("SIMSUN.FNT", new FontSize(13, 21)),
					new FontInfo("SIMSUN.FNT", new FontSize(22, 34)), new FontInfo("SIMSUN.FNT", new FontSize(22, 34)),
					new FontInfo("SIMSUN.FNT", new FontSize(18, 20)), new FontInfo("SIMSUN.FNT", new FontSize(24, 28)),
					new FontInfo("SIMSUN.FNT", new FontSize(31, 35)), new FontInfo("SIMSUN.FNT", new FontSize(35, 40)),
					new FontInfo("SIMSUN.FNT", new FontSize(42, 48)), new FontInfo("SIMSUN.FNT", new FontSize(53, 59)),
					new FontInfo("SIMSUN.FNT", new FontSize(71, 80)), new FontInfo("SIMSUN.FNT", new FontSize(12, 15)) });
			break;
		case BPLE:
			app.setStoredBuildinFontArray(new FontInfo[] { new FontInfo("1", new FontSize(8, 12), 2),
					new FontInfo("2", new FontSize(10, 16), 2), new FontInfo("3", new FontSize(12, 20), 2),
					new FontInfo("4", new FontSize(14, 24), 2), new FontInfo("5", new FontSize(32, 48), 2) });
			break;
		case BPLT:
			app.setStoredBuildinFontArray(new FontInfo[] { new FontInfo("0"), new FontInfo("1", new FontSize(8, 12)),
					new FontInfo("2", new FontSize(12, 20)), new FontInfo("3", new FontSize(16, 24)),
					new FontInfo("4", new FontSize(24, 32)), new FontInfo("5", new FontSize(32, 48)),
					new FontInfo("6", new FontSize(14, 19)), new FontInfo("7", new FontSize(21, 27)),
					new FontInfo("8", new FontSize(14, 25)), new FontInfo("ROMAN.TTF") });
			break;
		case BPLC:
			app.setStoredBuildinFontArray(new FontInfo[] { new FontInfo("0"), new FontInfo("1"), new FontInfo("2"),
					new FontInfo("4"), new FontInfo("5"), new FontInfo("6"), new FontInfo("7") });
			break;
		case BPLA:
			app.setStoredBuildinFontArray(new FontInfo[] { new FontInfo("0"), new FontInfo("1"), new FontInfo("2"),
					new FontInfo("3"), new FontInfo("4"), new FontInfo("5"), new FontInfo("6"), new FontInfo("7"),
					new FontInfo("8"), new FontInfo("000"), new FontInfo("001"), new FontInfo("002"),
					new FontInfo("003"), new FontInfo("004"), new FontInfo("005"), new FontInfo("006"),
					new FontInfo("007"), new FontInfo("P08"), new FontInfo("P10"), new FontInfo("P12"),
					new FontInfo("P14"), new FontInfo("P18") });
			break;
		default:
			break;
		}
	}

	// 设置图片名数组
	private void setOsImageFiles(PrisaLinRALVODEX app, BarPrinter printer, Context currentContext) {
		switch (printer.labelQuery().getPrinterLanguage()) {
		case BPLZ:
			app.setOsImageFileArray(new String[] { "lion.bmp", "dragon.bmp", "color.bmp", "color.jpg" });
			break;
		case BPLE:
			app.setOsImageFileArray(new String[] { "bw.pcx" });
			break;
		case BPLT:
			app.setOsImageFileArray(new String[] { "lion.bmp", "dragon.bmp", "color.bmp", "color.jpg", "bw.pcx" });
			break;
		case BPLC:
			app.setOsImageFileArray(new String[] { "bw.pcx" });
			break;
		case BPLA:
			app.setOsImageFileArray(new String[] { "lion.bmp", "dragon.bmp", "color.bmp", "color.jpg", "bw.pcx" });
			break;
		default:
			break;
		}
	}

	// 设置已下载的字体集合数组
	private void setOsFontFiles(PrisaLinRALVODEX app, BarPrinter printer, Context currentContext) {
		switch (printer.labelQuery().getPrinterLanguage()) {
		case BPLZ:
			app.setOsFontFileArray(new String[] { "arial.ttf", "timesi.ttf" });
			break;
		case BPLE:
			app.setOsFontFileArray(new String[] { "" });
			break;
		case BPLT:
			app.setOsFontFileArray(new String[] { "arial.ttf", "timesi.ttf" });
			break;
		case BPLC:
			app.setOsFontFileArray(new String[] { "arial.ttf", "timesi.ttf" });
			break;
		default:
			break;
		}
	}

	// 设置已下载的模板数组
	private void setOsFormatFiles(PrisaLinRALVODEX app, BarPrinter printer, Context currentContext) {
		switch (printer.labelQuery().getPrinterLanguage()) {
		case BPLZ:
			app.setOsFormatFileArray(new String[] { "formatBPLZ1.fmt", "formatBPLZ2.fmt" });
			break;
		case BPLE:
			app.setOsFormatFileArray(new String[] { "formatBPLE1.fmt", "formatBPLE2.fmt" });
			break;
		case BPLT:
			app.setOsFormatFileArray(new String[] { "" });
			break;
		case BPLC:
			app.setOsFormatFileArray(new String[] { "formatBPLC1.fmt", "formatBPLC2.fmt" });
			break;
		default:
			break;
		}
	}

	/**
	 * Sets the RAM and flash drive prefixes per language. BPLE and BPLC get empty prefixes.
	 */
	private void setDiskSymbols(PrisaLinRALVODEX app, BarPrinter printer, Context currentContext) {
		switch (printer.labelQuery().getPrinterLanguage()) {
		case BPLZ:
			app.setRamDiskSymbol("R:\\");
			app.setFlashDiskSymbol("E:\\");
			break;
		case BPLE:
			app.setRamDiskSymbol("");
			app.setFlashDiskSymbol("");
			break;
		case BPLT:
			app.setRamDiskSymbol("R:\\");
			app.setFlashDiskSymbol("E:\\");
			break;
		case BPLC:
			app.setRamDiskSymbol("");
			app.setFlashDiskSymbol("");
			break;
		case BPLA:
			app.setRamDiskSymbol("R:\\");
			app.setFlashDiskSymbol("E:\\");
			break;
		default:
			break;
		}
	}

	// 设置待打印的图片名数组
	private void setPrintImageFiles(PrisaLinRALVODEX app, BarPrinter printer, Context currentContext) {
		app.setOsImageFileForPrintArray(printImageFiles);
	}

	// 更新定制字体数组
	public static void updateStoredCustomFontArray(PrisaLinRALVODEX app, BarPrinter printer, Context currentContext) {
		try {
			ILabelQuery labelQueryL = printer.labelQuery();
			if (labelQueryL.getPrinterLanguage() == InstructionType.BPLA) {
				if (!(app.getConnect() instanceof USBConnect)) {
					app.setStoredCustomFontArray(null);
				} else {
					Set<String> set = labelQueryL.getFontFileName();
					FontInfo[] fontInfos = app.getStoredBuildinFontArray();
					for (int i = 0; i < fontInfos.length; i++) {
						if (set.contains(fontInfos[i].getFontName())) {
							set.remove(fontInfos[i].getFontName());
						}
					}
					app.setStoredCustomFontArray(set.toArray(new String[set.size()]));
				}
			} else {
				Set<String> set = labelQueryL.getFontFileName();
				FontInfo[] fontInfos = app.getStoredBuildinFontArray();
				for (int i = 0; i < fontInfos.length; i++) {
					if (set.contains(fontInfos[i].getFontName())) {
						set.remove(fontInfos[i].getFontName());
					}
				}
				app.setStoredCustomFontArray(set.toArray(new String[set.size()]));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(currentContext, "打印机出错了", Toast.LENGTH_SHORT).show();
		}
	}

	// 更新已存图片数组，BPLA非USB连接时使用默认列表
	public static void updateStoredImageArray(PrisaLinRALVODEX app, BarPrinter printer, Context currentContext) {
		try {
			ILabelQuery labelQueryL = printer.labelQuery();
			if (labelQueryL.getPrinterLanguage() == InstructionType.BPLA) {
				if (!(app.getConnect() instanceof USBConnect)) {
					app.setStoredImageArray(new String[] { "lion", "bw" });
				} else {
					Set<String> set = labelQueryL.getImageFileName();
					app.setStoredImageArray(set.toArray(new String[set.size()]));
				}
			} else {
				Set<String> set = labelQueryL.getImageFileName();
				app.setStoredImageArray(set.toArray(new String[set.size()]));
			}
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(currentContext, "打印机出错了", Toast.LENGTH_SHORT).show();
		}
	}

	// 更新定制模板数组
	public static void updateStoredFormatArray(PrisaLinRALVODEX app, BarPrinter printer, Context currentContext) {
		try {
			ILabelQuery labelQueryL = printer.labelQuery();
			if (labelQueryL.getPrinterLanguage() == InstructionType.BPLA) {
			} else {
				Set<String> set = labelQueryL.getFormatFileName();
				app.setStoredFormatArray(set.toArray(new String[set.size()]));
			}
		} catch (BarFunctionNoSupportException e) {
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(currentContext, "打印机出错了", Toast.LENGTH_SHORT).show();
		}
	}

	/**
	 * Opens a USB connection with the application's decode type, builds a BarPrinter with the BPLZ
	 * instruction set, and stores both on the application so later screens and isPrinterReady
	 * reuse them. The resource arrays are then filled, with built-in fonts before custom fonts.
	 * Any failure closes the activity.
	 */
	private void connectUsbPrinter() {
		showDialog(Constants.USB_CONNECTING_MSG);
		try {
			usbConnect = new USBConnect(this);
			PrisaLinRALVODEX toolApp = (PrisaLinRALVODEX) this.getApplication();
			usbConnect.DecodeType(toolApp.getDecodeType());
			usbConnect.connect();
			BarPrinter.BarPrinterBuilder builder = new BarPrinter.BarPrinterBuilder();
			builder.buildDeviceConnenct(usbConnect);
			InstructionType type = InstructionType.valueOf("BPLZ");
			builder.buildInstruction(type);
			printer = builder.getBarPrinter();
			toolApp.setPrinter(printer);
			toolApp.setConnect(usbConnect);
			toolApp.getConnect();
			setBuiltinFonts(toolApp, printer, TransferOperationActivity.this);
			setOsFontFiles(toolApp, printer, TransferOperationActivity.this);
			setOsFormatFiles(toolApp, printer, TransferOperationActivity.this);
			setDiskSymbols(toolApp, printer, TransferOperationActivity.this);
			setPrintImageFiles(toolApp, printer, TransferOperationActivity.this);
			updateStoredCustomFontArray(toolApp, printer, TransferOperationActivity.this);
			updateStoredImageArray(toolApp, printer, TransferOperationActivity.this);
			updateStoredFormatArray(toolApp, printer, TransferOperationActivity.this);
			setOsImageFiles(toolApp, printer, TransferOperationActivity.this);
			Toast.makeText(this, "设备连接成功", Toast.LENGTH_LONG).show();
			hideDialog();
		} catch (Exception e) {
			e.printStackTrace();
			hideDialog();
			finish();
		}
	}

	/**
	 * Opens the hardware scanner and loads the scan beep into a single-stream SoundPool. The
	 * broadcast receiver plays it, and onPauseHook releases it.
	 */
	private void initScanner() {
		scanManager = new ScanManager();
		scanManager.openScanner();
		scanManager.switchOutputMode(0);

		soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
		scanSoundId = soundPool.load("/etc/Scan_new.ogg", 1);
	}

	/**
	 * Rotates each frame 90 degrees clockwise, copying only width*height bytes, so the rest of the
	 * buffer stays zero. Source pixel (x, y) goes to row x, column height-1-y. Example: with width
	 * 4 and height 3, (0,0) goes to index 2 and (3,2) to index 9. The size is then swapped, the
	 * crop is recomputed, and a new ZBar decoder runs on every frame. A non-empty result goes to
	 * handleBarcode.
	 */
	Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

		@Override
		public void onPreviewFrame(byte[] imageData, Camera camera) {
			/** 获取并解码图片 */
			Camera.Size size = camera.getParameters().getPreviewSize();
			// 横屏竖屏转换图片
			byte[] rotatedData = new byte[imageData.length];
			for (int y = 0; y < size.height; y++) {
				for (int x = 0; x < size.width; x++) {
					rotatedData[x * size.height
							+ size.height
							- y
							- 1] = imageData[x + y * size.width];
				}
			}
			// 横屏竖屏转换取景框
			int tempWidth = size.width;
			size.width = size.height;
			size.height = tempWidth;
			updateCropRect();
			ZBarDecoder decoder = new ZBarDecoder();
			String result = decoder.decodeCrop(rotatedData, size.width, size.height, cropRect.left, cropRect.top,
					cropRect.width(), cropRect.height());
			if (!TextUtils.isEmpty(result)) {
				handleBarcode(result);
			}
		}
	};
	/**
	 * Asks for focus again only while the preview is running, which ends the loop after
	 * switchToScan01 or releaseCamera.
	 */
	private Runnable focusRunnable = new Runnable() {
		@Override
		public void run() {
			// 预览中时继续对焦
			if (camera != null && previewing) {
				camera.autoFocus(autoFocusCallback);
			}
		}
	};
	/**
	 * Each focus completion, successful or not, schedules another autofocus 500 ms later through
	 * focusHandler.
	 */
	Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
		@Override
		public void onAutoFocus(boolean success, Camera camera) {
			focusHandler.postDelayed(focusRunnable, 500);
		}
	};
	/**
	 * Decodes messages carrying a text result. Results of 13 or more characters that pass
	 * checkBarCode are submitted with the success sound; those that fail the check get no
	 * feedback. A result starting with "Decode is interruptted" shows a timeout toast, and shorter
	 * results show an invalid-number toast.
	 */
	private Handler scanResultHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			String code = msg.obj.toString();
			if (code.length() >= 13 && !code.startsWith("Decode is interruptted")) {
				boolean checkResult = BarCodeUtils.checkBarCode(code);
				if (checkResult) {
					batchId = CommonUtils.getBatchID(code);
					barcodeInput.setText(code);
					if (code.equals("") == false) {
						playScanSound(true, successPlayer);
						submitBarcode();
					}
				}
			} else if (code.startsWith("Decode is interruptted")) {
				playScanSound(false, failPlayer);
				showToast("连接超时，请重新扫描", Toast.LENGTH_LONG);
			} else if (code.length() < 13) {
				playScanSound(false, failPlayer);
				showToast("运单号不正确", Toast.LENGTH_LONG);
			}
		}
	};

	/**
	 * Draws one 1000 x 1624-dot label and prints it over usbConnect. The raw bytes b are written
	 * before the layout is built and again after the frame lines. Many texts are printed twice,
	 * one dot apart, which thickens the strokes. Long fields are wrapped by character count. It
	 * returns true once print is issued, and false if any step in the main block throws.
	 */
	public boolean printExpress(Order order) {
		int width = 1000;
		byte[] b = new byte[0];
		try {
			b = "^CI28".getBytes("UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		try {
			usbConnect.write(b);
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		try {
			// The sender's mobile is used when it is non-empty, otherwise the sender's phone. The
			// receiver line always joins phone and mobile with three spaces.
			String senderMobile = order.getSenderMobile().length() > 0 ? order.getSenderMobile() : order
					.getSenderPhone();
			String receiverMoblie = order.getReceiverPhone() + "   " + order.getReceiverMobile();
			;
			String startSite = "始发网点：" + order.getStart_site();
			String selectpack = order.getSelectpack();
			String mailno = order.getMailno();
			String printWeight = order.getWeight() + "kg";
			String recievenName = "收件人：" + order.getReceiverName();
			String receivenTel = "收件人电话：" + receiverMoblie;
			order.getReceiver_recOfAddress();
			String sendName = "寄件人：" + order.getSenderName();
			String senderTel = "寄件人电话：" + senderMobile;
			String sendAdd = "寄件人地址：" + order.getSender_sendAddress();

			SimpleDateFormat sdf = new SimpleDateFormat("yyyy年MM月dd日");
			SimpleDateFormat sdf1 = new SimpleDateFormat("HH:mm:ss");
			// 向打印机发送打印指令
			printer.labelConfig().setPrintDirection(PrinterDirection.Normal); // 0度旋转
			printer.labelConfig().setPaperMode(PaperMode.NotContinue);// 不连续纸
			ILabelEdit labelEdit = printer.labelEdit();
			labelEdit.setColumn(1, 0); // 无背景色显示列
			labelEdit.setLabelSize(width, 1624);// 设置标签大小
			labelEdit.printRectangle(4, 0, width, 1624, 1);
			labelEdit.selectPrinterCodepage(26); // 打印中文
			labelEdit.printLine(4, 380, width - 4, 380, 2);
			labelEdit.printLine(4, 381, width - 4, 381, 2);
			labelEdit.printLine(4, 550, width - 4, 550, 2);
			labelEdit.printLine(4, 551, width - 4, 551, 2);
			labelEdit.printLine(4, 650, width - 4, 650, 2);
			labelEdit.printLine(4, 651, width - 4, 651, 2);
			labelEdit.printLine(4, 690, width - 4, 690, 2);
			labelEdit.printLine(4, 691, width - 4, 691, 2);
			labelEdit.printLine(4, 850, width - 4, 850, 2);
			labelEdit.printLine(4, 851, width - 4, 851, 2);
			labelEdit.printLine(4, 1305, width - 4, 1305, 2);
			labelEdit.printLine(4, 1306, width - 4, 1306, 2);
			labelEdit.printLine(4, 1588, width - 4, 1588, 2);
			labelEdit.printLine(4, 1589, width - 4, 1589, 2);

			labelEdit.printLine(460, 1306, 460, 1588, 3);

			usbConnect.write(b);
			// 打印起寄点及寄件人部分
			labelEdit.printText(30, 35, "SIMSUN.FNT", startSite, Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(30, 60, "SIMSUN.FNT", sendName, Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(30, 85, "SIMSUN.FNT", senderTel, Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(410, 50, "SIMSUN.FNT", printWeight, Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(411, 51, "SIMSUN.FNT", printWeight, Rotation.Rotation0, 0, 0, 0);
			String orderType = CommonUtils.getOrderType(order.getOrder_type());
			labelEdit.printText(410, 80, "SIMSUN.FNT", orderType, Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(411, 81, "SIMSUN.FNT", orderType, Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(510, 65, "SIMSUN.FNT", order.getTime(), Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(510, 40, "SIMSUN.FNT", "体积: ", Rotation.Rotation0, 0, 0, 0);

			String sendCompany = order.getSender_company();
			if (sendCompany.equals("null") || sendCompany.equals("") || sendCompany == null) {
				sendCompany = "";
			}
			labelEdit.printText(30, 110, "SIMSUN.FNT", "寄件公司:" + sendCompany, Rotation.Rotation0, 0, 0, 0);

			String Address = order.getSender_recOfAddress();
			int strLength = Address.length();
			if (strLength > 28) {
				labelEdit.printText(30, 135, "SIMSUN.FNT", "寄件人地址:" + Address.substring(0, 28), Rotation.Rotation0, 0,
						0, 0);
				labelEdit.printText(30, 158, "SIMSUN.FNT", Address.substring(28, Address.length()), Rotation.Rotation0,
						0, 0, 0);
			} else {
				labelEdit.printText(30, 135, "SIMSUN.FNT", "寄件人地址:" + Address, Rotation.Rotation0, 0, 0, 0);
			}

			labelEdit.printText(30, 175 + offsetY, "SIMSUN.FNT", "送达", Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(30, 174 + offsetY, "SIMSUN.FNT", "送达", Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(30, 205 + offsetY, "SIMSUN.FNT", "地址:", Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(30, 204 + offsetY, "SIMSUN.FNT", "地址:", Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(100, 175 + offsetY, "SIMSUN.FNT", recievenName, Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(101, 175 + offsetY, "SIMSUN.FNT", recievenName, Rotation.Rotation0, 0, 0, 0);

			labelEdit.printText(100, 200 + offsetY, "SIMSUN.FNT", receivenTel, Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(101, 200 + offsetY, "SIMSUN.FNT", receivenTel, Rotation.Rotation0, 0, 0, 0);
			// 收件人地址，超过24个字符时换行，最多打印53个字符
			String receiveAddress = order.getReceiver_sendAddress() + "" + order.getReceiver_recOfAddress();
			Log.i("--", "--- pc打印机 String receiveAddress:" + receiveAddress);
			int strLengthRe = receiveAddress.length();
			// Top receiver address: up to 24 characters fit on one line, 25 to 53 on two, and
			// anything past 53 is cut off. Example: 60 characters print as 0 to 23 and 24 to 52,
			// and the last 7 are dropped.
			if (strLengthRe > 24 && strLengthRe <= 53) {
				labelEdit.printText(100, 250 + offsetY - 25, "SIMSUN.FNT",
						"收件人地址:" + receiveAddress.substring(0, 24), Rotation.Rotation0, 0, 0, 0);
				labelEdit.printText(101, 250 + offsetY - 25, "SIMSUN.FNT",
						"收件人地址:" + receiveAddress.substring(0, 24), Rotation.Rotation0, 0, 0, 0);
				labelEdit.printText(100, 276 + offsetY - 25, "SIMSUN.FNT", receiveAddress.substring(24, strLengthRe),
						Rotation.Rotation0, 0, 0, 0);
				labelEdit.printText(101, 276 + offsetY - 25, "SIMSUN.FNT", receiveAddress.substring(24, strLengthRe),
						Rotation.Rotation0, 0, 0, 0);
			} else if (strLengthRe > 53) {
				labelEdit.printText(100, 250 + offsetY - 25, "SIMSUN.FNT",
						"收件人地址:" + receiveAddress.substring(0, 24), Rotation.Rotation0, 0, 0, 0);
				labelEdit.printText(101, 250 + offsetY - 25, "SIMSUN.FNT",
						"收件人地址:" + receiveAddress.substring(0, 24), Rotation.Rotation0, 0, 0, 0);
				labelEdit.printText(100, 276 + offsetY - 25, "SIMSUN.FNT", receiveAddress.substring(24, 53),
						Rotation.Rotation0, 0, 0, 0);
				labelEdit.printText(101, 276 + offsetY - 25, "SIMSUN.FNT", receiveAddress.substring(24, 53),
						Rotation.Rotation0, 0, 0, 0);
			} else {
				labelEdit.printText(100, 250 + offsetY - 25, "SIMSUN.FNT", "收件人地址:" + receiveAddress, Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(101, 250 + offsetY - 25, "SIMSUN.FNT", "收件人地址:" + receiveAddress, Rotation.Rotation0,
						0, 0, 0);
			}
			labelEdit.printText(30, 300 + offsetY + 30 - 10, "SIMSUN.FNT", selectpack, Rotation.Rotation0, 40, 40, 0);
			labelEdit.printText(31, 301 + offsetY + 30 - 10, "SIMSUN.FNT", selectpack, Rotation.Rotation0, 40, 40, 0);
			// 一维码
			labelEdit.printBarcode1D(570, 315, BarCodeType.Code128, Rotation.Rotation0, order.getBarcodenum().getBytes(
					"GB18030"), 35, HRIPosition.None, 2, 5);
			labelEdit.printText(620, 360, "SIMSUN.FNT", order.getBarcodenum(), Rotation.Rotation0, 20, 20, 20);

			labelEdit.printText(30, 440, "SIMSUN.FNT", order.getStart_address(), Rotation.Rotation0, 80, 90, 90);
			labelEdit.printText(28, 438, "SIMSUN.FNT", order.getStart_address(), Rotation.Rotation0, 80, 90, 90);

			labelEdit.printText(450, 440, "SIMSUN.FNT", order.getNum_now(), Rotation.Rotation0, 80, 90, 90);
			labelEdit.printText(448, 438, "SIMSUN.FNT", order.getNum_now(), Rotation.Rotation0, 80, 90, 90);
			Log.i("--", "---pc打印机lattius：" + order.getLattice_mouth_no());
			labelEdit.printText(650, 440, "SIMSUN.FNT", order.getLattice_mouth_no(), Rotation.Rotation0, 80, 90, 90);
			labelEdit.printText(648, 438, "SIMSUN.FNT", order.getLattice_mouth_no(), Rotation.Rotation0, 80, 90, 90);

			labelEdit.printText(30, 665, "SIMSUN.FNT", "运单编号:" + mailno, Rotation.Rotation0, 40, 30, 0);
			labelEdit.printText(29, 664, "SIMSUN.FNT", "运单编号:" + mailno, Rotation.Rotation0, 40, 30, 0);
			// 运单号条码
			labelEdit.printBarcode1D(200, 560, BarCodeType.Code128, Rotation.Rotation0,
					order.getMailno().getBytes("GB18030"), 80, HRIPosition.None, 2, 5);
			// 打印收件人
			labelEdit.printText(30, 730, "SIMSUN.FNT", "收件人/代签人:", Rotation.Rotation0, 40, 30, 0);
			labelEdit.printText(30, 800, "SIMSUN.FNT", "签收日期:     年   月   日", Rotation.Rotation0, 40, 30, 0);
			labelEdit.printBarcodeQR(660, 730, Rotation.Rotation0, "   " + order.getMailno(), QRLevel.QR_LEVEL_H
					.getLevel(), 5, QRMode.QR_MODE_ENHANCED.getMode());

			// cus_area1 wraps in 32-character lines, 40 dots apart, starting at y 865, up to seven
			// lines. From 192 characters on, the seventh line takes everything from index 192.
			// Example: 70 characters print as 0 to 31, 32 to 63 and 64 to 69 at y 865, 905 and
			// 945.
			int strLengthbulk = order.getCus_area1().length();
			if (strLengthbulk < 32) {
				labelEdit.printText(30, 865, "SIMSUN.FNT", order.getCus_area1(), Rotation.Rotation0, 0, 0, 0);
			} else if (strLengthbulk < 64) {
				labelEdit.printText(30, 865, "SIMSUN.FNT", order.getCus_area1().substring(0, 32), Rotation.Rotation0, 0,
						0, 0);
				labelEdit.printText(30, 905, "SIMSUN.FNT", order.getCus_area1().substring(32, strLengthbulk),
						Rotation.Rotation0, 0, 0, 0);
			} else if (strLengthbulk < 96) {
				labelEdit.printText(30, 865, "SIMSUN.FNT", order.getCus_area1().substring(0, 32), Rotation.Rotation0, 0,
						0, 0);
				labelEdit.printText(30, 905, "SIMSUN.FNT", order.getCus_area1().substring(32, 64), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 945, "SIMSUN.FNT", order.getCus_area1().substring(64, strLengthbulk),
						Rotation.Rotation0, 0, 0, 0);
			} else if (strLengthbulk < 128) {
				labelEdit.printText(30, 865, "SIMSUN.FNT", order.getCus_area1().substring(0, 32), Rotation.Rotation0, 0,
						0, 0);
				labelEdit.printText(30, 905, "SIMSUN.FNT", order.getCus_area1().substring(32, 64), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 945, "SIMSUN.FNT", order.getCus_area1().substring(64, 96), Rotation.Rotation0, 0,
						0, 0);
				labelEdit.printText(30, 985, "SIMSUN.FNT", order.getCus_area1().substring(96, strLengthbulk),
						Rotation.Rotation0, 0, 0, 0);
			} else if (strLengthbulk < 160) {
				labelEdit.printText(30, 865, "SIMSUN.FNT", order.getCus_area1().substring(0, 32), Rotation.Rotation0, 0,
						0, 0);
				labelEdit.printText(30, 905, "SIMSUN.FNT", order.getCus_area1().substring(32, 64), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 945, "SIMSUN.FNT", order.getCus_area1().substring(64, 96), Rotation.Rotation0, 0,
						0, 0);
				labelEdit.printText(30, 985, "SIMSUN.FNT", order.getCus_area1().substring(96, 128), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 1025, "SIMSUN.FNT", order.getCus_area1().substring(128, strLengthbulk),
						Rotation.Rotation0, 0, 0, 0);
			} else if (strLengthbulk < 192) {
				labelEdit.printText(30, 865, "SIMSUN.FNT", order.getCus_area1().substring(0, 32), Rotation.Rotation0, 0,
						0, 0);
				labelEdit.printText(30, 905, "SIMSUN.FNT", order.getCus_area1().substring(32, 64), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 945, "SIMSUN.FNT", order.getCus_area1().substring(64, 96), Rotation.Rotation0, 0,
						0, 0);
				labelEdit.printText(30, 985, "SIMSUN.FNT", order.getCus_area1().substring(96, 128), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 1025, "SIMSUN.FNT", order.getCus_area1().substring(128, 160), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 1065, "SIMSUN.FNT", order.getCus_area1().substring(160, strLengthbulk),
						Rotation.Rotation0, 0, 0, 0);
			} else if (strLengthbulk < 224) {
				labelEdit.printText(30, 865, "SIMSUN.FNT", order.getCus_area1().substring(0, 32), Rotation.Rotation0, 0,
						0, 0);
				labelEdit.printText(30, 905, "SIMSUN.FNT", order.getCus_area1().substring(32, 64), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 945, "SIMSUN.FNT", order.getCus_area1().substring(64, 96), Rotation.Rotation0, 0,
						0, 0);
				labelEdit.printText(30, 985, "SIMSUN.FNT", order.getCus_area1().substring(96, 128), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 1025, "SIMSUN.FNT", order.getCus_area1().substring(128, 160), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 1065, "SIMSUN.FNT", order.getCus_area1().substring(160, 192), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 1105, "SIMSUN.FNT", order.getCus_area1().substring(192, strLengthbulk),
						Rotation.Rotation0, 0, 0, 0);
			} else {
				labelEdit.printText(30, 865, "SIMSUN.FNT", order.getCus_area1().substring(0, 32), Rotation.Rotation0, 0,
						0, 0);
				labelEdit.printText(30, 905, "SIMSUN.FNT", order.getCus_area1().substring(32, 64), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 945, "SIMSUN.FNT", order.getCus_area1().substring(64, 96), Rotation.Rotation0, 0,
						0, 0);
				labelEdit.printText(30, 985, "SIMSUN.FNT", order.getCus_area1().substring(96, 128), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 1025, "SIMSUN.FNT", order.getCus_area1().substring(128, 160), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 1065, "SIMSUN.FNT", order.getCus_area1().substring(160, 192), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 1105, "SIMSUN.FNT", order.getCus_area1().substring(192, strLengthbulk),
						Rotation.Rotation0, 0, 0, 0);
			}

			// 打印已验视
			labelEdit.printRectangle(580, 1130, 210, 60, 5);
			labelEdit.printText(585, 1145, "SIMSUN.FNT", "已 验 视", Rotation.Rotation0, 40, 30, 0);

			// 打印底部运单编号和条码
			labelEdit.printText(30, 1275, "SIMSUN.FNT", mailno, Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(31, 1276, "SIMSUN.FNT", mailno, Rotation.Rotation0, 0, 0, 0);

			labelEdit.printBarcode1D(230, 1260, BarCodeType.Code128, Rotation.Rotation0, order.getMailno().getBytes(
					"GB18030"), 40, HRIPosition.None, 2, 5);

			// 底部打印寄件人
			labelEdit.printText(30, 1315, "SIMSUN.FNT", sendName, Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(30, 1340, "SIMSUN.FNT", senderTel, Rotation.Rotation0, 0, 0, 0);
			Address = order.getSender_recOfAddress();
			int strLengthsr = Address.length();
			// Bottom sender address: up to 12 characters print on one line, 13 to 30 on two, and
			// longer ones on three, the last taking everything from index 30.
			if (strLengthsr > 12 && strLengthsr <= 30) {
				labelEdit.printText(30, 1365, "SIMSUN.FNT", "寄件人地址:" + Address.substring(0, 12), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 1388, "SIMSUN.FNT", Address.substring(12, strLengthsr), Rotation.Rotation0, 0,
						0, 0);
			} else if (strLengthsr > 30) {
				labelEdit.printText(30, 1365, "SIMSUN.FNT", "寄件人地址:" + Address.substring(0, 12), Rotation.Rotation0,
						0, 0, 0);
				labelEdit.printText(30, 1388, "SIMSUN.FNT", Address.substring(12, 30), Rotation.Rotation0, 0, 0, 0);
				labelEdit.printText(30, 1413, "SIMSUN.FNT", Address.substring(30, strLengthsr), Rotation.Rotation0, 0, 0,
						0);
			} else {
				labelEdit.printText(30, 1365, "SIMSUN.FNT", "寄件人地址:" + Address, Rotation.Rotation0, 0, 0, 0);
			}

			// 底部打印收件人
			labelEdit.printText(50, 1440, "SIMSUN.FNT", recievenName, Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(50, 1465, "SIMSUN.FNT", receivenTel, Rotation.Rotation0, 0, 0, 0);

			strLength = receiveAddress.length();
			// Bottom receiver address: up to 14 characters print on one line, 15 to 33 on two, 34
			// to 52 on three, and longer ones on four, the fourth taking everything from index 52.
			if (strLength > 14 && strLength <= 33) {
				labelEdit.printText(50, 1490, "SIMSUN.FNT", "收件地址:" + receiveAddress.substring(0, 14),
						Rotation.Rotation0, 0, 0, 0);
				labelEdit.printText(50, 1513, "SIMSUN.FNT", receiveAddress.substring(14, strLength), Rotation.Rotation0, 0,
						0, 0);
			} else if (strLength > 33 && strLength <= 52) {
				labelEdit.printText(50, 1490, "SIMSUN.FNT", "收件地址:" + receiveAddress.substring(0, 14),
						Rotation.Rotation0, 0, 0, 0);
				Log
						.i("--", "---receiveAddress.length() > 28：receiveAddress.substring(0, 14)"
								+ receiveAddress.substring(0, 14));
				labelEdit.printText(50, 1513, "SIMSUN.FNT", receiveAddress.substring(14, 33), Rotation.Rotation0, 0, 0,
						0);
				Log.i("--", "---receiveAddress.length() > 28：receiveAddress.substring(14, 28)"
						+ receiveAddress.substring(14, 28));
				labelEdit.printText(50, 1536, "SIMSUN.FNT", receiveAddress.substring(33, strLength), Rotation.Rotation0,
						0, 0, 0);
				Log.i("--", "---receiveAddress.length() > 28：receiveAddress.substring(28, strLengthRe)"
						+ receiveAddress.substring(28, strLength));
			} else if (strLength > 52) {
				labelEdit.printText(50, 1490, "SIMSUN.FNT", "收件地址:" + receiveAddress.substring(0, 14),
						Rotation.Rotation0, 0, 0, 0);
				receiveAddress.substring(0, 14);
				labelEdit.printText(50, 1513, "SIMSUN.FNT", receiveAddress.substring(14, 33), Rotation.Rotation0, 0, 0,
						0);
				receiveAddress.substring(14, 28);
				labelEdit.printText(50, 1536, "SIMSUN.FNT", receiveAddress.substring(33, 52), Rotation.Rotation0, 0, 0,
						0);
				receiveAddress.substring(28, strLength);
				labelEdit.printText(50, 1561, "SIMSUN.FNT", receiveAddress.substring(52, strLength), Rotation.Rotation0,
						0, 0, 0);
			} else {
				labelEdit.printText(50, 1490, "SIMSUN.FNT", "收件地址:" + receiveAddress, Rotation.Rotation0, 0, 0, 0);
			}

			String cusarea2 = "";
			// The text "null" in any letter case, like a real null, prints as an empty string.
			if (order.getCus_area2() != null && !"null".equalsIgnoreCase(order.getCus_area2())) {
				cusarea2 = order.getCus_area2();
			}
			labelEdit.printText(460, 1320, "SIMSUN.FNT", cusarea2, Rotation.Rotation0, 0, 0, 0);
			labelEdit.printText(24, 1598, "SIMSUN.FNT",
					"官方网址: http://www.courier.example 客服热线: 12345          收货人联", Rotation.Rotation0, 0,
					0, 0);
			printer.labelControl().print(1, 1);

			return true;
		} catch (Exception e) {
			e.toString();
		}
		return false;
	}

	/**
	 * Lists the downloaded ad names. Picking one shows it on advTypeView, stores its code in
	 * advCode for later C045 requests, and tags the view with the 1-based position. A quick repeat
	 * tap, by this class's own 800 ms check, does nothing.
	 */
	private void showAdvPicker(final List<Advertisement> advlist) {

		if (!isFastDoubleClick()) {
			hideKeyBoard();
			ListViewForScrollView lv = new ListViewForScrollView(this);
			lv.setLayoutParams(new ViewGroup.LayoutParams(ListView.LayoutParams.MATCH_PARENT,
					ListView.LayoutParams.MATCH_PARENT));
			final List<String> list = new ArrayList<String>();
			for (int i = 0; i < advlist.size(); i++) {
				list.add(advlist.get(i).getAdvName());
			}

			final ArrayAdapter<String> adapter = new ArrayAdapter<String>(this,
					android.R.layout.simple_list_item_1, list) {
				@Override
				public View getView(int position, View convertView, ViewGroup parent) {
					TextView textView = (TextView) super.getView(position, convertView, parent);
					textView.setTextSize(17);
					return textView;
				}
			};
			lv.setAdapter(adapter);
			adapter.notifyDataSetChanged();
			advDialog = new MessageDialog(this);
			advDialog.setTitle("请选择广告类型:");
			advDialog.setContentView(lv);
			advDialog.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					advDialog.dismiss();
				}
			});
			advDialog.show();
			lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
					advTypeView.setText(list.get(position));
					advCode = advlist.get(position).getAdvCode();
					advTypeView.setTag("" + (position + 1));
					advDialog.dismiss();
				}
			});

		}
	}

	/**
	 * Ad code sent with each C045 request. It stays "" until an ad type is picked.
	 */
	private String advCode = "";
	private static long lastClickTime;

	/**
	 * Returns true for a call within 800 ms of the last accepted one. lastClickTime moves only on
	 * accepted calls, so a burst of taps is timed from its first tap. Example: accepted at 0 ms, a
	 * call at 500 ms is rejected, and one at 900 ms is accepted and becomes the new base. The time
	 * is static, so every instance shares it, and a zero or negative gap counts as accepted.
	 */
	public static boolean isFastDoubleClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		boolean res = false;
		if (0 < timeD && timeD < 800) {
			res = true;
		} else {
			lastClickTime = time;
			res = false;
		}
		return res;
	}
}

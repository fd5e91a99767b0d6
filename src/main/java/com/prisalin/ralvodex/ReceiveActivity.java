/*
 * Runs the waybill intake screen, taking waybill numbers from typing, from the camera preview
 * decoded with ZBar, or from a hardware scanner broadcast, and funnelling each one into
 * processBarcode. processBarcode keeps the newest scan first in scanInfoList, backs it with
 * ScanInfoDao and ReceiveInfoDao under scan type 14, and asks before re-adding a number already
 * seen in the list or the database. The camera moves between a stopped state (switchToScan01,
 * scanInput visible) and a live preview (switchToScan02), and is opened lazily by openCamera and
 * freed by releaseCamera on pause. The shared flag dialogEnabled lets only one confirmation dialog
 * be open at a time.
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
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.dtr.zbar.build.ZBarDecoder;
import com.umeng.analytics.MobclickAgent;
import com.prisalin.ralvodex.adapter.CommonAdapter;
import com.prisalin.ralvodex.adapter.ViewHolder;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.scan.CameraManager;
import com.prisalin.ralvodex.scan.CameraPreview;
import com.prisalin.ralvodex.view.HintDialog;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 接单界面
 *
 */
public class ReceiveActivity extends ActivityBase
{

	private EditText barcodeInput;
	private EditText scanInput;
	private ListView receiveListView;
	private CommonAdapter<ScanInfo> receiveAdapter;
	private List<ScanInfo> scanInfoList;
	private TextView receiveCountView;
	private DisplayMetrics displayMetrics;
	private ScanInfoDao scanInfoDao;
	private UserInfo currentUser;
	/**
	 * Batch id taken from the last valid scan; processBarcode copies it into a new record and then
	 * clears it, so a typed number saved after that gets an empty batch.
	 */
	private String batchId = "";
	private String scannedCode;
	private ScanManager scanManager;
	private TopBar topBar;
	//震动
	private Vibrator vibrator;
	/**
	 * Holds whichever confirmation dialog was shown last; each new dialog replaces it, so the
	 * button handlers always dismiss the latest one.
	 */
	private MessageDialog dialog8 = new MessageDialog(this);
	/**
	 * Crop area in rotated camera coordinates; computeScanRect rebuilds it for every preview
	 * frame.
	 */
	private Rect scanRect = null;
	/**
	 * True while frames are being decoded; doAutoFocus checks it to decide whether to keep
	 * refocusing.
	 */
	private boolean previewing = false;
	private String deviceModel;
	private ReceiveInfoDao receiveInfoDao;
	/**
	 * Becomes true once the CameraPreview view has been added to previewFrame, so later opens
	 * reuse that view instead of adding a second one.
	 */
	private boolean cameraInitialized = false;
	/**
	 * False while a confirm dialog is showing, which makes duplicate-scan and delete prompts do
	 * nothing until the dialog is closed.
	 */
	private boolean dialogEnabled = true;
	/**
	 * Lets onResumeHook tell the first resume apart from later ones.
	 */
	private boolean firstResume = true;
	private boolean soundEnabled;
	private MediaPlayer successSound;
	private MediaPlayer errorSound;
	private boolean scanning = false;
	private SoundPool soundPool = null;
	private int scanSoundId;
	private boolean vibrateEnabled;
	/**
	 * Tells the scanInput focus handler whether it must open the camera before starting the
	 * preview.
	 */
	private boolean cameraReady = false;

	@Override
	protected void initData2(Bundle savedInstanceState)
	{
		super.initData2(savedInstanceState);
		super.setContentView(R.layout.activity_receive_new);
		deviceModel = Build.MODEL;
		currentUser = CommonUtils.getCurrentUser();
		initViews();
		initList();
		// Created here as well as in openCamera, so mHandler and manager are not null even before
		// the camera has been opened.
		mHandler = new Handler();
		manager = new CameraManager(this);
	}

	private void initViews()
	{
		barcodeInput = (EditText) this.findViewById(R.id.et_barcode);
		topBar = (TopBar) this.findViewById(R.id.topbar);
		topBar.setTitle("协议客户揽件");
		scanInput = (EditText) findViewById(R.id.ll_scan);
		receiveListView = (ListView) this.findViewById(R.id.lv_receive);
		receiveCountView = (TextView) this.findViewById(R.id.tv_receive_num);
		previewFrame = (FrameLayout) findViewById(R.id.capture_preview);
		captureContainer = (RelativeLayout) findViewById(R.id.capture_container);
		captureCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
		// Focus on the text field while scanInput is GONE means the live preview is running, so
		// the preview is stopped and the screen goes back to manual entry.
		barcodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus && scanInput.getVisibility() == View.GONE)
				{
					switchToScan01(null);
				}
			}
		});
		scanInput.setOnFocusChangeListener(new View.OnFocusChangeListener()
		{
			@Override
			public void onFocusChange(View v, boolean hasFocus)
			{
				if (hasFocus)
				{
					// After a pause releaseCamera sets cameraReady to false, so the next focus
					// reopens the camera before the preview is started.
					if(!cameraReady)
					{
						openCamera();
						cameraReady = camera != null;
					}
					switchToScan02(null);
					hideKeyBoard();
				}
			}
		});
	}

	@SuppressWarnings({"deprecation"})
	private void initList()
	{
		barcodeInput.requestFocus();
		hideKeyBoard();
		scanInfoDao = new ScanInfoDao(ReceiveActivity.this);
		receiveInfoDao = new ReceiveInfoDao(ReceiveActivity.this);
		scanInfoList = new ArrayList<>();
		// Each row shows the 1-based position, the waybill number, its upload state and a delete
		// button.
		receiveAdapter = new CommonAdapter<ScanInfo>(ReceiveActivity.this, scanInfoList, R.layout.mlistview)
		{
			@Override
			public void convert(ViewHolder helper, final ScanInfo item, final int position)
			{
				helper.setText(R.id.tv_id, "" + (position + 1));
				helper.setText(R.id.tv_exp_no, item.getShipID());
				if (item.getIsUploaded() == 0)
				{
					helper.setText(R.id.tv_upload_state, "未上传");
				}
				else
				{
					helper.setText(R.id.tv_upload_state, "已上传");
				}
				final Button deleteButton = helper.getView(R.id.btn_delete);
				deleteButton.setOnClickListener(new View.OnClickListener()
				{
					@Override
					public void onClick(View v)
					{
						// The button is disabled while the click is handled, and every branch
						// below turns it back on.
						deleteButton.setClickable(false);
						if (dialogEnabled)
						{
							//从数据库中重新取一遍值
							ScanInfo sInfo = scanInfoDao.queryScanInfo(scanInfoList.get(position).getShipID(), 14);
							// The database row is used instead of the list item because the item
							// can still say "not uploaded" after the upload finished; an uploaded
							// waybill is refused and its row is refreshed.
							if (null != sInfo && sInfo.getIsUploaded() != 0)
							{
								new HintDialog(ReceiveActivity.this, "提示", scanInfoList.get(position)
										.getShipID() + "该运单号已经上传，不可被删除！");
								helper.setText(R.id.tv_upload_state, "已上传");
								deleteButton.setClickable(true);
							}
							else
							{
								dialog8 = new MessageDialog(ReceiveActivity.this);
								dialog8.setTitle("提示");
								String message = "确定要删除该运单的扫描信息吗？\n" + scanInfoList.get(position).getShipID();
								dialog8.setMessage(message);
								dialog8.setCanceledOnTouchOutside(false);
								dialog8.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener()
								{

									@Override
									public void onClick(View v)
									{
										// The database row is deleted first, then the list entry
										// at the position captured when the row was bound, and
										// then the count label is updated.
										scanInfoDao.deleteScanInfo(scanInfoList.get(position).getShipID());
										scanInfoList.remove(position);
										receiveAdapter.notifyDataSetChanged();
										dialog8.dismiss();
										receiveCountView.setText(scanInfoList.size() + "");
										deleteButton.setClickable(true);
										dialogEnabled = true;

									}
								});
								dialog8.setNegativeButton(getString(R.string.cancel), new View.OnClickListener()
								{
									@Override
									public void onClick(View v)
									{
										dialog8.dismiss();
										deleteButton.setClickable(true);
										dialogEnabled = true;
									}
								});
								dialog8.show();
								dialogEnabled = false;
							}
						}
						else
						{
							// Another dialog is already open, so the click only re-enables the
							// button.
							deleteButton.setClickable(true);
						}
					}
				});
			}
		};

		receiveListView.setAdapter(receiveAdapter);
		displayMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
		LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) receiveListView.getLayoutParams();
		// The list fills the screen height in dp minus 395 dp; for example a screen 640 dp tall
		// gives 245 dp, converted back to pixels.
		layoutParams.height = CommonUtils.dip2px(this, CommonUtils.px2dip(ReceiveActivity.this, displayMetrics.heightPixels) - 395);
		receiveListView.setLayoutParams(layoutParams);

	}

	/**
	 * Handles a result from the camera decoder; it stops the preview first so the frames that
	 * follow do not decode the same code again.
	 */
	private void onBarcodeScanned(String barcode)
	{
		barcodeInput.requestFocus();
		switchToScan01(null);
		if (BarCodeUtils.checkBarCode(barcode))
		{
			playScanSound(true, successSound);
			batchId = CommonUtils.getBatchID(barcode);
			// The field shows the trimmed text, but the untrimmed barcode is what gets passed to
			// processBarcode.
			String code = barcode.trim();
			barcodeInput.setText(code);
			if (!barcode.equals(""))
				processBarcode(barcode);
		}
		else
		{
			playScanSound(false, errorSound);
			showToast("运单号不正确", Toast.LENGTH_LONG);
		}
	}

	/**
	 * Maps the on-screen crop box to preview-frame coordinates, with the camera resolution's x and
	 * y swapped to match the frame that previewCallback has rotated.
	 */
	private void computeScanRect()
	{
		int winWidth, winHeight;
		int left, top, right, bottom;
		int cameraWidth = manager.getCameraResolution().y;
		int cameraHeight = manager.getCameraResolution().x;

		int location[] = new int[2];
		captureCropView.getLocationInWindow(location); // 获取在窗口内的坐标
		left = location[0];
		// Window coordinates include the status bar, so its height is subtracted to measure from
		// the top of the content.
		top = location[1] - getStatusBarHeight();
		winWidth = captureCropView.getWidth();
		winHeight = captureCropView.getHeight();
		int pwidth = captureContainer.getWidth();
		int pheight = captureContainer.getHeight();
		// Scales in proportion to the container: with a container 720 px wide, a camera width of
		// 1080, left 180 and a crop width 360, left becomes 270 and right 270 + 540 = 810. Integer
		// division drops any remainder.
		left = left * cameraWidth / pwidth;
		top = top * cameraHeight / pheight;
		right = cameraWidth * winWidth / pwidth + left;
		bottom = cameraHeight * winHeight / pheight + top;
		scanRect = new Rect(left, top, right, bottom);
	}

	/**
	 * Reads the status bar height from the platform's internal dimension resource by reflection.
	 */
	private int getStatusBarHeight()
	{
		int statusBarHeight = 0;
		try
		{
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object object = c.newInstance();
			int height = Integer.parseInt(c.getField("status_bar_height").get(object).toString());
			statusBarHeight = getResources().getDimensionPixelSize(height);
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		// Any failure of the reflection returns 0, so the crop box is then not shifted up.
		return statusBarHeight;
	}

	/**
	 * 切换到第一种扫描
	 */
	@SuppressWarnings({"deprecation"})
	public void switchToScan01(View view)
	{
		// Presses that come too close together return early and leave the preview running.
		if (CommonUtils.isFastDoubleClick())
		{
			return;
		}
		if (camera != null)
		{
			camera.autoFocus(null);
			// The preview callback is removed before stopPreview so that no frame is decoded while
			// the preview stops; scanInput is shown again as the way back into camera mode.
			camera.setPreviewCallback(null);
			camera.stopPreview();
			scanInput.setVisibility(View.VISIBLE);
			previewing = false;
		}
	}

	/**
	 * 切换到第二种扫描
	 */
	@SuppressWarnings({"deprecation"})
	public void switchToScan02(View view)
	{
		// The holder callback and preview callback are attached again before startPreview, because
		// switchToScan01 and releaseCamera remove them.
		hideKeyBoard();
		if (camera != null)
		{
			cameraPreview.getHolder().addCallback(cameraPreview);
			camera.setPreviewCallback(previewCallback);
			camera.startPreview();
			camera.autoFocus(autoFocusCallback);
			scanInput.setVisibility(View.GONE);
			previewing = true;
		}
	}

	/**
	 * 运单号添加
	 */
	public void doAdd(View view)
	{
		hideKeyBoard();
		// The manual add path; the entry is trimmed here and checked again inside processBarcode.
		String s = barcodeInput.getText().toString().trim();
		processBarcode(s);
	}

	/**
	 * 跳转到接单列表
	 *
	 */
	public void jumptoReceiveList(View view)
	{
		Intent intent = new Intent(this, ReceiveListActivity.class);
		startActivity(intent);
	}

	/**
	 * Handles a waybill in three cases: it is already in this session's list, it already exists in
	 * the database under type 14, or it is new; only the new case saves without asking.
	 */
	private void processBarcode(String barcode)
	{
		if (BarCodeUtils.checkBarCode(barcode))
		{
			// The first 13 characters form the waybill id, so "ABCDEFGHIJKLM01" and
			// "ABCDEFGHIJKLM02" both map to "ABCDEFGHIJKLM".
			String shipId = barcode.substring(0, 13);
			for (ScanInfo scanInfo : scanInfoList)
			{
				if (scanInfo.getShipID().equals(shipId))
				{
					// While another dialog is open the duplicate is dropped without a prompt, and
					// the return below still runs.
					if (dialogEnabled)
					{
						dialog8 = new MessageDialog(ReceiveActivity.this);
						dialog8.setTitle("提示");
						String message = "扫描信息已存在，是否继续？\n" + scanInfo.getShipID();
						dialog8.setMessage(message);
						dialog8.setCanceledOnTouchOutside(false);
						dialog8.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
								// Confirming only refreshes the four timestamps on the object in
								// memory; nothing here writes them to the database.
								scanInfo.setUpdateTime(sdf2.format(System.currentTimeMillis()));
								scanInfo.setUploadTime(scanInfo.getUpdateTime());
								scanInfo.setCreateTime(scanInfo.getUpdateTime());
								scanInfo.setScanTime(scanInfo.getUpdateTime());
								barcodeInput.setText("");
								dialog8.dismiss();
								dialogEnabled = true;
							}
						});
						dialog8.setNegativeButton(getString(R.string.cancel),new View.OnClickListener()
						{
							@Override
							public void onClick(View v)
							{
								barcodeInput.setText("");
								dialog8.dismiss();
								dialogEnabled = true;
							}
						});
						dialog8.show();
						dialogEnabled = false;
					}
					return;
				}
			}
			// Not in the list, so the database is checked for an earlier type-14 scan of the same
			// waybill.
			final ScanInfo scanInfo = scanInfoDao.queryScanInfo(shipId, 14);
			if (scanInfo != null)
			{
				if (dialogEnabled)
				{
					dialog8 = new MessageDialog(ReceiveActivity.this);
					dialog8.setTitle("提示");
					String message = "扫描信息已存在，是否继续？\n" + scanInfo.getShipID();
					dialog8.setMessage(message);
					dialog8.setCanceledOnTouchOutside(false);
					dialog8.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							// Confirming marks the record not uploaded, resets the receive info
							// with the current time, records a location and clears the stored
							// real-name fields.
							scanInfo.setIsUploaded(0);
							SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							receiveInfoDao.resetReceiveInfoByMailNo(sdf2.format(System.currentTimeMillis()), scanInfo.getShipID());
							CommonUtils.getLocation(ReceiveActivity.this,sdf2.format(System.currentTimeMillis()),shipId,"14");

							// Adding at index 0 keeps the newest scan at the top of the list.
							scanInfoList.add(0, scanInfo);
							receiveAdapter.notifyDataSetChanged();
							barcodeInput.setText("");
							scanInfoDao.updateReceiveRealNameInfo("", shipId, "", "", "");
							receiveCountView.setText(scanInfoList.size() + "");
							dialog8.dismiss();
							dialogEnabled = true;
						}
					});
					dialog8.setNegativeButton(getString(R.string.cancel),new View.OnClickListener()
					{
						@Override
						public void onClick(View v)
						{
							dialog8.dismiss();
							barcodeInput.setText("");
							dialogEnabled = true;
						}
					});
					dialog8.show();
					dialogEnabled = false;
				}
				return;
			}
			// A new record takes its account, site and employee from the logged-in user, and all
			// four timestamps share one formatted time.
			ScanInfo scanInfo2 = new ScanInfo();
			scanInfo2.setShipID(shipId);
			scanInfo2.setBtchID(batchId);
			scanInfo2.setLoginAccount(currentUser.getMobile());
			scanInfo2.setIsUploaded(0);
			scanInfo2.setScanType(14);
			scanInfo2.setScanSite(currentUser.getCompany());
			scanInfo2.setScanEmp(currentUser.getEmpid());
			scanInfo2.setDelvEmp("");
			SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
			scanInfo2.setUpdateTime(sdf2.format(System.currentTimeMillis()));
			scanInfo2.setUploadTime(scanInfo2.getUpdateTime());
			scanInfo2.setCreateTime(scanInfo2.getUpdateTime());
			scanInfo2.setScanTime(scanInfo2.getUpdateTime());
			scanInfoList.add(0, scanInfo2);
			receiveAdapter.notifyDataSetChanged();
			scanInfoDao.addScanInfo(scanInfo2);
			receiveInfoDao.addOrUpdateReceiveInfoStatusByMailNo(scanInfo2.getShipID(), 1, "system", 1);
			CommonUtils.getLocation(this,sdf2.format(System.currentTimeMillis()),shipId,"14");

			barcodeInput.setText("");
			receiveCountView.setText(scanInfoList.size() + "");
			// The batch id is cleared so that the next number saved does not inherit it.
			batchId = "";
			MobclickAgent.onEvent(this, "013");
		}
		else
		{
			showToast("运单号不正确", Toast.LENGTH_LONG);
		}
	}

	@SuppressWarnings("deprecation")
	private void releaseCamera()
	{
		if (camera != null)
		{
			// The callbacks are removed before release so that no frame or surface event reaches a
			// released camera; setting camera to null makes the next scanInput focus reopen it.
			previewing = false;
			cameraPreview.getHolder().removeCallback(cameraPreview);
			camera.setPreviewCallback(null);
			camera.release();
			camera = null;
			cameraReady = false;
			scanInput.setVisibility(View.VISIBLE);
		}
	}

	private void openCamera()
	{
		// A new handler and CameraManager are made on each open, replacing the ones from initData2
		// or an earlier open.
		mHandler = new Handler();
		manager = new CameraManager(this);
		try
		{
			manager.openDriver();
			camera = manager.getCamera();
			// 创建一个预览类
			if (!cameraInitialized)
			{
				// On the first open the preview view is created and added to previewFrame; on
				// later opens the existing view is given the new camera.
				cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
				previewFrame.addView(cameraPreview);
				cameraInitialized = true;
			}
			else
			{
				cameraPreview.setmCamera(camera);
				cameraPreview.startCamera();
			}
			cameraPreview.getHolder().addCallback(cameraPreview);
			scanInput.setVisibility(View.VISIBLE);
			previewing = true;
			cameraReady = true;
		}
		catch (Exception e)
		{
			// Any failure while opening is reported with the camera permission message; the stack
			// trace is only printed.
			dialog8 = new MessageDialog(ReceiveActivity.this);
			dialog8.setTitle(Constants.DIALOG_TITLE);
			String message = "相机权限未开启,请手动设置,否则无法扫描";
			dialog8.setMessage(message);
			dialog8.setNegativeButton("确定", new View.OnClickListener()
			{
				@Override
				public void onClick(View v)
				{
					dialog8.dismiss();
				}
			});
			dialog8.show();
			e.printStackTrace();
		}
	}

	/**
	 * Receives hardware scanner results: it plays the pool beep and vibrates at once, then checks
	 * and processes the decoded bytes.
	 */
	private BroadcastReceiver scanReceiver = new BroadcastReceiver()
	{
		@Override
		public void onReceive(Context context, Intent intent)
		{

			scanning = false;

			// soundPool and vibrator are set up only on the same settings path that registers this
			// receiver, so they are not null by the time it is called.
			soundPool.play(scanSoundId, 1, 1, 0, 0, 1);
			barcodeInput.setText("");
			vibrator.vibrate(100);

			byte[] barocode = intent.getByteArrayExtra("barocode");
			int barocodelen = intent.getIntExtra("length", 0);
			byte barcodeType = intent.getByteExtra("barcodeType", (byte) 0);
			Log.i("debug", "----codetype--" + barcodeType);
			// The length must fit inside the array: with a 32-byte array and length 15, only the
			// first 15 bytes become the code.
			if (barocode == null || barocodelen < 0 || barocodelen > barocode.length)
			{
				playScanSound(false, errorSound);
				showToast("运单号不正确", Toast.LENGTH_LONG);
				return;
			}
			// The bytes are decoded with the platform default charset.
			scannedCode = new String(barocode, 0, barocodelen);
			if (BarCodeUtils.checkBarCode(scannedCode))
			{
				batchId = CommonUtils.getBatchID(scannedCode);
				barcodeInput.setText(scannedCode);
				if (!scannedCode.equals(""))
					processBarcode(scannedCode);
			}
			else
			{
				playScanSound(false, errorSound);
				showToast("运单号不正确", Toast.LENGTH_LONG);
			}

		}
	};

	private Handler mHandler;
	private FrameLayout previewFrame;
	private RelativeLayout captureContainer;
	private RelativeLayout captureCropView;
	private CameraPreview cameraPreview;
	private Camera camera;
	private CameraManager manager;
	/**
	 * 对焦完成后间隔500毫秒后，重新对焦
	 */
	private Runnable doAutoFocus = new Runnable()
	{
		@Override
		public void run()
		{
			// Refocusing goes on only while the preview runs, so the loop stops after
			// switchToScan01 or releaseCamera.
			if (null != camera && previewing)
			{
				camera.autoFocus(autoFocusCallback);
			}
		}
	};

	/**
	 * 预览回调
	 */
	Camera.PreviewCallback previewCallback = new Camera.PreviewCallback()
	{
		@Override
		public void onPreviewFrame(byte[] data, Camera camera)
		{
			// 获取预览尺寸
			Camera.Size size = camera.getParameters().getPreviewSize();
			// Rotates the luminance plane 90 degrees clockwise; any bytes past width*height are
			// left as zero.
			byte[] rotatedData = new byte[data.length];
			// 旋转后的宽及高对应原始的高及宽
			for (int y = 0; y < size.height; y++)
			{
				for (int x = 0; x < size.width; x++)
				{
					// With width 4 and height 3, pixel (0,0) goes to index 2 and pixel (3,2),
					// source index 11, goes to index 9.
					rotatedData[x * size.height + size.height - y - 1] = data[x + y * size.width];
				}
			}
			// Width and height are swapped because the rotated frame is height wide and width
			// tall.
			int tmp = size.width;
			size.width = size.height;
			size.height = tmp;

			String result = null;
			// The crop box is recomputed for every frame before cropping and decoding.
			computeScanRect();
			ZBarDecoder ds = new ZBarDecoder();
			result = ds.decodeCrop(rotatedData, size.width, size.height, scanRect.left, scanRect.top,
					scanRect.width(), scanRect.height());
			if (!TextUtils.isEmpty(result))
			{
				onBarcodeScanned(result);
			}
		}
	};
	/**
	 * 自动对焦回调
	 */
	Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback()
	{
		/**
		 * @param success 对焦成功为true, 失败为false
		 * @param camera  照相机对象
		 */
		@Override
		public void onAutoFocus(boolean success, Camera camera)
		{
			// Each finished focus, whether it succeeded or not, schedules another through
			// doAutoFocus 500 ms later, which keeps the lens refocusing.
			mHandler.postDelayed(doAutoFocus, 500);
		}
	};

	@Override
	protected void onResumeHook()
	{
		// The scanner receiver, the scanner and the vibrator are set up only when the stored
		// key_phone_model setting is true.
		if (SettingsStore.getInstance().getBooleanValue("key_phone_model", false))
		{
			IntentFilter filter = new IntentFilter();
			filter.addAction("urovo.rcv.message");
			registerReceiver(scanReceiver, filter);
			initScanner();

			vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		}
		super.onResumeHook();


		soundEnabled = true;
		AudioManager audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		// Prompt sounds are turned off unless the ringer is in normal mode, and initSounds then
		// makes no players.
		if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL)
		{
			soundEnabled = false;
		}
		initSounds();

		vibrateEnabled = true;

		// On device models whose name contains "SM" the camera is opened at every resume instead
		// of waiting for scanInput focus.
		if (deviceModel.contains("SM"))
		{
			openCamera();
		}
		// On every resume after the first, a reopened camera has its preview stopped so the screen
		// returns in manual entry mode.
		if(!firstResume)
			switchToScan01(null);
		firstResume = false;
	}

	@Override
	protected void onPauseHook()
	{
		// The camera is released on every pause and, under the same setting used in onResumeHook,
		// the scanner receiver is unregistered.
		releaseCamera();
		if (SettingsStore.getInstance().getBooleanValue("key_phone_model", false))
		{
			unregisterReceiver(scanReceiver);
		}
		super.onPauseHook();
	}

	@Override
	protected void OnDestroy()
	{
		super.OnDestroy();

		// Stops the hardware scanner's decoding if initScanner created it.
		if (scanManager != null)
		{
			scanManager.stopDecode();
			scanning = false;
		}
	}

	/**
	 * 初始化提示音效
	 */
	private void initSounds()
	{
		// Each player is created only once and only while sound is enabled; it gets its data
		// later, in playScanSound.
		if (soundEnabled && successSound == null)
		{
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			successSound = new MediaPlayer();
			successSound.setAudioStreamType(AudioManager.STREAM_MUSIC);
			successSound.setOnCompletionListener(completionListener);
		}
		if (soundEnabled && errorSound == null)
		{
			setVolumeControlStream(AudioManager.STREAM_MUSIC);
			errorSound = new MediaPlayer();
			errorSound.setAudioStreamType(AudioManager.STREAM_MUSIC);
			errorSound.setOnCompletionListener(completionListener);
		}
	}

	private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener()
	{
		public void onCompletion(MediaPlayer mediaPlayer)
		{
			// Rewinds the player when playback ends so it is back at the start.
			mediaPlayer.seekTo(0);
		}
	};

	private void playScanSound(boolean success, MediaPlayer soundPlayer)
	{

		AssetFileDescriptor file;
		// The success or error clip is chosen here, and the descriptor is opened even when no
		// sound will play.
		if (success)
		{
			file = getResources().openRawResourceFd(R.raw.scanright);
		}
		else
		{
			file = getResources().openRawResourceFd(R.raw.scanwrong);
		}

		// A null player, which happens when sound was off in initSounds, means no sound, but the
		// vibration below still runs.
		if (soundEnabled && soundPlayer != null)
		{
			try
			{
				// reset is needed before setDataSource because the same player is reused with a
				// new clip each time.
				soundPlayer.reset();
				soundPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
				file.close();
				soundPlayer.setVolume(0.5f, 0.5f);
				soundPlayer.prepare();
			}
			catch (IllegalStateException e)
			{
			}
			catch (IOException ioe)
			{
				// After an IO error only the local reference is cleared, which skips start; an
				// IllegalStateException is ignored and start still runs.
				soundPlayer = null;
			}
			if (soundPlayer != null)
			{
				soundPlayer.start();
			}
		}
		try
		{
			file.close();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
		// Vibrates 200 ms on every call, success or failure, because onResumeHook always sets
		// vibrateEnabled.
		if (vibrateEnabled)
		{
			Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
			vibrator.vibrate(200);
		}
	}

	private void initScanner()
	{
		// Runs its set-up only once; on later resumes the scanner and sound pool already exist.
		if (scanManager != null)
		{
			return;
		}
		scanManager = new ScanManager();
		scanManager.openScanner();

		scanManager.switchOutputMode(0);
		//创建声音池
		soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
		//加载音频资源
		scanSoundId = soundPool.load("/etc/Scan_new.ogg", 1);
	}

	private Handler resultHandler = new Handler()
	{
		public void handleMessage(Message msg)
		{
			String scanningresult = msg.obj.toString();
			// Results of 13 or more characters that are not an interrupt message are processed,
			// and the success sound plays after processing whether or not processBarcode accepted
			// them.
			if (scanningresult.length() >= 13 && !scanningresult.startsWith("Decode is interruptted"))
			{
				batchId = CommonUtils.getBatchID(scanningresult);
				barcodeInput.setText(scanningresult);
				if (!scanningresult.equals(""))
					processBarcode(scanningresult);
				playScanSound(true, successSound);
			}
			else if (scanningresult.startsWith("Decode is interruptted"))
			{
				// An interrupted decode is reported as a timeout, and anything shorter than 13
				// characters, such as a 12-character result, is reported as a wrong number.
				playScanSound(false, errorSound);
				showToast("连接超时，请重新扫描", Toast.LENGTH_LONG);
			}
			else if (scanningresult.length() < 13)
			{
				playScanSound(false, errorSound);
				showToast("运单号不正确", Toast.LENGTH_LONG);
			}
		}
	};
}

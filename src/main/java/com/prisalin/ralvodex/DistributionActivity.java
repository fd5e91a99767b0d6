/*
 * Records distribution scans: the user gives an employee or site number and a waybill barcode, and
 * the barcode arrives by typing, from a hardware scanner broadcast, or by decoding camera preview
 * frames with ZBar. Each barcode goes through checkInput, then doSearch to resolve the number to
 * an employee or site, then saveScanInfo, which inserts a new scan of type 24 into the list and
 * database or asks before re-scanning an existing one, then shows any intercept notice. After
 * saving, doAdd may open a task-receive screen when an active task matches the logged-in user. The
 * camera is opened in initCamera, toggled between preview and keyboard mode by switchToScan02 and
 * switchToScan01, and released on pause. The scanner receiver and its SoundPool are set up on
 * resume only when the phone-model setting is on, and are torn down on pause.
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
import android.os.Vibrator;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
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
import com.prisalin.ralvodex.model.UserInfo;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.dao.InterceptDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.dao.SiteDao;
import com.prisalin.ralvodex.base.db.dao.TaskInfoDao;
import com.prisalin.ralvodex.base.db.dao.TaskListInfoDao;
import com.prisalin.ralvodex.base.db.dao.UserDao;
import com.prisalin.ralvodex.base.db.bean.AddressInfo;
import com.prisalin.ralvodex.base.db.bean.ExceptionInfo;
import com.prisalin.ralvodex.base.db.bean.InterceptInfo;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.db.bean.TaskInfo;
import com.prisalin.ralvodex.base.db.bean.TaskListInfo;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.common.DateUtils;
import com.prisalin.ralvodex.scan.CameraManager;
import com.prisalin.ralvodex.scan.CameraPreview;
import com.prisalin.ralvodex.view.HintDialog;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.Iterator;
import java.util.List;

/**
 * <p>
 * Description: <分发功能>
 * </p>
 *
 */
public class DistributionActivity extends ActivityBase {
    /**
     * 员工号
     */
    private EditText noInput;
    /**
     * 运单号
     */
    private EditText barcodeInput;
    /**
     * 标题
     */
    private TopBar topBar;
    /**
     * 扫描输入框
     */
    private EditText scanInput;
    /**
     * 条数统计
     */
    private TextView countText;
    /**
     * 分发信息列表
     */
    private ListView listView;
    /**
     * 分发信息列表
     */
    private List<ScanInfo> scanInfos;
    /**
     * 分发信息适配器
     */
    private CommonAdapter<ScanInfo> scanAdapter;
    /**
     * 分发信息数据库操作类
     */
    private ScanInfoDao scanInfoDao;
    /**
     * 网点信息数据库操作类
     */
    private SiteDao siteDao;
    /**
     * 用户信息数据库操作类
     */
    private UserDao userDao;
    /**
     * 屏幕相关的
     */
    private DisplayMetrics metrics;
    /**
     * 运单号
     */
    private String mailNo;
    /**
     * 分拣批次号
     */
    private String batchId;
    /**
     * 扫描到的条码
     */
    private String barcode;
    /**
     * 用户对象信息
     */
    private UserInfo currentUser;
    /**
     * 是否允许删除
     */
    private boolean deleteEnabled = true;
    /**
     * 设备型号
     */
    private String deviceModel;
    /**
     * 当前时间
     */
    private String currentTime;
    /**
     * Set by doSearch to 0 when the number matched an employee and to 1 when it matched a site;
     * saveScanInfo uses it to fill either the delivery employee or the next scan site.
     */
    private int siteType;
    /**
     * doSearch sets siteId on both kinds of match but sets userId only on an employee match, so
     * after a site match userId keeps whatever value it held before.
     */
    private String siteId = "";
    private String userId = "";
    /**
     * Shared by the delete, duplicate-scan and camera-error dialogs; each path assigns a new
     * instance before showing it, and the button listeners dismiss it through this field.
     */
    private MessageDialog dialog3 = new MessageDialog(this);
    /**
     * Set to true when the task screen returns result code 3; once true, doAdd stops looking for
     * tasks to offer for later scans.
     */
    boolean taskReceived = false;

    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);
        // The layout must be set before bindViews, because every findViewById call there depends
        // on it.
        super.setContentView(R.layout.activity_distribute_new);
        // onResumeHook reads this to start the camera at once only on models whose name contains
        // "SM".
        deviceModel = Build.MODEL;
        // bindViews must run first, because initAdapter requests focus on barcodeInput and resizes
        // listView.
        bindViews();
        initAdapter();
    }

    /**
     * 绑定控件
     */
    private void bindViews() {
        noInput = (EditText) findViewById(R.id.et_no);
        barcodeInput = (EditText) findViewById(R.id.et_barcode);
        topBar = (TopBar) findViewById(R.id.topbar);
        topBar.setTitle("分发功能");

        scanInput = (EditText) findViewById(R.id.ll_scan);
        countText = (TextView) findViewById(R.id.tv_distri_num);
        listView = (ListView) findViewById(R.id.lv_receive);
        barcodeInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing either text field while the camera preview is showing (scanInput GONE)
                // stops the preview and returns to keyboard mode.
                if (hasFocus) {
                    if (scanInput.getVisibility() == View.GONE) {
                        switchToScan01(null);
                    }
                }
            }
        });

        noInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (scanInput.getVisibility() == View.GONE) {
                        switchToScan01(null);
                    }
                }
            }
        });
        // 初始化设备
        scanInput.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Focusing the scan input opens the camera on first use or after releaseCamera,
                // then starts the preview. switchToScan02 hides scanInput, so this listener can
                // fire again only after the preview is stopped and the input is shown again.
                if (hasFocus) {
                    if (!scannerReady) {
                        initCamera();
                    }
                    switchToScan02(null);
                    hideKeyBoard();
                }
            }
        });
        // updateCropRect reads the position and size of these views on every decoded frame.
        previewFrame = (FrameLayout) findViewById(R.id.capture_preview);
        captureContainer = (RelativeLayout) findViewById(R.id.capture_container);
        captureCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);
    }

    /**
     * listview适配器
     */
    private void initAdapter() {
        // Focus starts on the barcode field so that typed input and scanner results land there.
        barcodeInput.requestFocus();
        hideKeyBoard();
        // currentUser supplies the scan employee, site and login account in saveScanInfo and the
        // employee id used for task matching in doAdd; both dereference it without a null check.
        currentUser = CommonUtils.getCurrentUser();
        scanInfoDao = new ScanInfoDao(DistributionActivity.this);
        siteDao = new SiteDao(DistributionActivity.this);
        userDao = new UserDao(DistributionActivity.this);
        // Backing list of the adapter; new scans are inserted at index 0, so the newest row is at
        // the top.
        scanInfos = new ArrayList<ScanInfo>();
        scanAdapter = new CommonAdapter<ScanInfo>(DistributionActivity.this, scanInfos, R.layout.mlistview) {
            @Override
            public void convert(final ViewHolder holder, ScanInfo item, final int position) {
                // Rows are numbered from 1, so position 0 shows "1".
                holder.setText(R.id.tv_id, position + 1 + "");
                holder.setText(R.id.tv_exp_no, item.getShipID());
                // An upload flag of 0 means not uploaded; any other value is shown as uploaded.
                if (item.getIsUploaded() == 0) {
                    holder.setText(R.id.tv_upload_state, "未上传");
                } else {
                    holder.setText(R.id.tv_upload_state, "已上传");
                }
                final Button btnDelete = (Button) holder.getView(R.id.btn_delete);
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The button is disabled and deleteEnabled is cleared while the confirm
                        // dialog is open, so a second tap cannot open another dialog. Both are
                        // restored by the dialog buttons; the button is also restored at once
                        // when the row is already uploaded.
                        btnDelete.setClickable(false);
                        if (deleteEnabled) {
                            // The upload state is read again from the database for scan type 24
                            // rather than taken from the list entry, so a row uploaded since it
                            // was drawn is refused and its label is refreshed.
                            ScanInfo scanInfo = scanInfoDao.queryScanInfo(scanInfos.get(position).getShipID(), 24);
                            if (null != scanInfo && scanInfo.getIsUploaded() != 0) {
                                new HintDialog(DistributionActivity.this, "提示",
                                        scanInfos.get(position).getShipID() + "该运单号已经上传，不可被删除！");
                                holder.setText(R.id.tv_upload_state, "已上传");// 刷新列表状态
                                btnDelete.setClickable(true);
                            } else {
                                dialog3 = new MessageDialog(DistributionActivity.this);
                                dialog3.setTitle("提示");
                                String msg = "确定要删除运单(" + scanInfos.get(position).getShipID() + ")的扫描信息吗？\n";
                                dialog3.setMessage(msg);
                                dialog3.setCanceledOnTouchOutside(false);
                                dialog3.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v1) {
                                        // The database row is deleted by ship ID first, then the
                                        // list entry by the position captured when this row was
                                        // bound, then the adapter is notified.
                                        scanInfoDao.deleteScanInfo(scanInfos.get(position).getShipID());
                                        scanInfos.remove(position);
                                        scanAdapter.notifyDataSetChanged();
                                        dialog3.dismiss();
                                        // The count label always mirrors the list size after a
                                        // change.
                                        countText.setText(scanInfos.size() + "");
                                        btnDelete.setClickable(true);
                                        deleteEnabled = true;
                                    }
                                });
                                dialog3.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog3.dismiss();
                                        btnDelete.setClickable(true);
                                        deleteEnabled = true;
                                    }
                                });
                                dialog3.show();
                                deleteEnabled = false;
                            }
                        }
                    }
                });
            }
        };
        listView.setAdapter(scanAdapter);
        metrics = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(metrics);
        LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) listView.getLayoutParams();
        // The list height is the screen height, converted by px2dip, minus 465, then converted
        // back by dip2px, leaving that fixed amount of room for the other controls.
        linearParams.height = CommonUtils.dip2px(this, CommonUtils.px2dip(this, metrics.heightPixels) - 465);
        listView.setLayoutParams(linearParams);
    }

    /**
     * 处理相机扫描到的条码
     */
    private void handleBarcode(String result) {
        // Focusing the barcode field and calling switchToScan01 stops the preview so no further
        // frames are decoded while this result is handled; if isFastDoubleClick returns true,
        // switchToScan01 returns early and the preview keeps running.
        barcodeInput.requestFocus();
        switchToScan01(null);
        // A valid barcode plays the success sound, fills the field and saves it through doAdd; an
        // invalid one plays the failure sound and shows a toast, and the field keeps its previous
        // text.
        if (BarCodeUtils.checkBarCode(result)) {
            playSound(true, successPlayer);
            // checkInput later derives batchId again from the field text, so this value is
            // overwritten before it is used.
            batchId = CommonUtils.getBatchID(result);
            barcodeInput.setText(result.trim());
            if (!result.equals("")) {
                doAdd(null);
            }
        } else {
            playSound(false, failurePlayer);
            showToast(Constants.BARCODE_ERROR, Toast.LENGTH_LONG);
        }
    }

    /**
     * 预览控件是否已创建
     */
    private boolean cameraInitialized = false;
    /**
     * scanPreview
     */
    private FrameLayout previewFrame;
    /**
     * capture_container
     */
    private RelativeLayout captureContainer;
    /**
     * capture_crop_view
     */
    private RelativeLayout captureCropView;
    /**
     * 扫描用自定义类
     */
    private CameraManager captureManager;
    /**
     * 摄像
     */
    private Camera camera;
    /**
     * surfaceview
     */
    private CameraPreview cameraPreview;
    /**
     * surface区域
     */
    private Rect cropRect = null;
    /**
     * handler
     */
    private Handler handler;
    /**
     * 当前页面是否正在预览
     */
    private boolean previewing = false;
    /**
     * 是否首次进入页面
     */
    private boolean firstResume = true;
    private boolean scanPending = false;
    /**
     * 是否播放声音
     */
    private boolean soundEnabled;
    /**
     * 是否打开震动
     */
    private boolean vibrateEnabled;
    /**
     * 震动附加
     */
    private Vibrator vibrator;
    /**
     * 播放类
     */
    private MediaPlayer successPlayer;
    /**
     * 播放类
     */
    private MediaPlayer failurePlayer;
    /**
     * 扫描提示音
     */
    private SoundPool soundPool = null;
    /**
     * soundID
     */
    private int soundId;
    /**
     * 扫描工具类
     */
    private ScanManager scanManager;
    /**
     * 相机是否已初始化
     */
    private boolean scannerReady = false;
    /**
     * 扫描广播是否已注册
     */
    private boolean receiverRegistered = false;

    /**
     * 接收扫描信息
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        public void onReceive(Context context, Intent intent) {
            // Every broadcast plays the scanner beep, vibrates and clears the field before the
            // barcode is checked, so the beep sounds even for a barcode that is then rejected.
            scanPending = false;
            // 播放声音
            soundPool.play(soundId, 1, 1, 0, 0, 1);
            barcodeInput.setText("");
            vibrator.vibrate(100);
            // The extra keys are used exactly as the scanner sends them. The length is checked
            // against the array so that new String below stays in range; for example, a length of
            // 20 with a 13-byte array returns here, leaving the field empty.
            byte[] barocode = intent.getByteArrayExtra("barocode");
            int barocodelen = intent.getIntExtra("length", 0);
            if (barocode == null || barocodelen < 0 || barocodelen > barocode.length) {
                return;
            }
            // The barcode type is only logged and plays no part in validation.
            byte temp = intent.getByteExtra("barcodeType", (byte) 0);
            Log.i("debug", "----codetype--" + temp);
            // The bytes are decoded with the platform default charset.
            barcode = new String(barocode, 0, barocodelen);
            if (BarCodeUtils.checkBarCode(barcode)) {
                batchId = CommonUtils.getBatchID(barcode);
                barcodeInput.setText(barcode);
                if (!(barcode.equals(""))) {
                    doAdd(null);
                }
            } else {
                // A rejected barcode also plays the failure sound through failurePlayer, after the
                // beep that already played above.
                playSound(false, failurePlayer);
                showToast(Constants.BARCODE_ERROR, Toast.LENGTH_LONG);
            }
        }
    };

    @Override
    protected void onResumeHook() {
        // 扫描设备广播初始化
        if (SettingsStore.getInstance().getBooleanValue("key_phone_model", false)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("urovo.rcv.message");
            registerReceiver(scanReceiver, filter);
            receiverRegistered = true;
            initScanner();
            // The vibrator field is assigned only in this branch; scanReceiver uses it and only
            // runs while it is registered.
            vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
        }
        super.onResumeHook();

        // 初始化声音
        // 当前音量是否为静音模式（满足不是铃声模式就是铃声关闭状态下）
        soundEnabled = true;
        // MediaPlayer sounds are enabled only in normal ringer mode; in silent or vibrate mode
        // soundEnabled is false, so initSound creates no players and playSound stays quiet.
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) { // 非正常模式
            soundEnabled = false;
        }
        initSound();
        // 是否震动
        vibrateEnabled = true;
        // 相机启动
        if (deviceModel.contains("SM")) {
            initCamera();
        }
        // On every resume after the first, the preview is stopped and keyboard mode is shown; the
        // first resume skips this because initAdapter has already focused the barcode field.
        if (!firstResume) {
            switchToScan01(null);
        }
        firstResume = false;
    }

    @Override
    protected void onPauseHook() {
        // The camera is released on every pause, while the receiver, scanner and SoundPool are
        // torn down only if they were set up; clearing receiverRegistered lets the next resume
        // register again.
        releaseCamera();
        if (receiverRegistered) {
            unregisterReceiver(scanReceiver);
            receiverRegistered = false;
            scanManager.closeScanner();
            // soundPool is nulled here and recreated by initScanner on the next resume.
            soundPool.release();
            soundPool = null;
        }
        super.onPauseHook();
    }

    /**
     * 自定义销毁方法
     */
    @Override
    protected void OnDestroy() {
        // The receiver is unregistered here only if the flag is still set; onPauseHook normally
        // clears it first.
        super.OnDestroy();
        if (receiverRegistered) {
            this.unregisterReceiver(scanReceiver);
        }
    }

    /**
     * 释放相机资源
     */
    private void releaseCamera() {
        // Does nothing when no camera is open. Clearing scannerReady makes the next focus on
        // scanInput call initCamera again, and showing scanInput gives the user something to tap
        // to reopen the camera.
        if (camera != null) {
            previewing = false;
            // The surface callback and the preview callback are detached before release, so no
            // frame is delivered to a released camera.
            cameraPreview.getHolder().removeCallback(cameraPreview);
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            scannerReady = false;
            scanInput.setVisibility(View.VISIBLE);
        }
    }

    /**
     * 扫描逻辑
     */
    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {
        public void onPreviewFrame(byte[] data, Camera camera) {
            // The preview size is read from the camera parameters on every frame.
            Camera.Size size = camera.getParameters().getPreviewSize();
            // 旋转图像数据
            byte[] rotatedData = new byte[data.length];
            // Rotates the luminance plane 90 degrees clockwise: pixel (x, y) moves to row x,
            // column height-1-y. With width 4 and height 2, source index 1 (x=1, y=0) goes to
            // 1*2+2-0-1 = 3. Only the first width*height bytes are moved; the rest of the copy
            // stays zero.
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++) {
                    rotatedData[x * size.height + size.height - y - 1] = data[x + y * size.width];
                }
            }
            // Width and height are swapped so the decoder sees the dimensions of the rotated
            // image.
            int tmp = size.width;
            size.width = size.height;
            size.height = tmp;

            // The crop rectangle is rebuilt on every frame from the current layout, so it follows
            // any layout change.
            updateCropRect();// 获得扫描内容区域
            ZBarDecoder decoder = new ZBarDecoder();
            // Only the area under the crop view is decoded; a non-empty result is passed to
            // handleBarcode, which stops the preview.
            final String secondaryBarcode = decoder.decodeCrop(rotatedData, size.width, size.height, cropRect.left,
                    cropRect.top, cropRect.width(), cropRect.height());
            if (!TextUtils.isEmpty(secondaryBarcode)) {
                handleBarcode(secondaryBarcode);
            }
        }
    };

    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {
        public void onAutoFocus(boolean success, Camera camera) {
            // Each completed focus schedules another one 500 ms later, which keeps the camera
            // refocusing while the preview runs.
            handler.postDelayed(autoFocusRunnable, 500);
        }
    };

    private Runnable autoFocusRunnable = new Runnable() {
        public void run() {
            // The loop ends once the camera is released or switchToScan01 clears previewing,
            // because a pending run then returns without refocusing.
            if (camera == null || !previewing) {
                return;
            }
            camera.autoFocus(autoFocusCallback);
        }
    };

    /**
     * 初始化相机信息
     */
    private void initCamera() {
        // A new Handler and CameraManager are created on every call, replacing those from any
        // earlier opening.
        handler = new Handler();
        captureManager = new CameraManager(this); // 基本信息
        try {
            // Any exception while opening the driver or setting up the preview skips the state
            // changes below and shows the camera-permission dialog instead.
            captureManager.openDriver();// 开启驱动
            camera = captureManager.getCamera();
            // The CameraPreview view is created and added to the frame only once per activity;
            // later openings give the existing view the new camera and restart it.
            if (!cameraInitialized) {
                cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
                previewFrame.addView(cameraPreview);
                cameraInitialized = true;
            } else {
                cameraPreview.setmCamera(camera);
                cameraPreview.startCamera();
            }
            // This surface callback is the one releaseCamera removes.
            cameraPreview.getHolder().addCallback(cameraPreview);
            // Marks the camera as ready so the scan-input focus listener does not open it again.
            scannerReady = true;
            scanInput.setVisibility(View.VISIBLE);// 显示输入框
            previewing = true;
        } catch (Exception e) {
            dialog3 = new MessageDialog(DistributionActivity.this);
            dialog3.setTitle(Constants.DIALOG_TITLE);
            dialog3.setMessage("相机权限未开启,请手动设置,否则无法扫描");
            dialog3.setNegativeButton("确定", new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog3.dismiss();
                }
            });
            dialog3.show();
            e.printStackTrace();
        }
    }

    /**
     * 提取扫描框
     */
    private void updateCropRect() {
        // The resolution axes are swapped to match the frame after the 90 degree rotation in
        // previewCallback.
        int cameraWidth = captureManager.getCameraResolution().y;
        int cameraHeight = captureManager.getCameraResolution().x;

        /** 获取布局中扫描框的位置信息 */
        int[] location = new int[2];
        captureCropView.getLocationInWindow(location);

        int cropLeft = location[0];
        // getLocationInWindow counts from the top of the window, so the status-bar height is
        // subtracted; if getStatusBarHeight fails it returns 0 and the raw window y is used.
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
     * 获取状态栏高度
     * @return 状态栏高度，获取失败时为0
     */
    private int getStatusBarHeight() {
        try {
            // The status-bar dimension id is read by reflection from the platform's internal
            // resource class and then resolved to pixels; any failure along the way returns 0.
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            return getResources().getDimensionPixelSize(x);
        } catch (Exception e1) {
            e1.printStackTrace();
            return 0;
        }
    }

    /**
     * 切换到键盘扫描
     * @param view
     */
    public void switchToScan01(View view) {
        // A fast second call returns here and leaves the preview running.
        if (CommonUtils.isFastDoubleClick()) {
            return;
        }
        if (null != camera) {
            // Focusing with a null callback means autoFocusCallback is not called again, and
            // clearing previewing makes any pending autoFocusRunnable return, so the 500 ms
            // refocus loop ends.
            camera.autoFocus(null);
            camera.setPreviewCallback(null);
            camera.stopPreview();
            scanInput.setVisibility(View.VISIBLE);
            previewing = false;
        }
    }

    /**
     * 切换到相机扫描
     * @param view
     */
    public void switchToScan02(View view) {
        // Has an effect only after initCamera has succeeded. It attaches the decoder callback,
        // starts the preview, starts the autofocus loop and hides scanInput so the preview area
        // shows.
        if (null != camera) {
            cameraPreview.getHolder().addCallback(cameraPreview);
            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            camera.autoFocus(autoFocusCallback);
            scanInput.setVisibility(View.GONE);
            previewing = true;
        }
    }

    /**
     * Description: 查询
     */
    public void doSearch(View view) {
        // The entered number must be non-empty and pass BarCodeUtils.isNumber. doAdd calls the
        // two-argument overload directly, because after a successful lookup the field holds
        // "number-name" text.
        String no = noInput.getText().toString().trim();
        if ("".equals(no)) {
            showToast("请输入员工号或者网点编号", Toast.LENGTH_LONG);
            return;
        } else if (!BarCodeUtils.isNumber(no)) {
            showToast("员工号或网点编号不正确", Toast.LENGTH_LONG);
            return;
        }
        hideKeyBoard();
        doSearch(no, true);
    }

    /**
     * Description: 查询
     * @param alert 是否显示对应的名字
     */
    public boolean doSearch(String no, boolean alert) {
        // Only the part before the first "-" is looked up; for example "10023-Name" becomes
        // "10023".
        if (no.contains("-")) {// 只取“-”前的编号
            no = no.substring(0, no.indexOf("-"));
        }
        // Both tables are queried, and an employee match takes precedence over a site match for
        // the same number.
        AddressInfo info = siteDao.getSiteInfoBySiteID(no);
        ExceptionInfo userInfo = userDao.getUserProfileByUserID(no);
        if (null != userInfo) {
            if (alert) {
                showToast("员工号:" + userInfo.getUserID() + ",姓名:" + userInfo.getUserName(), Toast.LENGTH_LONG);
            }
            siteId = userInfo.getSiteID();
            userId = userInfo.getUserID();
            siteType = 0;
            // The field is rewritten as "id-name", which the "-" split above turns back into the
            // id on the next call.
            String str = userId + "-" + userInfo.getUserName();
            noInput.setText(str);
        } else if (null != info) {
            if (alert) {
                showToast("网点编号:" + info.getSiteID() + ",姓名:" + info.getSiteName(), Toast.LENGTH_LONG);
            }
            siteId = info.getSiteID();
            siteType = 1;
            String str = siteId + "-" + info.getSiteName();
            noInput.setText(str);
        } else {
            showToast("无法查询到网点或员工号，请在设置页面-->下载资料-->下载员工列表或公司列表", Toast.LENGTH_LONG);
            // Returning false stops doAdd before anything is saved.
            return false;
        }
        return true;
    }

    /**
     * Description: 添加
     */
    public void doAdd(View view) {
        // Reached from the add button, from scanReceiver and from handleBarcode.
        hideKeyBoard();
        if (checkInput()) {
            // The number is resolved again on every add with the toast suppressed, which refreshes
            // siteId, userId and siteType for saveScanInfo.
            if (!doSearch(noInput.getText().toString().trim(), false)) {
                return;
            }
            // saveScanInfo may only show a confirmation dialog and return, so the task check below
            // runs without waiting for the user's answer.
            saveScanInfo();
            // 接收运单提示框的显示
            if (!taskReceived) {
                // mailNo has already been cut to 13 characters by saveScanInfo. The stored value
                // is matched with contains, so any stored text that includes this number counts as
                // an already claimed task.
                String TASK_SHIPID = SettingsStore.getInstance().getValue("key_mailno", "");
                if (TASK_SHIPID.contains(mailNo)) {
                    showToast("该运单已经领取任务!" + mailNo, Toast.LENGTH_LONG);
                } else {
                    TaskInfoDao taskInfoDao = new TaskInfoDao(DistributionActivity.this);
                    List<TaskInfo> taskInfos = taskInfoDao.listTaskInfo();
                    // 提交时间排序
                    Collections.sort(taskInfos, new Comparator<TaskInfo>() {
                        @Override
                        public int compare(TaskInfo o1, TaskInfo o2) {
                            return o1.getCreateTime().compareTo(o2.getCreateTime());
                        }
                    });
                    String empCode = noInput.getText().toString().trim();
                    if (empCode.contains("-")) {// 只取“-”前的编号
                        empCode = empCode.substring(0, empCode.indexOf("-"));
                    }
                    String keytaskcomplete = SettingsStore.getInstance().getValue("keytaskcomplete", "");
                    if (keytaskcomplete != "") {
                        // The setting holds comma-separated task IDs; each listed task is removed
                        // from the candidates before matching.
                        for (String s : keytaskcomplete.split(",")) {
                            for (Iterator<TaskInfo> it = taskInfos.iterator(); it.hasNext();) {
                                TaskInfo taskInfo = it.next();
                                if (s.equals(taskInfo.getTaskID())) {
                                    it.remove();
                                }
                            }
                        }
                    }
                    if (taskInfos.size() > 0) {
                        for (TaskInfo taskInfo : taskInfos) {
                            // A task is offered only if it is active now by date and shift, the
                            // entered employee number equals the logged-in user's employee id, and
                            // no task-list entry exists yet for this waybill; the first such task
                            // opens the tip screen and the loop stops.
                            boolean distri = isDistri(taskInfo.getTaskStartDate(), taskInfo.getTaskEndDate(),
                                    taskInfo.getTaskStartTime(), taskInfo.getTaskEndTime()) && true;
                            TaskListInfo taskDetail = new TaskListInfoDao(DistributionActivity.this).queryTaskListByShipId(mailNo);
                            if (distri && empCode.equalsIgnoreCase(currentUser.getEmpid())) {
                                if (taskDetail == null) {
                                    Intent intent = new Intent(DistributionActivity.this, TaskReceiveTipActivity.class);
                                    intent.putExtra("taskId", taskInfo.getTaskID());
                                    intent.putExtra("taskName", taskInfo.getTaskName());
                                    intent.putExtra("money", taskInfo.getTaskAudit());
                                    intent.putExtra("mailNo", mailNo);
                                    intent.putExtra("no", noInput.getText().toString().trim());
                                    // Request code 1 is the one onActivityResult handles.
                                    startActivityForResult(intent, 1);
                                    break;
                                }
                            }
                        }
                    }
                }
            }
        }
    }
    // 接收运单提示界面跳转
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Result code 2 puts the returned waybill number back into the barcode field; result code
        // 3 sets taskReceived so no more tasks are offered on this screen.
        if (1 == requestCode) {
            switch (resultCode) {
                case 2:
                    String scanMsg = data.getStringExtra("mailNo");
                    barcodeInput.setText(scanMsg);
                    break;
                case 3:
                    taskReceived = true;
                default:
                    break;
            }
        }
    }

    /**
     * Description: 判断指定时刻是否在班次时间段内
     * @param time 时刻（毫秒）
     * @param shift 班次开始、结束时间（HH:mm）
     */
    public static boolean isShift(long time, String[] shift) {
        boolean inShift = true;
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(time);
        // Both shift times must be "HH:mm"; a missing colon or a non-numeric part throws, and
        // isDistri turns that into false.
        String[] startTimes = shift[0].split(":");
        // Only hour and minute are replaced, so seconds and milliseconds carry over from time into
        // both bounds, and the bounds fall on the same calendar day as time.
        calendar.clear(Calendar.HOUR_OF_DAY);// 24小时
        calendar.clear(Calendar.MINUTE);
        calendar.set(Calendar.HOUR_OF_DAY, Integer.parseInt(startTimes[0]));
        calendar.set(Calendar.MINUTE, Integer.parseInt(startTimes[1]));
        long startLong = calendar.getTimeInMillis();
        String[] endTimes = shift[1].split(":");
        int eHour = Integer.parseInt(endTimes[0]);
        int eMinute = Integer.parseInt(endTimes[1]);
        // An end hour of 0 moves the end to the next day. With the shift 20:00 to 00:00 and a time
        // of 22:00, start is 20:00 today and end is 00:00 tomorrow, so the result is true.
        if (eHour == 0) {// 0时，需要再加一天才是该班次的结束时间
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        calendar.clear(Calendar.HOUR_OF_DAY);// 24小时
        calendar.clear(Calendar.MINUTE); // 分
        calendar.set(Calendar.HOUR_OF_DAY, eHour);
        calendar.set(Calendar.MINUTE, eMinute);
        long endLong = calendar.getTimeInMillis();
        // The start is exclusive and the end inclusive: with 08:00 to 18:00, 08:00 exactly gives
        // false, 10:30 gives true and 18:00 gives true.
        return startLong >= time || time > endLong ? false : inShift;
    }

    /**
     * Description: 判断是否能够接受任务
     */
    public static boolean isDistri(String startTime, String endTime, String startTim, String endTim) {
        // True only if now lies strictly between the parsed start date and
        // DateUtils.getDateStr(endTime, 1), and also inside the
        // daily shift. Any exception, including a malformed time, yields false.
        boolean isTask = true;
        try {
            // The start and end dates are parsed as "yyyy-MM-dd", so date1 is midnight at the
            // start of the start day.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            Date currentTime = Calendar.getInstance().getTime();
            Date date1 = sdf.parse(startTime);
            Date date2 = sdf.parse(DateUtils.getDateStr(endTime, 1));
            if (currentTime.after(date1) && currentTime.before(date2)) {
                if (!isShift(Calendar.getInstance().getTimeInMillis(), new String[]{startTim, endTim})) {
                    isTask = false;
                }
            } else {
                isTask = false;
            }
        } catch (Exception e) {
            e.getMessage();
            isTask = false;
        }
        return isTask;
    }

    private boolean checkInput() {
        // Besides validating, this sets mailNo and batchId, which saveScanInfo and doAdd read
        // next.
        String no = noInput.getText().toString().trim();
        mailNo = barcodeInput.getText().toString().trim();
        if (!"".equals(no) && !"".equals(mailNo)) {
            if (!BarCodeUtils.checkBarCode(mailNo)) {
                showToast(Constants.BARCODE_ERROR, Toast.LENGTH_LONG);
                return false;
            }
            // Both fields are non-empty here, so substring(0, 1) has a character to take; barcodes
            // starting with "9" are rejected with the same message as invalid ones.
            String firstNum = mailNo.substring(0, 1);
            if (firstNum.equalsIgnoreCase("9")) {
                showToast(Constants.BARCODE_ERROR, Toast.LENGTH_LONG);
                return false;
            }
            batchId = CommonUtils.getBatchID(mailNo);
            return true;
        }
        showToast(Constants.INPUT_EMPTY, Toast.LENGTH_LONG);
        return false;
    }

    private void saveScanInfo() {
        // Only the first 13 characters are kept as the ship ID; list matching, the database lookup
        // and the task check in doAdd all use this shortened value.
        mailNo = mailNo.substring(0, 13);
        String TASK_SHIPID = SettingsStore.getInstance().getValue("key_mailno", "");
        boolean flag = false;

        // The in-memory list is checked first; on a match a confirmation dialog is shown and the
        // database lookup below is skipped.
        for (ScanInfo info : scanInfos) {
            if (info.getShipID().equals(mailNo)) {// 如果列表中有了 则提示是否更新扫描时间
                flag = true;
                dialog3 = new MessageDialog(DistributionActivity.this);
                dialog3.setTitle("提示");
                String msg = "扫描信息已存在，是否继续？\n" + info.getShipID();
                dialog3.setMessage(msg);
                dialog3.setCanceledOnTouchOutside(false);
                dialog3.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Confirming sets the entry's four timestamps to one new value in memory
                        // and then shows any intercept notice.
                        currentTime = getCurrentTime();
                        info.setUpdateTime(currentTime);
                        info.setUploadTime(info.getUpdateTime());
                        info.setCreateTime(info.getUpdateTime());
                        info.setScanTime(info.getUpdateTime());

                        barcodeInput.setText("");
                        dialog3.dismiss();
                        showInterceptDialog(mailNo);
                    }
                });
                dialog3.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        barcodeInput.setText("");
                        dialog3.dismiss();
                    }
                });
                dialog3.show();
                break;
            }
        }
        if (!flag) {
            // A waybill not in the list but already stored as type 24 is offered for re-scanning
            // instead of being inserted again.
            ScanInfo oldInfo = scanInfoDao.queryScanInfo(mailNo, 24);
            if (oldInfo != null) {
                dialog3 = new MessageDialog(DistributionActivity.this);
                dialog3.setTitle("提示");
                String msg = "扫描信息已存在，是否继续？\n" + oldInfo.getShipID();
                dialog3.setMessage(msg);
                dialog3.setCanceledOnTouchOutside(false);
                dialog3.setPositiveButton(getString(R.string.update_ok), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // On confirmation the stored scan is reset to not uploaded with a new
                        // time, its distribution target is set to the current siteId and userId,
                        // and it is put at the top of the list.
                        oldInfo.setIsUploaded(0);// 设置已上传为未上传
                        currentTime = getCurrentTime();
                        scanInfoDao.resetScanInfo(oldInfo.getShipID(), 24, currentTime);
                        if (siteId != null) {
                            scanInfoDao.resetDistributionInfo(oldInfo.getShipID(), siteId, userId);
                        }
                        // 更新列表
                        scanInfos.add(0, oldInfo);
                        scanAdapter.notifyDataSetChanged();
                        barcodeInput.setText("");
                        countText.setText(scanInfos.size() + "");
                        dialog3.dismiss();
                        showInterceptDialog(mailNo);
                    }
                });
                dialog3.setNegativeButton(getString(R.string.cancel), new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dialog3.dismiss();
                        barcodeInput.setText("");
                    }
                });
                dialog3.show();
            } else {// 数据库不存在且扫描列表也不存在，则直接插入
                // A new waybill gets a fresh record with all four timestamps set to the same value
                // and an upload flag of 0.
                ScanInfo scanInfo = new ScanInfo();
                scanInfo.setShipID(mailNo);
                scanInfo.setBtchID(batchId);
                scanInfo.setLoginAccount(currentUser.getMobile());
                /*
                 * 标记为未上传
                 */
                scanInfo.setIsUploaded(0);
                scanInfo.setScanType(24); // 24为分发
                scanInfo.setScanEmp(currentUser.getEmpid());
                scanInfo.setScanSite(currentUser.getCompany());
                currentTime = getCurrentTime();
                scanInfo.setUpdateTime(currentTime);
                scanInfo.setUploadTime(scanInfo.getUpdateTime());
                scanInfo.setCreateTime(scanInfo.getUpdateTime());
                scanInfo.setScanTime(scanInfo.getUpdateTime());
                // An employee match fills the delivery employee and a site match fills the next
                // scan site; the other field stays unset.
                if (siteType == 0) {
                    scanInfo.setDelvEmp(userId == null ? "" : userId);// 说明不是网点编号
                } else {
                    scanInfo.setNxtScanSite(siteId == null ? "" : siteId);
                }
                // The list and adapter are updated before the database insert, then any intercept
                // notice is shown.
                scanInfos.add(0, scanInfo);
                scanAdapter.notifyDataSetChanged();
                scanInfoDao.addScanInfo(scanInfo);
                showInterceptDialog(mailNo);
                barcodeInput.setText("");
                countText.setText(scanInfos.size() + "");
                // batchId is cleared so it is not reused on the next scan.
                batchId = "";
                // Records an analytics event for each newly inserted distribution scan.
                MobclickAgent.onEvent(DistributionActivity.this, "020");
            }
        }
    }

    /**
     * 查到拦截数据
     */
    private boolean showInterceptDialog(final String shipId) {
        // If the intercept table has rows for this ship ID, a dialog that cannot be closed by
        // touching outside shows the number; tapping the check text updates the scan's intercept
        // state and closes it. Returns whether any rows were found.
        final InterceptDao interceptDao = new InterceptDao(DistributionActivity.this);
        List<InterceptInfo> interceptInfo = interceptDao.findInterceptInfo(shipId);
        boolean result = false;
        if (interceptInfo != null && interceptInfo.size() > 0) {// 如果在拦截表中查找到数值，那么提示并且更新数据库
            result = true;
            final MessageDialog interceptDialog = new MessageDialog(this);
            View interceptView = LayoutInflater.from(this).inflate(R.layout.layout_interecpt_dialog, null);
            TextView checkText = (TextView) interceptView.findViewById(R.id.tv_intercept);
            TextView interceptNo = (TextView) interceptView.findViewById(R.id.tv_intercept_no);
            LinearLayout lineSign = (LinearLayout) interceptView.findViewById(R.id.lin_sign_hint);
            interceptDialog.setContentView(interceptView);
            interceptDialog.setCanceledOnTouchOutside(false);
            interceptNo.setText(shipId);
            lineSign.setVisibility(View.GONE);
            checkText.setVisibility(View.VISIBLE);
            checkText.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 这边也主动更新一下拦截信息表
                    ScanInfoDao dao = new ScanInfoDao(DistributionActivity.this);
                    // currentTime is the field set by whichever save path ran last.
                    dao.updateInterceptInfo(shipId, currentTime);
                    interceptDialog.dismiss();
                }
            });
            interceptDialog.show();
        }
        return result;
    }

    /**
     * 初始化声音
     */
    private void initSound() {
        // Each player is created once while sound is enabled and kept across later resumes; the
        // volume keys are routed to the music stream.
        if (soundEnabled && successPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            successPlayer = new MediaPlayer();
            successPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            successPlayer.setOnCompletionListener(completionListener);
        }
        if (soundEnabled && failurePlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            failurePlayer = new MediaPlayer();
            failurePlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            failurePlayer.setOnCompletionListener(completionListener);
        }
    }

    /**
     * 结束播放事件
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding on completion lets a later start replay the sound from the beginning.
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 播放声音
     * (正确或者错误的代码)
     */
    private void playSound(boolean code, MediaPlayer player) {
        // 初始化播放器
        AssetFileDescriptor file = null;
        if (code) {
            file = getResources().openRawResourceFd(R.raw.scanright);
        } else {
            file = getResources().openRawResourceFd(R.raw.scanwrong);
        }
        if (soundEnabled && player != null) {
            try {
                // On the first call the player is idle and gets the chosen sound. Afterwards
                // setDataSource throws IllegalStateException, which is ignored, so start replays
                // the source prepared first, rewound by completionListener. An IOException nulls
                // the local player so nothing starts.
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                player.setVolume(0.5f, 0.5f);
                player.prepare();
            } catch (IllegalStateException ise) {
                // do nothing
            } catch (IOException ioe) {
                player = null;
            }
            if (player != null) {
                player.start();
            }
        }
        try {
            // The descriptor is closed on every path, including when sound is disabled and no
            // player was used.
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // 实现振动效果
        if (vibrateEnabled) {
            // Vibrates for 200 ms on every call, because onResumeHook always sets vibrateEnabled.
            Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }

    /**
     * 初始化扫描信息
     */
    private void initScanner() {
        // The scanner is opened and its output mode set here on each resume when the setting is
        // on, and it is closed again in onPauseHook.
        scanManager = new ScanManager();
        scanManager.openScanner();
        scanManager.switchOutputMode(0);
        // The SoundPool plays one stream at a time on the notification stream; the beep is loaded
        // from a fixed system file path and played by scanReceiver.
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
        soundId = soundPool.load("/etc/Scan_new.ogg", 1);

    }

    private String getCurrentTime() {
        // All scan timestamps use this "yyyy-MM-dd HH:mm:ss" format, and a new formatter is
        // created on each call.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return sdf.format(System.currentTimeMillis());
    }
}

/*
 * Binds a waybill number to the order id passed in the launching intent, then records the scan on
 * the device and closes. A code can come from camera preview frames decoded by ZBar inside a crop
 * rectangle, from a hardware scanner broadcast that is registered on resume when a setting is on,
 * or from text typed and submitted through doAdd. Every valid code goes to bindWaybill, which
 * sends an asynchronous request whose reply arrives in OnTrigger and is matched by the stored
 * request id. A successful reply writes a ScanInfo row, updates the receive record, sends two
 * local broadcasts and finishes. Camera, scanner and sound pool are opened in onResumeHook and
 * released in onPauseHook, so the two hooks must stay paired.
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
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.support.v4.content.LocalBroadcastManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.dtr.zbar.build.ZBarDecoder;
import com.prisalin.ralvodex.base.ActivityBase;
import com.prisalin.ralvodex.base.db.SettingsStore;
import com.prisalin.ralvodex.base.db.dao.ReceiveInfoDao;
import com.prisalin.ralvodex.base.db.dao.ScanInfoDao;
import com.prisalin.ralvodex.base.db.bean.ScanInfo;
import com.prisalin.ralvodex.base.event.TriggerEvent;
import com.prisalin.ralvodex.base.net.caller.RequestCaller;
import com.prisalin.ralvodex.base.net.message.ResponseWrapper;
import com.prisalin.ralvodex.common.BarCodeUtils;
import com.prisalin.ralvodex.common.CommonUtils;
import com.prisalin.ralvodex.common.Constants;
import com.prisalin.ralvodex.io.biz.OrderBindHwbReq;
import com.prisalin.ralvodex.io.biz.OrderBindHwbRes;
import com.prisalin.ralvodex.scan.CameraManager;
import com.prisalin.ralvodex.scan.CameraPreview;
import com.prisalin.ralvodex.user.UserInfo;
import com.prisalin.ralvodex.view.TopBar;
import com.prisalin.ralvodex.widget.MessageDialog;

import java.io.IOException;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

@ContentView(R.layout.activity_ordinary_single_embrace_parts_new)
public class OrdinarySingleEmbracePartsActivity extends ActivityBase {

    @ViewInject(R.id.topbar)
    private TopBar topBar;

    /**
     * Its visibility marks the mode. It is VISIBLE while the camera preview is stopped and codes
     * are typed, and GONE while preview frames are being decoded.
     */
    @ViewInject(R.id.ll_scan)
    private EditText scanLayout;

    @ViewInject(R.id.et_barcode)
    private EditText barcodeEditText;

    /**
     * This is the region of the rotated preview frame that is handed to the decoder.
     * calculateCropRect rebuilds it on every frame, so it is null only until the first frame
     * arrives.
     */
    private Rect cropRect = null;

    /**
     * True while preview frames are being decoded. autoFocusRunnable stops re-arming autofocus
     * once this is false.
     */
    private boolean scanning = false;
    /**
     * Set after the first CameraPreview has been created and added to previewFrame. Later resumes
     * give that same view the new camera instead of adding another view.
     */
    private boolean cameraInited = false;
    /**
     * Cleared at the end of the first onResumeHook, so only later resumes switch to keyboard mode.
     */
    private boolean firstStart = true;
    private boolean scanPending = false;
    private Camera camera;
    private FrameLayout previewFrame;
    private RelativeLayout captureContainer;
    private RelativeLayout captureCropView;
    /**
     * Recomputed on each resume from the ringer mode. When it is false, playSound skips audio but
     * still vibrates.
     */
    private boolean soundEnabled;
    private boolean vibrateEnabled;
    private MediaPlayer successPlayer;
    private MediaPlayer failurePlayer;

    private Handler handler;
    private CameraManager cameraManager;
    private CameraPreview cameraPreview;
    private MessageDialog dialog6;

    private String scannedCode;
    /**
     * Holds the first 13 characters of the code last sent for binding. OnTrigger saves this value,
     * so it must not change between the request and its reply.
     */
    private String waybillNo;
    private String batchId = "";
    private String orderId;
    private UserInfo currentUser;

    /**
     * Id returned by RequestCaller for the pending bind call. OnTrigger ignores any reply that
     * carries another id.
     */
    private int bindReqId;

    private ScanInfoDao scanInfoDao;
    private ReceiveInfoDao receiveInfoDao;


    /**
     * receives barcodes from the hardware scanner
     */
    private BroadcastReceiver scanReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            // The beep, the clearing of the field and the vibration happen for every broadcast,
            // before the payload is looked at.
            scanPending = false;

            soundPool.play(scanSoundId, 1, 1, 0, 0, 1);
            barcodeEditText.setText("");

            // onResumeHook sets this field in the same block that registers this receiver, so it
            // is set whenever a broadcast can arrive.
            vibrator.vibrate(100);

            // Only the first length bytes are turned into text, using the platform default
            // charset. A missing length extra gives 0, which yields an empty string that is
            // ignored below.
            byte barcode[] = intent.getByteArrayExtra("barocode");
            int barcodeLen = intent.getIntExtra("length", 0);
            // The barcode type is only logged and plays no part in how the code is handled.
            byte temp = intent.getByteExtra("barcodeType", (byte) 0);
            Log.i("debug", "----codetype--" + temp);
            scannedCode = new String(barcode, 0, barcodeLen);
            String code = scannedCode;
            if (!TextUtils.isEmpty(code)) {
                handleScanResult(code);
            }
        }
    };


    @Override
    protected void initData2(Bundle savedInstanceState) {
        super.initData2(savedInstanceState);

        x.view().inject(this);

        // bindWaybill sends this order id with every bind request, and OnTrigger uses it to update
        // the receive record.
        orderId = getIntent().getStringExtra("orderId");

        initViews();

        currentUser = CommonUtils.getCurrentUser();

        scanInfoDao = new ScanInfoDao(this);
        receiveInfoDao = new ReceiveInfoDao(this);
    }


    private void initViews() {
        topBar.setTitle(getString(R.string.ordinary_single_embrace_parts));

        previewFrame = (FrameLayout) findViewById(R.id.capture_preview);
        captureContainer = (RelativeLayout) findViewById(R.id.capture_container);
        captureCropView = (RelativeLayout) findViewById(R.id.capture_crop_view);

        // Focusing the text field while the preview is running (scan area GONE) stops the preview
        // so the user can type.
        barcodeEditText.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (scanLayout.getVisibility() == View.GONE) {
                        switchToScan01(null);
                    }
                }
            }
        });
        // Focusing the scan area starts the camera preview and hides the soft keyboard.
        scanLayout.setOnFocusChangeListener(new View.OnFocusChangeListener() {

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    switchToScan02(null);

                    hideKeyBoard();
                }
            }
        });
    }

    /**
     * handles a barcode read by the camera or the hardware scanner
     */
    private void handleScanResult(String scannedCode) {
        // Stopping the preview first keeps further frames from being decoded while this code is
        // handled. switchToScan01 ignores the call when CommonUtils.isFastDoubleClick returns
        // true.
        switchToScan01(null);

        boolean checkResult = BarCodeUtils.checkBarCode(scannedCode);
        if (checkResult) {
            // The success sound plays only for codes that pass the check. A failed check shows a
            // toast without any sound.
            playSound(true, successPlayer);

            if (null != scannedCode && !scannedCode.equals("")) {
                barcodeEditText.requestFocus();
                // The field shows the trimmed code, but bindWaybill receives the code as it was
                // scanned.
                barcodeEditText.setText(scannedCode.trim());

                hideKeyBoard();

                bindWaybill(scannedCode);
            }
        } else {
            showToast("单号错误", 1);
        }

    }

    /**
     * switch layout to keyboard input
     *
     * @param view
     */
    public void switchToScan01(View view) {
        // Returns without doing anything when the camera could not be opened or has been released.
        if (!CommonUtils.isFastDoubleClick()) {
            if (null == camera) {
                return;
            }
            // Autofocus is started without a callback, so this pass does not post another
            // autoFocusRunnable.
            camera.autoFocus(null);
            camera.setPreviewCallback(null);
            camera.stopPreview();

            scanLayout.setVisibility(View.VISIBLE);
            scanning = false;
        }
    }

    /**
     * switch layout to barcode camera scan
     *
     * @param view
     */
    public void switchToScan02(View view) {
        // Re-adds the preview as a surface callback, then restarts frame delivery and the
        // autofocus loop. autoFocusCallback posts autoFocusRunnable, which calls autoFocus again
        // for as long as scanning is true.
        if (null != camera) {
            cameraPreview.getHolder().addCallback(cameraPreview);

            camera.setPreviewCallback(previewCallback);
            camera.startPreview();
            camera.autoFocus(autoFocusCallback);

            scanLayout.setVisibility(View.GONE);
            scanning = true;
        }
    }

    /**
     * called by open camera, to make barcode searching area
     */
    private void calculateCropRect() {
        // Maps the on-screen crop view into the rotated frame, whose width is the camera
        // resolution's y and whose height is its x. Example: resolution 1920x1080, container
        // 1080x1920, crop view at x=240 and y=400 measuring 600x600. Then cropX = 240*1080/1080 =
        // 240, cropY = 400*1920/1920 = 400, and the size is 1080*600/1080 by 1920*600/1920, which
        // is 600x600.
        int cameraHieght = cameraManager.getCameraResolution().y;
        int cameraWidth = cameraManager.getCameraResolution().x;
        int location[] = new int[2];
        captureCropView.getLocationInWindow(location);

        int x = location[0];
        // The window y is reduced by the status bar height, which getStatusBarHeight returns as 0
        // when its lookup fails.
        int y = location[1] - getStatusBarHeight();
        int marginHeight = captureCropView.getWidth(); //获取取景框宽度
        int marginWidth = captureCropView.getHeight(); //获取取景框高度
        int actualContainerWidth = captureContainer.getWidth(); //获取绘制容器宽度
        int actualContainerHeight = captureContainer.getHeight(); //获取绘制容器高度

        // The container sizes are divisors here, so this method needs views that have already been
        // laid out. The products are divided as integers, which truncates any fraction.
        int cropX = (int) (x * cameraHieght / actualContainerWidth);
        int cropY = (int) (y * cameraWidth / actualContainerHeight);
        int cropWidth = (int) (cameraHieght * marginHeight / actualContainerWidth);
        int cropHeight = (int) (cameraWidth * marginWidth / actualContainerHeight);

        cropRect = new Rect(cropX, cropY, cropX + cropWidth, cropY + cropHeight);
    }

    /**
     * Looks up the framework's internal status_bar_height dimension id by reflection and converts
     * it to pixels. Any exception is printed and 0 is returned.
     */
    private int getStatusBarHeight() {
        int height = 0;
        try {
            Class<?> c = Class.forName("com.android.internal.R$dimen");
            Object obj = c.newInstance();
            Field field = c.getField("status_bar_height");
            int x = Integer.parseInt(field.get(obj).toString());
            height = getResources().getDimensionPixelSize(x);

        } catch (Exception e) {

            e.printStackTrace();
        }

        return height;
    }

    /**
     * Handler for the manual add button. It trims the typed text, does nothing when the result is
     * empty, and binds the code only when it passes the barcode check.
     */
    public void doAdd(View view) {
        hideKeyBoard();

        String barcode = barcodeEditText.getText().toString().trim();
        if (null != barcode && !barcode.equals("")) {
            boolean checkResult = BarCodeUtils.checkBarCode(barcode);
            if (!checkResult) {
                showToast("运单号不合法！", 1);
            } else {
                bindWaybill(barcode);
            }
        }
    }

    private void bindWaybill(String scanCode) {
        showDialog(getString(R.string.binding_waybill));

        // The waybill number is the first 13 characters, so a code shorter than that throws here.
        // For example, 1234567890123456 becomes 1234567890123.
        waybillNo = scanCode.substring(0, 13);
        batchId = CommonUtils.getBatchID(scanCode);

        ReceiveInfoDao dao = new ReceiveInfoDao(this);
        // Already-bound waybills are caught locally, before any network call, and the progress
        // dialog is closed at once.
        if (dao.queryReceiveInfo(waybillNo) != null) {
            showToast("订单号和运单号已绑定，不允许重新绑定。", 1);
            hideDialog();
        } else {
            OrderBindHwbReq req = new OrderBindHwbReq();
            OrderBindHwbReq.OrderInfo orderInfo = new OrderBindHwbReq.OrderInfo(orderId, waybillNo);
            OrderBindHwbReq.OrderBindHwbRequestBean bean = new OrderBindHwbReq.OrderBindHwbRequestBean(currentUser.getEmpid(),
                    currentUser.getCompany(), orderInfo);
            req.setData(new OrderBindHwbReq.OrderBindHwbRequest(bean));
            // The returned id is stored so that OnTrigger can recognise the matching reply.
            bindReqId = RequestCaller.getCaller().call("C009", req, true);
        }
    }

    /**
     * called by caller, to receive message from listener
     */
    @Override
    public void OnTrigger(int triggerID, TriggerEvent evt) {
        super.OnTrigger(triggerID, evt);

        ResponseWrapper rw = (ResponseWrapper) evt.getObjParam();
        // Only a successful reply to the pending bind is handled, and the progress dialog is
        // hidden only on this path.
        if (bindReqId == rw.getReqID() && (rw.getParam() != null) && (rw.getParam().isSuccess())) {
            hideDialog();
            OrderBindHwbRes.OrderBindHwbResponseBean response = ((OrderBindHwbRes.OrderBindHwbResponse) rw.getParam().getBody()).getRes();
            // The bind outcome is a string compared with "true", not a boolean.
            if (response.getResult().equals("true")) {
                //添加scaninfo记录
                ScanInfo scanInfo = new ScanInfo();
                scanInfo.setShipID(waybillNo);
                scanInfo.setBtchID(batchId);
                scanInfo.setLoginAccount(currentUser.getMobile());
                // The row is stored as not uploaded, and its creation, scan and update times are
                // all the same formatted timestamp.
                scanInfo.setIsUploaded(0);
                scanInfo.setScanType(14);
                scanInfo.setScanSite(currentUser.getCompany());
                scanInfo.setScanEmp(currentUser.getEmpid());
                scanInfo.setUpdateTime(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(System.currentTimeMillis()));
                scanInfo.setUploadTime("");
                scanInfo.setCreateTime(scanInfo.getUpdateTime());
                scanInfo.setScanTime(scanInfo.getUpdateTime());

                // The weight comes from the orderweight intent extra and is an empty string when
                // that extra is absent.
                scanInfo.setFrgtWgt(getIntent().getStringExtra("orderweight") == null ? "" : getIntent().getStringExtra("orderweight"));
                scanInfoDao.addScanInfo(scanInfo);

                // Marks the receive record for this order with the waybill number and status 1.
                receiveInfoDao.updateReceiveInfoStatusAndMailNoByOrderId(orderId, waybillNo, 1);
                //发送广播通知其他界面
                Intent logoutBroadcast = new Intent("com.prisalin.ORDINARY_EMBRACE_PATRS_SUCCESS");
                logoutBroadcast.putExtra("barcode", waybillNo);
                LocalBroadcastManager.getInstance(this).sendBroadcast(logoutBroadcast);

                Intent notEmbracePartsIsOkIntent = new Intent("com.prisalin.NOT_EMBRACE_PARTS_IS_OK_REFRESH");
                LocalBroadcastManager.getInstance(this).sendBroadcast(notEmbracePartsIsOkIntent);
                finish();

            } else if (response.getRemark().equals("s23")) {
                showToast("订单号和运单号已绑定，不允许重新绑定。", 1);
            } else {
                showToast(getString(R.string.bind_waybill_failure), 1);
            }
        }
    }

    /**
     * @see ActivityBase#onResumeHook()
     */
    @Override
    protected void onResumeHook() {
        // The hardware scanner path is used only when this setting is on. onPauseHook unregisters
        // the receiver and closes the scanner again.
        if (SettingsStore.getInstance().getBooleanValue("key_phone_model", false)) {
            IntentFilter filter = new IntentFilter();
            filter.addAction("urovo.rcv.message");//ACTION与广播中设置的ACTION一致
            registerReceiver(scanReceiver, filter);

            initScanner();
            vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        }

        super.onResumeHook();

        // A fresh camera is opened on every resume because onPauseHook always releases it.
        openCamera();

        // Sound stays on only when the ringer is in normal mode.
        soundEnabled = true;
        AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);
        if (audioManager.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            soundEnabled = false;
        }
        initSoundPlayers();

        vibrateEnabled = true;

        // After the first resume the screen stays in scanning mode, as openCamera left it. Later
        // resumes stop the preview and start in keyboard mode.
        if (!firstStart) {
            switchToScan01(null);
        }
        firstStart = false;
    }

    private ScanManager scanManager;
    private Vibrator vibrator;
    /**
     * hardware scanner beep
     */
    private SoundPool soundPool = null;
    private int scanSoundId;

    private void initScanner() {
        scanManager = new ScanManager();
        scanManager.openScanner();

        scanManager.switchOutputMode(0);

        // The pool plays one stream at a time. scanReceiver plays the beep loaded here by its id,
        // from a file path on the device.
        soundPool = new SoundPool(1, AudioManager.STREAM_NOTIFICATION, 100);
        scanSoundId = soundPool.load("/etc/Scan_new.ogg", 1);
    }

    @Override
    protected void OnDestroy() {
        super.OnDestroy();
    }

    /**
     * @see ActivityBase#onPauseHook()
     */
    @Override
    protected void onPauseHook() {
        super.onPauseHook();

        // A non-null scanManager shows that onResumeHook registered the receiver, so unregistering
        // only in that case keeps the calls paired.
        if (scanManager != null) {
            unregisterReceiver(scanReceiver);
            scanManager.closeScanner();
            scanManager = null;
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }

        releaseCamera();
    }

    private void releaseCamera() {
        if (camera != null) {
            // Clearing scanning ends the autofocus loop, and the scan area is shown again for
            // keyboard entry.
            scanning = false;
            cameraPreview.getHolder().removeCallback(cameraPreview);
            camera.setPreviewCallback(null);
            camera.release();
            camera = null;
            scanLayout.setVisibility(View.VISIBLE);
        }
    }

    private void openCamera() {
        // A new Handler and CameraManager are created on every resume.
        handler = new Handler();

        cameraManager = new CameraManager(this);

        try {
            cameraManager.openDriver();
            camera = cameraManager.getCamera();
            if (!cameraInited) {
                cameraPreview = new CameraPreview(this, camera, previewCallback, autoFocusCallback);
                previewFrame.addView(cameraPreview);
                cameraInited = true;
            } else {
                cameraPreview.setmCamera(camera);
                cameraPreview.startCamera();
            }

            cameraPreview.getHolder().addCallback(cameraPreview);
            scanLayout.setVisibility(View.GONE);
            scanning = true;
        } catch (Exception e) {
            dialog6 = new MessageDialog(this);
            dialog6.setTitle(Constants.DIALOG_TITLE);
            dialog6.setMessage("相机权限未开启,请手动设置,否则无法扫描");
            dialog6.setNegativeButton("确定", new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    dialog6.dismiss();
                }
            });
            dialog6.show();
            e.printStackTrace();
        }

    }

    Camera.PreviewCallback previewCallback = new Camera.PreviewCallback() {

        @Override
        public void onPreviewFrame(byte[] data, Camera camera) {
            Camera.Size size = camera.getParameters().getPreviewSize(); //获取预览大小
            byte[] rotatedData = new byte[data.length];
            // Rotates the frame 90 degrees clockwise by copying the first width*height bytes. For
            // example, with width 4 and height 2, the pixel at x=0, y=0 lands at index 0*2+2-0-1 =
            // 1, which is row 0, column 1. The remaining bytes of rotatedData stay zero.
            for (int y = 0; y < size.height; y++) {
                for (int x = 0; x < size.width; x++)
                    rotatedData[x * size.height + size.height - y - 1] = data[x + y * size.width];
            }
            // The two dimensions are swapped so the decoder receives the rotated width and height.
            int tmp = size.width;
            size.width = size.height;
            size.height = tmp;
            // The crop is recomputed on every frame, then only that region is decoded. Any
            // non-empty result goes to handleScanResult.
            calculateCropRect();
            ZBarDecoder zd = new ZBarDecoder();
            String result = zd.decodeCrop(rotatedData, size.width, size.height, cropRect.left, cropRect.top, cropRect.width(), cropRect.height());
            if (!TextUtils.isEmpty(result)) {
                handleScanResult(result);
            }
        }
    };

    /**
     * autofocus callback, register a delayed runner
     */
    Camera.AutoFocusCallback autoFocusCallback = new Camera.AutoFocusCallback() {

        @Override
        public void onAutoFocus(boolean success, Camera camera) {
            // Posts autoFocusRunnable 500 ms after each focus pass ends, which makes focusing
            // repeat.
            handler.postDelayed(autoFocusRunnable, 500);
        }
    };

    /**
     * autofocus runner, set camera and register a delayed callback
     */
    private Runnable autoFocusRunnable = new Runnable() {
        public void run() {
            // The loop stops once the camera has been released or scanning is false.
            if (camera != null && scanning) {
                camera.autoFocus(autoFocusCallback);
            }
        }
    };

    /**
     * player completion listener
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            // Rewinding after playback lets the same player be started again.
            mediaPlayer.seekTo(0);
        }
    };

    private void initSoundPlayers() {
        // Each player is created once, and only while sound is enabled; otherwise it stays null
        // and playSound only vibrates.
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

    private void playSound(boolean scanSuccess, MediaPlayer player) {
        AssetFileDescriptor file;
        // The success or failure clip is chosen by scanSuccess, independently of which player is
        // passed in.
        if (scanSuccess) {
            file = getResources().openRawResourceFd(R.raw.scanright);
        } else {
            file = getResources().openRawResourceFd(R.raw.scanwrong);
        }
        if (soundEnabled && player != null) {
            try {
                player.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
                file.close();
                player.setVolume(0.5f, 0.5f);
                player.prepare();
            } catch (IllegalStateException ise) {
            } catch (IOException ioe) {
                // After an IO failure the local reference is dropped, so start is skipped for this
                // call.
                player = null;
            }
            if (player != null) {
                player.start();
            }
        }
        // The descriptor is closed here too, which also covers the paths where it was never handed
        // to the player.
        try {
            file.close();
        } catch (IOException e) {
        }
        // Vibration runs for 200 ms whenever vibrateEnabled is set, whether or not any sound
        // played.
        if (vibrateEnabled) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(200);
        }
    }
}

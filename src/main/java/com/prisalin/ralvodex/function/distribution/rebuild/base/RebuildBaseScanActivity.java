/*
 * Base activity for barcode-scanning screens. It collects codes from whichever scanner the device
 * has and passes each cleaned code to dealScanResult, which subclasses override. The device type
 * picks the backend: M7 uses UBXScanManager, I6200S uses I6200Scanner together with the camera
 * scanner, and Mobile uses only the camera-based RebuildZBarScanner. Lifecycle and key callbacks
 * are forwarded to whichever of these exist. switchOnCamera and switchOffCamera keep cameraIsOpen,
 * the scan-line animation, the flash checkbox, the tip text and the canDealResult/canBluetooth
 * gates in step, so subclasses should toggle the camera only through them.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.base;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.view.KeyEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.intsig.exp.sdk.ExpScannerCardUtil;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.base.BaseActivity;
import com.prisalin.ralvodex.common.base.scan.FastScanManager;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.permission.PermissionListener;
import com.prisalin.ralvodex.common.permission.XPermission;
import com.prisalin.ralvodex.common.scanner.ScanResultListener;
import com.prisalin.ralvodex.common.scanner.urovo.I6200Scanner;
import com.prisalin.ralvodex.common.utils.CommonUtil;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.UBXScanManager;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.RebuildResultBean;
import com.prisalin.ralvodex.function.mine.activity.BuyFastScanActy;

import io.reactivex.Observable;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

/**
 * class desc: 扫描基类
 */

public class RebuildBaseScanActivity extends BaseActivity implements ScanResultListener, CompoundButton.OnCheckedChangeListener {

    /**
     * 震动时长
     */
    public long mVibrateTime = 500;

    /**
     * UBX扫描管理(新)
     */
    protected UBXScanManager mUbxScanManager;

    /**
     * 二维码扫描
     */
    public RebuildZBarScanner mZBarScanner;

    /**
     * 设备类型
     */
    protected DeviceType mDevType = DeviceType.getType();

    /**
     * I6200扫描
     */
    public I6200Scanner m6200Scanner;

    /**
     * 声音相关
     */
    private SoundPool mSoundPool;
    /**
     * Obtained in initSound and used by playSoundOrVibrate for mVibrateTime milliseconds; public
     * so subclasses can vibrate directly.
     */
    public Vibrator mVibrator;
    /**
     * Maps the string keys passed to playSoundOrVibrate (e.g. "right", "voiceRepeat") to the
     * SoundPool ids returned by load; filled only by putSound.
     */
    private HashMap<String, Integer> mSoundIdMap = new HashMap<>();

    /**
     * Scan-line image found inside the view given to setClickScanView; startScannerAnim animates
     * it.
     */
    protected ImageView iv_scanner;
    private FrameLayout fl_click_view;
    private TextView scanTips;
    public CheckBox flash_cb;

    /**
     * Camera surface id kept only for M7 devices; switchOnCamera hands it to mZBarScanner each
     * time the camera opens, while other device types pass the id straight through in
     * setScanViewConfig.
     */
    private int surfaceViewId;

    /**
     * 动画相关
     */
    private TranslateAnimation mAnimation;

    /**
     * 扫描结果返回标记
     */
    public static final int REQUEST_SCAN = 1;

    /**
     * 权限
     */
    private boolean isOpenCameraPermission;

    /**
     * Volatile so that a write on one thread is seen by reads on other threads; switchOnCamera and
     * switchOffCamera both return early based on it, so it must change only at their ends.
     */
    public volatile boolean cameraIsOpen = false;

    /**
     * Only forwarded to mZBarScanner by the setClickScanView overloads; the two overloads without
     * the flag default it to true.
     */
    private boolean isFull = false;

    //返回结果标记
    public volatile boolean canDealResult = true;
    //蓝牙接收
    public volatile boolean canBluetooth = true;

    /**
     * Order matters: initScanManager and initSound run before mZBarScanner is built, and
     * mZBarScanner receives this activity both as context and as its ScanResultListener. The
     * camera permission request is issued last and completes asynchronously, so
     * isOpenCameraPermission may still be false right after init returns.
     */
    @Override
    protected void init() {
        super.init();

        //初始化识别库
        initSDK();
        initScanManager();
        initSound();
        mZBarScanner = new RebuildZBarScanner(this, this);
        mZBarScanner.onCreate();

        getCameraPermission();
    }

    /**
     * Initializes the card recognizer on an IO thread and reports on the main thread. A non-zero
     * error code shows a non-cancelable dialog whose OK button finishes the activity, so a failed
     * init leaves the screen unusable. A thrown exception only shows a toast.
     */
    private void initSDK() {
        ExpScannerCardUtil expScannerCardUtil = new ExpScannerCardUtil();
        Observable.create((ObservableOnSubscribe<Integer>) emitter -> {
            try {
                int errorCode = expScannerCardUtil.initRecognizer(getApplication(), "YOUR_EXP_SDK_APP_KEY");
                emitter.onNext(errorCode);
            } catch (Exception e) {
                emitter.onError(e);
            } finally {
                emitter.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Integer>() {

                    private Disposable mDisposable;

                    @Override
                    public void onSubscribe(Disposable d) {
                        mDisposable = d;
                    }


                    // Zero means success and is only logged; any other code, e.g. a non-zero
                    // value, is shown in the dialog message.
                    @Override
                    public void onNext(Integer value) {
                        LogUtils.i(TAG, "合合SDK:" + value);
                        if (value != 0) {
                            new AlertDialog.Builder(RebuildBaseScanActivity.this)
                                    .setTitle("初始化失败")
                                    .setMessage("识别库初始失败,请检查 app key是否正确\n,错误码:" + value)
                                    .setCancelable(false).setPositiveButton(android.R.string.ok, (dialog, which) -> {
                                RebuildBaseScanActivity.this.finish();
                                SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                            }).create().show();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        UIUtils.showToastSafe("扫描SDK初始化错误");
                    }

                    // The Disposable captured in onSubscribe is disposed here once the single
                    // emission has been delivered.
                    @Override
                    public void onComplete() {
                        mDisposable.dispose();
                    }
                });

    }

    /**
     * 获取照相权限
     */
    private void getCameraPermission() {
        // Sets isOpenCameraPermission from the user's answer. onResume later overwrites it with a
        // direct permission check, so a grant made in system settings while the screen was in the
        // background is still picked up.
        new XPermission(this).permissions(Manifest.permission.CAMERA).request(new PermissionListener() {
            @Override
            public void onSucceed() {
                isOpenCameraPermission = true;
                LogUtils.i("isOpenCameraPermission", "" + isOpenCameraPermission);
            }

            @Override
            public void onFailed() {
                isOpenCameraPermission = false;
                LogUtils.i("isOpenCameraPermission", "" + isOpenCameraPermission);
            }
        });
    }

    /**
     * 返回权限
     */
    public void isHasCameraPermission() {
        // Reads the current grant state synchronously rather than requesting it, so calling it
        // never shows a prompt.
        isOpenCameraPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED;
        LogUtils.i("isOpenStoragePermission3", "" + isOpenCameraPermission);
    }

    /**
     * init sound
     */
    private void initSound() {
        // Guarded so a second call keeps the existing pool and its loaded ids instead of reloading
        // every sound.
        if (mSoundPool == null) {
            // At most 3 sounds play at once on the music stream; the last argument is the
            // sample-rate quality value.
            mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            putSound("right", R.raw.scanright);
            putSound("wrong", R.raw.scanwrong);
            putSound("voiceWrong", R.raw.danhaocuowu);
            putSound("voiceTongHang", R.raw.tonghangmiandan);
            putSound("voiceIntercept", R.raw.lanjiejian);
            putSound("voiceRepeat", R.raw.danhaochongfu);
        }
        if (mVibrator == null) mVibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
    }


    /**
     * init scan manager
     */
    private void initScanManager() {
        // Only M7 and I6200S get a hardware scanner object; Mobile relies on mZBarScanner alone,
        // so m6200Scanner and mUbxScanManager stay null there.
        if (mDevType != null) {
            switch (mDevType) {
                case M7:
                    mUbxScanManager = new UBXScanManager(this, this);
                    break;
                case I6200S:
                    m6200Scanner = new I6200Scanner(this, this);
                    m6200Scanner.onCreate();
                    break;
                case Mobile:

                    break;
            }
        }
    }

    /**
     * @param type        类型
     * @param isPlaySound 是否播放声音
     * @param noVibrate   为true时不震动
     */
    protected void playSoundOrVibrate(String type, boolean isPlaySound, boolean noVibrate) {
        // Plays at 0.6 volume on both channels, priority 0, no loop, normal rate. The type must be
        // a key registered through putSound, and a vibration of mVibrateTime (500 ms by default)
        // follows unless noVibrate is true.
        if (isPlaySound) {
            if (null != mSoundPool) {
                mSoundPool.play(mSoundIdMap.get(type), (float) 0.6, (float) 0.6, 0, 0, 1F);
            }
        }

        if (!noVibrate) {
            if (null != mVibrator) {
                mVibrator.vibrate(mVibrateTime);
            }
        }
    }

    /**
     * mSoundPool must already exist. SoundPool.load returns an id at once while decoding goes on
     * in the background, so a sound played right after loading may be silent.
     */
    public void putSound(String key, int soundID) {
        mSoundIdMap.put(key, mSoundPool.load(this, soundID, 1));
    }

    @Override
    protected void onStart() {
        ActivityInfo.onStartTrace(RebuildBaseScanActivity.this.getClass().getName());
        super.onStart();
        LogUtils.i(TAG, "onStart");
        if (mDevType != null) {
            switch (mDevType) {
                case I6200S:
                    if (null != m6200Scanner) {
                        m6200Scanner.onStart();
                    }
                    break;

            }
        }
        ActivityInfo.endStartTrace(RebuildBaseScanActivity.this.getClass().getName());
    }

    @Override
    protected void onResume() {
        ActivityInfo.resumeActivity(RebuildBaseScanActivity.this.getClass().getName());
        super.onResume();
        LogUtils.i(TAG, "onResume");
        // Re-checks permission on every resume, then opens Bluetooth results before the per-device
        // scanners resume.
        isHasCameraPermission();
        // 蓝牙接收
        setCanBluetooth(true);
        // M7 re-runs initScan before resuming the UBX manager; I6200S resumes both the hardware
        // scanner and the camera scanner; Mobile resumes only the camera scanner.
        if (mDevType != null) {
            switch (mDevType) {
                case M7:
                    if (null != mUbxScanManager) {
                        mUbxScanManager.initScan();
                    }
                    if (mUbxScanManager != null)
                        mUbxScanManager.onResume();
                    break;
                case I6200S:
                    if (null != m6200Scanner) {
                        m6200Scanner.onResume();
                    }
                    if (null != mZBarScanner) {
                        mZBarScanner.onResume();
                    }
                    break;
                case Mobile:
                    if (null != mZBarScanner) {
                        mZBarScanner.onResume();
                    }
                    break;
            }
        }
        ActivityInfo.endResumeTrace(RebuildBaseScanActivity.this.getClass().getName());
    }

    @Override
    protected void onPause() {
        ActivityInfo.pauseActivity(RebuildBaseScanActivity.this.getClass().getName());
        super.onPause();
        LogUtils.i(TAG, "onPause");
        // The camera is switched off before mZBarScanner pauses so that the flash, animation and
        // flags are reset. switchOffCamera returns early only when the camera is already closed.
        if (null != mZBarScanner) {
            switchOffCamera();
            mZBarScanner.onPause();
        }
        // 蓝牙接收
        setCanBluetooth(false);
        if (mDevType != null) {
            switch (mDevType) {
                case M7:
                    if (null != mUbxScanManager) {
                        mUbxScanManager.onPause();
                    }
                    break;
                case I6200S:
                    m6200Scanner.onPause();
                    break;
            }
        }
        ActivityInfo.endPauseActivity(RebuildBaseScanActivity.this.getClass().getName());

    }

    @Override
    protected void onStop() {
        ActivityInfo.stopActivity();
        super.onStop();
        LogUtils.i(TAG, "onStop");
        if (mDevType != null) {
            switch (mDevType) {
                case I6200S:
                    if (null != m6200Scanner) {
                        m6200Scanner.onStop();
                    }
                    break;

            }
        }
        if (null != mZBarScanner) {
            mZBarScanner.onStop();
        }
    }

    /**
     * On I6200S the hardware scanner sees the key first, and a true return consumes the event
     * before the default handling. onKeyUp follows the same rule.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (mDevType != null) {
            switch (mDevType) {
                case I6200S:
                    if (null != m6200Scanner) {
                        if (m6200Scanner.onKeyDown(keyCode, event)) {
                            return true;
                        }
                    }
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mDevType != null) {
            switch (mDevType) {
                case I6200S:
                    if (null != m6200Scanner) {
                        if (m6200Scanner.onKeyUp(keyCode, event)) {
                            return true;
                        }
                    }
                    break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy");
        setCanBluetooth(false);
        // Releases the sound pool after the scanners, so playSoundOrVibrate must not be called
        // once destruction begins.
        switch (mDevType) {
            case I6200S:
                if (null != m6200Scanner) {
                    m6200Scanner.onDestroy();
                }
                break;
        }

        if (null != mSoundPool) {
            mSoundPool.release();
        }
        if (null != mZBarScanner) {
            switchOffCamera();
            mZBarScanner.onDestroy();
        }
    }

    /**
     * 扫描结果返回
     */
    public void dealScanResult(boolean success, String barcode, byte[] data, int[] rect, String type) {
    }

    /**
     * A code is only passed on when success is true and CommonUtil.notNull accepts it. Otherwise
     * the result is dropped without any callback.
     */
    @Override
    public void scanResult(boolean success, String barcode) {
        if (success) {
            if (CommonUtil.notNull(barcode)) {
                // Trims outer whitespace and then removes every CR and LF, including inner ones: "
                // 12\n34\r\n" becomes "1234". This path has no image, so it passes null data and
                // rect and an empty type.
                barcode = barcode.trim().replaceAll("\n", "").replaceAll("\r", "");
                dealScanResult(success, barcode, null, null, "");
                return;
            }
        }

    }

    @Override
    public void scanResult(boolean success, RebuildResultBean resultBean) {
        if (success) {
            if (CommonUtil.notNull(resultBean)) {
                String barcode = resultBean.getBarcode();
                // Same cleaning as the string path, but the image bytes, rectangle and type from
                // the bean are passed through to dealScanResult.
                barcode = barcode.trim().replaceAll("\n", "").replaceAll("\r", "");
                dealScanResult(success, barcode, resultBean.getData(), resultBean.getRect(), resultBean.getType());
                return;
            }
        }
    }

    /**
     * 关闭相机
     */
    public void switchOffCamera() {
        // Returns without doing anything when CommonUtil.isFastDoubleClick(500, "basezbar") is
        // true while the camera is already closed, so a repeated close such as onPause followed by
        // onDestroy does nothing, while an open camera is always torn down.
        if (CommonUtil.isFastDoubleClick(500, "basezbar") && !cameraIsOpen) {
            return;
        }
        if (!cameraIsOpen) {
            return;
        }
        if (mDevType != null) {
            switch (mDevType) {
                case M7:
                    if (null != mZBarScanner) {
                        mZBarScanner.onPause();
                    }
                    break;
            }
        }

        cancelScannerAnim();
        if (null != mZBarScanner) {
            mZBarScanner.closeCamera();
            // On Mobile, results are blocked while the camera is closed and Bluetooth is reopened.
            // setCanBluetooth must follow setCanDealResult because cameraIsOpen is still true
            // here, which makes setCanDealResult force canBluetooth to false.
            if(mDevType==DeviceType.Mobile){
                setCanDealResult(false);
                setCanBluetooth(true);
            }

        }
        // Unchecking the box fires onCheckedChanged with false, which turns the flash off through
        // the camera manager.
        if (flash_cb != null) {
            flash_cb.setEnabled(false);
            flash_cb.setChecked(false);
        }

        if (fl_click_view != null) {
            fl_click_view.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        }

        if (scanTips != null) {
            scanTips.setVisibility(View.VISIBLE);
        }

        cameraIsOpen = false;
    }

    /**
     * 打开相机
     */
    public void switchOnCamera() {
        // On M7 the camera scanner is resumed lazily here, with the surface id stored by
        // setScanViewConfig, mirroring the pause done in switchOffCamera.
        if (cameraIsOpen) {
            return;
        }

        if (mDevType != null) {
            switch (mDevType) {
                case M7:
                    if (null != mZBarScanner) {
                        mZBarScanner.setSurfaceViewId(surfaceViewId);
                        mZBarScanner.onResume();
                    }
                    break;
            }
        }
        startScannerAnim();

        if (null != mZBarScanner) {
            mZBarScanner.startCamera();
           // Runs while cameraIsOpen is still false, so canBluetooth takes the passed false
           // directly: camera results are accepted and Bluetooth results are blocked.
           setCanDealResult(true,false);
        }

        if (flash_cb != null) {
            flash_cb.setEnabled(true);
        }

        if (fl_click_view != null) {
            fl_click_view.setBackgroundColor(ContextCompat.getColor(this, R.color.color_transparent));
        }

        if (scanTips != null) {
            scanTips.setVisibility(View.GONE);
        }

        cameraIsOpen = true;
    }

    /**
     * 开始动画
     */
    public void startScannerAnim() {
        if (mAnimation == null) {
            // Moves the scan line vertically from -0.2 to 1.2 of the parent's height; for a 1000
            // px parent it runs from -200 px to 1200 px, so the line enters and leaves off-screen.
            mAnimation = new TranslateAnimation(Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, 0.0f,
                    Animation.RELATIVE_TO_PARENT, -0.2f,
                    Animation.RELATIVE_TO_PARENT, 1.2f);
            // The line covers 1.4 parent heights in 2000 ms at a constant speed (0.7 px per ms for
            // a 1000 px parent) and repeats until cancelScannerAnim is called.
            mAnimation.setDuration(2000);
            mAnimation.setInterpolator(new LinearInterpolator());
            mAnimation.setRepeatCount(Animation.INFINITE);
        }
        if (null != iv_scanner) {
            iv_scanner.startAnimation(mAnimation);
        }
    }

    /**
     * 结束动画
     */
    public void cancelScannerAnim() {
        if (null != mAnimation) {
            mAnimation.cancel();
        }
    }

    /**
     * 设备配置
     */
    public void setScanViewConfig(int cameraId) {
        // Has no effect if mZBarScanner is null, so it must be called after init. M7 only stores
        // the id for switchOnCamera, while I6200S and Mobile apply it at once.
        if (null != mZBarScanner && mDevType != null) {
            switch (mDevType) {
                case M7:
                    surfaceViewId = cameraId;
                    break;
                case I6200S:
                    mZBarScanner.setSurfaceViewId(cameraId);
                    break;
                case Mobile:
                    mZBarScanner.setSurfaceViewId(cameraId);
                    break;
            }
        }
    }

    /**
     * The view must be a FrameLayout containing R.id.iv_scanner, otherwise the cast throws. This
     * overload sets isFull to true and clears scanTips, so switching the camera leaves no tip text
     * to show or hide.
     */
    public void setClickScanView(View view) {
        isFull = true;
        fl_click_view = (FrameLayout) view;
        iv_scanner = (ImageView) view.findViewById(R.id.iv_scanner);
        scanTips = null;
        if (mZBarScanner != null) {
            mZBarScanner.setIsFull(isFull);
        }
    }

    public void setClickScanView(View view, boolean isFull) {
        this.isFull = isFull;
        fl_click_view = (FrameLayout) view;
        iv_scanner = (ImageView) view.findViewById(R.id.iv_scanner);
        scanTips = null;
        if (mZBarScanner != null) {
            mZBarScanner.setIsFull(isFull);
        }
    }

    public void setClickScanView(View view, TextView textView) {
        isFull = true;
        fl_click_view = (FrameLayout) view;
        iv_scanner = (ImageView) view.findViewById(R.id.iv_scanner);
        scanTips = textView;
        if (mZBarScanner != null) {
            mZBarScanner.setIsFull(isFull);
        }
    }

    public void setClickScanView(View view, TextView textView, boolean isFull) {
        this.isFull = isFull;
        fl_click_view = (FrameLayout) view;
        iv_scanner = (ImageView) view.findViewById(R.id.iv_scanner);
        scanTips = textView;
        if (mZBarScanner != null) {
            mZBarScanner.setIsFull(isFull);
        }
    }

    /**
     * The box starts disabled and becomes usable only in switchOnCamera; this activity is
     * registered as its listener to drive the flash.
     */
    public void setFlashCheckBox(View flashCheckBox) {
        flash_cb = (CheckBox) flashCheckBox;
        flash_cb.setEnabled(false);
        flash_cb.setOnCheckedChangeListener(this);
    }

    /**
     * Checked turns the flash on through the camera manager and unchecked turns it off. Exceptions
     * are printed and swallowed, so the checkbox state can disagree with the actual flash.
     */
    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            if (null != mZBarScanner) {
                if (mZBarScanner.getCameraManager() != null) {
                    try {
                        mZBarScanner.getCameraManager().flashHandlers();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

        } else {
            if (null != mZBarScanner) {
                if (mZBarScanner.getCameraManager() != null) {
                    try {
                        mZBarScanner.getCameraManager().closeHandlers();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
    }


    /**
     * While the camera is open, Bluetooth results are always blocked; otherwise Bluetooth follows
     * canDealResult. For example, with the camera closed, setCanDealResult(true) also sets
     * canBluetooth to true.
     */
    public void setCanDealResult(boolean canDealResult) {
        this.canDealResult = canDealResult;
        //如果camera 正打开 不接受蓝牙返回
        if(cameraIsOpen){
            canBluetooth=false;
        }else{
            canBluetooth=canDealResult;
        }

    }

    public void setCanBluetooth(boolean canBluetooth) {
        this.canBluetooth = canBluetooth;
    }

    /**
     * Like the one-argument form, but with the camera closed canBluetooth takes the separate
     * value; an open camera still forces it to false.
     */
    public void setCanDealResult(boolean canDealResult,boolean canBluetooth) {
        this.canDealResult = canDealResult;
        //如果camera 正打开 不接受蓝牙返回
        if(cameraIsOpen){
            this.canBluetooth=false;
        }else{
            this.canBluetooth=canBluetooth;
        }

    }


    private TextView honeyView;
    public void setHoneyView(TextView honeyView) {
        this.honeyView = honeyView;
        // Checks DeviceType.getType() again instead of using mDevType. Only on Mobile is the view
        // shown, wired to open the purchase screen, and used to try turning on engine 2.
        if (DeviceType.getType() != DeviceType.Mobile) {
            honeyView.setVisibility(View.GONE);
        } else {
            honeyView.setVisibility(View.VISIBLE);
            honeyView.setOnClickListener(v -> {
                startActivityForResult(new Intent(this, BuyFastScanActy.class), 6563);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            });
            setScanSdkType(2);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Whatever the resultCode, returning from the screen opened with request 6563 re-evaluates
        // engine 2, so a new purchase or setting change takes effect at once.
        if (requestCode == 6563) {
            setScanSdkType(2);
        }
    }

    /**
     * 设置扫描引擎
     *
     * @param type 扫描引擎类型，为2时仅在手机上已开通并开启极速扫描才生效
     */
    public void setScanSdkType(int type) {
        // Type 2 becomes engine 2 only on Mobile when checkHoneyScan and the per-user flag are
        // both true, and falls back to 0 otherwise. Type 1 maps to 1, and any other value, e.g. 5,
        // maps to 0. The honeyView label reads "已开启" only when engine 2 was actually chosen.
        boolean isHoney = false;
        if (type == 2) {
            if (DeviceType.getType() == DeviceType.Mobile) {
                if (checkHoneyScan() && checkIsOpenHoney()) {
                    changeSdkType(2);
                    isHoney = true;
                } else {
                    changeSdkType(0);
                    isHoney = false;
                }
            } else {
                changeSdkType(0);
            }
        } else if (type == 1) {
            changeSdkType(1);
        } else if (type == 0) {
            changeSdkType(0);
        } else {
            changeSdkType(0);
        }
        if (honeyView != null) {
            if (isHoney) {
                honeyView.setText("极速扫描已开启");
            } else {
                honeyView.setText("开启极速扫描");
            }
        }
    }

    private void changeSdkType(int type) {
        if (mZBarScanner != null) {
            mZBarScanner.setScanSdkType(type);
        }
    }

    private boolean checkHoneyScan() {
        return FastScanManager.getInstance().checkHoneyScan();
    }

    private boolean checkIsOpenHoney() {
        // The flag is stored per user, keyed by "isOpenHoney" plus the current user's mobile
        // number, and defaults to false when never saved.
        return SPController.getInstance().getBooleanValue("isOpenHoney" + CommonUtil.getCurrentUser().getMobile(), false);
    }

}

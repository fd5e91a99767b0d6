/*
 * Base activity for scanning screens: it chooses a scanner back end from the device type and
 * passes each Activity lifecycle and key event to it, then takes decoded barcodes through one
 * pipeline. Each result is trimmed and checked as a waybill or collect code, gives sound feedback,
 * may be dropped as a quick repeat, and is then passed to processScanResult for subclasses or
 * returned to a calling activity. The mIsProcessing flag lets only one result through at a time,
 * so subclasses must clear it with setProcessing(false) when done. Calling screens use
 * goToScanActivity and onActivityResult, keyed by REQUEST_SCAN and RESULT_SCAN.
 */
package com.prisalin.ralvodex.common.base;

import android.content.Intent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.bonree.agent.android.engine.external.ActivityInfo;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.app.enumeration.ZBarScanType;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.helper.CheckHelper;
import com.prisalin.ralvodex.common.scanner.ScanResultListener;
import com.prisalin.ralvodex.common.scanner.urovo.I6200Scanner;
import com.prisalin.ralvodex.common.scanner.zbar.ZBarScanner;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UBXScanManager;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.bean.RebuildResultBean;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import java.util.HashMap;

/**
 * 扫描基类，处理扫描结果，也可将扫描结果返回给另一个Activity处理
 */
public class BaseScannerActivity extends com.prisalin.ralvodex.common.base.BaseActivity implements ScanResultListener {
    /**
     * 震动时间
     */
    public long mVibrateTime = 500L;
    /**
     * Read once when the activity object is built, and used by every lifecycle method to pick
     * which scanner object gets the call.
     */
    protected DeviceType mDevType = DeviceType.getType();
    public ZBarScanType mScanType;
    // 扫描激光的时候是否检查单号。
    private boolean isCheckOutMailNo = true;
    /**
     * A scanner screen sets this result code, and callers match it together with REQUEST_SCAN in
     * onActivityResult before reading EXTRA_SCAN_RESULT.
     */
    public final static int RESULT_SCAN = 11; // 扫描结果状态码
    public final static int REQUEST_SCAN = 1; // 请求扫描码
    public final static String EXTRA_SCAN_RESULT = "scan_result"; // 扫描结果数据
    /**
     * Created in onCreate and released in onDestroy; every playback goes through
     * playSoundOrVibrate using the ids stored in mSoundIdMap.
     */
    private SoundPool mSoundPool;
    /**
     * Maps a short key such as "right" or "wrong" to the sound id that SoundPool.load returns;
     * playSoundOrVibrate looks keys up here.
     */
    private HashMap<String, Integer> mSoundIdMap = new HashMap<>();
    private int mSoundId;
    public Vibrator mVibrator;
    protected UBXScanManager mUbxScanManager;
    public I6200Scanner m6200Scanner;
    /**
     * This class never creates it, so code that creates it elsewhere decides whether results go
     * through processByZBar; routing checks it for null.
     */
    public ZBarScanner mZBarScanner;
    /**
     * Gate for scanResult: true from the moment a result is accepted until a subclass calls
     * setProcessing(false) or a repeat is dropped, and any result that arrives while it is true is
     * ignored.
     */
    public boolean mIsProcessing = false;
    /**
     * Last code accepted in continuous-scan mode, compared with each new code to drop fast
     * repeats; setIsRepeat can reset it.
     */
    String isRepeat = "";
    /**
     * Time in milliseconds at which isRepeat was last accepted; the repeat window of 1000 ms is
     * measured from it.
     */
    long time = 0L;
    /**
     * Chooses the check in scanResult: 0 (the default when the extra is absent) validates waybill
     * numbers, 1 validates collect barcodes, and any other value skips both checks.
     */
    private int isCollect;
    public static final int SCAN_YZ_CODE = 19;

    /**
     * @see Activity#onCreate(Bundle)
     * @param icicle icicle
     */
    @Override
    public void onCreate(Bundle icicle) {
        /** Trace Activity 创建 **/
        com.bonree.agent.android.engine.external.ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(icicle);
        isCollect = getIntent().getIntExtra("isCollect", 0);
        LogUtils.i(TAG, "devType:" + mDevType);
        LogUtils.i(TAG, "onCreate");
        // Only I6200S and M7 get a hardware scanner here; for other types no scanner is created in
        // this method.
        if (mDevType != null) {
            switch (mDevType) {
                case I6200S:
                    m6200Scanner = new I6200Scanner(this, this);
                    m6200Scanner.onCreate(icicle);
                    break;
                case M7:
                    mUbxScanManager = new UBXScanManager(this, this);
                    break;
                default:
                    break;
            }
        }

        if (mSoundPool == null) {
            // Allows at most 3 sounds to play at once; the null check keeps a second onCreate call
            // from replacing the pool and its loaded ids.
            mSoundPool = new SoundPool(3, AudioManager.STREAM_MUSIC, 0);
            // The keys registered here are the only ones playSoundOrVibrate can use, because its
            // map lookup is unboxed to int.
            putSound("right", R.raw.scanright);
            putSound("wrong", R.raw.scanwrong);
            putSound("voiceWrong", R.raw.danhaocuowu);
            putSound("voiceTongHang", R.raw.tonghangmiandan);
            putSound("voiceIntercept", R.raw.lanjiejian);
            putSound("voiceRepeat", R.raw.danhaochongfu);
        }
        if (mVibrator == null) {
            mVibrator = (Vibrator) getSystemService(this.VIBRATOR_SERVICE);
        }
        /** Trace Activity 结束 **/
        com.bonree.agent.android.engine.external.ActivityInfo.endTraceActivity(getClass().getName());
    }

    /**
     * @see Activity#onStart()
     */
    @Override
    protected void onStart() {
        /** Trace Activity Start**/
        com.bonree.agent.android.engine.external.ActivityInfo.onStartTrace(getClass().getName());
        super.onStart();
        LogUtils.i(TAG, "onStart");
        if (mDevType != null) {
            switch (mDevType) {
                case I6200S:
                    if (m6200Scanner != null) {
                        m6200Scanner.onStart();
                    }
                    break;
                default:
                    break;
            }
        }
        /** Trace Activity End**/
        com.bonree.agent.android.engine.external.ActivityInfo.endStartTrace(getClass().getName());
    }

    /**
     * @see Activity#onResume()
     */
    @Override
    protected void onResume() {
        /** Trace Activity Resume **/
        com.bonree.agent.android.engine.external.ActivityInfo.resumeActivity(getClass().getName());
        super.onResume();
        LogUtils.i(TAG, "onResume");
        if (mDevType != null) {
            switch (mDevType) {
                case I6200S:
                    if (m6200Scanner != null) {
                        m6200Scanner.onResume();
                    }
                    // The ZBar scanner is resumed as well on I6200S, so those devices can take
                    // results from both scanners.
                    if (mZBarScanner != null) {
                        mZBarScanner.onResume();
                    }
                    break;
                case M7:
                    if (mUbxScanManager != null) {
                        // On M7 the scan manager is set up again on every resume, before its own
                        // onResume runs.
                        mUbxScanManager.initScan();
                    }
                    if (mUbxScanManager != null) {
                        mUbxScanManager.onResume();
                    }
                    break;
                case Mobile:
                    if (mZBarScanner != null) {
                        mZBarScanner.onResume();
                    }
                    break;
                default:
                    break;
            }
        }
        /** Trace Activity Resume End**/
        com.bonree.agent.android.engine.external.ActivityInfo.endResumeTrace(getClass().getName());
    }

    /**
     * @see Activity#onPause()
     */
    @Override
    protected void onPause() {
        /** Trace Activity Pause **/
        com.bonree.agent.android.engine.external.ActivityInfo.pauseActivity(getClass().getName());
        super.onPause();
        LogUtils.i(TAG, "onPause");
        // Unlike onStart and onResume, this switch has no null check on mDevType.
        switch (mDevType) {
            case I6200S:
                if (m6200Scanner != null) {
                    m6200Scanner.onPause();
                }
                break;
            case M7:
                if (mUbxScanManager != null) {
                    mUbxScanManager.onPause();
                }
                break;
            case Mobile:
                if (mZBarScanner != null) {
                    mZBarScanner.onPause();
                }
                break;
            default:
                break;
        }
        /** Trace Activity Pause End **/
        com.bonree.agent.android.engine.external.ActivityInfo.endPauseActivity(getClass().getName());
    }

    /**
     * @see Activity#onStop()
     */
    @Override
    protected void onStop() {
        /** Trace Activity Stop **/
        com.bonree.agent.android.engine.external.ActivityInfo.stopActivity();
        super.onStop();
        LogUtils.i(TAG, "onStop");
        if (mDevType != null) {
            switch (mDevType) {
                case I6200S:
                    if (m6200Scanner != null) {
                        m6200Scanner.onStop();
                    }
                    break;
                case Mobile:
                    if (mZBarScanner != null) {
                        mZBarScanner.onStop();
                    }
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * @see Activity#onKeyDown(int, KeyEvent)
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The I6200S scanner gets the key first; if it consumes the key, normal Activity key
        // handling is skipped.
        if (mDevType != null) {
            switch (mDevType) {
                case I6200S:
                    if (m6200Scanner != null && m6200Scanner.onKeyDown(keyCode, event)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }

        return super.onKeyDown(keyCode, event);
    }

    /**
     * @see Activity#onKeyUp(int, KeyEvent)
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (mDevType != null) {
            switch (mDevType) {
                case I6200S:
                    if (m6200Scanner != null && m6200Scanner.onKeyUp(keyCode, event)) {
                        return true;
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    /**
     * 扫描结果回调
     *
     * @param isSuccess isSuccess
     * @param result    result
     * @see ScanResultListener#scanResult(boolean, String)
     */
    @Override
    public void scanResult(boolean isSuccess, String result) {
        LogUtils.i(TAG, "scanResult---isSuccess:" + isSuccess + "//result:" + result);
        // Failed, empty or overlapping results stop here and get no feedback; an accepted result
        // sets the flag at once so that later callbacks are ignored until it is cleared.
        if (isSuccess && !StringUtils.isEmpty(result) && !mIsProcessing) {
            mIsProcessing = true;
            String s = result.trim();
            // Removes line breaks left inside the code as well as those at its ends, so the code
            // compares and validates as a single line.
            s = s.replaceAll("\n", "").replaceAll("\r", "");
            // 是否是以YD开头的单号(已去掉YD前缀)
            boolean isYd = false;
            // setIsCheckOutMailNo(false) skips all the checks below; sound, repeat filtering and
            // routing still run.
            if (isCheckOutMailNo) {
                // 检查单号是否正确
                if (isCollect == 0) {
                    // A code of exactly two characters skips the waybill checks.
                    if (2 != s.length()) {
                        // A "KY" code ends the whole flow: wrong sound, a toast, and the activity
                        // finishes without clearing mIsProcessing.
                        if (s.startsWith("KY")) {
                            playSoundOrVibrate("wrong", true, true);
                            UIUtils.showToastSafeCenter("快运单号，请交给网点处理");
                            finish();
                            return;
                        } else {
                            if (s.startsWith("YD")) {
                                // A "YD" code that also contains "QJM" is not stripped or
                                // validated and keeps isYd false.
                                if (!s.contains("QJM")) {
                                    isYd = true;
                                    // replace removes every "YD" in the string, not only the
                                    // prefix; for example "YD12YD34" becomes "1234".
                                    s = s.replace("YD", "");
                                    // 如果校验不通过，则播放错误声音
                                    if (!ShipIdRuleUtil.validate(s).isValidate()) {
                                        playSoundOrVibrate("wrong", true, true);
                                    }
                                }
                            } else {
                                // 如果校验不通过，则播放错误声音
                                if (!ShipIdRuleUtil.validate(s).isValidate()) {
                                    playSoundOrVibrate("wrong", true, true);
                                }
                            }
                        }
                    }
                } else if (isCollect == 1) {
                    // 校验条码正确与否
                    if (!CheckHelper.checkCollectBarCode(s)) {
                        // As with waybills, an invalid collect code only gets the wrong sound and
                        // still goes on to routing.
                        playSoundOrVibrate("wrong", true, true);
                    }
                }
            }
            // Repeat filtering runs only when continuous scanning is turned on in stored
            // preferences; otherwise every accepted code plays the right sound.
            boolean isContinuous = SPController.getInstance().getBooleanValue("is_open_cntinuous_scan", false);
            if (isContinuous) {
                if (StringUtils.equals(isRepeat, s)) {
                    // Example: code A is accepted at t=0, so time=0. A second A at t=800 ms is
                    // dropped, the ZBar counter is reset and the gate is reopened. A at t=1500 ms
                    // is accepted, and time becomes 1500.
                    if (System.currentTimeMillis() - time < 1000) {
                        ZBarScanner.mCount = 0;
                        mIsProcessing = false;
                        return;
                    } else {
                        time = System.currentTimeMillis();
                        playSoundOrVibrate("right", true, true);
                    }
                } else {
                    // 播放声音
                    playSoundOrVibrate("right", true, true);
                    // A new code becomes the repeat reference and starts its own 1000 ms window.
                    isRepeat = s;
                    time = System.currentTimeMillis();
                }
            } else {
                // 播放声音
                playSoundOrVibrate("right", true, true);
            }

            // The ZBar scan type decides the route; when it is null on I6200S or M7 the result
            // goes straight to processScanResult.
            ZBarScanType scanTypeInWindows = null;
            if (mZBarScanner != null) {
                scanTypeInWindows = mZBarScanner.getScanType();
            }
            if (mDevType != null) {
                switch (mDevType) {
                    case I6200S:
                    case M7:
                        if (scanTypeInWindows != null) {
                            processByZBar(s, scanTypeInWindows, isYd);
                        } else {
                            processScanResult(s, isYd);
                        }
                        break;
                    // On Mobile, results are routed only through ZBar; without a ZBar scanner or
                    // scan type the result is not passed on, and mIsProcessing stays true.
                    case Mobile:
                        if (scanTypeInWindows != null) {
                            processByZBar(s, scanTypeInWindows, isYd);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * 扫描结果回调
     *
     * @param isSuccess            isSuccess
     * @param rebuildResultBean 扫描结果对象
     * @see ScanResultListener#scanResult(boolean, RebuildResultBean)
     */
    @Override
    public void scanResult(boolean isSuccess, RebuildResultBean rebuildResultBean) {
        // Runs the same checks, repeat filter and routing as the String overload, using the
        // barcode carried by the bean; the rest of the bean is not used here.
        String result = rebuildResultBean.getBarcode();
        LogUtils.i(TAG, "scanResult---isSuccess:" + isSuccess + "//result:" + result);
        if (isSuccess && !StringUtils.isEmpty(result) && !mIsProcessing) {
            mIsProcessing = true;
            String s = result.trim();
            s = s.replaceAll("\n", "").replaceAll("\r", "");
            // 是否是以YD开头的单号(已去掉YD前缀)
            boolean isYd = false;
            if (isCheckOutMailNo) {
                // 检查单号是否正确
                if (isCollect == 0) {
                    if (2 != s.length()) {
                        if (s.startsWith("KY")) {
                            playSoundOrVibrate("wrong", true, true);
                            UIUtils.showToastSafeCenter("快运单号，请交给网点处理");
                            finish();
                            return;
                        } else {
                            if (s.startsWith("YD")) {
                                if (!s.contains("QJM")) {
                                    isYd = true;
                                    s = s.replace("YD", "");
                                    // 如果校验不通过，则播放错误声音
                                    if (!ShipIdRuleUtil.validate(s).isValidate()) {
                                        playSoundOrVibrate("wrong", true, true);
                                    }
                                }
                            } else {
                                // 如果校验不通过，则播放错误声音
                                if (!ShipIdRuleUtil.validate(s).isValidate()) {
                                    playSoundOrVibrate("wrong", true, true);
                                }
                            }
                        }
                    }
                } else if (isCollect == 1) {
                    // 校验条码正确与否
                    if (!CheckHelper.checkCollectBarCode(s)) {
                        playSoundOrVibrate("wrong", true, true);
                    }
                }
            }
            // The repeat state (isRepeat and time) is shared with the String overload, so a code
            // from either callback counts as a repeat for the other.
            boolean isContinuous = SPController.getInstance().getBooleanValue("is_open_cntinuous_scan", false);
            if (isContinuous) {
                if (StringUtils.equals(isRepeat, s)) {
                    if (System.currentTimeMillis() - time < 1000) {
                        ZBarScanner.mCount = 0;
                        mIsProcessing = false;
                        return;
                    } else {
                        time = System.currentTimeMillis();
                        playSoundOrVibrate("right", true, true);
                    }
                } else {
                    // 播放声音
                    playSoundOrVibrate("right", true, true);
                    isRepeat = s;
                    time = System.currentTimeMillis();
                }
            } else {
                // 播放声音
                playSoundOrVibrate("right", true, true);
            }

            ZBarScanType scanTypeInWindows = null;
            if (mZBarScanner != null) {
                scanTypeInWindows = mZBarScanner.getScanType();
            }
            if (mDevType != null) {
                switch (mDevType) {
                    case I6200S:
                    case M7:
                        if (scanTypeInWindows != null) {
                            processByZBar(s, scanTypeInWindows, isYd);
                        } else {
                            processScanResult(s, isYd);
                        }
                        break;
                    case Mobile:
                        if (scanTypeInWindows != null) {
                            processByZBar(s, scanTypeInWindows, isYd);
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

    /**
     * Chooses between handling the result in this activity and returning it to the activity that
     * started this one.
     */
    private void processByZBar(String result, ZBarScanType scanTypeInWindows, boolean isYd) {
        if (scanTypeInWindows != null) {
            switch (scanTypeInWindows) {
                // HALF mode keeps the result in this activity and passes it to the subclass hook.
                case Scan_InCurrent_HALF:
                    processScanResult(result, isYd);
                    break;
                // FULL mode returns the cleaned code to the caller under EXTRA_SCAN_RESULT with
                // RESULT_SCAN, then closes; the caller gets it in onActivityResult.
                case Scan_InCurrent_FULL:
                    // 返回扫描的结果
                    Intent intentScan = new Intent();
                    intentScan.putExtra(EXTRA_SCAN_RESULT, result);
                    setResult(RESULT_SCAN, intentScan);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * 停止播放声音
     */
    protected void stopSound() {
        // Stops the stream whose id is held in mSoundId.
        if (mSoundPool != null) {
            mSoundPool.stop(mSoundId);
        }
    }

    /**
     * 设置是否检查加载单号(在扫描激光的时候调用)
     *
     * @param isCheckOutMailNo isCheckOutMailNo
     */
    public void setIsCheckOutMailNo(boolean isCheckOutMailNo) {
        // Turns the waybill and collect-code checks in scanResult on or off; routing and sound
        // feedback still run.
        this.isCheckOutMailNo = isCheckOutMailNo;
    }

    /**
     * 设置是否可以处理
     *
     * @param isProcess isProcess
     */
    protected void setProcessing(boolean isProcess) {
        // Subclasses call this with false once a result is handled, because scanResult ignores
        // every result while the flag is true.
        mIsProcessing = isProcess;
    }

    protected void setScanning(boolean isScanning) {
        setProcessing(isScanning);
    }

    /**
     * @param isRepeat the isRepeat to set
     */
    public void setIsRepeat(String isRepeat) {
        // Setting an empty string or another value lets the next scan of the last code through at
        // once instead of waiting for the 1000 ms repeat window.
        this.isRepeat = isRepeat;
    }

    /**
     * 加载声音
     *
     * @param key  key
     * @param resId resId
     */
    public void putSound(String key, int resId) {
        // Requires mSoundPool to exist, so this works only from onCreate onward; a reused key
        // replaces the earlier id.
        mSoundIdMap.put(key, mSoundPool.load(this, resId, 1));
    }

    /**
     * 扫描结果处理
     *
     * @param result result
     * @param isPrisalinYd isPrisalinYd
     *            是否是韵达的单号(以YD开头的单号)
     */
    protected void processScanResult(String result, boolean isPrisalinYd) {
        processScanResult(result);
    }

    /**
     * 扫描结果处理(不区分韵达单号)，由processScanResult(String, boolean)调用
     *
     * @param result result
     */
    protected void processScanResult(String result) {

    }

    /**
     * 设置震动时间
     *
     * @param vibrateTime vibrateTime
     */
    public void setVibrateTime(long vibrateTime) {
        mVibrateTime = vibrateTime;
    }

    protected void playFeedback(String key, boolean sound, boolean vibra) {
        playSoundOrVibrate(key, sound, vibra);
    }

    /**
     * 播放声音并振动
     *
     * @param key   key
     * @param sound 是否播放声音,true播放，false不播放
     * @param vibra 是否关闭震动,true关闭，false不关闭
     */
    protected void playSoundOrVibrate(String key, boolean sound, boolean vibra) {
        // 播放声音
        if (sound && mSoundPool != null)
            mSoundPool.play(mSoundIdMap.get(key), 0.6F, 0.6F, 0, 0, 1);
        // Vibration happens only when vibra is false; every call in this class passes true, so
        // vibration comes only from subclass calls that pass false.
        if (!vibra && mVibrator != null) {
            // 震动
            mVibrator.vibrate(mVibrateTime);
        }
    }

    /**
     * @see Activity#onActivityResult(int, int, Intent)
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // This is the caller side of processByZBar's FULL mode: it reads the returned code and
        // passes it to processScanResult.
        super.onActivityResult(requestCode, resultCode, data);
        boolean isYd = false;
        if (requestCode == REQUEST_SCAN && resultCode == RESULT_SCAN) {
            // 取出扫描界面返回的结果
            String result = data.getStringExtra(EXTRA_SCAN_RESULT);
            if (!TextUtils.isEmpty(result)) {
                // A leading "YD" marks the code as isYd, and replace then removes every "YD" in
                // the string, the same as in scanResult.
                if (result.startsWith("YD")) {
                    isYd = true;
                    result = result.replace("YD", "");
                }
            }
            // Runs even when the extra is missing or empty, so processScanResult can receive null
            // or "".
            processScanResult(result, isYd);
        }
    }

    /**
     * 跳转到扫描界面
     *
     * @param cls cls
     */
    protected void goToScanActivity(Class<?> cls) {
        // Opens the scanner screen with REQUEST_SCAN, so its RESULT_SCAN reply reaches
        // onActivityResult here.
        Intent intent = new Intent(mContext, cls);
        startActivityForResult(intent, REQUEST_SCAN);
    }

    protected void startScanActivity(Class<?> cls) {
        goToScanActivity(cls);
    }

    /**
     * 跳转到问题件扫描界面 相比上面一个多了一个是否问题件的参数
     *
     * @param cls cls
     */
    protected void goToProblemScanActivity(Class<?> cls) {
        Intent intent = new Intent(mContext, cls);
        // The only difference from goToScanActivity is this marker extra, which the target screen
        // can read.
        intent.putExtra("problemIntent", "problemIntent");
        startActivityForResult(intent, REQUEST_SCAN);
    }

    /**
     * @see Activity#onDestroy()
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        LogUtils.i(TAG, "onDestroy");
        // Unlike onStart and onResume, this switch has no null check on mDevType.
        switch (mDevType) {
            case I6200S:
                if (m6200Scanner != null) {
                    m6200Scanner.onDestroy();
                }
                break;
            default:
                break;
        }

        // Releasing the pool frees every sound loaded by putSound; no sound can be played after
        // this.
        if (mSoundPool != null) {
            mSoundPool.release();
        }
    }

}

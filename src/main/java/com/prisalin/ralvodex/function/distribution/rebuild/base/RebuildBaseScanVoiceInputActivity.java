/*
 * A base scanning screen that takes waybill numbers from a Bluetooth ring scanner, filters them,
 * and passes the accepted ones to the realScanResult hook. Ring input arrives through either the
 * handler's message 100 or the OnHtrpSuccess callback. Both routes go through ringScannerResult,
 * which keeps digits only, and then dealScanResult. dealScanResult drops quick repeats, checks the
 * number's format, plays a sound and sets canDealResult. A number that fails is refused with a
 * toast. init connects the ring scanner, and onDestroy detaches the listener and stops it.
 */
package com.prisalin.ralvodex.function.distribution.rebuild.base;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.util.WeakHandlerNew;
import com.bonree.agent.android.engine.external.ActivityInfo;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.base.scan.FastScanManager;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * Scaling for the autosize library comes from the CustomAdapt methods below, and the class is
 * registered as the manager's HTRP listener in init.
 */
public class RebuildBaseScanVoiceInputActivity extends RebuildBaseScanActivity implements CustomAdapt, BluetoothManager.OnHtrpSuccessLister {
    /**
     * Last accepted number and its time, used as a two-second duplicate filter. They are volatile
     * so that a write from one thread is seen by another.
     */
    private volatile String repeatResult;
    private volatile long lastScanTime;

    public FrameLayout topContainer;
    public FrameLayout fragment_container;
    public FrameLayout bottomContainer;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.base_scanvoiceinput_activity);
        topContainer = findViewById(R.id.top_container);
        bottomContainer = findViewById(R.id.bottom_container);
        fragment_container = findViewById(R.id.fragment_container);
        setScanViewConfig(R.id.sf_surface_view);

        // Registering before initBluetooth means results through the HTRP callback are accepted
        // from the first connection on.
        BluetoothManager.getInstance().setOnHtrpSuccessLister(this);
        initBluetooth();
        // Shows the toast only while the stored flag is set, then clears the flag, so it appears
        // at most once until something sets it again.
        if (SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.isToastFast, false) &&
                (DeviceType.getType() == DeviceType.Mobile) &&
                (FastScanManager.getInstance().getState() == 97)){
            UIUtils.showToastSafe("您未购买过极速扫描或套餐已过期，无法继续使用");
            SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.isToastFast,false);
        }
    }

    /**
     * Only message 100 is handled, and its obj must be non-null because toString is called on it.
     * Returning false leaves the message unconsumed.
     */
    private WeakHandlerNew handler = new WeakHandlerNew(msg -> {
        switch (msg.what) {
            case 100:
                ringScannerResult(msg.obj.toString());
                break;
        }
        return false;
    });

    /**
     * 连接指环扫码枪
     */
    private void initBluetooth() {
        // Starts the ring scanner only when a device is connected and checkRingScanner accepts it.
        // Otherwise the scanner is stopped, so it never stays running without a device.
        if (BluetoothManager.getInstance().getConnectedDevice() != null &&
                BluetoothManager.getInstance().checkRingScanner()) {
            BluetoothManager.getInstance().initRingScanner(handler);
            BluetoothManager.getInstance().startRingScanner();
        } else {
            BluetoothManager.getInstance().stopRingScanner();
        }
    }

    /**
     * 处理指环蓝牙返回结果
     */
    private void ringScannerResult(String result) {
        // canBluetooth comes from the parent and gates every ring result, whether it arrives
        // through the handler or the HTRP callback.
        if (!canBluetooth) {
            return;
        }

        Log.d("RingScanner", result);
        if (!TextUtils.isEmpty(result)) {
            // Strips every non-digit, so "A12-34" becomes "1234". Because letters are removed on
            // this path, the YD and KY branches in dealScanResult cannot match here.
            String waybillNo = result.replaceAll("[^0-9]", "");
            dealScanResult(true, waybillNo, null, null, "");
        }
    }

    @Override
    public void OnHtrpSuccess(String result) {
        Log.d("OnHtrpSuccess", result);
        ringScannerResult(result);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Repeats the same connect-or-stop step as initBluetooth when request and result codes are
        // both 17.
        if (17 == resultCode && 17 == requestCode) {
            if (BluetoothManager.getInstance().getConnectedDevice() != null &&
                    BluetoothManager.getInstance().checkRingScanner()) {
                BluetoothManager.getInstance().initRingScanner(handler);
                BluetoothManager.getInstance().startRingScanner();
            } else {
                BluetoothManager.getInstance().stopRingScanner();
            }
        }
    }

    /**
     * Clearing repeatResult lets the next scan of the same number through even inside the
     * two-second window.
     */
    public void setResetRepearResult() {
        repeatResult = "";
    }

    @Override
    public void dealScanResult(boolean isRing, String result, byte[] bytes, int[] bounds, String format) {
        LogUtils.d("isSuccess:" + isRing + ",result: " + result + ",canDealResult:" + canDealResult + ",canBluetooth:" + canBluetooth);
        // With ring scanning enabled, a cleared canDealResult is forced back on, so the lock set
        // further down never blocks a ring result.
        if (canBluetooth && !canDealResult)
            canDealResult = true;

        if (isRing && !StringUtils.isEmpty(result) && canDealResult) {
            // Example: number N is accepted at t=0, and N again at t=1500 ms is dropped.
            // lastScanTime is not updated by the drop, so N at t=2500 ms resets repeatResult and
            // is processed.
            if ((System.currentTimeMillis() - lastScanTime) > 2000) {
                LogUtils.d("dealScanResult:", "大于两秒,重置");
                repeatResult = "";
            } else {
                if (result.equals(repeatResult)) {
                    LogUtils.d("dealScanResult:", "相同单号不处理");
                    return;
                }
            }

            lastScanTime = System.currentTimeMillis();
            repeatResult = result;

            // Locks further handling first. Only the rejection branches unlock it, while accepted
            // numbers leave it locked.
            setCanDealResult(false, false);
            // Numbers of 13 or more characters starting with 9 skip ShipIdRuleUtil validation and
            // reach realScanResult with is9 true.
            if ((result.length() >= 13)) {
                if (result.startsWith("9")) {
                    playSoundOrVibrate("right", true, true);
                    realScanResult(false, false, true, result, bytes, bounds, format);
                    return;
                }
            }


            boolean isYd = false;
            if (result.startsWith("YD")) {
                // replace removes every "YD" occurrence, not only the prefix: "YD123" becomes
                // "123".
                result = result.replace("YD", "");
                isYd = true;
            }
            if (result.startsWith("KY")) {
                // A KY number is refused even when valid. The hook is still called with isKy true,
                // and the wrong sound plays.
                if (ShipIdRuleUtil.validate(result).isValidate()) {  //单号合法
                    playSoundOrVibrate("wrong", true, true);
                    realScanResult(true, isYd, false, result, bytes, bounds, format);
                    setCanDealResult(true, true);
                    UIUtils.showToast(this, "快运单号，请交给网点处理");
                } else {
                    playSoundOrVibrate("wrong", true, true);
                    setCanDealResult(true, true);
                    UIUtils.showToast(this, "单号错误");
                }
            } else if (ShipIdRuleUtil.validate(result).isValidate()) {  //单号合法
                playSoundOrVibrate("right", true, true);
                realScanResult(false, isYd, false, result, bytes, bounds, format);
            } else {
                playSoundOrVibrate("wrong", true, true);
                setCanDealResult(true, true);
                UIUtils.showToast(this, "单号错误");
            }

        }
    }

    /**
     * Empty here, so unless a subclass overrides it, the only visible result of a scan is the
     * sound and the canDealResult state.
     */
    public void realScanResult(boolean isKy, boolean isYd, boolean is9, String result, byte[] bytes, int[] bounds, String format) {
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != handler) {
            // Drops pending ring results, and clearing the listener stops callbacks into the
            // destroyed screen.
            handler.removeMessages(100);
        }
        BluetoothManager.getInstance().setOnHtrpSuccessLister(null);
        BluetoothManager.getInstance().stopRingScanner();
    }

    @Override
    public void finish() {
        super.finish();
        ActivityInfo.finishActivity(getClass().getName());
    }

    @Override
    public float getSizeInDp() {
        return 375f;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Each lifecycle override wraps the super call in ActivityInfo start and end trace calls
        // named by the concrete class.
        ActivityInfo.startTraceActivity(getClass().getName());
        super.onCreate(savedInstanceState);
        ActivityInfo.endTraceActivity(getClass().getName());
    }

    @Override
    public void onPause() {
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

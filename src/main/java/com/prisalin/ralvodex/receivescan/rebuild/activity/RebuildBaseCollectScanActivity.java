/*
 * Turns scans from a Bluetooth ring scanner, or from the inherited scan flow, into a checked
 * waybill number and passes it to realScanResult, which subclasses override. Ring scanner text
 * arrives either as handler message 100 or through the OnHtrpSuccess callback, and both routes go
 * through ringScannerResult, which keeps only digits and calls dealScanResult. dealScanResult
 * ignores the same number repeated within two seconds, removes "YD", and sorts the number into a
 * KY, a valid or an invalid case using ShipIdRuleUtil. The scanner is set up in init and again
 * after request and result code 17, and it is released in onDestroy.
 */
package com.prisalin.ralvodex.receivescan.rebuild.activity;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.util.WeakHandlerNew;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.base.RebuildBaseScanActivity;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import me.jessyan.autosize.internal.CustomAdapt;

public class RebuildBaseCollectScanActivity extends RebuildBaseScanActivity implements CustomAdapt, BluetoothManager.OnHtrpSuccessLister {
    //上次的扫描时间
    private volatile long lastScanTime;
    private volatile String repeatResult;

    /**
     * Only what == 100 is forwarded, and message.obj must not be null because toString is called
     * on it.
     */
    private WeakHandlerNew handler = new WeakHandlerNew(message -> {
        if (message.what == 100) {
            ringScannerResult(message.obj.toString());
        }
        return false;
    });

    public FrameLayout bottom_container;
    public FrameLayout fragment_container;

    @Override
    protected void init() {
        super.init();
        setContentView(R.layout.base_collect_scan_activity);

        bottom_container = findViewById(R.id.bottom_container);
        fragment_container = findViewById(R.id.fragment_container);

        setScanViewConfig(R.id.sf_surface_view);

        // Registered here and set back to null in onDestroy.
        BluetoothManager.getInstance().setOnHtrpSuccessLister(this);
        initBluetooth();
    }

    private void initBluetooth() {
        // The ring scanner is started only when a device is connected and checkRingScanner passes;
        // in every other case it is stopped.
        if (BluetoothManager.getInstance().getConnectedDevice() != null && BluetoothManager.getInstance().checkRingScanner()) {
            BluetoothManager.getInstance().initRingScanner(handler);
            BluetoothManager.getInstance().startRingScanner();
        } else {
            BluetoothManager.getInstance().stopRingScanner();
        }
    }

    private void ringScannerResult(String result) {
        Log.d("RingScanner", result);
        // canBluetooth is inherited, and ring results are dropped while it is false.
        if (!canBluetooth) {
            return;
        }
        if (!TextUtils.isEmpty(result)) {
            // All non-digits are removed, so "YD12 34" becomes "1234"; any letter prefix is gone
            // before dealScanResult sees it.
            result = result.replaceAll("[^0-9]", "");
            dealScanResult(true, result, null, null, "");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only when both the request code and the result code are 17 is the same connect-or-stop
        // check from initBluetooth run again.
        if (17 == resultCode && 17 == requestCode) {
            if (BluetoothManager.getInstance().getConnectedDevice() != null && BluetoothManager.getInstance().checkRingScanner()) {
                BluetoothManager.getInstance().initRingScanner(handler);
                BluetoothManager.getInstance().startRingScanner();
            } else {
                BluetoothManager.getInstance().stopRingScanner();
            }
        }
    }

    /**
     * Clears the duplicate memory so that the next scan of the same number is accepted even within
     * two seconds.
     */
    public void setResetRepearResult() {
        this.repeatResult = "";
    }

    @Override
    public void dealScanResult(boolean isManual, String result, byte[] images, int[] type, String code) {
        LogUtils.d("isSuccess:" + isManual + ",result: " + result + ",canDealResult:" + canDealResult);
        // With Bluetooth enabled the gate is always reopened, so a ring scan is never blocked by a
        // closed gate.
        if (canBluetooth && !canDealResult) {
            canDealResult = true;
        }
        // Results with isManual false are ignored entirely.
        if (isManual && !StringUtils.isEmpty(result) && canDealResult) {
            long nowTime = System.currentTimeMillis();
            // Example: "123" is scanned at 0 ms and again at 1500 ms, so the second scan returns
            // here; at 2500 ms repeatResult is reset and the scan is processed. lastScanTime moves
            // only on accepted scans.
            if (nowTime - lastScanTime > 2000) {
                LogUtils.d("dealScanResult:", "大于两秒,重置");
                repeatResult = "";
            } else {
                if (result.equals(repeatResult)) {
                    //不处理
                    LogUtils.d("dealScanResult:", "相同单号不处理");
                    return;
                }
            }
            lastScanTime = System.currentTimeMillis();
            repeatResult = result;
            // The gate closes while the result is handled. The KY and invalid branches reopen it,
            // and the valid branch leaves that to the subclass.
            setCanDealResult(false);
            boolean isYd = false;
            // replace removes every "YD", not just the prefix. For example, "YD123" becomes "123"
            // with isYd set to true.
            if (result.startsWith("YD")) {
                result = result.replace("YD", "");
                isYd = true;
            }
            // A KY number that validates plays the wrong sound, is still passed on with the first
            // argument true, and the user is told to hand it to the outlet.
            if (result.startsWith("KY") && ShipIdRuleUtil.validate(result).isValidate()) {
                playSoundOrVibrate("wrong", true, true);
                realScanResult(true, isYd, result, images, type, code);
                setCanDealResult(true, true);
                UIUtils.showToast(this, "快运单号，请交给网点处理");
            } else if (ShipIdRuleUtil.validate(result).isValidate()) {
                playSoundOrVibrate("right", true, true);
                realScanResult(false, isYd, result, images, type, code);
            } else {
                playSoundOrVibrate("wrong", true, true);
                setCanDealResult(true, true);
                UIUtils.showToast(this, "单号错误");
            }
        }
    }

    @Override
    public void OnHtrpSuccess(String result) {
        ringScannerResult(result);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (handler != null) {
            handler.removeMessages(100);
        }
        BluetoothManager.getInstance().setOnHtrpSuccessLister(null);
        BluetoothManager.getInstance().stopRingScanner();
    }

    /**
     * Hook for subclasses that does nothing by default. The first argument is true only for KY
     * numbers.
     */
    public void realScanResult(boolean isManual, boolean isYd, String shipNo, byte[] imgs, int[] showToast, String code) {

    }

    //基准宽度值
    @Override
    public float getSizeInDp() {
        // Gives the autosize library a design width of 375 dp, measured on width because
        // isBaseOnWidth returns true.
        return 375.0F;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }
}

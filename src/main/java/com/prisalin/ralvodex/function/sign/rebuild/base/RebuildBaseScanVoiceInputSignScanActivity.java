/*
 * Sets up a scan screen that takes barcodes from the camera scanner and from a connected Bluetooth
 * ring scanner. Both sources meet in dealScanResult. Ring scans arrive through the handler or the
 * OnHtrpSuccess listener, go through ringScannerResult, which keeps only digits, and then reach
 * dealScanResult. dealScanResult drops a repeat of the same code within two seconds, locks further
 * handling, strips "YD", validates the code and hands valid ones to realScanResult for subclasses
 * to act on. The ring scanner is started in init or after a matching activity result, and is
 * released in onDestroy.
 */
package com.prisalin.ralvodex.function.sign.rebuild.base;

import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.widget.FrameLayout;

import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.util.WeakHandlerNew;
import com.prisalin.ralvodex.R;
import com.prisalin.ralvodex.common.app.enumeration.DeviceType;
import com.prisalin.ralvodex.common.base.scan.FastScanManager;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.StringUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;
import com.prisalin.ralvodex.function.distribution.rebuild.base.RebuildBaseScanActivity;
import com.calvorio.waybillcenter.common.ShipIdRuleUtil;

import me.jessyan.autosize.internal.CustomAdapt;

/**
 * @description : RebuildBaseScanVoiceInputSignScanActivity 可以蓝牙录入的基类 蓝牙扫码功能
 */
public class RebuildBaseScanVoiceInputSignScanActivity extends RebuildBaseScanActivity implements CustomAdapt, BluetoothManager.OnHtrpSuccessLister {

    public FrameLayout bottomContainer;
    public FrameLayout fragment_container;


    @Override
    protected void init() {
        // The layout must be set before findViewById and setScanViewConfig, because the container
        // and surface view ids live in this layout.
        super.init();
        setContentView(R.layout.base_scanvoiceinput_activity_sign_scan);
        bottomContainer = (FrameLayout) findViewById(R.id.bottom_container);
        fragment_container = (FrameLayout) findViewById(R.id.fragment_container);
        setScanViewConfig(R.id.sf_surface_view);

        // The listener is registered before initBluetooth, so codes delivered once the ring
        // scanner starts already have a receiver.
        BluetoothManager.getInstance().setOnHtrpSuccessLister(this);
        initBluetooth();

        //检查极速扫描是否过期
        if (SPController.getInstance().getBooleanValue(SPController.PreferenceKeys.isToastFast, false)) {
            if (DeviceType.getType() == DeviceType.Mobile) {
                int fastDiscount = FastScanManager.getInstance().getState();
                // When the stored toast flag is on and the device is a mobile, a FastScanManager
                // state of 97 shows the expiry toast and clears the flag, so the toast appears
                // only once.
                if (fastDiscount == 97) {
                    UIUtils.showToastSafe("您未购买过极速扫描或套餐已过期，无法继续使用");
                    SPController.getInstance().setBooleanValue(SPController.PreferenceKeys.isToastFast, false);
                }
            }
        }
    }

    /**
     * Only messages with what 100 are handled, and obj is read with toString as the scanned text.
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

    private void initBluetooth() {
        // The ring scanner is started only when a device is connected and checkRingScanner passes.
        // Otherwise it is stopped, so a stale scanner does not keep sending codes.
        if (BluetoothManager.getInstance().getConnectedDevice() != null && BluetoothManager.getInstance().checkRingScanner()) {
            BluetoothManager.getInstance().initRingScanner(handler);
            //打开扫描
            BluetoothManager.getInstance().startRingScanner();
        } else {
            BluetoothManager.getInstance().stopRingScanner();
        }
    }

    /**
     * 戒指扫描结果
     */
    private void ringScannerResult(String codeResult) {
        // Ring input is ignored entirely while canBluetooth is false.
        if (!canBluetooth) {
            return;
        }
        Log.d("RingScanner", codeResult);
        if (!TextUtils.isEmpty(codeResult)) {
            // 只获取数字，如果有乱码字符过滤掉
            codeResult = codeResult.replaceAll("[^0-9]", "");
            dealScanResult(true, codeResult, null, null, "");
        }
    }

    /**
     * 连接设备成功
     */
    @Override
    public void OnHtrpSuccess(String codeResult) {
        Log.d("OnHtrpSuccess", codeResult);
        ringScannerResult(codeResult);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The ring scanner is re-checked only when both resultCode and requestCode are 17, using
        // the same start/stop rule as initBluetooth.
        switch (resultCode) {
            case 17:
                switch (requestCode) {
                    case 17:
                        if (BluetoothManager.getInstance().getConnectedDevice() != null && BluetoothManager.getInstance().checkRingScanner()) {
                            BluetoothManager.getInstance().initRingScanner(handler);
                            //打开扫描
                            BluetoothManager.getInstance().startRingScanner();
                        } else {
                            BluetoothManager.getInstance().stopRingScanner();
                        }
                        break;
                }
                break;
        }
    }

    /**
     * These fields are shared by both scan sources and drive the two-second duplicate filter in
     * dealScanResult.
     */
    private volatile long lastScanTime;
    private volatile String repeatResult;

    /**
     * 重置重复单号
     */
    public void setResetRepearResult() {
        this.repeatResult = "";
    }

    /**
     * 处理扫码结果
     */
    @Override
    public void dealScanResult(boolean isPDA, String barCode, byte[] rawBytes, int[] decodeInfo, String mime) {
        LogUtils.d("isSuccess:" + isPDA + ",result: " + barCode +
                ",canDealResult:" + canDealResult);
        // 戒指扫描 canDealResult 不会重置
        if (canBluetooth  && canDealResult == false) {
            canDealResult = true;
        }
        if (isPDA && !StringUtils.isEmpty(barCode) && canDealResult) {
            // Trace: "123" is accepted at time t. "123" again at t+1500 is dropped. "123" at
            // t+2500 resets the filter and is accepted. A different code at t+1500 is also
            // accepted. On the first scan lastScanTime is 0, so the reset branch always runs.
            if (System.currentTimeMillis() - lastScanTime > 2000) {
                LogUtils.d("dealScanResult:", "大于两秒,重置");
                repeatResult = "";
            } else {
                if (barCode.equals(repeatResult)) {
                    LogUtils.d("dealScanResult:", "相同单号不处理");
                    return;
                }
            }
            lastScanTime = System.currentTimeMillis();
            repeatResult = barCode;
            // Handling is locked before processing starts. The KY and invalid branches unlock it,
            // but the valid branch leaves it locked for realScanResult or other code to release.
            setCanDealResult(false, false);
            boolean hasAppend = false;
            if (barCode.startsWith("YD")) {
                hasAppend = true;
                // String.replace removes every "YD" in the code, not only a leading one. For
                // example "YD1234" becomes "1234", and hasAppend records that the prefix was
                // there.
                barCode = barCode.replace("YD", "");
            }
            // A valid code starting with "KY" plays the wrong sound. It is still passed to
            // realScanResult with isKuaiyun true, then unlocked with a toast.
            if (barCode.startsWith("KY") && ShipIdRuleUtil.validate(barCode).isValidate()) {
                playSoundOrVibrate("wrong", true, true);
                realScanResult(true, hasAppend, barCode, rawBytes, decodeInfo, mime);
                setCanDealResult(true, true);
                UIUtils.showToast(this, "快运单号，请交给网点处理");
            } else if (ShipIdRuleUtil.validate(barCode).isValidate()) {
                playSoundOrVibrate("right", true, true);
                realScanResult(false, hasAppend, barCode, rawBytes, decodeInfo, mime);
            } else {
                playSoundOrVibrate("wrong", true, true);
                setCanDealResult(true, true);
                UIUtils.showToast(this, "单号错误");
            }

        }
    }


    /**
     * 真实处理扫码结果
     */
    public void realScanResult(boolean isKuaiyun, boolean hasAppend, String barCode, byte[] rawBytes, int[] decodeInfo, String mime) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pending what-100 messages are dropped and the listener is cleared, so no scan is
        // delivered to this destroyed activity.
        if (handler != null) {
            handler.removeMessages(100);
        }
        BluetoothManager.getInstance().setOnHtrpSuccessLister(null);
        BluetoothManager.getInstance().stopRingScanner();
    }

    /**
     * For the AutoSize library, the screen is scaled against a 375dp design width.
     */
    @Override
    public float getSizeInDp() {
        return 375;
    }

    @Override
    public boolean isBaseOnWidth() {
        return true;
    }

    /**
     * androidX 鼠标指针改变的回调
     */
    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}

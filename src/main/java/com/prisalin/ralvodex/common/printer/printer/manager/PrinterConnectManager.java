/*
 * Tracks which kind of printer is in use, either a remote printer known by name or a Bluetooth
 * printer, and drives automatic Bluetooth reconnection to a remembered address.
 * autoConnectBluetoothPrint registers a listener on the shared BluetoothManager, then either
 * searches or opens Bluetooth. Scan results that match the address go through
 * connectBluetoothPrint to a vendor-specific connect call. onHandleResult passes the outcome codes
 * 4 and 5 to the caller's callback once; 4 follows a successful HanYin connection and 5 a failed
 * one. The printer type string, set by the scan listener or by callers, decides what
 * getConnectedDevice and isPrinterConnected report.
 */
package com.prisalin.ralvodex.common.printer.printer.manager;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.ralvodex.common.SPController;
import com.ralvodex.print.info.PrintDeviceInfo;
import com.ralvodex.print.interfaze.CallBackResult;
import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.util.StringUtils;
import com.prisalin.ralvodex.function.print.HMBluetoothHelper;

import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class PrinterConnectManager {

    /**
     * Milliseconds passed to BluetoothManager.startTimer at the start of each auto-connect
     * attempt.
     */
    private static final int PRINT_CONNECT_TIME_OUT = 5000;

    /**
     * Volatile so the double-checked locking in getInstance never hands out a partly constructed
     * instance.
     */
    private static volatile PrinterConnectManager mManager;

    /**
     * Only "remote_printer" and "BLUETOOTH_printer" are recognized; any other value, including the
     * initial empty string, matches neither type check.
     */
    private String mPrinterType = "";

    private String mRemotePrinterName = "";

    private Timer timer;

    /**
     * The caller's callback for the current auto-connect attempt; it is cleared after the first
     * reported result, so each attempt reports at most once.
     */
    private CallBackResult<Object> callBackResult;

    private PrinterConnectManager() {

    }

    public static PrinterConnectManager getInstance() {
        if (mManager == null) {
            // The inner null check stops two threads that both saw null outside the lock from each
            // creating an instance.
            synchronized (Object.class) {
                if (mManager == null) {
                    mManager = new PrinterConnectManager();
                }
            }
        }
        return mManager;
    }

    public boolean isRemotePrinter() {
        if ("remote_printer".equals(mPrinterType)) {
            return true;
        }
        return false;
    }

    public boolean isBluetoothPrinter() {
        if ("BLUETOOTH_printer".equals(mPrinterType)) {
            return true;
        }
        return false;
    }

    /**
     * Returns a new PrintDeviceInfo holding only a name: the stored remote name for the remote
     * type, otherwise the connected Bluetooth device's name; null when the type is neither or no
     * Bluetooth device is connected.
     */
    public PrintDeviceInfo getConnectedDevice() {
        PrintDeviceInfo deviceInfo = new PrintDeviceInfo();
        if (isRemotePrinter()) {
            deviceInfo.setName(mRemotePrinterName);
            return deviceInfo;
        }
        if (isBluetoothPrinter()) {
            BluetoothManager.DeviceInfo info = BluetoothManager.getInstance().getConnectedDeviceInfo();
            if (info != null) {
                deviceInfo.setName(info.getDevice().getName());
                return deviceInfo;
            }
        }
        return null;
    }

    /**
     * Remote counts as connected only with a non-empty name. Every other case, including remote
     * with an empty name, falls back to whether BluetoothManager reports a connected device,
     * whatever mPrinterType holds.
     */
    public boolean isPrinterConnected() {
        if ("remote_printer".equals(mPrinterType) && !StringUtils.isEmpty(mRemotePrinterName)) {
            return true;
        }
        BluetoothDevice device = BluetoothManager.getInstance().getConnectedDevice();
        return device != null;
    }

    public void setPrinterType(String printerType) {
        mPrinterType = printerType;
    }

    public String getPrinterType() {
        return mPrinterType;
    }

    public void setRemotePrinterName(String name) {
        mRemotePrinterName = name;
    }

    public String getRemotePrinterName() {
        return mRemotePrinterName;
    }

    /**
     * bluetoothPrinterAddress must be non-null, because equals is called on it for each scanned
     * device address.
     */
    public void autoConnectBluetoothPrint(Context context, final String bluetoothPrinterAddress, CallBackResult<Object> callBackResult) {
        this.callBackResult = callBackResult;
        final BluetoothManager mBluetoothManager = BluetoothManager.getInstance();
        mBluetoothManager.startTimer(PRINT_CONNECT_TIME_OUT);
        mBluetoothManager.initBluetoothBroadcast(context.getApplicationContext());
        mBluetoothManager.initCallBackResult(new CallBackResult<List<BluetoothManager.DeviceInfo>>() {
            @Override
            public void onResult(int type, List<BluetoothManager.DeviceInfo> p) {
                switch (type) {
                    case 4:
                        onHandleResult(4, mBluetoothManager);
                        break;
                    case 7:
                        // Type 7 carries the scanned device list; a device already in
                        // ConnectSuccess marks the type as Bluetooth and returns at once, skipping
                        // the rest of the list and never calling the caller back.
                        for (int i = 0; i < p.size(); i++) {
                            BluetoothManager.DeviceInfo info = p.get(i);
                            String status = info.getStatus().getCode();
                            if (BluetoothManager.DeviceConnectStatus.ConnectSuccess.getCode().equals(status)) {
                                setPrinterType("BLUETOOTH_printer");
                                return;
                            }
                            String mac = info.getDevice().getAddress();
                            // Connects only the remembered address and only while no device is
                            // connected, cancelling the search first; the loop still continues
                            // over the remaining entries afterwards.
                            if (bluetoothPrinterAddress.equals(mac) && !mBluetoothManager.isConnectedDevice()) {
                                mBluetoothManager.cancelSearch();
                                connectBluetoothPrint(mBluetoothManager, info);
                            }
                        }
                        break;
                    case 5:
                        onHandleResult(5, mBluetoothManager);
                        break;
                }
            }
        });
        // When Bluetooth is off, only openBluetooth is called here and this method starts no
        // search.
        if (mBluetoothManager.isBluetoothOpen()) {
            mBluetoothManager.startSearch();
        } else {
            mBluetoothManager.openBluetooth((Activity) context);
        }
    }

    /**
     * Forwards the code with a null payload only while a callback is pending, then drops the
     * callback and unregisters the broadcast, so a second 4 or 5 from the same attempt reaches
     * nobody; the timer is stopped in every case.
     */
    private void onHandleResult(int type, BluetoothManager mBluetoothManager) {
        if (callBackResult != null) {
            callBackResult.onResult(type, null);
            callBackResult = null;
            mBluetoothManager.cancelBluetoothBroadcast();
        }
        mBluetoothManager.stopTimer();
    }

    /**
     * HanYin detection runs before any name check, so a HanYin device never reaches the name-based
     * paths.
     */
    private void connectBluetoothPrint(BluetoothManager mBluetoothManager, BluetoothManager.DeviceInfo info) {
        if (PrinterManager.getInstance().isHanYinPrinter(info.getDevice())) {
            connectHanYinPrinter(info, mBluetoothManager);
        } else {
            // Checked before HPRT, so a name containing both "UR" and "HPRT" takes the scanner
            // path; matches needs the whole name to be four digits, so "1234" qualifies but
            // "A1234" does not.
            if (info.getDevice().getName().contains("RingScanner") || info.getDevice().getName().contains("UR") || info.getDevice().getName().contains("NETUM") || info.getDevice().getName().matches("[0-9]{4}") || info.getDevice().getName().contains("SEUIC")) {
                mBluetoothManager.connectRingScanner(info);
            } else if (info.getDevice().getName().contains("HPRT")) {
                mBluetoothManager.connectedHprt(info);
            } else {
                mBluetoothManager.connectDevice(info);
            }
        }
    }

    private void connectHanYinPrinter(final BluetoothManager.DeviceInfo info, final BluetoothManager mBluetoothManager) {
        HMBluetoothHelper.connectHanYinPrinter(info, new CallBackResult<String>() {
            @Override
            public void onResult(int state, String msg) {
                // Any non-zero state is treated as failure and reported as 5.
                if (state == 0) {
                    //保存打印机信息
                    BluetoothManager.getInstance().hanYinPrinterToConnect(info,false);
                    onHandleResult(4, mBluetoothManager);
                } else {
                    onHandleResult(5, mBluetoothManager);
                }
            }
        });
    }

    /**
     * Returns the address stored under "bluetooth_printer_address", or an empty string when none
     * is stored.
     */
    public String getLastRecordPrinterAddress() {
        return SPController.getInstance().getValue("bluetooth_printer_address", "");
    }

    /**
     * Schedules a single BluetoothManager.timeOut call after delay milliseconds on a fresh Timer;
     * stopTimer cancels only the Timer stored by the most recent call.
     */
    public void startTimer(long delay) {
        timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                BluetoothManager.getInstance().timeOut();
            }
        };
        timer.schedule(timerTask, delay);
    }

    /**
     * Nulling the field after cancelling makes repeated calls do nothing.
     */
    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer.purge();
            timer = null;
        }
    }

    /**
     * Handler bound to the given Looper; handleMessage adds nothing beyond the base class.
     */
    public static class PrintHandler extends Handler {
        public PrintHandler(Looper looper) {
            super(looper);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}

package com.ralvodex.print.manager;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;

import com.example.bluetooth.prt.ConnectOption;
import com.example.bluetooth.prt.HprtHelper;
import com.prisalin.ralvodex.common.utils.LogUtils;
import com.ralvodex.print.interfaze.CallBackResult;
import com.ralvodex.print.interfaze.PrinterType;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;

/**
 * 蓝牙管理类，初始化打印机等操作需要
 */
public class BluetoothManager {
    public static final String TAG = BluetoothManager.class.getSimpleName();

    /**
     * Standard Serial Port Profile UUID, used by both the listening server socket and the outgoing
     * client socket so both ends of an RFCOMM link match.
     */
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");

    private static BluetoothManager instance;
    private Context context;
    private BluetoothAdapter bluetoothAdapter;
    private Handler handler = new Handler();

    private AcceptThread acceptThread;
    private ConnectThread connectThread;
    private ConnectedThread connectedThread;

    /**
     * Holds one of the STATE_* values. It is changed only through setState, so the handler hears
     * about every change.
     */
    private int state;

    private List<DeviceInfo> deviceInfoList = new ArrayList<DeviceInfo>();
    public DeviceInfo connectedDevice;

    // 定义几个常量，用于Handler中
    public static final int MESSAGE_STATE_CHANGE = 1;// 状态改变
    /**
     * Sent by onConnected after a successful connection, carrying the device name under
     * "device_name".
     */
    public static final int MESSAGE_WRITE = 4;
    /**
     * Sent by onConnectionFailed; receivers treat it as the connection-failed signal.
     */
    public static final int MESSAGE_DEVICE_NAME = 5;

    /**
     * Sent whenever deviceInfoList or a device's status changes, so list views can refresh.
     */
    public static final int DEVICE_LIST_CHANGE = 7;

    public static final int REQUEST_ENABLE_BT = 1;// 请求打开蓝牙设备

    // 定义几个连接的状态
    public static final int STATE_INIT = 0;// 初始化
    public static final int STATE_LISTEN = 1;// 监听接入的传入连接
    public static final int STATE_CONNECTING = 2;// 正在连接
    public static final int STATE_CONNECTED = 3;// 已经连接

    /**
     * 定义连接状态
     */
    public enum DeviceConnectStatus {
        UnConnect("0", "未连接"), Connecting("1", "正在连接"), ConnectSuccess("2", "连接成功");

        private String mCode = "";
        private String mDes = "";

        DeviceConnectStatus(String code, String des) {
            mCode = code;
            mDes = des;
        }

        public String getCode() {
            return mCode;
        }

        public String getDes() {
            return mDes;
        }

        /**
         * An unknown or null code falls back to UnConnect instead of null.
         */
        public static DeviceConnectStatus getType(String code) {
            for (DeviceConnectStatus deviceConnectStatus : values()) {
                if (TextUtils.equals(deviceConnectStatus.getCode(), code)) {
                    return deviceConnectStatus;
                }
            }
            return UnConnect;
        }

        /**
         * Returns an empty string, never null, for an unknown code.
         */
        public static String getDes(String code) {
            for (DeviceConnectStatus deviceConnectStatus : values()) {
                if (TextUtils.equals(deviceConnectStatus.getCode(), code)) {
                    return deviceConnectStatus.getDes();
                }
            }
            return "";
        }

    }


    /**
     * 设备信息类
     */
    public class DeviceInfo {
        private BluetoothDevice device;
        private DeviceConnectStatus status;

        public BluetoothDevice getDevice() {
            return device;
        }

        public void setDevice(BluetoothDevice device) {
            this.device = device;
        }

        public DeviceConnectStatus getStatus() {
            return status;
        }

        public void setStatus(DeviceConnectStatus status) {
            this.status = status;
        }
    }

    /**
     * 接受连接的线程
     */
    public class AcceptThread extends Thread {
        private final BluetoothServerSocket serverSocket;

        public AcceptThread() {
            BluetoothServerSocket tmp = null;

            try {
                LogUtils.i(TAG, "create accept thread");
                tmp = bluetoothAdapter.listenUsingRfcommWithServiceRecord(
                        "BluetoothManager", SPP_UUID);
            } catch (IOException e) {
                LogUtils.e(TAG, "listen() failed", e);
            }
            serverSocket = tmp;
        }

        public void run() {
            LogUtils.i(TAG, "run accept thread");
            setName("AcceptThread");
            BluetoothSocket socket = null;

            // The loop ends once state reaches STATE_CONNECTED or accept() fails. cancel() closes
            // the server socket to unblock a waiting accept().
            while (serverSocket != null && state != STATE_CONNECTED) {
                try {
                    // 接受连接
                    socket = serverSocket.accept();
                } catch (IOException e) {
                    LogUtils.e(TAG, "socket accept error", e);
                    break;
                }

                if (socket != null) {
                    // Decides under the manager lock, so the state check and the hand-off to
                    // onConnected cannot interleave with start, stop or connectDevice.
                    synchronized (BluetoothManager.this) {
                        switch (state) {
                            case STATE_LISTEN:
                            case STATE_CONNECTING:
                                onConnected(socket,
                                        connectedDevice != null ? connectedDevice.device : null);
                                break;
                            // Not listening, or a link already exists: the incoming socket is
                            // closed and dropped.
                            case STATE_INIT:
                            case STATE_CONNECTED:
                                try {
                                    socket.close();
                                } catch (IOException e) {
                                    LogUtils.e(TAG, "connect close failed",
                                            e);
                                }
                                break;
                        }
                    }
                }
            }
            LogUtils.i(TAG, "stop accept thread");
        }

        public void cancel() {
            LogUtils.i(TAG, "cancel accept thread");
            try {
                serverSocket.close();
            } catch (IOException e) {
                LogUtils.e(TAG, "close failed", e);
            }
        }
    }

    /**
     * 连接线程
     */
    public class ConnectThread extends Thread {
        private final BluetoothSocket socket;
        private final BluetoothDevice device;

        /**
         * Only creates the client socket here. The blocking connect() runs in run() so the
         * caller's thread is not held up.
         */
        public ConnectThread(BluetoothDevice device) {
            LogUtils.i(TAG, "create connect thread");
            this.device = device;
            BluetoothSocket tmp = null;

            try {
                tmp = device
                        .createRfcommSocketToServiceRecord(SPP_UUID);
            } catch (Exception e) {
                LogUtils.e(TAG, "create() failed", e);
            }
            socket = tmp;
        }

        @Override
        public void run() {
            LogUtils.i(TAG, "run connect thread");
            setName("ConnectThread");

            try {
                // 接受连接，或失败
                socket.connect();
            } catch (IOException e) {
                // On failure, mark the device UnConnect and notify, close the half-open socket,
                // then go back to listening.
                synchronized (BluetoothManager.this) {
                    if (connectThread != this) {
                        return;
                    }
                }
                onConnectionFailed();
                try {
                    socket.close();
                } catch (IOException e2) {
                    LogUtils.e(TAG, "close connect", e2);
                }
                BluetoothManager.this.start();
                return;
            }

            // Clear the reference before onConnected. Otherwise onConnected would cancel this
            // thread and close the socket that just connected.
            synchronized (BluetoothManager.this) {
                connectThread = null;
            }

            onConnected(socket, device);
        }

        public void cancel() {
            try {
                LogUtils.i(TAG, "cancel connect thread");
                socket.close();
            } catch (IOException e) {
                LogUtils.e(TAG, "close connect failed", e);
            }
        }
    }

    /**
     * 连接后的线程
     */
    public class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private final InputStream inStream;
        private final OutputStream outStream;

        public BluetoothSocket getSocket() {
            return socket;
        }

        public InputStream getInStream() {
            return inStream;
        }

        public OutputStream getOutStream() {
            return outStream;
        }

        public ConnectedThread(BluetoothSocket socket) {
            LogUtils.i(TAG, "create connected thread");
            this.socket = socket;
            InputStream tmpIn = null;
            OutputStream tmpOut = null;

            // If stream creation fails, the streams stay null and write() returns -1.
            try {
                tmpIn = socket.getInputStream();
                tmpOut = socket.getOutputStream();
            } catch (IOException e) {
                LogUtils.e(TAG, "temp sockets not created", e);
            }

            inStream = tmpIn;
            outStream = tmpOut;
        }

        public void run() {
            LogUtils.i(TAG, "run connected thread");
        }

        public void cancel() {
            try {
                LogUtils.i(TAG, "cancel connected thread");
                socket.close();
            } catch (IOException e) {
                LogUtils.e(TAG, "close() of connect socket failed", e);
            }
        }
    }

    /**
     * 初始化蓝牙广播接受者
     */
    public void initBluetoothBroadcast(Context context) {
        // The context is kept so cancelBluetoothBroadcast can unregister the same receiver.
        // Register and unregister in pairs, since Android throws when unregistering a receiver
        // that is not registered.
        this.context = context;
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(BluetoothDevice.ACTION_FOUND);
        // 蓝牙开始搜索
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_STARTED);
        // 蓝牙结束搜索
        intentFilter.addAction(BluetoothAdapter.ACTION_DISCOVERY_FINISHED);
        intentFilter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);
        this.context.registerReceiver(receiver, intentFilter);
    }

    /**
     * 取消广播接受者
     */
    public void cancelBluetoothBroadcast() {
        if (receiver != null && context != null) {
            context.unregisterReceiver(receiver);
        }
    }

    /**
     * 广播接受者
     */
    private BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (BluetoothDevice.ACTION_FOUND.equals(action)) {
                // 获得已经搜索到的蓝牙设备
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                if (device != null) {

                    String deviceName = device.getName();
                    // Only devices whose name contains one of these substrings are listed.
                    // Nameless devices are skipped.
                    if (!TextUtils.isEmpty(deviceName) && (deviceName.contains("BTP") || deviceName.contains("JLP") || deviceName.contains("Dual") || deviceName.contains("SNBC") || deviceName.contains("L31"))) {
                        DeviceInfo deviceInfo = new DeviceInfo();
                        deviceInfo.device = device;
                        // A rediscovered device that matches connectedDevice by address keeps its
                        // connected status in the new entry.
                        if (connectedDevice != null && TextUtils.equals(device.getAddress(), connectedDevice.getDevice().getAddress())) {
                            deviceInfo.status = DeviceConnectStatus.ConnectSuccess;
                        } else {
                            deviceInfo.status = DeviceConnectStatus.UnConnect;
                        }

                        // Discovery can report the same device several times. Only the first
                        // report for an address is added.
                        if (!containsDevice(deviceInfoList,deviceInfo)) {
                            deviceInfoList.add(deviceInfo);
                            // 刷新设备列表
                            handler.obtainMessage(
                                    BluetoothManager.DEVICE_LIST_CHANGE)
                                    .sendToTarget();
                            notifyCallBack(DEVICE_LIST_CHANGE);
                        }

                    }
                }
            } else if (BluetoothAdapter.ACTION_DISCOVERY_STARTED
                    .equals(action)) {// 开始扫描
            } else if (BluetoothAdapter.ACTION_DISCOVERY_FINISHED
                    .equals(action)) {// 扫描结束
            } else if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                // 当前蓝牙状态是否已关闭
                if (bluetoothAdapter.getState() == BluetoothAdapter.STATE_OFF) {
                    // When the adapter turns off, an XBYMB printer is also unpaired. Then the list
                    // is emptied, all threads are stopped and the list view is told to refresh.
                    if (connectedDevice != null) {
                        PrinterType printerType = PrinterType.getType(connectedDevice.device.getName());
                        switch (printerType) {
                            case XBYMB:
                                removeBond(connectedDevice.device);
                                break;
                        }
                    }
                    deviceInfoList.clear();
                    connectedDevice = null;
                    stop();
                    handler.obtainMessage(BluetoothManager.DEVICE_LIST_CHANGE).sendToTarget();
                    notifyCallBack(DEVICE_LIST_CHANGE);
                }
            }
        }
    };

    private BluetoothManager() {
        bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        state = STATE_INIT;
    }

    /**
     * Returns the live list, not a copy. The receiver and DeviceListActivity's adapter share it.
     */
    public List<DeviceInfo> getDeviceInfoList() {
        return deviceInfoList;
    }

    /**
     * All STATE_* and MESSAGE_* notifications go to the handler set last. The default Handler has
     * no handleMessage, so anything sent before this call is dropped.
     */
    public void initHandler(Handler handler) {
        this.handler = handler;
    }

    /**
     * 获取对象【单例模式】
     */
    public synchronized static BluetoothManager getInstance() {
        if (instance == null) {
            synchronized (BluetoothManager.class) {
                if (instance == null) {
                    instance = new BluetoothManager();
                }
            }
        }
        return instance;
    }

    /**
     * @return 返回String字符串
     * @Title: BluetoothManager.java
     * @Description: 将byte[]数组转化为String类型
     */
    public static String bytes2HexString(byte[] b) {
        String ret = "";
        for (int i = 0; i < b.length; i++) {
            String hex = Integer.toHexString(b[i] & 0xFF);
            if (hex.length() == 1) {
                hex = '0' + hex;
            }
            ret += hex.toUpperCase();
        }
        return ret;
    }

    // start
    public synchronized void start() {
        LogUtils.i(TAG, "start");

        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (acceptThread == null) {
            acceptThread = new AcceptThread();
            acceptThread.start();
        }

        setState(STATE_LISTEN);
    }

    /**
     * Only one link at a time: connecting, connected and accept threads are all cancelled before
     * the new ConnectedThread takes over the socket.
     */
    private synchronized void onConnected(BluetoothSocket socket,
                                          BluetoothDevice device) {
        LogUtils.i(TAG, "connected device");

        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }

        if (device != null) {
            connectedDevice.status = DeviceConnectStatus.ConnectSuccess;
            handler.obtainMessage(DEVICE_LIST_CHANGE).sendToTarget();
            // MESSAGE_WRITE is the success signal here; DeviceListActivity closes itself when it
            // arrives.
            Message msg = handler.obtainMessage(MESSAGE_WRITE);
            Bundle bundle = new Bundle();
            bundle.putString("device_name", device.getName());
            msg.setData(bundle);
            handler.sendMessage(msg);
            notifyCallBack(MESSAGE_WRITE);
        }

        setState(STATE_CONNECTED);

        connectedThread = new ConnectedThread(socket);
        connectedThread.start();
        if (ringScannerConnecting) {
            ringScannerConnecting = false;
            new RingScannerThread(connectedThread.getInStream()).start();
        }
    }

    // 连接设备
    public synchronized void connectDevice(DeviceInfo deviceInfo) {
        cancelSearch();
        DeviceInfo deviceIn = getConnectedDeviceInfo();
        if (deviceIn != null) {
            disConnectDevice();
            deviceIn.status = DeviceConnectStatus.UnConnect;
        }
        if (deviceInfo != null) {
            connectedDevice = deviceInfo;
            deviceInfo.status = DeviceConnectStatus.Connecting;
            handler.obtainMessage(DEVICE_LIST_CHANGE).sendToTarget();
            notifyCallBack(DEVICE_LIST_CHANGE);
            if (state == STATE_CONNECTING) {
                if (connectThread != null) {
                    connectThread.cancel();
                    connectThread = null;
                }
            }
            if (connectedThread != null) {
                connectedThread.cancel();
                connectedThread = null;
            }
            connectThread = new ConnectThread(deviceInfo.device);
            // State is set before the thread starts. A fast failure's STATE_LISTEN from
            // onConnectionFailed then cannot be overwritten by STATE_CONNECTING.
            setState(STATE_CONNECTING);
            connectThread.start();
        }
    }

    // 断开连接设备
    public synchronized void disConnectDevice() {
        try {
            if (connectedThread != null) {
                connectedThread.getSocket().close();
                connectedThread.getOutStream().close();
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "disconnected device", e);
        }
        connectedDevice = null;
        setState(STATE_LISTEN);
    }

    /**
     * Unlike start(), this also cancels the accept thread and returns to STATE_INIT.
     */
    public synchronized void stop() {
        LogUtils.d(TAG, "stop");

        if (connectThread != null) {
            connectThread.cancel();
            connectThread = null;
        }

        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }

        if (acceptThread != null) {
            acceptThread.cancel();
            acceptThread = null;
        }

        setState(STATE_INIT);
    }

    /**
     * Returns 0 when the bytes were handed to the output stream. Returns -1 when not connected,
     * when there is no stream, or when the write throws. The lock covers only the state check and
     * the reference copy, so a slow write does not block connect or disconnect.
     */
    public int write(byte[] out) {
        ConnectedThread r;
        // Synchronize a copy of the ConnectedThread
        synchronized (this) {
            if (state != STATE_CONNECTED)
                return -1;
            r = connectedThread;
        }

        try {
            if (r.outStream != null) {
                r.outStream.write(out);
                return 0;
            }
        } catch (IOException e) {
            LogUtils.e(TAG, "write error", e);
        }

        return -1;
    }


    /**
     * Runs on ConnectThread after a failed connect(). MESSAGE_DEVICE_NAME tells DeviceListActivity
     * to show its failure toast.
     */
    private void onConnectionFailed() {
        if (connectedDevice != null) {
            connectedDevice.status = DeviceConnectStatus.UnConnect;

            PrinterType printerType = PrinterType.getType(connectedDevice.device.getName());
            switch (printerType) {
                case XBYMB:
                    removeBond(connectedDevice.device);
                    break;
            }
        }

        handler.obtainMessage(BluetoothManager.DEVICE_LIST_CHANGE).sendToTarget();
        handler.obtainMessage(BluetoothManager.MESSAGE_DEVICE_NAME)
                .sendToTarget();
        notifyCallBack(MESSAGE_DEVICE_NAME);
        ringScannerConnecting = false;

        setState(STATE_LISTEN);
    }

    /**
     * Each change is reported as MESSAGE_STATE_CHANGE, with the new state in arg1.
     */
    private synchronized void setState(int state) {
        LogUtils.d(TAG,
                "setState() " + this.state + " -> " + state);
        this.state = state;
        handler.obtainMessage(BluetoothManager.MESSAGE_STATE_CHANGE, state, 0)
                .sendToTarget();
    }

    /**
     * The user's answer arrives in the activity's onActivityResult, under request code
     * REQUEST_ENABLE_BT.
     */
    public void openBluetooth(Activity activity) {
        Intent enableBtIntent = new Intent(
                BluetoothAdapter.ACTION_REQUEST_ENABLE);
        activity.startActivityForResult(enableBtIntent,
                BluetoothManager.REQUEST_ENABLE_BT);
    }

    public void closeBluetooth() {
        bluetoothAdapter.disable();
    }

    public boolean isBluetoothOpen() {
        return bluetoothAdapter.isEnabled();
    }

    /**
     * Full rescan: drops the current link and clears the found list. startDiscovery below keeps
     * both.
     */
    public void startSearch() {
        cancelSearch();
        disConnectDevice();
        deviceInfoList.clear();
        bluetoothAdapter.startDiscovery();
    }

    public void startDiscovery() {
        cancelSearch();
        bluetoothAdapter.startDiscovery();
    }

    // 取消搜索
    public void cancelSearch() {
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
    }

    /**
     * 与设备配对
     */
    public boolean createBond(BluetoothDevice btDevice) {
        boolean returnValue = false;
        try {
            Class<? extends BluetoothDevice> cl = btDevice
                    .getClass();
            Method createBond = cl.getMethod("createBond");
            returnValue = (Boolean) createBond.invoke(btDevice);
        } catch (Exception e) {
            LogUtils.e(TAG, "create bond error", e);
        }
        return returnValue;
    }

    /**
     * 移除配对
     */
    public boolean removeBond(BluetoothDevice btDevice) {
        boolean returnValue = false;
        try {
            Class<? extends BluetoothDevice> cl = btDevice
                    .getClass();
            Method removeBond = cl.getMethod("removeBond");
            returnValue = (Boolean) removeBond.invoke(btDevice);
        } catch (Exception e) {
            LogUtils.e(TAG, "remove Bond error", e);
        }
        return returnValue;
    }

    /**
     * 取消用户输入
     */
    public boolean cancelPairingUserInput(BluetoothDevice device) {
        boolean bool = false;
        try {
            Class<? extends BluetoothDevice> cl = device
                    .getClass();
            Method cancelPairingUserInput = cl
                    .getMethod("cancelPairingUserInput");
            bool = (Boolean) cancelPairingUserInput.invoke(device);
        } catch (Exception e) {
            LogUtils.e(TAG, "cancel paring user input error", e);
        }
        return bool;
    }

    /**
     * 取消配对
     */
    public boolean cancelBondProcess(BluetoothDevice device) {
        boolean bool = false;
        try {
            Class<? extends BluetoothDevice> cl = device
                    .getClass();
            Method cancelBondProcess = cl
                    .getMethod("cancelBondProcess");
            bool = (Boolean) cancelBondProcess.invoke(device);
        } catch (Exception e) {
            LogUtils.e(TAG, "cancel bond process error", e);
        }
        return bool;
    }

    /**
     * Two entries count as the same device when their MAC addresses match; names are ignored.
     */
    private boolean containsDevice(List<DeviceInfo> deviceInfoList, DeviceInfo deviceInfo) {
        boolean bool = false;
        for (DeviceInfo deviceInfoIn : deviceInfoList) {
            if (TextUtils.equals(deviceInfoIn.getDevice().getAddress(), deviceInfo.getDevice().getAddress())) {
                bool = true;
                break;
            }
        }
        return bool;
    }

    /**
     * Finds the first entry with status ConnectSuccess in the list, not connectedDevice. Returns
     * null when the list is empty, e.g. right after startSearch cleared it.
     */
    public DeviceInfo getConnectedDeviceInfo() {
        DeviceInfo deviceInfoResult = null;
        for (DeviceInfo deviceInfo : deviceInfoList) {
            if (deviceInfo.status == DeviceConnectStatus.ConnectSuccess) {
                deviceInfoResult = deviceInfo;
                break;
            }
        }
        return deviceInfoResult;
    }

    public BluetoothDevice getConnectedDevice() {
        DeviceInfo deviceInfo = getConnectedDeviceInfo();
        if (deviceInfo != null) {
            return deviceInfo.getDevice();
        } else {
            return null;
        }

    }

    public ConnectedThread getConnectedThread() {
        return connectedThread;
    }

    /**
     * 蓝牙设备是否已经连接
     */
    public boolean isConnectedDevice() {
        if (isBluetoothOpen()) {
            return getConnectedDeviceInfo() != null;
        } else {
            return false;
        }
    }

    /**
     * 指环扫描结果消息（obj 为扫描到的条码）
     */
    public static final int MESSAGE_RING_SCAN = 100;

    private Handler mainHandler = new Handler(Looper.getMainLooper());
    private CallBackResult<List<DeviceInfo>> callBackResult;
    private Timer timer;
    private Handler ringScannerHandler;
    private boolean ringScannerStarted = false;
    private boolean ringScannerConnecting = false;
    private OnHtrpSuccessLister onHtrpSuccessLister;

    /**
     * 扫描设备（指环扫描器、HPRT 扫描枪）读到条码的回调
     */
    public interface OnHtrpSuccessLister {
        void OnHtrpSuccess(String result);
    }

    public void setOnHtrpSuccessLister(OnHtrpSuccessLister onHtrpSuccessLister) {
        this.onHtrpSuccessLister = onHtrpSuccessLister;
    }

    /**
     * 连接结果回调：4 连接成功，5 连接失败或超时，7 设备列表改变（带设备列表）
     */
    public void initCallBackResult(CallBackResult<List<DeviceInfo>> callBackResult) {
        this.callBackResult = callBackResult;
    }

    private void notifyCallBack(final int type) {
        final CallBackResult<List<DeviceInfo>> callBack = callBackResult;
        if (callBack != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    callBack.onResult(type, deviceInfoList);
                }
            });
        }
    }

    /**
     * delay 毫秒内没有连上则 timeOut
     */
    public void startTimer(long delay) {
        stopTimer();
        timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                timeOut();
            }
        }, delay);
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    /**
     * 连接超时：停止搜索，按连接失败通知
     */
    public void timeOut() {
        stopTimer();
        cancelSearch();
        notifyCallBack(MESSAGE_DEVICE_NAME);
    }

    /**
     * 已连接的设备是否为指环扫描器（按设备名判断）
     */
    public boolean checkRingScanner() {
        BluetoothDevice device = getConnectedDevice();
        if (device == null || device.getName() == null) {
            return false;
        }
        String name = device.getName();
        return name.contains("RingScanner") || name.contains("UR") || name.contains("NETUM")
                || name.matches("[0-9]{4}") || name.contains("SEUIC");
    }

    /**
     * 指环扫描结果以 MESSAGE_RING_SCAN 发给 handler
     */
    public void initRingScanner(Handler handler) {
        this.ringScannerHandler = handler;
    }

    public void startRingScanner() {
        ringScannerStarted = true;
    }

    public void stopRingScanner() {
        ringScannerStarted = false;
    }

    /**
     * 连接指环扫描器：串口连接，连上后按行读取条码
     */
    public synchronized void connectRingScanner(DeviceInfo deviceInfo) {
        ringScannerConnecting = true;
        connectDevice(deviceInfo);
    }

    /**
     * 连接 HPRT 扫描枪（BLE），扫描到的条码通过 OnHtrpSuccess 回调
     */
    public void connectedHprt(final DeviceInfo deviceInfo) {
        cancelSearch();
        final HprtHelper hprtHelper = HprtHelper.getHPRTHelper(context);
        hprtHelper.setDevice(deviceInfo.getDevice());
        deviceInfo.status = DeviceConnectStatus.Connecting;
        handler.obtainMessage(DEVICE_LIST_CHANGE).sendToTarget();
        hprtHelper.buleconnect(new ConnectOption(), context, new HprtHelper.ConnectListener() {
            @Override
            public void succeed() {
                connectedDevice = deviceInfo;
                deviceInfo.status = DeviceConnectStatus.ConnectSuccess;
                handler.obtainMessage(DEVICE_LIST_CHANGE).sendToTarget();
                handler.obtainMessage(MESSAGE_WRITE).sendToTarget();
                notifyCallBack(MESSAGE_WRITE);
                hprtHelper.getGattData(new HprtHelper.GattDataListener() {
                    @Override
                    public void getdata(byte[] data) {
                        onScanResult(new String(data).trim());
                    }
                });
            }

            @Override
            public void failure() {
                deviceInfo.status = DeviceConnectStatus.UnConnect;
                handler.obtainMessage(DEVICE_LIST_CHANGE).sendToTarget();
                handler.obtainMessage(MESSAGE_DEVICE_NAME).sendToTarget();
                notifyCallBack(MESSAGE_DEVICE_NAME);
            }
        });
    }

    /**
     * 汉印打印机由其 SDK 连接，连接成功后记为已连接设备
     *
     * @param refreshList 是否通知列表刷新
     */
    public void hanYinPrinterToConnect(DeviceInfo deviceInfo, boolean refreshList) {
        connectedDevice = deviceInfo;
        deviceInfo.status = DeviceConnectStatus.ConnectSuccess;
        if (refreshList) {
            handler.obtainMessage(DEVICE_LIST_CHANGE).sendToTarget();
        }
    }

    /**
     * 汉印打印机已由其 SDK 断开
     */
    public void hanYinPrinterToDisconnect() {
        if (connectedDevice != null) {
            connectedDevice.status = DeviceConnectStatus.UnConnect;
        }
        connectedDevice = null;
        handler.obtainMessage(DEVICE_LIST_CHANGE).sendToTarget();
    }

    /**
     * 扫描设备读到的条码：指环扫描开启时发给 ringScannerHandler，否则回调 OnHtrpSuccess
     */
    private void onScanResult(final String result) {
        if (TextUtils.isEmpty(result)) {
            return;
        }
        if (ringScannerStarted && ringScannerHandler != null) {
            ringScannerHandler.obtainMessage(MESSAGE_RING_SCAN, result).sendToTarget();
        } else if (onHtrpSuccessLister != null) {
            final OnHtrpSuccessLister lister = onHtrpSuccessLister;
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    lister.OnHtrpSuccess(result);
                }
            });
        }
    }

    /**
     * 指环扫描器按行读取条码
     */
    private class RingScannerThread extends Thread {
        private final InputStream inStream;

        RingScannerThread(InputStream inStream) {
            this.inStream = inStream;
        }

        @Override
        public void run() {
            StringBuilder line = new StringBuilder();
            byte[] buffer = new byte[1024];
            try {
                int len;
                while ((len = inStream.read(buffer)) > 0) {
                    for (int i = 0; i < len; i++) {
                        char c = (char) (buffer[i] & 0xFF);
                        if (c == '\r' || c == '\n') {
                            onScanResult(line.toString());
                            line.setLength(0);
                        } else {
                            line.append(c);
                        }
                    }
                }
            } catch (IOException e) {
                LogUtils.i(TAG, "ring scanner closed");
            }
        }
    }

}

package com.prisalin.ralvodex.common.manager;

import android.annotation.SuppressLint;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.prisalin.ralvodex.common.utils.LogUtils;
import com.prisalin.ralvodex.common.utils.UIUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 蓝牙设备管理：搜索设备、保持与已连接设备（打印机、指环扫描器）的串口连接、收发数据。
 * 指环扫描开启后，读到的每一行条码以消息 100 发给 initRingScanner 传入的 Handler。
 */
@SuppressLint("MissingPermission")
public class BluetoothManager {
    private static final String TAG = BluetoothManager.class.getSimpleName();
    private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    /** 指环扫描结果消息 */
    public static final int MESSAGE_RING_SCAN = 100;
    /** 设备列表或连接状态改变 */
    public static final int DEVICE_LIST_CHANGE = 7;

    private static BluetoothManager instance;

    private final BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BluetoothDevice> deviceInfoList = new ArrayList<>();
    private ConnectedThread connectedThread;
    private BluetoothDevice connectedDevice;
    private Handler ringScannerHandler;
    private boolean ringScannerStarted = false;
    private OnHtrpSuccessListener onHtrpSuccessListener;
    private BroadcastReceiver discoveryReceiver;

    /**
     * 已连接设备的回调
     */
    public interface OnHtrpSuccessListener {
        void OnHtrpSuccess(String data);
    }

    public static synchronized BluetoothManager getInstance() {
        if (instance == null) {
            instance = new BluetoothManager();
        }
        return instance;
    }

    public BluetoothAdapter getBluetoothAdapter() {
        return bluetoothAdapter;
    }

    /**
     * 通知界面刷新（DEVICE_LIST_CHANGE）用的主线程 Handler
     */
    public Handler getHandler() {
        return handler;
    }

    public List<BluetoothDevice> getDeviceInfoList() {
        return deviceInfoList;
    }

    public BluetoothDevice getConnectedDevice() {
        return connectedDevice;
    }

    public boolean isConnectedDevice() {
        return connectedDevice != null && connectedThread != null;
    }

    public ConnectedThread getConnectedThread() {
        return connectedThread;
    }

    public void setOnHtrpSuccessLister(OnHtrpSuccessListener listener) {
        this.onHtrpSuccessListener = listener;
    }

    /**
     * 开始搜索附近的蓝牙设备，搜到的设备加入设备列表
     */
    public synchronized void startSearch() {
        if (bluetoothAdapter == null) {
            return;
        }
        if (discoveryReceiver == null) {
            discoveryReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    if (BluetoothDevice.ACTION_FOUND.equals(intent.getAction())) {
                        BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        if (device != null && !deviceInfoList.contains(device)) {
                            deviceInfoList.add(device);
                            handler.obtainMessage(DEVICE_LIST_CHANGE).sendToTarget();
                        }
                    }
                }
            };
            UIUtils.getContext().registerReceiver(discoveryReceiver, new IntentFilter(BluetoothDevice.ACTION_FOUND));
        }
        if (bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        bluetoothAdapter.startDiscovery();
    }

    /**
     * 连接设备（串口协议），成功后成为已连接设备
     */
    public synchronized boolean connectDevice(BluetoothDevice device) {
        disConnectDevice();
        BluetoothSocket socket = null;
        try {
            if (bluetoothAdapter != null) {
                bluetoothAdapter.cancelDiscovery();
            }
            socket = device.createRfcommSocketToServiceRecord(SPP_UUID);
            socket.connect();
            connectedThread = new ConnectedThread(socket);
            connectedThread.start();
            connectedDevice = device;
            handler.obtainMessage(DEVICE_LIST_CHANGE).sendToTarget();
            return true;
        } catch (IOException e) {
            LogUtils.e(TAG, "connect failed", e);
            if (socket != null) {
                try {
                    socket.close();
                } catch (IOException closeError) {
                    LogUtils.e(TAG, "close failed", closeError);
                }
            }
            return false;
        }
    }

    /**
     * 断开已连接设备
     */
    public synchronized void disConnectDevice() {
        if (connectedThread != null) {
            connectedThread.cancel();
            connectedThread = null;
        }
        connectedDevice = null;
        ringScannerStarted = false;
    }

    /**
     * 停止搜索并断开连接
     */
    public synchronized void stop() {
        if (bluetoothAdapter != null && bluetoothAdapter.isDiscovering()) {
            bluetoothAdapter.cancelDiscovery();
        }
        disConnectDevice();
    }

    /**
     * 向已连接设备写数据
     *
     * @return 写出的字节数，未连接或失败返回 -1
     */
    public int write(byte[] out) {
        ConnectedThread thread = connectedThread;
        if (thread == null) {
            return -1;
        }
        try {
            thread.getOutStream().write(out);
            thread.getOutStream().flush();
            return out.length;
        } catch (IOException e) {
            LogUtils.e(TAG, "write failed", e);
            return -1;
        }
    }

    /**
     * 已连接设备是否为指环扫描器（按设备名判断）
     */
    public boolean checkRingScanner() {
        if (connectedDevice == null || connectedDevice.getName() == null) {
            return false;
        }
        String name = connectedDevice.getName();
        return name.contains("RingScanner") || name.contains("UR") || name.contains("NETUM")
                || name.matches("[0-9]{4}") || name.contains("SEUIC");
    }

    /**
     * 设置接收指环扫描结果的 Handler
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

    private void onDataReceived(String data) {
        if (ringScannerStarted && ringScannerHandler != null) {
            ringScannerHandler.obtainMessage(MESSAGE_RING_SCAN, data).sendToTarget();
        } else if (onHtrpSuccessListener != null) {
            final OnHtrpSuccessListener listener = onHtrpSuccessListener;
            handler.post(new Runnable() {
                @Override
                public void run() {
                    listener.OnHtrpSuccess(data);
                }
            });
        }
    }

    /**
     * 已连接设备的读写线程：按行读入数据
     */
    public class ConnectedThread extends Thread {
        private final BluetoothSocket socket;
        private final InputStream inStream;
        private final OutputStream outStream;

        public ConnectedThread(BluetoothSocket socket) throws IOException {
            this.socket = socket;
            this.inStream = socket.getInputStream();
            this.outStream = socket.getOutputStream();
        }

        public BluetoothSocket getSocket() {
            return socket;
        }

        public InputStream getInStream() {
            return inStream;
        }

        public OutputStream getOutStream() {
            return outStream;
        }

        @Override
        public void run() {
            StringBuilder line = new StringBuilder();
            byte[] buffer = new byte[1024];
            try {
                int len;
                while ((len = inStream.read(buffer)) > 0) {
                    for (int i = 0; i < len; i++) {
                        char c = (char) (buffer[i] & 0xff);
                        if (c == '\r' || c == '\n') {
                            if (line.length() > 0) {
                                onDataReceived(line.toString());
                                line.setLength(0);
                            }
                        } else {
                            line.append(c);
                        }
                    }
                }
            } catch (IOException e) {
                LogUtils.i(TAG, "connection closed");
            }
            cancel();
            synchronized (BluetoothManager.this) {
                if (connectedThread == this) {
                    disConnectDevice();
                    handler.obtainMessage(DEVICE_LIST_CHANGE).sendToTarget();
                }
            }
        }

        public void cancel() {
            try {
                socket.close();
            } catch (IOException e) {
                LogUtils.e(TAG, "close failed", e);
            }
        }
    }
}

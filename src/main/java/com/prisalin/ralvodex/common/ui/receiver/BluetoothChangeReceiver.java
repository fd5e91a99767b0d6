package com.prisalin.ralvodex.common.ui.receiver;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.util.LogUtils2;
import com.prisalin.ralvodex.common.util.StringUtils2;

/**
 * 蓝牙状态变化广播接收者
 */

public class BluetoothChangeReceiver extends BroadcastReceiver {
    private static final String TAG = BluetoothChangeReceiver.class.getSimpleName();

    /**
     * Shared by every instance of this receiver. It holds the time of the last handled adapter
     * state change and is used for the one-second throttle.
     */
    private static long lastStateChangeTime = 0; // 上次状态改变时间
    @Override
    public void onReceive(Context context, Intent intent) {
        long upDateTime = System.currentTimeMillis();
        // Any broadcast within 1000 ms of the last handled state change is dropped, ACL
        // disconnects included. Only a state change to off or on moves the timestamp.
        if (upDateTime - lastStateChangeTime >= 1000) { // 保证1s内只执行一次
            // 手机蓝牙状态改变
            String action = intent.getAction();
            if (BluetoothAdapter.ACTION_STATE_CHANGED.equals(action)) {
                final BluetoothManager bluetoothManager = BluetoothManager.getInstance();
                BluetoothAdapter mBluetoothAdapter = bluetoothManager.getBluetoothAdapter();
                // The state is read from the adapter when the broadcast arrives, not from the
                // intent extras. Intermediate states fall through both branches and leave the
                // timestamp, so the off or on that follows is still handled.
                int state = mBluetoothAdapter.getState();
                if (state == BluetoothAdapter.STATE_OFF) {
                    LogUtils2.i(TAG, "bluetooth off");
                    // Disconnect comes first, then the device list is cleared and the manager
                    // stopped, before listeners get message 7.
                    bluetoothManager.disConnectDevice();
                    bluetoothManager.getDeviceInfoList().clear();
                    bluetoothManager.stop();
                    // 通知蓝牙连接状态发生改变
                    Handler handler = bluetoothManager.getHandler();
                    handler.obtainMessage(7).sendToTarget();
                    lastStateChangeTime = upDateTime;
                } else if (state == BluetoothAdapter.STATE_ON) {
                    LogUtils2.i(TAG, "bluetooth on");
                    bluetoothManager.startSearch();
                    lastStateChangeTime = upDateTime;
                }
            }

            if (BluetoothDevice.ACTION_ACL_DISCONNECTED.equals(intent.getAction())) {
                LogUtils2.i(TAG, "bluetooth disconnect");
                final BluetoothManager bluetoothManager = BluetoothManager.getInstance();
                BluetoothDevice device = intent
                        .getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                BluetoothDevice mBluetoothDevice = bluetoothManager.getConnectedDevice();
                // Only a drop of the device the manager holds as connected counts. ACL drops from
                // other devices, or with no connected device, are ignored.
                if (device != null && mBluetoothDevice != null) {
                    LogUtils2.i(TAG, "disconnected: " + device.getAddress());
                    LogUtils2.i(TAG, "disconnected: " + mBluetoothDevice.getAddress());
                    if (StringUtils2.equals(device.getAddress(),mBluetoothDevice.getAddress())) {
                        // 断开已连接设备
                        bluetoothManager.disConnectDevice();
                        // 通知蓝牙连接状态发生改变
                        Handler handler = bluetoothManager.getHandler();
                        handler.obtainMessage(7).sendToTarget();
                    }
                }
            }
        }
    }
}

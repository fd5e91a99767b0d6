/*
 * Controls a Bluetooth LE device through a bound BluetoothLeService and returns the device's
 * replies to the caller through listener callbacks. Binding the service starts a GATT connection
 * to the stored device and registers a broadcast receiver that sorts the service's action
 * broadcasts to listener callbacks. Each get or read method stores its listener in a field, then
 * checks that the service is present, initialized and connected to the stored address. It then
 * enables notifications or issues a read, and the reply later arrives as a broadcast that goes to
 * whichever listener was stored last. The set and print methods write small command frames and
 * return only whether the write was accepted. Call setDevice before buleconnect, because the
 * service connection registers the receiver and connects only when a device is set; disconnect
 * ends the session by unbinding.
 */
package com.example.bluetooth.prt;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.os.IBinder;
import android.util.Log;

import java.util.ArrayList;

/**
 * Single shared controller holding the service binding, the target device and one listener slot
 * per reply type.
 */
public class HprtHelper {
    /**
     * Lazily created by getHPRTHelper and reused for the life of the process.
     */
    private static HprtHelper instance;
    /**
     * Set by the constructor and replaced by buleconnect; used to register the receiver and to
     * bind, unbind and stop the service.
     */
    Context context;
    private Intent serviceIntent;
    /**
     * Set in onServiceConnected and cleared by onServiceDisconnected and unBundService; most
     * request methods report failure or return false while it is null.
     */
    private BluetoothLeService bleService;
    /**
     * Holds the result of bindService, so unBundService unbinds only a binding that was actually
     * started.
     */
    boolean bound = false;
    /**
     * Must be set before buleconnect; if it is null when the service connects, no receiver is
     * registered and no connection is attempted.
     */
    BluetoothDevice device;
    /**
     * Address passed to every connect call made before a command, so it must stay in step with
     * device.
     */
    private String deviceAddress;
    /**
     * Result of the first connect attempt made in onServiceConnected.
     */
    boolean connected;
    /**
     * Set to true on the GATT-connected broadcast and back to false on the disconnected one.
     */
    private boolean gattConnected = false;
    ArrayList<BluetoothGattCharacteristic> characteristics = new ArrayList<BluetoothGattCharacteristic>();
    private final String nameTag = "NAME";
    private final String uuidTag = "UUID";
    private final String blankValue = "";
    /**
     * Static, so it is shared across the class; buleconnect overwrites it on every call.
     */
    static ConnectListener connectListener;
    /**
     * Each listener below is stored by its request method and called from gattReceiver when the
     * matching broadcast arrives, so a newer request replaces the listener of an older one still
     * waiting.
     */
    DisconnectListener disconnectListener;
    SettingDataListener settingDataListener;
    ReadVersionListener readVersionListener;
    ElectricityListener electricityListener;
    DeviceNameListener deviceNameListener;
    WorkModelListener workModelListener;
    GattDataListener gattDataListener;
    ShockListener shockListener;
    SaveCountListener saveCountListener;
    UploadDataListener uploadDataListener;
    boolean ready = false;

    /**
     * Private so that instances come only from getHPRTHelper.
     */
    private HprtHelper(Context context) {
        this.context = context;
    }

    /**
     * Double-checked locking: only the first call's context is stored, and later calls return the
     * existing instance whatever context they pass.
     */
    public static HprtHelper getHPRTHelper(Context context) {
        if (instance == null) {
            synchronized (HprtHelper.class) {
                if (instance == null)
                    instance = new HprtHelper(context);
            }
        }
        return instance;
    }

    /**
     * Calls getAddress on the argument, so device must be non-null; the cached address is what
     * later connect calls use.
     */
    public void setDevice(BluetoothDevice device) {
        this.device = device;
        deviceAddress = device.getAddress();
    }

    /**
     * Bridges service binding to the connection: once bound, it takes the service, registers the
     * receiver and starts the GATT connect.
     */
    private final ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName,
                                       IBinder service) {
            // The binder must be the LocalBinder of a BluetoothLeService running in this process,
            // or the cast throws.
            bleService = ((BluetoothLeService.LocalBinder) service)
                    .getService();
            System.out.println("bindservice");
            // A failed initialize is only logged, and the code still goes on to register and
            // connect.
            if (!bleService.initialize()) {
                Log.e("TAG", "Unable to initialize Bluetooth");
            }
            if (device != null) {
                // Lists every action gattReceiver handles; a new action added to the receiver must
                // also be added here, or the receiver will never get it.
                final IntentFilter intentFilter = new IntentFilter();
                intentFilter
                        .addAction("com.example.bluetooth.le.ACTION_GATT_CONNECTED");
                intentFilter
                        .addAction("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED");
                intentFilter
                        .addAction("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED");
                intentFilter
                        .addAction("com.example.bluetooth.le.ACTION_DATA_AVAILABLE");
                intentFilter
                        .addAction("com.example.bluetooth.le.ACTION_DATA_WORK_MODEL");
                intentFilter
                        .addAction("com.example.bluetooth.le.ACTION_READ_POWER_DATA");
                intentFilter
                        .addAction("com.example.bluetooth.le.ACTION_GATT_SCAN_DATA");
                intentFilter
                        .addAction("com.example.bluetooth.le.ACTION_SHOCK_DATA");
                intentFilter
                        .addAction("com.example.bluetooth.le.ACTION_READ_DATA");
                intentFilter
                        .addAction("com.example.bluetooth.le.ACTION_DEVICE_NAME");
                intentFilter
                        .addAction("com.example.bluetooth.le.ACTION_SAVE_COUNT");
                intentFilter
                        .addAction("com.example.bluetooth.le.ACTION_UPLODE_DATA");

                // Registered before connect is called, so the connected broadcast cannot arrive
                // before anything is listening.
                context.registerReceiver(gattReceiver, intentFilter);

                // A false result reports failure at once; a true result only means the attempt
                // began, and success is reported later from the GATT-connected broadcast.
                connected = bleService.connect(device.getAddress());
                System.out.println("BLE connection：" + connected);
                if (!connected) {
                    connectListener.failure();
                }

            }

        }

        @Override
        public void onServiceDisconnected(ComponentName arg0) {
            // Losing the service drops the reference, so request methods stop sending and report
            // the connection as failed.
            bleService = null;
            connectListener.failure();

        }
    };
    /**
     * Dispatches on the action string; most data branches read EXTRA_DATA and check its length
     * before passing it on, and a branch does nothing when its listener is null.
     */
    private final BroadcastReceiver gattReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if ("com.example.bluetooth.le.ACTION_GATT_CONNECTED".equals(action)) {
                gattConnected = true;
                if (connectListener != null) {
                    try {
                        // Blocks the thread that delivers the broadcast for 500 ms before succeed
                        // is called; a receiver registered without a handler runs on the main
                        // thread.
                        Thread.sleep(500);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    connectListener.succeed();
                }
            } else if ("com.example.bluetooth.le.ACTION_GATT_DISCONNECTED"
                    .equals(action)) {
                // Clears the connected flag before disconnect success is reported.
                gattConnected = false;
                if (disconnectListener != null) {
                    disconnectListener.succeed();
                }
            } else if ("com.example.bluetooth.le.ACTION_GATT_SERVICES_DISCOVERED"
                    .equals(action)) {
                // nothing to do once services are discovered
            } else if ("com.example.bluetooth.le.ACTION_DATA_AVAILABLE".equals(action)) {
                final byte[] data = intent
                        .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
                System.out.println("BroadcastReceiver："
                        + BluetoothLeService.bytetoString(data));
                if (settingDataListener != null) {
                    // Only a payload of exactly 16 bytes counts as a settings reply; any other
                    // length goes to failure.
                    if (data.length == 16) {
                        settingDataListener.succeed(data);
                    } else {
                        settingDataListener.failure();
                    }
                }
            } else if ("com.example.bluetooth.le.ACTION_READ_DATA".equals(action)) {
                final byte[] data = intent
                        .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
                // Version bytes are passed on unchanged, with no length check.
                readVersionListener.succeed(data);
            } else if ("com.example.bluetooth.le.ACTION_READ_POWER_DATA"
                    .equals(action)) {
                // 电量
                final byte[] data = intent
                        .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
                if (electricityListener != null) {
                    // A battery reply must be exactly 6 bytes.
                    if (data.length == 6) {
                        electricityListener.succeed(data);
                    } else {
                        electricityListener.failure();
                    }
                }
            } else if ("com.example.bluetooth.le.ACTION_DATA_WORK_MODEL".equals(action)) {
                // 模式
                final byte[] data = intent
                        .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
                if (workModelListener != null) {
                    // A work-mode reply must be exactly 4 bytes.
                    if (data.length == 4) {
                        workModelListener.succeed(data);
                    } else {
                        workModelListener.failure();
                    }
                }
            } else if ("com.example.bluetooth.le.ACTION_GATT_SCAN_DATA".equals(action)) {
                // 读取数据
                System.out.println("");
                final byte[] data = intent
                        .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
                if (gattDataListener != null) {
                    // Scan data is passed on raw at any length, and this listener has no failure
                    // path.
                    gattDataListener.getdata(data);
                }
            } else if ("com.example.bluetooth.le.ACTION_SHOCK_DATA".equals(action)) {
                // 面板冲程数
                final byte[] data = intent
                        .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
                if (shockListener != null) {
                    // A stroke-count reply must be exactly 4 bytes.
                    if (data.length == 4) {
                        shockListener.succeed(data);
                    } else {
                        shockListener.failure();
                    }
                }
            } else if ("com.example.bluetooth.le.ACTION_DEVICE_NAME".equals(action)) {
                final byte[] data = intent
                        .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
                // 蓝牙名称
                if (deviceNameListener != null) {
                    // Drops the first two bytes and the last one: a 9-byte payload gives a 6-byte
                    // name copied from data[2] to data[7], skipping data[8].
                    if (data.length > 3) {
                        byte[] name = new byte[data.length - 3];
                        for (int i = 0; i < name.length; i++) {
                            name[i] = data[i + 2];
                        }
                        deviceNameListener.succeed(name);
                    } else {
                        deviceNameListener.failure();
                    }
                }
            } else if ("com.example.bluetooth.le.ACTION_SAVE_COUNT".equals(action)) {
                // 暂存数量
                final byte[] data = intent
                        .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
                // Only 8-byte replies are handled; replies of any other length are dropped without
                // a failure call.
                if (saveCountListener != null && data.length == 8) {
                    // The bytetohex text for bytes 2 and 3 is joined, trimmed and parsed as base
                    // 16; bytes 4 and 5 give the second count the same way.
                    int successcount = Integer.parseInt(
                            (bytetohex(data[2]) + bytetohex(data[3])).trim(),
                            16);
                    int failcount = Integer
                            .parseInt(
                                    (bytetohex(data[4]) + bytetohex(data[5]))
                                            .trim(), 16);
                    // A zero in data[6] reports state false, and any nonzero value reports true.
                    if (data[6] == 0) {
                        saveCountListener.succeed(false, successcount,
                                failcount);

                    } else {
                        saveCountListener.succeed(true, successcount,
                                failcount);
                    }

                }
            } else if ("com.example.bluetooth.le.ACTION_UPLODE_DATA".equals(action)) {
                // 上传暂存数据
                final byte[] data = intent
                        .getByteArrayExtra("com.example.bluetooth.le.EXTRA_DATA");
                if (uploadDataListener != null) {
                    // data[1] is a length field one larger than the name, so data[1]=5 gives a
                    // 4-byte name in data[3] to data[6], which needs at least 7 bytes; null, short
                    // or zero-length input gives -1 and leads to failure.
                    int nameLength = (data != null && data.length > 2) ? data[1] - 1 : -1;
                    if (nameLength >= 0 && nameLength + 3 <= data.length) {
                        byte[] name = new byte[nameLength];
                        for (int i = 0; i < name.length; i++) {
                            name[i] = data[i + 3];
                        }
                        // data[2] becomes dataNo; widening a byte to int extends the sign, so
                        // values above 0x7F come out negative.
                        uploadDataListener.succeed(name, data[2]);
                    } else {
                        uploadDataListener.failure();
                    }
                }

            }
        }
    };

    /**
     * Stores the listener and context, marks the service as connecting and starts an auto-creating
     * bind; the GATT connect itself happens later in onServiceConnected.
     */
    public void buleconnect(ConnectOption option,
                            Context context, ConnectListener connectListener) {
        this.connectListener = connectListener;
        this.context = context;
        BluetoothLeService.connecting = true;
        serviceIntent = new Intent(context, BluetoothLeService.class);
        // bound records only whether binding was started, not whether the device is connected.
        bound = context.bindService(serviceIntent, serviceConnection,
                Context.BIND_AUTO_CREATE);

    }

    /**
     * Unbinds and stops the service only while bound; bleService is cleared in every case, so
     * later requests fail until buleconnect binds again.
     */
    public void unBundService() {
        if (bound && (serviceConnection != null & context != null)) {
            context.unbindService(serviceConnection);
            if (serviceIntent != null) {
                context.stopService(serviceIntent);
            }
            bound = false;
            System.out.println("unBundService");
        }
        bleService = null;
    }

    /**
     * Acts only when both the service and a device exist: it drops the GATT link first and then
     * unbinds, and success is reported only through the disconnected broadcast.
     */
    public void disconnect(DisconnectListener disconnectListener) {
        this.disconnectListener = disconnectListener;
        if (bleService != null) {

            if (device != null) {
                bleService.disconnect();
                unBundService();
            }

        }

    }

    /**
     * Sends the frame {0x04, 0x02, on, close, checksum}; on=1 and close=0 give {04,02,01,00,07}.
     * The initialize and connect calls before the write follow the same pattern as every other
     * sender here.
     */
    public boolean printSound(int on, int close) {
        boolean sendresult = false;
        if (bleService != null && bleService.initialize()) {
            if (bleService.connect(deviceAddress)) {
                BluetoothGattService service = bleService.getService(0);
                BluetoothGattCharacteristic characteristic = bleService
                        .getCharacteristic(service, 0);
                byte[] cmd = new byte[5];
                cmd[0] = 0x04;
                cmd[1] = 0x02;
                cmd[2] = (byte) on;
                cmd[3] = (byte) close;
                // The checksum is the sum of the earlier bytes cut to its low 8 bits by the byte
                // cast.
                cmd[4] = (byte) (cmd[0] + cmd[1] + cmd[2] + cmd[3]);
                sendresult = bleService
                        .writeCharacteristic(characteristic, cmd);
                return sendresult;
            }
        }
        return sendresult;

    }

    /**
     * Writes the caller's bytes unchanged, so the caller must build the whole frame, checksum
     * included.
     */
    public boolean setSetting(byte[] cmd) {
        boolean sendresult = false;
        if (bleService != null && bleService.initialize()) {
            if (bleService.connect(deviceAddress)) {
                BluetoothGattService service = bleService.getService(0);
                BluetoothGattCharacteristic characteristic = bleService
                        .getCharacteristic(service, 0);
                sendresult = bleService
                        .writeCharacteristic(characteristic, cmd);
                return sendresult;
            }

        }
        return sendresult;

    }

    /**
     * Enables notifications on characteristic 1 before writing to characteristic 0, so the reply
     * can come back as a 16-byte DATA_AVAILABLE broadcast; a failure at any step calls failure
     * right away.
     */
    public void getSettingData(SettingDataListener settingDataListener) {
        this.settingDataListener = settingDataListener;
        if (bleService != null) {
            if (bleService.initialize()) {
                if (bleService.connect(deviceAddress)) {
                    BluetoothGattService service = bleService.getService(0);
                    BluetoothGattCharacteristic characteristicnotify = bleService
                            .getCharacteristic(service, 1);
                    // Unlike getElectricity, a refused notification setup counts as failure here.
                    if (bleService.setCharacteristicNotification(
                            characteristicnotify, true)) {
                        BluetoothGattCharacteristic characteristic = bleService
                                .getCharacteristic(service, 0);

                        bleService.writeCharacteristic(characteristic,
                                new byte[0]);
                    } else {
                        settingDataListener.failure();
                    }
                } else {
                    settingDataListener.failure();
                }
            } else {
                settingDataListener.failure();
            }
        } else {
            settingDataListener.failure();
        }

    }

    /**
     * Frame {0x03, 0x01, light, checksum}; light=10 gives {03,01,0A,0E}.
     */
    public boolean printLight(int light) {
        boolean sendresult = false;
        if (bleService != null && bleService.initialize()) {
            if (bleService.connect(deviceAddress)) {
                BluetoothGattService service = bleService.getService(0);
                BluetoothGattCharacteristic characteristic = bleService
                        .getCharacteristic(service, 0);
                byte[] cmd = new byte[4];
                cmd[0] = 0x03;
                cmd[1] = 0x01;
                cmd[2] = (byte) light;
                cmd[3] = (byte) (cmd[0] + cmd[1] + cmd[2]);
                sendresult = bleService
                        .writeCharacteristic(characteristic, cmd);
                return sendresult;
            }

        }
        return sendresult;

    }

    /**
     * Frame {0x05, 0x01, time, checksum}; time=200 becomes byte 0xC8 (signed -56), so the sum
     * 5+1-56=-50 is stored as 0xCE.
     */
    public boolean printShock(int time) {
        System.out.println("send shock");
        boolean sendresult = false;
        if (bleService != null && bleService.initialize()) {
            if (bleService.connect(deviceAddress)) {
                BluetoothGattService service = bleService.getService(0);
                BluetoothGattCharacteristic characteristic = bleService
                        .getCharacteristic(service, 0);
                byte[] cmd = new byte[4];
                cmd[0] = 0x05;
                cmd[1] = 0x01;
                cmd[2] = (byte) time;
                cmd[3] = (byte) (cmd[0] + cmd[1] + cmd[2]);
                sendresult = bleService
                        .writeCharacteristic(characteristic, cmd);
                return sendresult;
            }

        }
        return sendresult;

    }

    /**
     * Reads characteristic 3 of service 2 rather than writing; the value arrives through the
     * READ_DATA broadcast.
     */
    public void setReaddeviceversion(ReadVersionListener readVersionListener) {
        this.readVersionListener = readVersionListener;

        if (bleService != null) {
            if (bleService.initialize()) {
                if (bleService.connect(deviceAddress)) {
                    BluetoothGattService service = bleService.getService(2);
                    BluetoothGattCharacteristic characteristic = bleService
                            .getCharacteristic(service, 3);
                    // A successful read call does nothing more here, since the result comes later
                    // by broadcast.
                    if (bleService.readCharacteristic(characteristic)) {

                    } else {
                        try {
                            // If the first read is refused, the calling thread waits 500 ms, then
                            // initializes, reconnects and retries once with a freshly fetched
                            // characteristic; a second refusal reports failure.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (bleService.initialize()) {
                            if (bleService.connect(deviceAddress)) {
                                // fetch the characteristic again after reconnecting
                                if (bleService.readCharacteristic(bleService
                                        .getCharacteristic(bleService.getService(2), 3))) {

                                } else {
                                    readVersionListener.failure();
                                }
                            } else {
                                readVersionListener.failure();
                            }
                        } else {
                            readVersionListener.failure();
                        }

                    }

                } else {
                    readVersionListener.failure();
                }
            } else {
                readVersionListener.failure();
            }
        } else {
            readVersionListener.failure();
        }

    }

    /**
     * Asks for the battery level by enabling notifications and writing an empty request; a 6-byte
     * reply is expected through READ_POWER_DATA.
     */
    public void getElectricity(ElectricityListener electricityListener) {
        this.electricityListener = electricityListener;
        if (bleService != null) {
            if (bleService.initialize()) {
                if (bleService.connect(deviceAddress)) {
                    BluetoothGattService service = bleService.getService(0);
                    BluetoothGattCharacteristic characteristicnotify = bleService
                            .getCharacteristic(service, 1);
                    // The result of the notification setup is ignored here; only the write result
                    // decides whether to retry.
                    bleService.setCharacteristicNotification(
                            characteristicnotify, true);
                    BluetoothGattCharacteristic characteristic = bleService
                            .getCharacteristic(service, 0);
                    if (bleService.writeCharacteristic(characteristic,
                            new byte[0])) {

                    } else {
                        try {
                            // After a refused write, waits 500 ms, then repeats the whole setup
                            // and the write once; a second refusal reports failure.
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }

                        if (bleService.initialize()) {
                            if (bleService.connect(deviceAddress)) {
                                bleService.setCharacteristicNotification(
                                        bleService.getCharacteristic(bleService.getService(0), 1), true);
                                if (bleService.writeCharacteristic(
                                        bleService.getCharacteristic(bleService.getService(0), 0), new byte[0])) {

                                } else {
                                    electricityListener.failure();
                                }
                            } else {
                                electricityListener.failure();
                            }

                        } else {
                            electricityListener.failure();
                        }
                    }
                } else {
                    electricityListener.failure();
                }
            } else {
                electricityListener.failure();
            }
        } else {
            electricityListener.failure();
        }

    }

    /**
     * Rejects an empty name, a name longer than 12 characters or one that fails the StringUtil
     * check, returning false without sending anything.
     */
    public boolean setDeviceName(String name) {
        boolean sendresult = false;
        if ("".equals(name) || name.length() > 12) {
            System.out.println("");
        } else if (StringUtil.StringNumberLetterBlank(name)) {
            // The frame is sized from the character count, but the loop copies getBytes output, so
            // the two counts must agree for the checksum to land in the last slot.
            byte[] cmd = new byte[name.length() + 3];
            cmd[0] = 0x37;
            cmd[1] = (byte) name.length();
            byte[] buff = name.getBytes();
            int allValue = 0;
            for (int i = 0; i < buff.length; i++) {
                allValue += buff[i];
                cmd[i + 2] = buff[i];
            }
            // For "ab": 0x37+0x02+0x61+0x62 gives checksum 0xFC, so the frame is {37,02,61,62,FC}.
            cmd[cmd.length - 1] = (byte) (cmd[0] + cmd[1] + allValue);
            if (bleService != null && bleService.initialize()) {
                if (bleService.connect(deviceAddress)) {
                    BluetoothGattService service = bleService.getService(0);
                    BluetoothGattCharacteristic characteristic = bleService
                            .getCharacteristic(service, 0);
                    sendresult = bleService.writeCharacteristic(characteristic,
                            cmd);
                }
            }

        } else {
            System.out.println("");
        }
        return sendresult;
    }

    /**
     * Requests the name with the same notify-then-write steps and single retry as getElectricity;
     * the reply arrives as DEVICE_NAME and is trimmed before delivery.
     */
    public void getDeviceName(DeviceNameListener deviceNameListener) {
        this.deviceNameListener = deviceNameListener;
        if (bleService != null) {
            if (bleService.initialize()) {
                if (bleService.connect(deviceAddress)) {

                    BluetoothGattService service = bleService.getService(0);
                    BluetoothGattCharacteristic characteristicnotify = bleService
                            .getCharacteristic(service, 1);
                    bleService.setCharacteristicNotification(
                            characteristicnotify, true);
                    BluetoothGattCharacteristic characteristic = bleService
                            .getCharacteristic(service, 0);
                    if (bleService.writeCharacteristic(characteristic,
                            new byte[0])) {

                    } else {
                        try {
                            Thread.sleep(500);
                        } catch (InterruptedException e) {
                            e.printStackTrace();
                        }
                        if (bleService.initialize()) {
                            if (bleService.connect(deviceAddress)) {
                                bleService.setCharacteristicNotification(
                                        bleService.getCharacteristic(bleService.getService(0), 1), true);
                                if (bleService.writeCharacteristic(
                                        bleService.getCharacteristic(bleService.getService(0), 0), new byte[0])) {

                                } else {
                                    deviceNameListener.failure();
                                }
                            } else {
                                deviceNameListener.failure();
                            }
                        } else {
                            deviceNameListener.failure();
                        }
                    }
                } else {
                    deviceNameListener.failure();
                }
            } else {
                deviceNameListener.failure();
            }
        } else {
            deviceNameListener.failure();
        }

    }

    /**
     * Only modes 1 and 2 are sent, and any other value returns false without touching the service;
     * mode 2 gives {31,01,02,34}.
     */
    public boolean setWorkModel(int mode) {
        if ((mode == 1 || mode == 2)) {
            boolean sendresult = false;
            if (bleService != null && bleService.initialize()) {
                if (bleService.connect(deviceAddress)) {
                    BluetoothGattService service = bleService.getService(0);
                    BluetoothGattCharacteristic characteristic = bleService
                            .getCharacteristic(service, 0);
                    byte[] cmd = new byte[4];
                    cmd[0] = 0x31;
                    cmd[1] = 0x01;
                    cmd[2] = (byte) mode;
                    cmd[3] = (byte) (cmd[0] + cmd[1] + cmd[2]);
                    sendresult = bleService.writeCharacteristic(characteristic,
                            cmd);
                    return sendresult;
                }
            }
            return sendresult;
        }
        return false;

    }

    /**
     * Both the first attempt and the single retry after 500 ms require the notification setup to
     * succeed before the write; a 4-byte WORK_MODEL reply is expected.
     */
    public void getWorkModel(WorkModelListener workModelListener) {
        this.workModelListener = workModelListener;
        if (bleService != null) {
            if (bleService.initialize()) {
                if (bleService.connect(deviceAddress)) {
                    BluetoothGattService service = bleService.getService(0);
                    BluetoothGattCharacteristic characteristicnotify = bleService
                            .getCharacteristic(service, 1);
                    if (bleService.setCharacteristicNotification(
                            characteristicnotify, true)) {

                        BluetoothGattCharacteristic characteristic = bleService
                                .getCharacteristic(service, 0);
                        if (bleService.writeCharacteristic(characteristic,
                                new byte[0])) {

                        } else {
                            try {
                                Thread.sleep(500);
                            } catch (InterruptedException e) {
                                e.printStackTrace();
                            }
                            if (bleService.initialize()) {
                                if (bleService.connect(deviceAddress)) {
                                    if (bleService
                                            .setCharacteristicNotification(
                                                    bleService.getCharacteristic(bleService.getService(0), 1), true)) {

                                        if (bleService.writeCharacteristic(
                                                bleService.getCharacteristic(bleService.getService(0), 0), new byte[0])) {

                                        } else {
                                            workModelListener.failure();
                                        }

                                    } else {
                                        workModelListener.failure();
                                    }

                                } else {
                                    workModelListener.failure();
                                }
                            } else {
                                workModelListener.failure();
                            }
                        }

                    } else {
                        workModelListener.failure();
                    }

                } else {
                    workModelListener.failure();
                }
            } else {
                workModelListener.failure();
            }
        } else {
            workModelListener.failure();
        }

    }

    /**
     * Writes an empty array to characteristic 0 and returns the write result; no reply is waited
     * for.
     */
    public boolean setPowerOff() {
        boolean sendresult = false;
        if (bleService != null && bleService.initialize()) {
            if (bleService.connect(deviceAddress)) {
                BluetoothGattService service = bleService.getService(0);
                BluetoothGattCharacteristic characteristic = bleService
                        .getCharacteristic(service, 0);
                sendresult = bleService.writeCharacteristic(characteristic,
                        new byte[0]);
                return sendresult;
            }

        }
        return sendresult;

    }

    /**
     * Writes an empty array to characteristic 0 and returns whether the write was accepted.
     */
    public boolean setRestorefactory() {
        boolean sendresult = false;
        if (bleService != null && bleService.initialize()) {
            if (bleService.connect(deviceAddress)) {
                BluetoothGattService service = bleService.getService(0);
                BluetoothGattCharacteristic characteristic = bleService
                        .getCharacteristic(service, 0);
                sendresult = bleService.writeCharacteristic(characteristic,
                        new byte[0]);
                return sendresult;
            }

        }
        return sendresult;

    }

    /**
     * Only enables notifications, without writing anything, so each later scan-data broadcast goes
     * to the listener; bleService is used without a null check, so the service must already be
     * bound.
     */
    public void getGattData(GattDataListener gattDataListener) {
        this.gattDataListener = gattDataListener;
        BluetoothGattService service = bleService.getService(0);
        BluetoothGattCharacteristic characteristicnotify = bleService
                .getCharacteristic(service, 1);
        bleService
                .setCharacteristicNotification(characteristicnotify, true);
    }

    /**
     * Only status 0 or 1 is sent, and other values return false; status 1 gives {35,01,01,37}.
     */
    public boolean setShock(int status) {
        if ((status == 0 || status == 1)) {
            boolean sendresult = false;
            if (bleService != null && bleService.initialize()) {
                if (bleService.connect(deviceAddress)) {
                    BluetoothGattService service = bleService.getService(0);
                    BluetoothGattCharacteristic characteristic = bleService
                            .getCharacteristic(service, 0);
                    byte[] cmd = new byte[4];
                    cmd[0] = 0x35;
                    cmd[1] = 0x01;
                    cmd[2] = (byte) status;
                    cmd[3] = (byte) (cmd[0] + cmd[1] + cmd[2]);
                    sendresult = bleService.writeCharacteristic(characteristic,
                            cmd);
                    return sendresult;
                }

            }
            return sendresult;
        }
        return false;

    }

    /**
     * Makes a single attempt with no retry; a 4-byte SHOCK_DATA reply is expected.
     */
    public void getShock(ShockListener shockListener) {
        this.shockListener = shockListener;
        if (bleService != null) {
            if (bleService.initialize()) {
                if (bleService.connect(deviceAddress)) {
                    BluetoothGattService service = bleService.getService(0);
                    BluetoothGattCharacteristic characteristicnotify = bleService
                            .getCharacteristic(service, 1);
                    if (bleService.setCharacteristicNotification(
                            characteristicnotify, true)) {

                        BluetoothGattCharacteristic characteristic = bleService
                                .getCharacteristic(service, 0);
                        if (!bleService
                                .writeCharacteristic(characteristic, new byte[0])) {
                            shockListener.failure();
                        }

                    } else {
                        shockListener.failure();
                    }
                } else {
                    shockListener.failure();
                }
            } else {
                shockListener.failure();
            }
        } else {
            shockListener.failure();
        }

    }

    /**
     * Only status 0 or 1 is sent; status 0 gives {11,01,00,12}.
     */
    public boolean setTemporarilySave(int status) {
        if ((status == 0 || status == 1)) {
            boolean sendresult = false;
            if (bleService != null && bleService.initialize()) {
                if (bleService.connect(deviceAddress)) {
                    BluetoothGattService service = bleService.getService(0);
                    BluetoothGattCharacteristic characteristic = bleService
                            .getCharacteristic(service, 0);
                    byte[] cmd = new byte[4];
                    cmd[0] = 0x11;
                    cmd[1] = 0x01;
                    cmd[2] = (byte) status;
                    cmd[3] = (byte) (cmd[0] + cmd[1] + cmd[2]);
                    sendresult = bleService.writeCharacteristic(characteristic,
                            cmd);
                    return sendresult;
                }

            }
            return sendresult;
        }
        return false;

    }

    /**
     * Always sends the fixed frame {13,01,00,14}.
     */
    public boolean cleanTemporarilySaveData() {

        boolean sendresult = false;
        if (bleService != null && bleService.initialize()) {
            if (bleService.connect(deviceAddress)) {
                BluetoothGattService service = bleService.getService(0);
                BluetoothGattCharacteristic characteristic = bleService
                        .getCharacteristic(service, 0);
                byte[] cmd = new byte[4];
                cmd[0] = 0x13;
                cmd[1] = 0x01;
                cmd[2] = (byte) 0;
                cmd[3] = (byte) (cmd[0] + cmd[1] + cmd[2]);
                sendresult = bleService.writeCharacteristic(characteristic, cmd);
                return sendresult;
            }

        }
        return sendresult;
    }

    /**
     * Sends {12,01,00,13} after enabling notifications; only an 8-byte SAVE_COUNT reply reaches
     * succeed.
     */
    public void getTemporarilySaveCount(SaveCountListener saveCountListener) {
        this.saveCountListener = saveCountListener;
        if (bleService != null) {
            if (bleService.initialize()) {
                if (bleService.connect(deviceAddress)) {
                    BluetoothGattService service = bleService.getService(0);
                    BluetoothGattCharacteristic characteristicnotify = bleService
                            .getCharacteristic(service, 1);
                    if (bleService.setCharacteristicNotification(
                            characteristicnotify, true)) {
                        BluetoothGattCharacteristic characteristic = bleService
                                .getCharacteristic(service, 0);
                        byte[] cmd = new byte[4];
                        cmd[0] = 0x12;
                        cmd[1] = 0x01;
                        cmd[2] = (byte) 0;
                        cmd[3] = (byte) (cmd[0] + cmd[1] + cmd[2]);
                        if (!bleService.writeCharacteristic(characteristic, cmd)) {
                            saveCountListener.failure();
                        }
                    } else {
                        saveCountListener.failure();
                    }
                } else {
                    saveCountListener.failure();
                }
            } else {
                saveCountListener.failure();
            }
        } else {
            saveCountListener.failure();
        }
    }

    /**
     * Sends {14,03,00,00,FF,16}; the byte 0xFF counts as -1 in the sum, so 0x14+0x03-1 gives
     * checksum 0x16, and replies arrive as UPLODE_DATA.
     */
    public void upLodeTemporarilyData(UploadDataListener uploadDataListener) {
        this.uploadDataListener = uploadDataListener;
        if (bleService != null) {
            if (bleService.initialize()) {
                if (bleService.connect(deviceAddress)) {
                    BluetoothGattService service = bleService.getService(0);
                    BluetoothGattCharacteristic characteristicnotify = bleService
                            .getCharacteristic(service, 1);
                    if (bleService.setCharacteristicNotification(
                            characteristicnotify, true)) {
                        BluetoothGattCharacteristic characteristic = bleService
                                .getCharacteristic(service, 0);
                        byte[] cmd = new byte[6];
                        cmd[0] = 0x14;
                        cmd[1] = 0x03;
                        cmd[2] = (byte) 0;
                        cmd[3] = (byte) 0;
                        cmd[4] = (byte) 0xFF;
                        cmd[5] = (byte) (cmd[0] + cmd[1] + cmd[2] + cmd[3] + cmd[4]);
                        if (!bleService.writeCharacteristic(characteristic, cmd)) {
                            uploadDataListener.failure();
                        }
                    } else {
                        uploadDataListener.failure();
                    }
                } else {
                    uploadDataListener.failure();
                }
            } else {
                uploadDataListener.failure();
            }
        } else {
            uploadDataListener.failure();
        }
    }

    public static String bytetohex(byte data) {
        String strdata = "";
        strdata += String.format("", data);
        return strdata;
    }

    /**
     * Masks to 8 bits before shifting, so negative bytes still give the upper nibble from 0 to 15;
     * 0xAB, or -85, gives 10.
     */
    public static int BinaryHigh(int obyte) {
        int byte2 = (obyte & 0xff) >> 4;
        return byte2;
    }

    /**
     * Keeps the lower nibble; the result is always 0 to 15, so the byte cast never makes it
     * negative, and 0xAB gives 11.
     */
    public static int BinaryLow(int obyte) {
        byte byte2;
        byte2 = (byte) (obyte & 0x0f);
        return byte2;
    }

    // 连接监听器
    public interface ConnectListener {
        /**
         * Called after the GATT-connected broadcast and its 500 ms delay.
         */
        void succeed();

        /**
         * Called when the first connect attempt returns false or when the service disconnects.
         */
        void failure();
    }

    // 断开蓝牙监听器
    public interface DisconnectListener {
        /**
         * Called from the GATT-disconnected broadcast.
         */
        void succeed();

    }

    // 打印 响 开 关 打印灯开关和时间
    public interface SettingDataListener {
        /**
         * Gets the full 16-byte settings payload.
         */
        void succeed(byte[] data);

        void failure();
    }

    // 设备信息读取
    public interface ReadVersionListener {
        /**
         * Gets the raw characteristic value, at any length.
         */
        void succeed(byte[] data);

        void failure();
    }

    // 读取电量监听器
    public interface ElectricityListener {
        /**
         * Gets the full 6-byte battery payload.
         */
        void succeed(byte[] data);

        void failure();
    }

    // 读取机级名称监听器
    public interface DeviceNameListener {
        /**
         * Gets the name bytes without the two leading bytes and the trailing byte.
         */
        void succeed(byte[] data);

        void failure();
    }

    // 读取工作模式监听器
    public interface WorkModelListener {
        /**
         * Gets the full 4-byte work-mode payload.
         */
        void succeed(byte[] data);

        void failure();
    }

    // 读取实时数据监听器
    public interface GattDataListener {
        /**
         * Gets each scan-data payload unchanged; there is no failure callback.
         */
        void getdata(byte[] data);
    }

    // 读取面板冲程监听器
    public interface ShockListener {
        /**
         * Gets the full 4-byte stroke payload.
         */
        void succeed(byte[] data);

        void failure();
    }

    // 获取暂存数量
    public interface SaveCountListener {
        /**
         * state is true when data[6] is nonzero, and the two counts are parsed from bytes 2–3 and
         * 4–5.
         */
        void succeed(boolean state, int trueCount, int fauseCount);

        void failure();
    }

    // 上传暂存数据
    public interface UploadDataListener {
        /**
         * data holds the name bytes taken from index 3 on, and dataNo is data[2] widened with its
         * sign.
         */
        void succeed(byte[] data, int dataNo);

        void failure();
    }
}

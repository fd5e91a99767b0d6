/*
 * Manages a Bluetooth link to a bonded label printer and sends print jobs to it. connectDevice
 * finds the bonded device by name, checks it with a raw RFCOMM socket (falling back to a reflected
 * channel-1 socket), closes that socket, and then opens the printer port through
 * HPRTPrinterHelper. printModel and the other print calls use that helper afterwards. The blocking
 * calls refuse to run on the main thread, and their Async variants run them on the SmartExecutor
 * and post the result back through a main-looper Handler. A receiver registered in the constructor
 * forwards adapter and connection events to the listener until stop unregisters it.
 */
package com.milavan.wireless.bluetooth;

import HPRTAndroidSDK.HPRTPrinterHelper;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import com.litesuits.go.SmartExecutor;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Method;
import java.util.Iterator;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

public class BluetoothHelper {

    /**
     * Result codes from connectDevice and connectDeviceWithTry: 1 means no bonded device has
     * DEVICE_NAME, 2 means the socket check or the port open failed, and 3 means the printer port
     * opened.
     */
    public static final int CONNECT_RESULT_NOT_FOUND_DEVICE = 1;
    public static final int CONNECT_RESULT_FAIl = 2;
    public static final int CONNECT_RESULT_SUCCESS = 3;

    /**
     * Called from the receiver on the main thread. onACLConnected can also be called by
     * onConnectFinished after a successful connect, so it may fire twice for one connection.
     */
    public interface BondStateChangedListener {
        void onStateOn();

        void onStateOff();

        void onConnectionStateChangedToConnected(String deviceName);

        void onConnectionStateChangedToDisconnected();

        void onACLConnected(String deviceName);
    }

    private static final String TAG = BluetoothHelper.class.getSimpleName();

    private static final String PRINTER_NAME = "CNPrinter";
    private BluetoothAdapter mBluetoothAdapter;
    private InputStream mInputStream;
    private OutputStream mOutputStream;
    private BluetoothDevice mDevice;
    private BluetoothSocket mSocket;
    /**
     * Fixed service UUID used when creating both the secure and the insecure RFCOMM socket.
     */
    private static final UUID MY_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
    private final static String DEVICE_NAME = "KM-300BU";
    private Context mContext;
    private SmartExecutor mExecutor;
    private Handler mHandler;
    private BondStateChangedListener bondStateChangedListener;
    private HPRTPrinterHelper mHPRTPrinterHelper;
    /**
     * Set to true when PortOpen succeeds. It is static, so every instance shares it.
     */
    private static boolean sIsConnected;

    /**
     * Device name taken from the most recent ACL_CONNECTED broadcast. It is static and read by
     * onConnectFinished.
     */
    private static String sCurrentDeviceName;

    private final static int CP_LOGO_WIDTH = 140;
    private final static int CP_LOGO_HEIGHT = 50;

    private final static int MILAVAN_LOGO_WIDTH = 120;
    private final static int MILAVAN_LOGO_HEIGHT = 120;

    /**
     * The receiver is registered right away, so every instance needs a matching stop() call to
     * unregister it from the held context.
     */
    public BluetoothHelper(Context context) {
        this.mContext = context;
        mExecutor = new SmartExecutor();
        mBluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        mHandler = new Handler(Looper.getMainLooper());
        registerReceiver();
    }

    /**
     * Registered without a Handler, so onReceive runs on the main thread.
     */
    private void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED);// 连接状态改变
        filter.addAction(BluetoothAdapter.ACTION_STATE_CHANGED);// 蓝牙开关状态改变
        filter.addAction(BluetoothDevice.ACTION_ACL_CONNECTED);
        mContext.registerReceiver(mReceiver, filter);
    }

    /**
     * If unregistering throws, for example on a second stop() call, the catch skips clearing the
     * listener and closing the port. The close is only queued on the executor, so stop() does not
     * wait for it.
     */
    public void stop() {
        try {
            mContext.unregisterReceiver(mReceiver);
            bondStateChangedListener = null;
            closeConnectAsync();
        } catch (Exception e) {
        }
    }

    public boolean isAdapterEnabled(){
        return mBluetoothAdapter.isEnabled();
    }

    public void enableBluetooth(Activity activity, int requestCode){
        Bluetooths.enableBluetooth(activity, requestCode);
    }

    public SmartExecutor getExecutor() {
        return mExecutor;
    }

    /**
     * Runs on the main thread after the caller's listener. It notifies only on success, and only
     * when a name was already recorded from an ACL broadcast.
     */
    private void onConnectFinished(final int result) {
        if (result == CONNECT_RESULT_SUCCESS) {
            if (!TextUtils.isEmpty(sCurrentDeviceName) && bondStateChangedListener != null) {
                bondStateChangedListener.onACLConnected(sCurrentDeviceName);
            }
        }
    }

    /**
     * The blocking connect runs on the executor and its result is posted to the main thread. A
     * null listener is allowed, and the internal onConnectFinished still runs in that case.
     */
    public void connectDeviceAsync(final OnConnectDeviceListener listener) {
        final OnConnectDeviceListener listenerCopy = listener;
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final int result = connectDevice();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listenerCopy != null) {
                            listenerCopy.onConnectFinished(result);
                        }
                        onConnectFinished(result);
                    }
                });
            }
        });
    }


    public void connectDeviceWithTryAsync(final OnConnectDeviceListener listener) {
        final OnConnectDeviceListener listenerCopy = listener;
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final int result = connectDeviceWithTry();
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listenerCopy != null) {
                            listenerCopy.onConnectFinished(result);

                        }
                        onConnectFinished(result);
                    }
                });
            }
        });
    }

    /**
     * Retries only when the result is FAIL; NOT_FOUND and SUCCESS are returned as they are. The
     * retry turns the adapter off, waits 1.5 s, turns it on, waits 1.5 s, and then tries once
     * more, so a failing first attempt adds at least 3 s before the second connect.
     */
    public int connectDeviceWithTry() {
        int result = connectDevice();
        if(result == CONNECT_RESULT_FAIl){
            disableBluetooth();
            sleep();
            enableBluetooth();
            sleep();
            result = connectDevice();
        }
        return result;
    }

    /**
     * An interruption is printed and swallowed, so the sleep can end early and the caller
     * continues without knowing.
     */
    private void sleep(){
        try {
            TimeUnit.MILLISECONDS.sleep(1500);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * The address lookup runs before the main-thread check, so a missing device returns NOT_FOUND
     * even when called on the main thread.
     */
    public int connectDevice() {
        int result;
        String devicesAddress = getDevicesAddress();
        if (TextUtils.isEmpty(devicesAddress)) {
            return CONNECT_RESULT_NOT_FOUND_DEVICE;
        }
        //防止在用户在主线程调用了此方法
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("connectDevice must not call in main thread");
        }

        // Discovery is cancelled before and after socket creation because an ongoing scan slows
        // down RFCOMM connects.
        mBluetoothAdapter.cancelDiscovery();
        mDevice = mBluetoothAdapter.getRemoteDevice(devicesAddress);

        try {
            // Below API 15 a secure socket is created; from API 15 on, an insecure one is used,
            // which does not require an authenticated link.
            if (Build.VERSION.SDK_INT < 15) {
                mSocket = mDevice.createRfcommSocketToServiceRecord(MY_UUID);
            } else {
                mSocket = mDevice.createInsecureRfcommSocketToServiceRecord(MY_UUID);
            }
            mBluetoothAdapter.cancelDiscovery();

            TimeUnit.MILLISECONDS.sleep(500);

            // While the adapter is still discovering, the loop waits 500 ms and retries the cancel
            // up to 5 times. It stops early when cancelDiscovery returns true, so it adds at most
            // 2.5 s after the fixed 500 ms wait.
            int tryTimes = 0;
            if (mBluetoothAdapter.isDiscovering()) {
                while (tryTimes < 5) {
                    TimeUnit.MILLISECONDS.sleep(500);
                    if (mBluetoothAdapter.cancelDiscovery()) {
                        break;
                    }
                    tryTimes++;
                }
            }

            mSocket.connect();

        } catch (Exception e) {
            // Any exception in the first attempt, including an interrupted sleep, leads here. The
            // failed socket is closed before the fallback socket replaces it.
            closeSocketQuietly();
            try {
                //回退：通过反射在通道1上创建RFCOMM socket
                Class<?> clazz = mDevice.getClass();
                Class<?>[] paramTypes = new Class<?>[]{Integer.TYPE};
                Method m = clazz.getMethod("createRfcommSocket", paramTypes);
                Object[] params = new Object[]{Integer.valueOf(1)};
                mSocket = (BluetoothSocket) m.invoke(mDevice, params);

                int tryTimes = 0;
                if (mBluetoothAdapter.isDiscovering()) {
                    while (tryTimes < 5) {
                        TimeUnit.MILLISECONDS.sleep(500);
                        if (mBluetoothAdapter.cancelDiscovery()) {
                            break;
                        }
                        tryTimes++;
                    }
                }
                mSocket.connect();

            } catch (Exception e1) {
                // If the fallback also fails, the socket is closed and FAIL is returned, so no
                // half-open socket is left in mSocket.
                Log.e(TAG, e1.getMessage());
                closeSocketQuietly();
                return CONNECT_RESULT_FAIl;
            }

        }

        // The streams are opened and then closed at once by disConnect, so the RFCOMM connect only
        // checks that the device accepts a link before the printer library opens its own port.
        try {
            mInputStream = mSocket.getInputStream();
            mOutputStream = mSocket.getOutputStream();
        } catch (IOException e) {
            return CONNECT_RESULT_FAIl;
        }

        boolean flag = false;
        flag = disConnect();

        if (!flag) {
            return CONNECT_RESULT_FAIl;
        } else {
            // A new helper is created on every successful check, and the port string is
            // "Bluetooth," followed by the device address. PortOpen returning 0 gives SUCCESS and
            // sets sIsConnected; any other value or any exception gives FAIL.
            mHPRTPrinterHelper = new HPRTPrinterHelper(mContext, PRINTER_NAME);
            try {
                if (mHPRTPrinterHelper.PortOpen("Bluetooth," + devicesAddress) == 0) {
                    sIsConnected = true;
                    return CONNECT_RESULT_SUCCESS;
                } else {
                    return CONNECT_RESULT_FAIl;
                }
            } catch (Exception e) {
                Log.e(TAG, e.getMessage());
                return CONNECT_RESULT_FAIl;
            }
        }

    }

    /**
     * 切断蓝牙连接;如果需要再次连接请重新调用{@link #connectDevice}
     */
    private boolean disConnect() {
        // Closes the input stream, then the output stream, then the socket, setting each field to
        // null after it closes. An IOException stops the sequence, leaves the remaining ones open,
        // and returns false.
        boolean flag = false;
        //防止在用户在主线程调用了此方法
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("disConnect must not call in main thread");
        }
        try {
            if (mInputStream != null) {
                mInputStream.close();
                mInputStream = null;
            }
            if (mOutputStream != null) {
                mOutputStream.close();
                mOutputStream = null;
            }
            if (mSocket != null) {
                mSocket.close();
                mSocket = null;
            }
            flag = true;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * The field is set to null even when close fails, so the next attempt never reuses a stale
     * socket.
     */
    private void closeSocketQuietly() {
        if (mSocket != null) {
            try {
                mSocket.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            mSocket = null;
        }
    }

    /**
     * Returns the address of the first bonded device whose name equals DEVICE_NAME, or null when
     * there is none. Putting the constant on the left handles devices whose name is null.
     */
    private String getDevicesAddress() {
        Set<BluetoothDevice> devices = mBluetoothAdapter.getBondedDevices();
        if (devices.size() > 0) {
            for (Iterator<BluetoothDevice> iterator = devices.iterator(); iterator.hasNext(); ) {
                BluetoothDevice btd = iterator.next();
                if (DEVICE_NAME.equals(btd.getName())) {
                    return btd.getAddress();
                }
            }
        }
        return null;
    }

    /**
     * The listener must be non-null; it is called on the main thread with printText's result.
     */
    public void printTextAsync(final String text, final OnPrintFinishedListener listener) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final int result = printText(text);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPrintFinished(result);
                    }
                });
            }
        });
    }


    public int printText(String text) {
        return -1;
    }

    /**
     * Same pattern as printTextAsync: printImage runs on the executor and the non-null listener
     * gets the result on the main thread.
     */
    public void printImageAsync(final String path, final OnPrintFinishedListener listener) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final int result = printImage(path);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPrintFinished(result);
                    }
                });
            }
        });
    }

    public int printImage(String path) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("printImage must not call in main thread");
        }
        return -1;
    }

    /**
     * Moves closeConnect off the calling thread; no completion callback is given.
     */
    public void closeConnectAsync() {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                closeConnect();
            }
        });
    }

    /**
     * Closes only the printer library's port, because connectDevice already closed the socket and
     * streams. Exceptions are printed and swallowed.
     */
    public void closeConnect() {
        //防止在用户在主线程调用了此方法
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("disConnect must not call in main thread");
        }
        try {
            if (mHPRTPrinterHelper != null) {
                mHPRTPrinterHelper.PortClose();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void setBondStateChangedListener(BondStateChangedListener listener) {
        this.bondStateChangedListener = listener;
    }

    public void openBluetoothSetting() {
        Intent intent = new Intent();
        intent.setAction("android.settings.BLUETOOTH_SETTINGS");
        mContext.startActivity(intent);
    }

    public int printQR(String content) {
        return -1;
    }


    public int printBarcode(String content) {
        return -1;
    }


    /**
     * True only after connectDevice has created the helper and the helper reports its port as
     * open.
     */
    public boolean isCanPrint() {
        return mHPRTPrinterHelper != null && (mHPRTPrinterHelper.IsOpened());
    }


    /**
     * printModel runs on the executor, and the non-null listener receives its status on the main
     * thread.
     */
    public void printModelAsync(final PrintModel model, final OnPrintFinishedListener listener) {
        mExecutor.submit(new Runnable() {
            @Override
            public void run() {
                final int printStatus = printModel(model);
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onPrintFinished(printStatus);
                    }
                });
            }
        });
    }

    /**
     * Requires an earlier successful connectDevice, because mHPRTPrinterHelper is created only
     * there.
     */
    public int printModel(PrintModel model) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new IllegalStateException("printModel must not call in main thread");
        }
        int printResult = -1;
        final String DB_BAS_FILE = "DB.BAS";
        final String SF_BAS_FILE = "SF.BAS";
        final String YD_BAS_FILE = "YD.BAS";
        final String BSHT_BAS_FILE = "BSHT.BAS";
        final String YT_BAS_FILE = "YT.BAS";
        // Single receives these fields in this fixed order, with the DB_BAS_FILE template name
        // last.
        final String[] printData = {model.orderType, model.firstCode, model.barCode, model.cityName, model.receiverInfo,
                model.addressDetail1, model.addressDetail2, model.senderInfo1, model.senderInfo2
                , model.senderInfo3, model.QRData, model.tip,  DB_BAS_FILE};
        // Paper status 1 gives -2. Status 0 with Single returning 5 gives 5, while Single
        // returning 0 or less gives -1. Any other status, such as 2, skips printing and gives -1.
        int paperStatus = getPaperStatus();
        if (paperStatus == 1) {
            printResult = -2;
        } else if (paperStatus == 0) {
            int singleResult = mHPRTPrinterHelper.Single(printData);
            if (singleResult > 0) {
                printResult = singleResult;
            }
        }

        return printResult;
    }


    /**
     * Decodes the resource and scales each axis separately to the target size. For example, a
     * 280x100 bitmap scaled to 140x50 uses factors 0.5 and 0.5. The decoded source is recycled and
     * only the scaled copy is returned.
     */
    private Bitmap getScaleBitmap(int resId, int newWidth, int newHeight) {
        Bitmap bitmap = BitmapFactory.decodeResource(mContext.getResources(), resId);
        int width = bitmap.getWidth();
        int height = bitmap.getHeight();
        Matrix matrix = new Matrix();
        float scaleWidth = (float) newWidth / width;
        float scaleHeight = (float) newHeight / height;
        matrix.postScale(scaleWidth, scaleHeight);
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, width, height, matrix, true);
        bitmap.recycle();
        return newBitmap;
    }

    public boolean isPrinterConnected(String name) {
        //只判断了设备名是否为指定蓝牙设备，并没有判断是否连接上了
        return !TextUtils.isEmpty(name)
                && name.equals(DEVICE_NAME);
    }

    /**
     * Reads the status from the printer library, so a connect must have created the helper first.
     */
    public int getPaperStatus() {
        return mHPRTPrinterHelper.Getpaperstatus();
    }

    /**
     * Used only by connectDeviceWithTry. The call returns before the adapter has changed state,
     * which is why the caller sleeps afterwards.
     */
    private void disableBluetooth(){
        mBluetoothAdapter.disable();
    }

    private void enableBluetooth(){
        mBluetoothAdapter.enable();
    }

    /**
     * All events are ignored while no listener is set, including the update of sCurrentDeviceName
     * on ACL_CONNECTED. Intermediate adapter states and connection states other than CONNECTED and
     * DISCONNECTED produce no callback.
     */
    private final BroadcastReceiver mReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (bondStateChangedListener != null) {
                if (action.equals(BluetoothAdapter.ACTION_STATE_CHANGED)) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_STATE, -1);
                    if (state == BluetoothAdapter.STATE_ON) {
                        bondStateChangedListener.onStateOn();
                    } else if (state == BluetoothAdapter.STATE_OFF) {
                        bondStateChangedListener.onStateOff();
                    }
                } else if (action.equals(BluetoothAdapter.ACTION_CONNECTION_STATE_CHANGED)) {
                    int state = intent.getIntExtra(BluetoothAdapter.EXTRA_CONNECTION_STATE, -1);
                    if (state == BluetoothAdapter.STATE_CONNECTED) {
                        BluetoothDevice connectedDevice = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                        bondStateChangedListener.onConnectionStateChangedToConnected(connectedDevice.getName());
                    } else if (state == BluetoothAdapter.STATE_DISCONNECTED) {
                        bondStateChangedListener.onConnectionStateChangedToDisconnected();
                    }
                } else if (action.equals(BluetoothDevice.ACTION_ACL_CONNECTED)) {
                    BluetoothDevice device = intent.getParcelableExtra(BluetoothDevice.EXTRA_DEVICE);
                    sCurrentDeviceName = device.getName();
                    bondStateChangedListener.onACLConnected(device.getName());
                }
            }
        }
    };

}

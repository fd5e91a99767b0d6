package com.milavan.sdk.user.bluetooth;

import com.milavan.wireless.bluetooth.BluetoothHelper;
import com.milavan.wireless.bluetooth.OnConnectDeviceListener;
import com.milavan.wireless.bluetooth.OnPrintFinishedListener;
import com.milavan.wireless.bluetooth.PrintModel;

/**
 * Connects to the bonded label printer and prints on it, telling the view each step.
 */
public class BluetoothPrintPresenter implements BluetoothPrintContract.Presenter {

    private final BluetoothPrintContract.View view;
    private final BluetoothHelper helper;
    private boolean connected;
    private boolean connecting;

    public BluetoothPrintPresenter(BluetoothPrintContract.View view) {
        this.view = view;
        this.helper = new BluetoothHelper(view.getActivity());
        view.setPresenter(this);
    }

    @Override
    public void start() {
        view.initState();
    }

    @Override
    public boolean isAdapterEnabled() {
        return helper.isAdapterEnabled();
    }

    @Override
    public void connect() {
        if (connecting) {
            return;
        }
        connecting = true;
        view.hideCurrentDeviceIsNotPrinterTip();
        view.hidePrintFailedTip();
        view.onConnecting();
        helper.connectDeviceWithTryAsync(new OnConnectDeviceListener() {
            @Override
            public void onConnectFinished(int result) {
                connecting = false;
                connected = result == BluetoothHelper.CONNECT_RESULT_SUCCESS;
                if (connected) {
                    view.onConnectSuccess();
                } else if (result == BluetoothHelper.CONNECT_RESULT_NOT_FOUND_DEVICE) {
                    view.onCurrentDeviceIsNotPrinter();
                } else {
                    view.initState();
                }
            }
        });
    }

    /**
     * Connects once the courier is back with Bluetooth on and no printer is connected yet.
     */
    @Override
    public void connectOnStartIfNeed() {
        if (!connected && isAdapterEnabled()) {
            connect();
        }
    }

    @Override
    public void openSetting() {
        helper.openBluetoothSetting();
    }

    @Override
    public void print(PrintModel model) {
        view.hidePrintFailedTip();
        view.onPrinting();
        helper.printModelAsync(model, new OnPrintFinishedListener() {
            @Override
            public void onPrintFinished(int result) {
                if (result > 0) {
                    view.onPrintSuccess();
                } else if (result == -2) {
                    view.onPrintFailed("打印机缺纸");
                } else {
                    view.onPrintFailed("打印失败");
                }
            }
        });
    }

    @Override
    public void stop() {
        helper.stop();
        connected = false;
    }
}

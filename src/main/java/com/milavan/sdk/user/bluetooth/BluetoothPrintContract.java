package com.milavan.sdk.user.bluetooth;

import android.app.Activity;

import com.milavan.sdk.common.BasePresenter;
import com.milavan.wireless.bluetooth.PrintModel;

/**
 * Connecting to the Bluetooth label printer and printing on it.
 */
public interface BluetoothPrintContract {

    interface View {
        void setPresenter(Presenter presenter);

        Activity getActivity();

        void initState();

        void setCurrentDeviceName(String deviceName);

        void onConnecting();

        void onConnectSuccess();

        void onCurrentDeviceIsNotPrinter();

        void hideCurrentDeviceIsNotPrinterTip();

        void onPrinting();

        void onPrintSuccess();

        void onPrintFailed(String msg);

        void hidePrintFailedTip();
    }

    interface Presenter extends BasePresenter {
        boolean isAdapterEnabled();

        void connect();

        void connectOnStartIfNeed();

        void openSetting();

        void print(PrintModel model);

        void stop();
    }
}

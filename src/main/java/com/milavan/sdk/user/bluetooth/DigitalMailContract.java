package com.milavan.sdk.user.bluetooth;

/**
 * Printing a waybill that the server numbers for the order.
 */
public interface DigitalMailContract {

    interface View extends BluetoothPrintContract.View {
        void onRequesting();

        void onRequestDone(String errMsg);
    }

    interface Presenter extends BluetoothPrintContract.Presenter {
        void requestIfNeedAndPrint(String orderId, String userId);
    }
}

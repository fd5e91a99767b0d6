/*
 * Contract for a printer that connects to a Bluetooth device, reports readiness and prints an
 * order.
 */
package com.prisalin.ralvodex.common.printer.label;

import android.bluetooth.BluetoothDevice;

import com.ralvodex.print.info.OrderPrintInfo;

public interface OrderPrinter {

    boolean connectPrinter(BluetoothDevice bluetoothDevice);

    boolean isPrinterEnable();

    boolean printOrder(OrderPrintInfo orderPrintModel, String codeType);
}

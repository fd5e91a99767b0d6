/*
 * Contract every printer meets: connect to a Bluetooth device, report readiness, and print one
 * order.
 */
package com.ralvodex.print.base;

import android.bluetooth.BluetoothDevice;

import com.ralvodex.print.info.OrderPrintInfo;

public interface IPrinter {
	public boolean connectPrinter(BluetoothDevice device);

	public boolean isPrinterEnable();

	public boolean printOrder(OrderPrintInfo orderPrintInfo, String gatherDate);

}

/*
 * Broadcast receiver that tracks USB attach and detach events. For either action that carries a
 * device extra, it logs the device, shows a short toast and sets the application's
 * isUsbPrinterConnected flag, true on attach and false on detach. The flag follows any USB device,
 * not only printers.
 */
package com.prisalin.ralvodex.app;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.util.Log;
import android.widget.Toast;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;

public class DetactUSB extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		String action = intent.getAction();
		// Only the shared isUsbPrinterConnected flag and a toast change here; intents without a device
		// extra are ignored.
		if (UsbManager.ACTION_USB_DEVICE_DETACHED.equals(action)) {
			// Locking on the receiver instance only serialises calls made on this one object.
			synchronized (this) {
				UsbDevice device = (UsbDevice) intent
						.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				// The cast below requires the application object to be a PrisaLinRALVODEX,
				// otherwise a ClassCastException is thrown.
				if (device != null) {
					Log.d("1", "DEATTCHED-" + device);
					Toast.makeText(context, "usb已断开连接", Toast.LENGTH_SHORT).show();
					((PrisaLinRALVODEX)context.getApplicationContext()).isUsbPrinterConnected = false;
				}
			}
		}
		if (UsbManager.ACTION_USB_DEVICE_ATTACHED.equals(action)) {
			synchronized (this) {
				UsbDevice device = (UsbDevice) intent
						.getParcelableExtra(UsbManager.EXTRA_DEVICE);
				if (device != null) {
					// 打印device相关信息
					Log.d("1", "ATTACHED-" + device);
					Toast.makeText(context, "usb已连接", Toast.LENGTH_SHORT).show();
					((PrisaLinRALVODEX)context.getApplicationContext()).isUsbPrinterConnected = true;
				}
			}
		}
	}
}

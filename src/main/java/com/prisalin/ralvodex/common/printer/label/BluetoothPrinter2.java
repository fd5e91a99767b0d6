/*
 * Wraps a Bluetooth label printer in the SDK's printer object and prints order labels through it.
 * The constructor connects at once if the shared Bluetooth manager reports a connected device.
 * When the manager also has a connected thread, its socket and streams are injected into the SDK
 * connection. printOrder sends a UTF-8 "^CI28" command first, then hands the order to one of two
 * template printers chosen by the order's is_guo_guo flag.
 */
package com.prisalin.ralvodex.common.printer.label;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;
import com.ralvodex.print.info.OrderPrintInfo;
import com.prisalin.ralvodex.common.manager.BluetoothManager;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

/**
 * 蓝牙第二种链接打印机
 *
 */
public class BluetoothPrinter2 extends BluetoothPrinter {

    private BluetoothConnect bluetoothConnect;// 蓝牙连接
    private BarPrinter barPrinter;// 打印对象

    public BluetoothPrinter2() {
        super();

        // 判断蓝牙连接的打印机是否存在,若存在,则建立连接
        BluetoothDevice bluetoothDevice = bluetoothManager.getConnectedDevice();
        // With no connected device, bluetoothConnect and barPrinter stay null until connectPrinter
        // is called.
        if (null != bluetoothDevice)
            connectPrinter(bluetoothDevice);
    }

    // 连接二种蓝牙设备
    @SuppressWarnings("rawtypes")
    @Override
    public boolean connectPrinter(BluetoothDevice printerDevice) {
        boolean result = false;
        try {
            BarPrinter.BarPrinterBuilder barPrinterBuilder = new BarPrinter.BarPrinterBuilder();
            bluetoothConnect = new BluetoothConnect(BluetoothAdapter.getDefaultAdapter(), printerDevice.getAddress());
            bluetoothConnect.DecodeType("UTF-8");

            // 使用已经连接上的打印机的流
            BluetoothManager.ConnectedThread connectedThread = bluetoothManager.getConnectedThread();
            // Without a connected thread, the SDK connection keeps whatever socket and streams it
            // set up itself.
            if (null != connectedThread) {
                Class mClass = bluetoothConnect.getClass();
                // The SDK fields are looked up by name, so a missing field throws
                // NoSuchFieldException and the method returns false.
                Field mInputStream = mClass.getDeclaredField("mInputStream");
                Field mOutputStream = mClass.getDeclaredField("mOutputStream");
                Field mSocket = mClass.getDeclaredField("mSocket");
                mInputStream.setAccessible(true);
                mOutputStream.setAccessible(true);
                mSocket.setAccessible(true);

                // The injected socket and streams are shared with the manager's thread rather than
                // copied.
                mInputStream.set(bluetoothConnect, connectedThread.getInStream());
                mOutputStream.set(bluetoothConnect, connectedThread.getOutStream());
                mSocket.set(bluetoothConnect, connectedThread.getSocket());
            }
            barPrinterBuilder.buildDeviceConnenct(bluetoothConnect);

            // 具体打印命令
            barPrinterBuilder.buildInstruction(InstructionType.valueOf("BPLZ"));

            // 取得打印对象
            barPrinter = barPrinterBuilder.getBarPrinter();
            // Reached only if none of the reflection and builder steps threw.
            result = true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return result;
    }

    @Override
    public boolean printOrder(OrderPrintInfo orderInfo, String chooseCouriers) {
        boolean result = false;
        // When the printer is not enabled, nothing is written and false is returned.
        if (isPrinterEnable()) {

            // If UTF-8 encoding fails, the empty array is written and also passed to the template
            // printer.
            byte[] ciCommands = new byte[0];
            try {
                ciCommands = "^CI28".getBytes("UTF-8");
            } catch (UnsupportedEncodingException e1) {
                e1.printStackTrace();
            }
            try {
                // Write failures are only logged, and the template printer still runs.
                bluetoothConnect.write(ciCommands);
            } catch (IOException e) {
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            // Both template printers get the same arguments, including the literal 1 and the
            // "^CI28" bytes.
            if (orderInfo.is_guo_guo()){
                OrderLabelPrinter GuoOrderPrinter = new OrderLabelPrinter(orderInfo, barPrinter, 1, bluetoothConnect, ciCommands);
                result = GuoOrderPrinter.printTemplate();
            }else {
                OrderLabelPrinter2 printer = new OrderLabelPrinter2(orderInfo, barPrinter, 1, bluetoothConnect, ciCommands);
                result = printer.printTemplate();

            }
        }
        return result;
    }
}

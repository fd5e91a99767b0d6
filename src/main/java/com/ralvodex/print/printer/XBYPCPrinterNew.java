/*
 * Drives a bar-code printer over Bluetooth through the SDK's BarPrinter, using the BPLZ
 * instruction type. The constructor connects to the device the Bluetooth manager already holds.
 * connectPrinter builds the SDK connection and, when a connected thread exists, grafts the
 * manager's open streams and socket into it. printOrder first writes a raw setup command, then
 * hands the printer, the connection and that command's bytes to GuoGuoPrinterTemplate or
 * XBYPCPrinterTemplate, and returns the template's result.
 */
package com.ralvodex.print.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ralvodex.print.base.BasePrinter;
import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.manager.BluetoothManager;
import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

public class   XBYPCPrinterNew extends BasePrinter {

    private BarPrinter mPrinter;
    private BluetoothConnect mBluetoothConnect;

    public XBYPCPrinterNew() {
        BluetoothDevice device = mBluetoothManager.getConnectedDevice();
        if (device != null) {
            connectPrinter(device);
        }
    }

    @Override
    public boolean connectPrinter(BluetoothDevice device) {
        try {
            BarPrinter.BarPrinterBuilder mBuilder = new BarPrinter.BarPrinterBuilder();
            // The connection is keyed by the device address on the default adapter and set to
            // decode UTF-8.
            mBluetoothConnect = new BluetoothConnect(BluetoothAdapter.getDefaultAdapter(), device.getAddress());
            mBluetoothConnect.DecodeType("UTF-8");
            BluetoothManager.ConnectedThread thread = mBluetoothManager.getConnectedThread();
            if (thread != null) {
                // Reuse the already open Bluetooth streams and socket inside the SDK connection
                Class c = mBluetoothConnect.getClass();
                Field input, output, socket;
                input = c.getDeclaredField("mInputStream");
                output = c.getDeclaredField("mOutputStream");
                socket = c.getDeclaredField("mSocket");
                input.setAccessible(true);
                output.setAccessible(true);
                socket.setAccessible(true);
                input.set(mBluetoothConnect, thread.getInStream());
                output.set(mBluetoothConnect, thread.getOutStream());
                socket.set(mBluetoothConnect, thread.getSocket());
            }
            // The connection and the instruction type are set on the builder before getBarPrinter
            // returns the printer that the templates use.
            mBuilder.buildDeviceConnenct(mBluetoothConnect);
            mBuilder.buildInstruction(InstructionType.valueOf("BPLZ"));
            mPrinter = mBuilder.getBarPrinter();
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public boolean printOrder(OrderPrintInfo printInfo, String mType) {

        if (!isPrinterEnable())
            return false;
        String invookCmd = "^CI28";
        // Stays an empty array if UTF-8 encoding fails, so an empty write follows.
        byte[] result = new byte[0];
        try {
            result = invookCmd.getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Write errors are only logged, and printing still continues into the template.
        try {
            mBluetoothConnect.write(result);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        // Orders flagged is_guo_guo use GuoGuoPrinterTemplate. Both templates receive the same
        // arguments, including the setup bytes already sent.
        if (printInfo.is_guo_guo()) {
            return new GuoGuoPrinterTemplate(printInfo, mPrinter, 1, mBluetoothConnect, result).printTemplate();
        }
        return new XBYPCPrinterTemplate(printInfo, mPrinter, 1, mBluetoothConnect, result).printTemplate();
    }
}

/*
 * Prints orders on a printer that uses the BPLZ instruction set, through the SNBC barcode SDK.
 * connectPrinter builds a BluetoothConnect and, when the manager already has a connected thread,
 * uses reflection to put that thread's socket and streams into it before the BarPrinter is built.
 * printOrder writes a prefix command, then passes the order, the BarPrinter, the connection and
 * the same prefix bytes to a template that depends on the order's type. The constructor connects
 * only when a device is already connected.
 */
package com.prisalin.ralvodex.common.printer.printer;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;

import com.ralvodex.print.base.BasePrinter;
import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.manager.BluetoothManager;
import com.ralvodex.print.printer.GuoGuoPrinterTemplate;
import com.ralvodex.print.printer.XBYPCPrinterTemplate;
import com.snbc.sdk.barcode.BarInstructionImpl.BarPrinter;
import com.snbc.sdk.barcode.enumeration.InstructionType;
import com.snbc.sdk.connect.connectImpl.BluetoothConnect;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Field;

/**
 * XBY PC 打印机（BPLZ 指令）
 */
public class XBYPCPrinter extends BasePrinter {
    private BarPrinter                  mPrinter;

    private BluetoothConnect mBluetoothConnect;

    public XBYPCPrinter() {
        BluetoothDevice connectedDevice = mBluetoothManager.getConnectedDevice();
        // Without a connected device, mPrinter and mBluetoothConnect stay null until
        // connectPrinter is called.
        if(connectedDevice != null){
            connectPrinter(connectedDevice);
        }
    }

    @Override
    public boolean connectPrinter(BluetoothDevice device) {
        try {
            BarPrinter.BarPrinterBuilder builder = new BarPrinter.BarPrinterBuilder();
            // A null device throws a NullPointerException here; neither catch clause handles it.
            mBluetoothConnect = new BluetoothConnect(BluetoothAdapter.getDefaultAdapter(), device.getAddress());
            mBluetoothConnect.DecodeType("UTF-8");

            BluetoothManager.ConnectedThread connectedThread = mBluetoothManager.getConnectedThread();

            // With no connected thread, the SDK connection keeps its own stream fields and is
            // still built and returned as connected.
            if (connectedThread != null) {
                // 获取BluetoothConnect的Class对象，通过反射来设置mInputStream、mOutputStream和mSocket.
                Field mInputStream;
                Field mOutputStream;
                Field mSocket;

                Class cl = mBluetoothConnect.getClass();
                mInputStream = cl.getDeclaredField("mInputStream");
                mOutputStream = cl.getDeclaredField("mOutputStream");
                mSocket = cl.getDeclaredField("mSocket");

                mInputStream.setAccessible(true);
                mOutputStream.setAccessible(true);
                mSocket.setAccessible(true);

                // The SDK object then reads and writes through the same socket and streams that
                // the manager's connected thread holds.
                mInputStream.set(mBluetoothConnect, connectedThread.getInStream());
                mOutputStream.set(mBluetoothConnect, connectedThread.getOutStream());
                mSocket.set(mBluetoothConnect, connectedThread.getSocket());
            }
            builder.buildDeviceConnenct(mBluetoothConnect);
            builder.buildInstruction(InstructionType.valueOf("BPLZ"));
            mPrinter = builder.getBarPrinter();
            // True only means that the builder finished; nothing has been sent to the printer yet.
            return true;
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
        }
        // Reached only when a field is missing or cannot be set by reflection.
        return false;
    }

    @Override
    public boolean printOrder(OrderPrintInfo orderPrintInfo, String station) {
        if(!isPrinterEnable()){
            return false;
        }

        byte[] strbyte = {};
        try {
            // If encoding fails, strbyte stays an empty array, so an empty write follows and the
            // template gets no prefix bytes.
            strbyte = "^CI28".getBytes("UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        try {
            // Write errors are only logged, and the template still runs.
            mBluetoothConnect.write(strbyte);
        } catch (IOException e) {
            e.printStackTrace();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }

        // 执行打印
        boolean result = false;
        // is_guo_guo chooses the template; both get the same arguments, including copy count 1.
        if(orderPrintInfo.is_guo_guo()){
            result = new GuoGuoPrinterTemplate(orderPrintInfo, mPrinter, 1, mBluetoothConnect, strbyte).printTemplate();
        }else{
            result = new XBYPCPrinterTemplate(orderPrintInfo, mPrinter, 1, mBluetoothConnect, strbyte).printTemplate();
        }

        return result;
    }
}

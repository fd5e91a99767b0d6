package com.ralvodex.print.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.ralvodex.print.base.BasePrinter;
import com.ralvodex.print.info.OrderPrintInfo;
import com.ralvodex.print.interfaze.PrinterType;
import com.ralvodex.print.printer.HaoShunPrinterNew;
import com.ralvodex.print.printer.PrinterFactoryNew;

import java.io.ByteArrayOutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.nio.charset.Charset;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

/**
 * The printer library: a Bluetooth printer found by discovery is connected, and a waybill label
 * is laid out and written to its socket.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothManagerTest {

    private static BluetoothDevice found(Application app, String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
        return device;
    }

    @Test
    public void printsAWaybillLabelToTheConnectedPrinter() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothManager manager = BluetoothManager.getInstance();
        manager.initHandler(new Handler(Looper.getMainLooper()));
        manager.initBluetoothBroadcast(app);
        try {
            BluetoothDevice printer = found(app, "00:11:22:33:44:55", "L31-HS");
            found(app, "00:11:22:33:44:66", "Phone of Li");
            found(app, "00:11:22:33:44:55", "L31-HS");
            assertEquals(1, manager.getDeviceInfoList().size());
            assertEquals(-1, manager.write(new byte[]{1}));

            // What the printer receives: the socket's output, read back through a pipe.
            PipedInputStream received = new PipedInputStream(1 << 20);
            shadowOf(printer.createRfcommSocketToServiceRecord(UUID.randomUUID()))
                    .setOutputStream(new PipedOutputStream(received));
            manager.connectDevice(manager.getDeviceInfoList().get(0));
            long end = System.currentTimeMillis() + 5000;
            while (manager.getConnectedDevice() == null && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertSame(printer, manager.getConnectedDevice());
            assertEquals(BluetoothManager.DeviceConnectStatus.ConnectSuccess, manager.getDeviceInfoList().get(0).getStatus());

            BasePrinter labelPrinter = PrinterFactoryNew.createPrinter(PrinterType.getType(printer.getName()));
            assertTrue(labelPrinter instanceof HaoShunPrinterNew);
            OrderPrintInfo order = new OrderPrintInfo();
            order.setMailno("YD1234567890");
            order.setReceiverName("李四");
            order.setReceiverMobile("13900000000");
            order.setReceiver_sendAddress("浙江省杭州市");
            order.setReceiver_recOfAddress("西湖区文三路1号");
            order.setSenderName("张三");
            order.setSenderMobile("13800000000");
            order.setSender_sendAddress("北京市");
            order.setSender_recOfAddress("朝阳区建国路2号");
            assertTrue(labelPrinter.printOrder(order, HaoShunPrinterNew.COMMON));

            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            while (received.available() > 0) {
                bytes.write(received.read());
            }
            String label = new String(bytes.toByteArray(), Charset.forName("GBK"));
            assertTrue(label, label.contains("YD1234567890"));
            assertTrue(label, label.contains("139 0000 0000"));
            assertTrue(label, label.contains("浙江省杭州市 西湖区文三路1号"));
            assertTrue(label, label.contains("李四"));
            assertTrue(label, label.contains("138 0000 0000"));
        } finally {
            manager.disConnectDevice();
            manager.getDeviceInfoList().clear();
            manager.cancelBluetoothBroadcast();
            PrinterFactoryNew.mMap.clear();
        }
    }

    /** Bluetooth switched off while a printer is connected: once on again, the rediscovered printer is not shown as connected. */
    @Test
    public void aPrinterFoundAfterBluetoothWasOffIsNotConnected() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.BLUETOOTH_CONNECT, Manifest.permission.BLUETOOTH_SCAN);
        BluetoothManager manager = BluetoothManager.getInstance();
        manager.initHandler(new Handler(Looper.getMainLooper()));
        manager.initBluetoothBroadcast(app);
        try {
            BluetoothDevice printer = found(app, "00:11:22:33:44:77", "L31-HS");
            manager.connectDevice(manager.getDeviceInfoList().get(0));
            long end = System.currentTimeMillis() + 5000;
            while (manager.getConnectedDevice() == null && System.currentTimeMillis() < end) {
                Thread.sleep(10);
            }
            assertSame(printer, manager.getConnectedDevice());

            manager.closeBluetooth();
            app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED));
            ShadowLooper.idleMainLooper();
            assertEquals(0, manager.getDeviceInfoList().size());

            found(app, "00:11:22:33:44:77", "L31-HS");
            assertEquals(BluetoothManager.DeviceConnectStatus.UnConnect, manager.getDeviceInfoList().get(0).getStatus());
            assertNull(manager.getConnectedDevice());
        } finally {
            manager.disConnectDevice();
            manager.getDeviceInfoList().clear();
            manager.cancelBluetoothBroadcast();
        }
    }

    @Test
    public void printerTypeFollowsTheDeviceName() {
        assertEquals(PrinterType.XBYMB, PrinterType.getType("BTP-P33"));
        assertEquals(PrinterType.XBYMB, PrinterType.getType("Dual-SPP"));
        assertEquals(PrinterType.XBYMB, PrinterType.getType("SNBC-BTP"));  // BTP is tested first
        assertEquals(PrinterType.XBYPC, PrinterType.getType("SNBC"));
        assertEquals(PrinterType.HaoShun, PrinterType.getType("L31-HS"));
        assertEquals(PrinterType.QiRui, PrinterType.getType("QR380A"));
        assertEquals(PrinterType.HanYin, PrinterType.getType("HM-A300"));
        assertEquals(PrinterType.Other, PrinterType.getType("btp"));
        assertNull(PrinterType.getType(null));
        assertFalse(PrinterFactoryNew.createPrinter(PrinterType.XBYPC) instanceof HaoShunPrinterNew);
        PrinterFactoryNew.mMap.clear();
    }
}

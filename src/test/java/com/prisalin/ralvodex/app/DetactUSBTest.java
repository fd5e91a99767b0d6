package com.prisalin.ralvodex.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.hardware.usb.UsbConfiguration;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;

import com.prisalin.ralvodex.common.app.PrisaLinRALVODEX;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import appserver.AppServer;

/**
 * The USB printer flag: the system's USB attach and detach broadcasts set the flag the transfer
 * print reads, with a toast; a broadcast that names no device changes nothing.
 */
@RunWith(RobolectricTestRunner.class)
public class DetactUSBTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void usbAttachAndDetachSetThePrinterFlag() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourierLogin.logIn("13800000001", "123456");
        PrisaLinRALVODEX prisaLin = (PrisaLinRALVODEX) app;
        UsbDevice printer = Shadow.newInstanceOf(UsbDevice.class);
        ReflectionHelpers.setField(printer, "mConfigurations", new UsbConfiguration[0]);

        send(app, new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, printer));
        assertTrue(prisaLin.isUsbPrinterConnected);
        assertEquals("usb已连接", ShadowToast.getTextOfLatestToast());

        ShadowToast.reset();
        send(app, new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED));
        assertTrue(prisaLin.isUsbPrinterConnected);
        assertEquals(null, ShadowToast.getLatestToast());

        send(app, new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, printer));
        assertFalse(prisaLin.isUsbPrinterConnected);
        assertEquals("usb已断开连接", ShadowToast.getTextOfLatestToast());
    }

    private static void send(Application app, Intent intent) {
        app.sendBroadcast(intent);
        ShadowLooper.idleMainLooper();
    }
}

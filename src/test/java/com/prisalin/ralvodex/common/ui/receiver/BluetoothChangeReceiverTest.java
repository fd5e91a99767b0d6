package com.prisalin.ralvodex.common.ui.receiver;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.prisalin.ralvodex.common.manager.BluetoothManager;
import com.prisalin.ralvodex.common.util.CommonUtils2;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowLooper;

import appserver.AppServer;

/**
 * The Bluetooth state watcher, declared for the system's Bluetooth broadcasts: Bluetooth turned on
 * starts the device search and the devices found are listed; turned off, the list is forgotten and the search
 * stopped. A change within a second of the last one is not acted on.
 */
@RunWith(RobolectricTestRunner.class)
public class BluetoothChangeReceiverTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        CourierLogin.prepareDevice();
        CommonUtils2.setCurrentUser(null);
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() throws Exception {
        Thread.sleep(1000); // the next test's first change is clear of this one's last
        BluetoothManager.getInstance().stop();
        BluetoothManager.getInstance().getDeviceInfoList().clear();
        server.stop();
    }

    @Test
    public void bluetoothOnSearchesAndOffForgetsTheDevicesFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourierLogin.logIn("13800000001", "123456");
        BluetoothAdapter adapter = BluetoothManager.getInstance().getBluetoothAdapter();

        adapter.enable();
        stateChanged(app, BluetoothAdapter.STATE_ON);
        long on = System.currentTimeMillis(); // the receiver has acted on it by now
        assertTrue(adapter.isDiscovering());
        found(app, "00:11:22:33:44:55", "L31-HS");
        found(app, "00:11:22:33:44:66", "BTP-P33");
        found(app, "00:11:22:33:44:55", "L31-HS");
        assertEquals(2, BluetoothManager.getInstance().getDeviceInfoList().size());

        adapter.disable();
        stateChanged(app, BluetoothAdapter.STATE_OFF); // within the second: not acted on
        assertEquals(2, BluetoothManager.getInstance().getDeviceInfoList().size());
        CourierLogin.waitFor(() -> System.currentTimeMillis() - on >= 1000);
        stateChanged(app, BluetoothAdapter.STATE_OFF);
        assertTrue(BluetoothManager.getInstance().getDeviceInfoList().isEmpty());
        assertFalse(adapter.isDiscovering());
    }

    @Test
    public void bluetoothOffRightAfterTurningOffForgetsTheDevicesFound() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        CourierLogin.logIn("13800000001", "123456");
        BluetoothAdapter adapter = BluetoothManager.getInstance().getBluetoothAdapter();
        BluetoothManager.getInstance().getDeviceInfoList().add(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")); // found before

        shadowOf(adapter).setState(BluetoothAdapter.STATE_TURNING_OFF);
        stateChanged(app, BluetoothAdapter.STATE_TURNING_OFF);
        adapter.disable();
        stateChanged(app, BluetoothAdapter.STATE_OFF);
        assertTrue(BluetoothManager.getInstance().getDeviceInfoList().isEmpty());
    }

    private static void stateChanged(Application app, int state) {
        app.sendBroadcast(new Intent(BluetoothAdapter.ACTION_STATE_CHANGED).putExtra(BluetoothAdapter.EXTRA_STATE, state));
        ShadowLooper.idleMainLooper();
    }

    private static void found(Application app, String address, String name) {
        BluetoothDevice device = ShadowBluetoothDevice.newInstance(address);
        shadowOf(device).setName(name);
        app.sendBroadcast(new Intent(BluetoothDevice.ACTION_FOUND).putExtra(BluetoothDevice.EXTRA_DEVICE, device));
        ShadowLooper.idleMainLooper();
    }
}

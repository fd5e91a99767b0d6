package com.prisalin.ralvodex.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.prisalin.ralvodex.common.db.SPController;
import com.prisalin.ralvodex.function.main.service.run.GpsRunnable;
import com.prisalin.ralvodex.function.sign.rebuild.ui.RebuildSignScanActivity;
import com.prisalin.ralvodex.function.user.activity.CourierLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

import appserver.AppServer;

/**
 * The courier's position: the sign scan screen takes a fix when it opens and again when the phone is
 * unlocked (GetBDLocationManager), and the home screen's GPS tick reports it to the server, once at
 * first, then only after a move of more than 50 m (or half an hour).
 */
@RunWith(RobolectricTestRunner.class)
public class GetBDLocationManagerTest {
    private AppServer server;

    @Before
    public void setUp() throws Exception {
        server = new AppServer(7196);
        server.start();
    }

    @After
    public void tearDown() {
        server.stop();
    }

    private static void deviceAt(double lat, double lng) {
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        fix.setAltitude(12);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).simulateLocation(fix);
    }

    @Test
    public void theSignScansFixIsReportedOnTheGpsTickAndAgainAfterAMove() throws Exception {
        ShadowBuild.setModel("M7(H)");
        CourierLogin.logIn("13800000001", "123456");
        GpsRunnable gpsTick = new GpsRunnable();
        deviceAt(31.2304, 121.4737);
        ActivityController<RebuildSignScanActivity> scan = Robolectric.buildActivity(RebuildSignScanActivity.class).setup();
        CourierLogin.waitFor(() -> !SPController.getInstance().getValue("gps_location_baidu", "").isEmpty());
        String[] fix = SPController.getInstance().getValue("gps_location_baidu", "").split("\\|");

        gpsTick.run();
        CourierLogin.waitFor(() -> JSON.parseArray(server.positions("210001", "1001")).size() == 1);
        JSONArray sent = JSON.parseArray(server.positions("210001", "1001"));
        assertEquals(1, sent.size());
        assertEquals(fix[0], sent.getJSONObject(0).getString("latitude"));
        assertEquals(fix[1], sent.getJSONObject(0).getString("longitude"));
        assertEquals(31.2304, Double.parseDouble(fix[0]), 0.01);
        assertEquals(121.4737, Double.parseDouble(fix[1]), 0.01);

        // a tick without moving sends nothing
        gpsTick.run();
        CourierLogin.waitFor(() -> false);
        assertEquals(1, JSON.parseArray(server.positions("210001", "1001")).size());

        // about 1 km further, seen when the phone is unlocked on the scan screen
        deviceAt(31.2394, 121.4737);
        scan.get().onUserPresent();
        CourierLogin.waitFor(() -> !SPController.getInstance().getValue("gps_location_baidu", "").startsWith(fix[0]));
        gpsTick.run();
        CourierLogin.waitFor(() -> JSON.parseArray(server.positions("210001", "1001")).size() == 2);
        sent = JSON.parseArray(server.positions("210001", "1001"));
        assertEquals(2, sent.size());
        assertEquals("1", sent.getJSONObject(1).getString("type"));
        assertEquals(31.2394, Double.parseDouble(sent.getJSONObject(1).getString("latitude")), 0.01);
    }

    @Test
    public void aFixWithNoAddressIsStoredWithoutNullText() throws Exception {
        ShadowBuild.setModel("M7(H)");
        CourierLogin.logIn("13800000001", "123456");
        SPController.getInstance().setValue("gps_location_baidu", "");
        deviceAt(31.2304, 121.4737); // the geocoder has no address for this place
        Robolectric.buildActivity(RebuildSignScanActivity.class).setup();
        CourierLogin.waitFor(() -> !SPController.getInstance().getValue("gps_location_baidu", "").isEmpty());

        // the address that remote printing sends, and the one stored with the fix
        assertEquals("", SPController.getInstance().getValue("gps_location_address_bai_du", "unset"));
        assertFalse(SPController.getInstance().getValue("gps_location_baidu", "").contains("null"));
    }
}

package com.prisalin.clddst.function.home.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

/**
 * The arrived-order detail page (cloud distribution): it asks for one location fix as it opens,
 * while the order detail is still being fetched.
 */
@RunWith(RobolectricTestRunner.class)
public class YDPArriveredOrderDetailActivityTest {

    @Test
    public void aFixBeforeTheOrderDetailLeavesThePageOpenWithTheRiderAtTheFix() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        // No order detail has come yet when the (cached) fix reaches the page.
        Intent intent = new Intent(app, YDPArriveredOrderDetailActivity.class);
        ActivityController<YDPArriveredOrderDetailActivity> page = Robolectric.buildActivity(YDPArriveredOrderDetailActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(page.get().isFinishing());
        // The rider's position is the fix itself (bd09ll, a few hundred metres from the WGS-84 one).
        double latitude = ReflectionHelpers.getField(page.get(), "mLatitude");
        double longitude = ReflectionHelpers.getField(page.get(), "mLongitude");
        assertEquals(31.2304, latitude, 0.01);
        assertEquals(121.4737, longitude, 0.02);
        page.pause().stop().destroy();
    }
}

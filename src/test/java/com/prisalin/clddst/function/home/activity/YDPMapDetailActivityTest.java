package com.prisalin.clddst.function.home.activity;

import static org.junit.Assert.assertEquals;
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
 * The map detail page (cloud distribution): it locates the rider as it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class YDPMapDetailActivityTest {

    @Test
    public void aCachedFixIsShownAsTheRidersPosition() {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.NETWORK_PROVIDER, true);
        Location fix = new Location(LocationManager.NETWORK_PROVIDER);
        fix.setLatitude(31.2304);
        fix.setLongitude(121.4737);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.NETWORK_PROVIDER, fix);

        // Opened from the map of an order whose detail has not come yet.
        ActivityController<YDPMapDetailActivity> page = Robolectric.buildActivity(YDPMapDetailActivity.class,
                new Intent(app, YDPMapDetailActivity.class)).setup();
        shadowOf(Looper.getMainLooper()).idle();

        double latitude = ReflectionHelpers.getField(page.get(), "latitudeLocation");
        double longitude = ReflectionHelpers.getField(page.get(), "longitudeLocation");
        assertEquals(31.2304, latitude, 0.01);
        assertEquals(121.4737, longitude, 0.02);
        page.pause().stop().destroy();
    }
}

package com.milavan.wireless.locus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.milavan.wireless.locus.LocusParams;
import com.milavan.wireless.locus.SimpleLocation;
import com.milavan.wireless.locus.config.LocusConfig;
import com.milavan.wireless.locus.location.LocationRecord;
import com.milavan.wireless.locus.location.LocationStore;
import com.milavan.wireless.locus.transfer.ITransferCallback;
import com.milavan.wireless.locus.transfer.ITransferWatcher;
import com.milavan.wireless.locus.transfer.TransferObserver;
import com.milavan.wireless.locus.util.ApplicationUtil;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Track reporting (轨迹上报): each fix is saved in the track database; a report sends the stored
 * fixes, at most the configured number (the oldest beyond it are dropped), to the upload channel,
 * and once the channel reports success the sent fixes leave the database.
 */
@RunWith(RobolectricTestRunner.class)
public class LocationReportServiceTest {

    /** The upload channel, as Locus.init registers it; it remembers the last upload. */
    private static class Channel implements ITransferWatcher {
        String userId = "courier-1";
        ITransferCallback callback;
        String topic;
        String data;
        String requestId;

        @Override
        public void init() {
        }

        @Override
        public String getUserId() {
            return userId;
        }

        @Override
        public void setCallback(ITransferCallback callback) {
            this.callback = callback;
        }

        @Override
        public void notifyUpload(String topic, String data, String requestId) {
            this.topic = topic;
            this.data = data;
            this.requestId = requestId;
        }
    }

    /** A fix as the tracker saves it: the intent goes to the storage service, which stores it. */
    private static void save(Application app, double lat, double lon) {
        SimpleLocation fix = new SimpleLocation("gps");
        fix.setLatitude(lat);
        fix.setLongitude(lon);
        LocationStorageService.saveLocation(app, fix);
        Intent intent = nextStarted(app, LocationStorageService.class);
        Robolectric.buildService(LocationStorageService.class, intent).create().get().onHandleIntent(intent);
    }

    /** The next intent that started this service (other services' starts are passed over). */
    private static Intent nextStarted(Application app, Class<?> service) {
        Intent intent;
        do {
            intent = shadowOf(app).getNextStartedService();
            assertNotNull(service.getSimpleName() + " not started", intent);
        } while (!service.getName().equals(intent.getComponent().getClassName()));
        return intent;
    }

    @Test
    public void storesFixesReportsTheNewestAndDeletesThemOnSuccess() {
        Application app = RuntimeEnvironment.getApplication();
        LocusParams params = new LocusParams();
        params.setMaxCacheLocationAmount(10);
        LocusConfig.setInitParams(app, params);
        LocusConfig.setTopic(app, "trail_test");
        Channel channel = new Channel();
        TransferObserver.getInstance().setWatcher(channel);
        LocusConfig.setWatcher(channel);
        LocationStore store = LocationStore.getInstance(app);

        for (int i = 0; i < 12; i++) {
            save(app, 31.0 + i / 100.0, 121.5);
        }
        List<LocationRecord> stored = store.loadAll();
        assertEquals(12, stored.size());
        assertEquals(31.11, stored.get(11).getLat(), 1e-9);
        assertEquals(121.5, stored.get(11).getLon(), 1e-9);
        assertTrue(stored.get(11).isSuc());
        assertNotNull(stored.get(11).getT());
        // With no courier bound, a fix is not stored.
        channel.userId = null;
        save(app, 31.5, 121.5);
        assertEquals(12, store.loadAll().size());

        LocationReportService.reportLocation(app);
        Intent intent = nextStarted(app, LocationReportService.class);
        Robolectric.buildService(LocationReportService.class, intent).create().get().onHandleIntent(intent);
        assertEquals("trail_test", channel.topic);
        JSONArray sent = JSON.parseArray(channel.data);
        assertEquals(10, sent.size());
        assertEquals(31.02, sent.getJSONObject(0).getDoubleValue("lat"), 1e-9);
        assertEquals(10, store.loadAll().size());

        channel.callback.onSuccess(channel.topic, channel.requestId, "");
        assertEquals(0, store.loadAll().size());
    }

    @Test
    public void theStorageAndReportServicesKeepTheApplicationTheyAreCreatedIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Robolectric.buildService(LocationStorageService.class).create();
        Field storageApp = ApplicationUtil.class.getDeclaredField("storageServiceApp");
        storageApp.setAccessible(true);
        assertSame(app, storageApp.get(null));
        Robolectric.buildService(LocationReportService.class).create();
        Field reportApp = ApplicationUtil.class.getDeclaredField("reportServiceApp");
        reportApp.setAccessible(true);
        assertSame(app, reportApp.get(null));
    }
}

package com.milavan.wireless.locus.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.content.Context;
import android.content.Intent;

import com.milavan.wireless.locus.Locus;
import com.milavan.wireless.locus.LocusParams;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;

/** Live tracking service (Locus): once started it has the alarm start it again every two minutes. */
@RunWith(RobolectricTestRunner.class)
public class LiveTrackingServiceTest {

    @Test
    public void startedTrackingServiceIsRestartedByAlarmEveryTwoMinutes() {
        Application app = RuntimeEnvironment.getApplication();
        Locus.init(app, "courier_locus", new LocusParams());
        Intent started = shadowOf(app).getNextStartedService();
        while (started != null && !LiveTrackingService.class.getName().equals(started.getComponent().getClassName())) {
            started = shadowOf(app).getNextStartedService();
        }
        assertNotNull(started);

        Robolectric.buildService(LiveTrackingService.class, started).create();

        AlarmManager alarms = (AlarmManager) app.getSystemService(Context.ALARM_SERVICE);
        ShadowAlarmManager.ScheduledAlarm keepAlive = null;
        for (ShadowAlarmManager.ScheduledAlarm alarm : shadowOf(alarms).getScheduledAlarms()) {
            if (alarm.getIntervalMs() > 0) {
                keepAlive = alarm;
            }
        }
        assertNotNull(keepAlive);
        assertEquals(120_000L, keepAlive.getIntervalMs());
        Intent restart = shadowOf(keepAlive.operation).getSavedIntent();
        assertEquals(LiveTrackingService.class.getName(), restart.getComponent().getClassName());
        assertTrue(shadowOf(keepAlive.operation).isServiceIntent());
    }
}
